package com.selratec.app.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可展开/收起的布局: toggleExpand animates the height between 0 and the expanded height.
 */
public class ExpandLayout extends FrameLayout {

    private static final long ANIMATION_DURATION = 300;

    private boolean isExpand;
    /**
     * Expanded height; 0 until it is set through setViewHeight or read when collapsing.
     */
    private int viewHeight;

    private ValueAnimator animator;

    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the starting state without animation. Expanded keeps the height already set, or wraps
     * the content when the layout was collapsed; collapsed sets the height to 0.
     */
    public void initExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            setViewHeight(this, 0);
        } else if (getLayoutParams().height == 0) {
            viewHeight = 0;
            setViewHeight(this, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Sets the view's layout height; set on this layout, it becomes the expanded height.
     */
    public void setViewHeight(View view, int height) {
        if (view == this && height > 0) {
            viewHeight = height;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public void toggleExpand() {
        boolean running = animator != null && animator.isRunning();
        if (running) {
            animator.cancel();
        }
        int current = getLayoutParams().height;
        if (isExpand) {
            // 收起: the settled height (not a partial one) is remembered for the next expand
            if (!running) {
                viewHeight = getHeight();
            }
            animateHeight(running ? current : viewHeight, 0);
        } else {
            if (viewHeight <= 0) {
                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                viewHeight = getMeasuredHeight();
            }
            animateHeight(running ? current : 0, viewHeight);
        }
        isExpand = !isExpand;
    }

    private void animateHeight(int from, int to) {
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        animator.start();
    }
}
