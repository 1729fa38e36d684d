/*
 * Collects up to six digits and draws them as dots in a row of six boxes. mPassWord is the only
 * input state. setPassWord replaces it and redraws; onKeyDown appends or removes one digit through
 * setPassWord. Whenever the length becomes exactly six, every registered listener is notified.
 * Tapping the view focuses it and asks the input method for a numeric keyboard; key events that
 * keyboard sends arrive in onKeyDown.
 */
package com.selratec.app.widgets.payUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.selratec.app.widgets.payUI.listeners.InputPassWordFinshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付密码框: six boxes, a dot for each digit entered. Digits come from setPassWord (the pay
 * keyboard) or, when the view is tapped, from the number keyboard of the system. The listeners
 * get the password once all six digits are in.
 */
public class PayPasswordView extends View {

    private static final int PASS_LENGTH = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<InputPassWordFinshListener> mListeners = new ArrayList<>();
    /**
     * Must stay non-null: setPassWord, onDraw and onKeyDown all read its length.
     */
    private String mPassWord = "";

    public PayPasswordView(Context context) {
        this(context, null);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.LTGRAY);
        mDotPaint.setColor(Color.BLACK);
        // Focusable in touch mode so that requestFocus in onTouchEvent succeeds and key events are
        // delivered to this view.
        setFocusableInTouchMode(true);
    }

    public int getPassLength() {
        return PASS_LENGTH;
    }

    /**
     * Shows the given digits; six digits complete the input.
     */
    public void setPassWord(String passWord) {
        // The length is not checked here, so callers keep the string to at most six digits. A
        // longer string is stored and drawn, and only a length of exactly six notifies listeners.
        mPassWord = passWord;
        invalidate();
        // Fires on every call that leaves six digits, so setting six digits twice notifies the
        // listeners twice.
        if (passWord.length() == PASS_LENGTH) {
            for (InputPassWordFinshListener listener : mListeners) {
                listener.onInputPassWordFinsh(passWord);
            }
        }
    }

    public void addInputPassWordFinshListener(InputPassWordFinshListener listener) {
        // Listeners are called in the order they were added; adding the same one twice makes it
        // run twice.
        mListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the boxes are square: one sixth of the width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / PASS_LENGTH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box is one sixth of the width. For example, at 600 px the boxes are 100 px wide,
        // with dividers at 100, 200, 300, 400 and 500.
        float box = (float) getWidth() / PASS_LENGTH;
        // The stroke is centred on the rectangle's edge, so the border is inset by half the stroke
        // width to keep its outer half from being clipped.
        float half = mBorderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
        for (int i = 1; i < PASS_LENGTH; i++) {
            canvas.drawLine(box * i, 0, box * i, getHeight(), mBorderPaint);
        }
        for (int i = 0; i < mPassWord.length(); i++) {
            // Dot i is centred in box i. Its radius is one eighth of the smaller of the box width
            // and the height; in a 100x100 box that is 12.5.
            canvas.drawCircle(box * i + box / 2, getHeight() / 2f, Math.min(box, getHeight()) / 8, mDotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        // Every event is consumed so that the rest of the gesture, including ACTION_UP, comes to
        // this view.
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Declares the view a text editor, so an input method can attach to it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Requests a numeric password keyboard with a Done action.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // false makes BaseInputConnection act as a simple connection rather than a full editor.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (mPassWord.length() < PASS_LENGTH) {
                // Key codes 0 to 9 are consecutive, so subtracting KEYCODE_0 gives the digit;
                // KEYCODE_7 gives 7. Digits typed after the sixth are consumed and ignored.
                setPassWord(mPassWord + (keyCode - KeyEvent.KEYCODE_0));
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (mPassWord.length() > 0) {
                // Removes the last digit. On an empty password the delete key is still consumed
                // but changes nothing.
                setPassWord(mPassWord.substring(0, mPassWord.length() - 1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
