/*
 * Collects a payment password from a PayPasswordView and submits it through PayPasswordPresenter.
 * init registers an input listener, and once the widget reports a finished entry the presenter
 * sends it. On success the activity hands result code 200 back to its caller and closes.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.feature.presenter.PayPasswordPresenter;
import com.selratec.app.feature.view.IPayPasswordView;
import com.selratec.app.widgets.TopTitleView;
import com.selratec.app.widgets.payUI.PayPasswordView;
import com.selratec.app.widgets.payUI.listeners.InputPassWordFinshListener;
import com.google.gson.JsonObject;

public class SetPayPasswordActivity extends BaseActivity<IPayPasswordView<JsonObject>, PayPasswordPresenter> implements IPayPasswordView<JsonObject> {

    @BindView(R.id.top_title_view)
    TopTitleView mTitleView;

    @BindView(R.id.pay_password_view)
    PayPasswordView mPayPasswordView;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
    }

    @Override
    public PayPasswordPresenter createPresenter() {
        return new PayPasswordPresenter(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
        // Each finished entry triggers one request, so entering the password again sends another.
        mPayPasswordView.addInputPassWordFinshListener(new InputPassWordFinshListener() {
            @Override
            public void onInputPassWordFinsh(String payPassword) {
                mPresenter.payPassword(payPassword);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onPayPasswordSucceed(JsonObject resultObject) {
        // 200 is the code the caller sees in onActivityResult; it differs from RESULT_OK (-1), so
        // the caller must check for 200 itself.
        setResult(200);
        finish();
    }
}
