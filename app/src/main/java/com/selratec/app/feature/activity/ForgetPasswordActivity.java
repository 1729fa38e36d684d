/*
 * Collects a phone number and a verification code, then hands them to SetPasswordActivity to
 * choose a new password. The code button checks the number, starts a countdown on itself and calls
 * the presenter; its reply, onUpdatePasswordSucceed, is only logged. Next repeats the phone
 * checks, requires a code of at least four characters and passes position 1, the number and the
 * code as extras. Two links go to registration or login and finish this screen.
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
import com.selratec.app.feature.view.IUpdatePasswordView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.TimeCountUtil;
import com.selratec.app.utils.UIUtils;
import com.google.gson.JsonObject;

public class ForgetPasswordActivity extends BaseActivity<IUpdatePasswordView<JsonObject>, ForgetPasswordPresenter>
        implements IUpdatePasswordView<JsonObject>, View.OnClickListener {

    @BindView(R.id.et_phone_number)
    EditText mPhoneNumberView;
    @BindView(R.id.btn_auth_code)
    TextView mAuthCodeBtn;
    @BindView(R.id.et_auth_code)
    EditText mAuthCodeView;
    @BindView(R.id.tv_login)
    TextView mLoginBtn;
    @BindView(R.id.tv_register_or_password)
    TextView mRegisterBtn;
    @BindView(R.id.btn_next)
    Button mNextBtn;

    private Intent mIntent;
    /**
     * Filled by a code request, or by Next before its checks run.
     */
    private String mPhoneNumber;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initWindow(R.color.color_white);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        mLoginBtn.setOnClickListener(this);
        mAuthCodeBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    public void onUpdatePasswordSucceed(JsonObject jsonObject) {
        // Only logs the reply; nothing here reaches the user or changes state.
        MyLog.e("忘记密码获取验证码", jsonObject.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_or_password: /**注册新账号**/
                // Calling finish() after the start drops this screen, so back from registration
                // does not return here.
                mIntent = new Intent(ForgetPasswordActivity.this, RegisterActivity.class);
                UIUtils.startActivity(mIntent);
                finish();
                break;
            case R.id.tv_login: /**返回登录**/
                UIUtils.startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.btn_next:
                String code = mAuthCodeView.getText().toString();
                mPhoneNumber = mPhoneNumberView.getText().toString();
                // An empty phone field is rejected first, then a malformed one, and then the code
                // checks block going on.
                if (mPresenter.judgeEmpty(mPhoneNumberView)) {
                    UIUtils.showToastSafe("请输入正确的手机号");
                } else {
                    // This break leaves the switch at once and skips the code checks.
                    if (mPresenter.isNotPhoneNumber(mPhoneNumberView)) {
                        UIUtils.showToastSafe("请输入正确的手机号");
                        break;
                    }
                    if (mPresenter.judgeEmpty(mAuthCodeView)) {
                        UIUtils.showToastSafe("验证码不能为空");
                    } else if (code.length() < 4) {
                        UIUtils.showToastSafe("验证码最少为4位");
                    } else {
                        // Unlike the two links, this branch does not finish, so this screen stays
                        // on the stack under SetPasswordActivity.
                        Intent intent = new Intent(ForgetPasswordActivity.this, SetPasswordActivity.class);
                        intent.putExtra("position", 1);
                        intent.putExtra("phone_number", mPhoneNumber);
                        intent.putExtra("code", code);
                        UIUtils.startActivity(intent);
                    }
                }
                break;
            case R.id.btn_auth_code:
                if (mPresenter.judgeEmpty(mPhoneNumberView)) {
                    UIUtils.showToastSafe("手机号不能为空");
                } else if (mPresenter.isNotPhoneNumber(mPhoneNumberView)) {
                    UIUtils.showToastSafe("请输入正确的手机号");
                } else {
                    mPhoneNumber = mPhoneNumberView.getText().toString();
                    // The countdown is bound to the code button and starts before the presenter
                    // call.
                    new TimeCountUtil(ForgetPasswordActivity.this, 60000, 1, mAuthCodeBtn).start();//分别表示总时间,和计时的时间间隔
                    // Only the phone number is sent when asking for a code; the other two
                    // arguments are left empty.
                    mPresenter.updatePassword(mPhoneNumber, "", "");
                }
                break;
        }
    }

}
