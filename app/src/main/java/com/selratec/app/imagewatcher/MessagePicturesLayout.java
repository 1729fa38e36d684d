/*
 * Lays out a message's thumbnails as a square grid sized from the available width. set() reuses or
 * adds child ImageViews, loads each thumbnail with Glide and records the visible ones in
 * mImageViews by position; onMeasure and onLayout then size and place only those recorded views. A
 * tap goes through onClick to the Callback with that same mImageViews and the url list given to
 * set(), the shape ImageWatcherHelper.show accepts.
 */
package com.selratec.app.imagewatcher;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 九宫格图片: up to nine square thumbnails, three to a row. A tapped thumbnail is reported to the
 * callback with the shown thumbnails (keyed by position) and the full-size urls.
 */
public class MessagePicturesLayout extends ViewGroup implements View.OnClickListener {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    /**
     * Gap between cells in pixels, 4 dp; at density 2 it is 8.
     */
    private final int mSpace;
    /**
     * Keys run from 0 to count-1, so valueAt(i) is the view at grid position i.
     */
    private final SparseArray<ImageView> mImageViews = new SparseArray<>();
    private List<Uri> mUrls;
    private Callback mCallback;

    public interface Callback {
        void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList);
    }

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * thumbs are shown; urls are handed on when a thumbnail is tapped.
     */
    public void set(List<Uri> thumbs, List<Uri> urls) {
        mUrls = urls;
        mImageViews.clear();
        int count = Math.min(thumbs.size(), MAX_COUNT);
        // Children are only added, never removed; extra ones left from a longer earlier list stay
        // and are hidden below.
        while (getChildCount() < count) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(this);
            addView(imageView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (i < count) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(thumbs.get(i)).into(imageView);
                mImageViews.put(i, imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            mCallback.onThumbPictureClick((ImageView) v, mImageViews, mUrls);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - mSpace * (COLUMNS - 1)) / COLUMNS;
        // Rounds up: 5 pictures give (5+2)/3 = 2 rows. With width 300 and space 8, cell is
        // (300-16)/3 = 94 and height is 2*94+8 = 196.
        int rows = (mImageViews.size() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < mImageViews.size(); i++) {
            mImageViews.valueAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * mSpace);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (getWidth() - mSpace * (COLUMNS - 1)) / COLUMNS;
        for (int i = 0; i < mImageViews.size(); i++) {
            // Position comes from the index: i=4 sits in column 1, row 1, at left = top = 94+8 =
            // 102.
            int left = (i % COLUMNS) * (cell + mSpace);
            int top = (i / COLUMNS) * (cell + mSpace);
            mImageViews.valueAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
