/*
 * Gives a full-screen photo drag-to-dismiss behaviour by handling raw touch events itself.
 * ACTION_DOWN records the start point. ACTION_MOVE turns dragging on once the finger has moved
 * down past the touch slop, then moves and shrinks the view through drag. ACTION_UP reports a tap,
 * reports an exit with the photo's current on-screen bounds, or springs the photo back. mDragging
 * carries state across the events of one gesture and is cleared when the gesture ends.
 */
package com.selratec.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Full-screen photo that follows a downward drag and shrinks while dragged. A tap reports onTap;
 * releasing after a long enough downward drag reports onExit, a shorter drag springs back.
 */
public class DragPhotoView extends ImageView {

    /**
     * The system touch slop in pixels. It is both the distance a finger must move down to start a
     * drag and the largest movement still counted as a tap.
     */
    private final int mTouchSlop;
    private float mMinScale = 0.5f;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private OnTapListener mTapListener;
    private OnExitListener mExitListener;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The smallest scale the photo shrinks to while dragged.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setOnTapListener(OnTapListener listener) {
        mTapListener = listener;
    }

    public void setOnExitListener(OnExitListener listener) {
        mExitListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Measured from the last ACTION_DOWN position. These values are computed for every event
        // but only used by MOVE and UP.
        float dx = event.getRawX() - mDownX;
        float dy = event.getRawY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement can start a drag. Sideways or upward motion leaves the
                // view in place, but the event is still consumed.
                if (!mDragging && dy > mTouchSlop) {
                    mDragging = true;
                    // The pager must not take the gesture over once the photo is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Once dragging, the photo follows the finger sideways. Upward movement is
                    // clamped at the start position, so the photo never rises above it.
                    drag(dx, Math.max(dy, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop && mTapListener != null) {
                        mTapListener.onTap(this);
                    }
                } else if (dy > getHeight() / 6f && mExitListener != null) {
                    // 下拉足够距离退出
                    mExitListener.onExit(this, getTranslationX(), getTranslationY(),
                            getWidth() * getScaleX(), getHeight() * getScaleY());
                } else {
                    // Translation 0 and scale 1 put the photo back exactly where it started.
                    drag(0, 0);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // The photo is also put back when the gesture is cancelled, for example when
                    // an ancestor takes the touch stream.
                    drag(0, 0);
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void drag(float dx, float dy) {
        // The scale is 1 - dy/height, floored at mMinScale. For example, with height 1000: dy 300
        // gives 0.7, and dy 700 would give 0.3 but is clamped to 0.5. Before layout, when the
        // height is 0, the scale stays 1 instead of dividing by zero.
        float scale = getHeight() > 0 ? Math.max(mMinScale, 1 - dy / getHeight()) : 1;
        setTranslationX(dx);
        setTranslationY(dy);
        setScaleX(scale);
        setScaleY(scale);
    }

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    public interface OnExitListener {
        /**
         * The exit callback receives the translation and the scaled size. For example, a 1000x1200
         * view at scale 0.8 reports w 800 and h 960.
         */
        void onExit(DragPhotoView view, float x, float y, float w, float h);
    }
}
