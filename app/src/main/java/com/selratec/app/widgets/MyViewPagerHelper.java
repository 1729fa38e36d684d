/*
 * Keeps a MagicIndicator in step with a NoPreloadViewPager by setting a listener on the pager that
 * passes every scroll, selection and scroll-state callback to the indicator, with the arguments
 * unchanged.
 */
package com.selratec.app.widgets;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * ViewPager与指示器联动
 */
public class MyViewPagerHelper {
    @SuppressWarnings({"NewApi", "deprecation"})
    public static void bind(final MagicIndicator magicIndicator, NoPreloadViewPager viewPager) {
        // The anonymous listener holds a reference to the indicator, so the indicator gets events
        // for as long as this listener stays set on the pager.
        viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
