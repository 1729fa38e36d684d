/*
 * Draws the image clipped to a circle. The constructor forces centre-crop scaling so the picture
 * covers the whole view, and onDraw clips the canvas before ImageView draws the picture.
 */
package com.selratec.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: the image is cropped to fill the view and drawn inside the largest centred circle.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused on every draw; onDraw resets it first, so the circle always follows the current size.
     */
    private final Path mPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // The radius is half the shorter side. For example, a 200x120 view gets a circle of radius
        // 60 centred at (100, 60), touching the top and bottom edges.
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        // Restoring drops the clip, so nothing drawn after the image is cut to the circle.
        canvas.restore();
    }
}
