/*
 * Wraps NoPreloadViewPager so that an IllegalArgumentException thrown while the pager decides
 * whether to intercept a touch is logged instead of crashing the app.
 */
package com.selratec.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * FixMultiViewPager处理viewPager嵌套的bug
 * 1.java.lang.IllegalArgumentException: pointerIndex out of range
 * 2.NoPreloadViewPager实现了只加载当前fragment
 */

public class FixMultiViewPager extends NoPreloadViewPager {
    private static final String TAG = FixMultiViewPager.class.getSimpleName();

    public FixMultiViewPager(Context context) {
        super(context);
    }

    public FixMultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the parent throws, the catch logs the error and control reaches the final false, so
        // this pager does not take over the gesture for that event and child views still receive
        // it.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "onInterceptTouchEvent() ", e);
            e.printStackTrace();
        }
        return false;
    }
}
