package com.selratec.app.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager that FixMultiViewPager builds on. It is a ViewPager: setOffscreenPageLimit keeps the
 * ViewPager meaning (at least one page on each side stays loaded).
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page-change callbacks of this pager, the same three as ViewPager's; it is passed to
     * setOnPageChangeListener.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
