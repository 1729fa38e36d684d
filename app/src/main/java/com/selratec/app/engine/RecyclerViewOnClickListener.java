/*
 * Passes every touch that reaches the RecyclerView to a GestureDetector and never intercepts it,
 * so scrolling and the child views still get the events. The detector finds the child under a
 * single tap or a long press and hands that view and its adapter position to the listener. Touches
 * that land outside every child are ignored.
 */
package com.selratec.app.engine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 条目点击/长按：a tap or long press on an item view reports that view and its
 * adapter position.
 */
public class RecyclerViewOnClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private GestureDetector mGestureDetector;

    public RecyclerViewOnClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                // Returning true affects only the detector: the touch still travels on, because
                // onInterceptTouchEvent returns false.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // The detector only watches the events; returning false leaves scrolling and child clicks
        // to the RecyclerView.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
