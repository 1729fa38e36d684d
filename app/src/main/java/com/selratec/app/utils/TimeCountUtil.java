/*
 * Counts down on a TextView button: each tick disables it and shows the whole seconds left, and
 * the end enables it again with a retry label.
 */
package com.selratec.app.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：the button is disabled and shows the seconds left, then is enabled again.
 */
public class TimeCountUtil extends CountDownTimer {
    private Activity mActivity;
    private TextView mButton;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.mActivity = activity;
        this.mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mActivity.isFinishing()) {
            // Stops ticking once the activity is closing, so the button of a finished screen is
            // not updated.
            cancel();
            return;
        }
        mButton.setEnabled(false);
        // Integer division truncates: 59800 ms left shows 59.
        mButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("重新获取验证码");
    }
}
