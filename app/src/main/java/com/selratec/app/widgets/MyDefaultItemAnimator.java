package com.selratec.app.widgets;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The list's item animator; callers set its durations.
 */
public class MyDefaultItemAnimator extends DefaultItemAnimator {
}
