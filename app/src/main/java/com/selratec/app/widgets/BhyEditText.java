package com.selratec.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Plain text input of the doctor's answer and description screens.
 */
public class BhyEditText extends EditText {

    public BhyEditText(Context context) {
        super(context);
    }

    public BhyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
