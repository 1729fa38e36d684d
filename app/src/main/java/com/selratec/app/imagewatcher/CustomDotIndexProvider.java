/*
 * Draws the page indicator for ImageWatcher. initialView builds an empty horizontal row held 40dp
 * above the bottom, and onPageChanged fills it with one dot per picture and colours them by
 * position.
 */
package com.selratec.app.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 圆点序号指示器: a row of dots at the bottom, the current picture's dot white, the others grey.
 * Nothing is shown for a single picture.
 */
public class CustomDotIndexProvider implements ImageWatcher.IndexProvider {

    /**
     * Created in initialView, which ImageWatcher calls before the first onPageChanged.
     */
    private LinearLayout mDotLayout;

    @Override
    public View initialView(Context context) {
        mDotLayout = new LinearLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(context, 40);
        mDotLayout.setLayoutParams(params);
        return mDotLayout;
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList) {
        if (dataList.size() < 2) {
            return;
        }
        Context context = mDotLayout.getContext();
        // The dots are rebuilt only when the picture count changes; otherwise only their colours
        // are redrawn.
        if (mDotLayout.getChildCount() != dataList.size()) {
            mDotLayout.removeAllViews();
            int size = dp(context, 6);
            for (int i = 0; i < dataList.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // Half a dot's width on each side leaves one dot's width of gap between
                // neighbours.
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                mDotLayout.addView(new View(context), params);
            }
        }
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            mDotLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel: at density 2, dp(context, 6) = (int)(12 + 0.5) = 12 and
        // dp(context, 40) = 80.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
