// Stand-in for SuperTextView: a settings row with a left label and a right value; android:text gives the left label.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private final TextView mLeftTextView;
    private final TextView mRightTextView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        mLeftTextView = new TextView(context);
        mLeftTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams left = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        left.leftMargin = padding;
        addView(mLeftTextView, left);
        mRightTextView = new TextView(context);
        mRightTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        LayoutParams right = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        right.rightMargin = padding;
        addView(mRightTextView, right);
        if (attrs != null) {
            // Only android:text is read here, and only into the left label; the library reads its
            // own attributes, such as the left and right text strings, which this stub ignores.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            mLeftTextView.setText(a.getText(0));
            a.recycle();
        }
    }

    public SuperTextView setLeftString(CharSequence string) {
        mLeftTextView.setText(string);
        return this;
    }

    public SuperTextView setRightString(CharSequence string) {
        mRightTextView.setText(string);
        return this;
    }

    public String getRightString() {
        return mRightTextView.getText().toString();
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }
}
