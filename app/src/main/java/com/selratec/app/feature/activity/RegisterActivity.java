/*
 * Runs the first step of sign-up: the user enters a phone number, requests a verification code,
 * then types the code and moves on to SetPasswordActivity. Every click goes through onClick, which
 * checks the input with RegisterPresenter helpers before it acts. The code request goes through
 * mPresenter.register, and its reply arrives in onSucceed. The number and code are not submitted
 * from here; they are handed to the next screen as Intent extras.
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
import com.selratec.app.feature.presenter.RegisterPresenter;
import com.selratec.app.feature.view.IRegisterView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.TimeCountUtil;
import com.selratec.app.utils.UIUtils;
import com.google.gson.JsonObject;

/**
 * Description : 注册
 */

public class RegisterActivity extends BaseActivity<IRegisterView<JsonObject>, RegisterPresenter> implements IRegisterView<JsonObject>, View.OnClickListener {

    @BindView(R.id.et_phone_number)
    EditText mPhoneNumberView; //手机号码
    @BindView(R.id.tv_register)
    TextView mRegisterView;
    @BindView(R.id.btn_auth_code)
    TextView mAuthCodeBtn; //获取验证码按钮
    @BindView(R.id.et_auth_code)
    EditText mAuthCodeView;
    @BindView(R.id.tv_forget_password)
    TextView mForgetPasswordBtn; //忘记密码
    @BindView(R.id.tv_login)
    TextView mLoginBtn; //登录按钮
    @BindView(R.id.btn_next)
    Button mNextBtn; //下一步按钮

    /**
     * Re-read from the input field on each auth-code and next click, so it matches the field at
     * the moment it is used.
     */
    private String mPhoneNumber;
    private Intent mIntent;


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initWindow(R.color.color_white);
    }

    @Override
    public RegisterPresenter createPresenter() {
        // The presenter gets this activity as its view, so the code-request reply comes back
        // through onSucceed.
        return new RegisterPresenter(this);
    }

    @Override
    protected void initView() {
        initEvent();

    }

    @Override
    public void initData() {

    }

    @Override
    protected void init() {

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mLoginBtn.setOnClickListener(this);
        mForgetPasswordBtn.setOnClickListener(this);
        mAuthCodeBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login: //登录按钮
                UIUtils.startActivity(LoginActivity.class);
                // This screen is finished, so going back from the login page does not return to
                // registration.
                finish();
                break;
            case R.id.tv_forget_password: //忘记密码按钮
                mIntent = new Intent(this, ForgetPasswordActivity.class);
                UIUtils.startActivity(mIntent);
                finish();
                break;
            case R.id.btn_auth_code: //获取验证码按钮
                /**
                 * 先判断手机号不能为空
                 * 再判断输入的是不是手机号
                 */
                if (mPresenter.judgeEmpty(mPhoneNumberView)) {
                    UIUtils.showToastSafe("手机号不能为空");
                    return;
                }
                if (mPresenter.isNotPhoneNumber(mPhoneNumberView)) {
                    UIUtils.showToastSafe("请输入正确的手机号");
                    return;
                }

                //获取到手机号码
                mPhoneNumber = mPhoneNumberView.getText().toString();

                //验证码倒计时
                TimeCountUtil countUtil = new TimeCountUtil(this, 60000, 1, mAuthCodeBtn);
                countUtil.start();

                //发送验证码
                mPresenter.register(mPhoneNumber, "", "");
                break;
            case R.id.btn_next:
                Intent intent = null;
                String code = mAuthCodeView.getText().toString();
                mPhoneNumber = mPhoneNumberView.getText().toString();

                // An empty number gets the same message as a malformed one here, while the
                // auth-code branch has its own message for an empty number.
                if (mPresenter.judgeEmpty(mPhoneNumberView)) {
                    UIUtils.showToastSafe("请输入正确的手机号");
                    return;
                } else {
                    if (mPresenter.isNotPhoneNumber(mPhoneNumberView)) {
                        UIUtils.showToastSafe("请输入正确的手机号");
                        return;
                    }
                }

                if (mPresenter.judgeEmpty(mAuthCodeView)) {
                    UIUtils.showToastSafe("验证码不能为空");
                    return;
                } else {
                    // Only the length is checked: "123" is rejected, while "1234" or any longer
                    // text passes on.
                    if (code.length() < 4) {
                        UIUtils.showToastSafe("验证码最少为4位");
                        return;
                    }
                    // This activity is not finished, so pressing back on the next screen returns
                    // here with the fields still filled in.
                    intent = new Intent(this, SetPasswordActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("phone_number", mPhoneNumber);
                    intent.putExtra("code", code);

                    UIUtils.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onSucceed(JsonObject object) {
        // The reply is only logged, and nothing on screen changes.
        MyLog.e("注册获取验证码", object.toString());
    }
}
