/*
 * ViewPager subclass that adds nothing but a constructor taking a context.
 */
package com.selratec.app.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class ExpertViewPager extends ViewPager {

    public ExpertViewPager(Context context) {
        super(context);
    }

}
