/*
 * Shows one password form for two flows chosen by the "position" extra: 0 registers a new account,
 * and 1 resets a forgotten password. init reads the phone number, code and position from the
 * launching intent and attaches a second presenter for the reset call. initView relabels the texts
 * for the flow and wires the submit button. onClick checks that both fields are filled and equal,
 * then sends the request through the presenter for that flow. The matching success callback stores
 * the token and opens MainActivity after registering, or returns to LoginActivity after a reset.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.feature.presenter.ForgetPasswordPresenter;
import com.selratec.app.feature.presenter.RegisterPresenter;
import com.selratec.app.feature.view.IRegisterView;
import com.selratec.app.feature.view.IUpdatePasswordView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.UIUtils;
import com.google.gson.JsonObject;

public class SetPasswordActivity extends BaseActivity<IRegisterView<JsonObject>, RegisterPresenter> implements
        IRegisterView<JsonObject>, IUpdatePasswordView<JsonObject>, View.OnClickListener {

    @BindView(R.id.tv_register_password)
    TextView mRegisterOrPasswordView;

    @BindView(R.id.et_password)
    EditText mPasswordView;

    @BindView(R.id.et_verify_password)
    EditText mVerifyPasswordView;

    @BindView(R.id.btn_register_update)
    Button mRegisterOrUpdateBtn;

    @BindView(R.id.tv_login)
    TextView mLoginView;

    @BindView(R.id.tv_register_or_password)
    TextView mRegisterOrForgetPasswordView;

    /**
     * -1 when the extra is missing; only 0 means register, so any other value takes the reset path
     * in onClick.
     */
    private int mPosition;
    /**
     * Second presenter beside the base one from createPresenter, so this activity also receives
     * IUpdatePasswordView callbacks; it is attached in init and detached in onDestroy.
     */
    private ForgetPasswordPresenter mForgetPasswordPresenter;
    /**
     * The phone number and verification code come from the launching screen and are sent unchanged
     * with the new password in either flow.
     */
    private String mPhoneNumber;
    private String mCode;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        initWindow(R.color.color_white);
    }

    @Override
    public RegisterPresenter createPresenter() {
        // This becomes mPresenter, which serves the empty checks and the register call.
        return new RegisterPresenter(this);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position", -1);
        mPhoneNumber = intent.getStringExtra("phone_number");
        mCode = intent.getStringExtra("code");
        mForgetPasswordPresenter = new ForgetPasswordPresenter(this);
        mForgetPasswordPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        initEvent();
        // Only 0 and 1 change the labels; any other value, including -1, keeps the layout's own
        // texts.
        if (mPosition == 0) {
            mRegisterOrPasswordView.setText(R.string.app_sy_register);
            mRegisterOrUpdateBtn.setText(R.string.app_sy_register);
            mRegisterOrForgetPasswordView.setText(R.string.app_sy_forget_password);
        } else if (mPosition == 1) {
            mRegisterOrPasswordView.setText(R.string.app_sy_forget_password);
            mRegisterOrUpdateBtn.setText(R.string.app_sy_affirm);
            mRegisterOrForgetPasswordView.setText(R.string.app_sy_register);
        }
    }

    private void initEvent() {
        mRegisterOrUpdateBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSucceed(JsonObject resultObject) {
        // The response carries the auth token, so only the message is logged
        MyLog.e("注册返回的数据", JsonUtil.getMsg(resultObject.toString(), "message"));
        UIUtils.showToastSafe(JsonUtil.getMsg(resultObject.toString(), "message"));
        // The token is nested: "data" is read out as a JSON string first, then its "Authorization"
        // value is read from that and stored under the "TOKEN" preference.
        SharedPreUtils.setString("TOKEN", JsonUtil.getMsg(JsonUtil.getMsg(resultObject.toString(), "data"), "Authorization"));
        UIUtils.startActivity(MainActivity.class);
        // finish removes the form, so back from MainActivity does not return here.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_register_update) {
            String password = mPasswordView.getText().toString();
            String verifyPassword = mVerifyPasswordView.getText().toString();
            // The checks run in order and stop at the first failure, so only one toast shows; with
            // both fields empty, only the password prompt appears.
            if (mPresenter.judgeEmpty(mPasswordView)) {
                UIUtils.showToastSafe("请您输入密码");
                return;
            }
            if (mPresenter.judgeEmpty(mVerifyPasswordView)) {
                UIUtils.showToastSafe("请您输入确认密码");
                return;
            }
            // The comparison is exact, with no trimming, so "abc" and "abc " count as different
            // and are rejected.
            if (!password.equals(verifyPassword)) {
                UIUtils.showToastSafe("两次密码输入不一致，请重新输入");
                return;
            }
            // Any position other than 0, including the -1 default, goes to the reset call.
            if (mPosition == 0) {
                mPresenter.register(mPhoneNumber, password, mCode);
            } else {
                mForgetPasswordPresenter.updatePassword(mPhoneNumber, password, mCode);
            }
        }
    }

    @Override
    public void onUpdatePasswordSucceed(JsonObject resultObject) {
        MyLog.e("修改密码返回的数据", resultObject.toString());
        UIUtils.showToastSafe("修改密码成功");
        // After a reset the user is sent to log in with the new password rather than straight into
        // the app.
        UIUtils.startActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before init created the presenter.
        if (mForgetPasswordPresenter != null) {
            mForgetPasswordPresenter.detachView();
        }
    }
}
