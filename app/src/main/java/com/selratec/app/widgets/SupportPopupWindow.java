package com.selratec.app.widgets;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow holding the given content view at the given size.
 */
public class SupportPopupWindow extends PopupWindow {

    public SupportPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
