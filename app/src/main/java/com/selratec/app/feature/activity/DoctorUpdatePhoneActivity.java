/*
 * Lets the user change their phone number in two steps: request a verification code for the typed
 * number, then submit the number with that code. Clicks on both buttons come to onClick, which
 * checks the inputs locally and hands only valid input to BindingPhonePresenter. The presenter
 * calls back onBindingSucceed, which shows the server's message and closes the screen.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.feature.presenter.BindingPhonePresenter;
import com.selratec.app.feature.view.IBindingPhoneView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.TimeCountUtil;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;

/**
 * 修改手机号
 */
public class DoctorUpdatePhoneActivity extends BaseActivity<IBindingPhoneView<JsonObject>, BindingPhonePresenter>
        implements View.OnClickListener, IBindingPhoneView<JsonObject> {

    @BindView(R.id.top_title_view)
    TopTitleView mTitleView;
    @BindView(R.id.et_phone)
    EditText mPhoneView;
    @BindView(R.id.et_auth_code)
    EditText mAuthCodeView;
    @BindView(R.id.btn_auth_code)
    TextView mAuthCodeBtn;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    /**
     * Re-read from the phone field on every click, so submit sends whatever the field holds then,
     * not the number captured when the code was requested.
     */
    private String mPhoneNumber;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_update_phone);
        initWindow(R.color.color_white);
    }

    @Override
    public BindingPhonePresenter createPresenter() {
        return new BindingPhonePresenter(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mAuthCodeBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_auth_code) {
            // The empty check runs before the format check, so a blank field shows "can't be
            // empty" rather than "incorrect number".
            if (mPresenter.judgeEmpty(mPhoneView)) {
                UIUtils.showToastSafe("手机号不能为空");
                return;
            }

            if (mPresenter.isNotPhoneNumber(mPhoneView)) {
                UIUtils.showToastSafe("请输入正确的手机号");
                return;
            }
            mPhoneNumber = mPhoneView.getText().toString();
            //按钮计时
            TimeCountUtil mTimeCountUtil = new TimeCountUtil(this, 60000, 1, mAuthCodeBtn);
            // Starts the 60000 ms countdown on the code button before the request goes out, so it
            // begins even if the request later fails.
            mTimeCountUtil.start();

            // The second argument is always an empty string here.
            mPresenter.authCode(mPhoneNumber, "");
        } else if (id == R.id.btn_submit) {
            mPhoneNumber = mPhoneView.getText().toString();
            String authCode = mAuthCodeView.getText().toString();
            if (mPresenter.judgeEmpty(mPhoneView)) {
                UIUtils.showToastSafe("手机号不能为空");
                return;
            }

            if (mPresenter.isNotPhoneNumber(mPhoneView)) {
                UIUtils.showToastSafe("请输入正确的手机号");
                return;
            }

            if (mPresenter.judgeEmpty(mAuthCodeView)) {
                UIUtils.showToastSafe("验证码不能为空");
                return;
            }

            // Only a minimum length is checked, on untrimmed text: "123" is rejected and "1234" or
            // "123456" passes.
            if (authCode.length() < 4) {
                UIUtils.showToastSafe("验证码最少为4位");
                return;
            }

            // Reads the code field again; this is the same text already held in authCode.
            mPresenter.bindingPhone(mPhoneNumber, mAuthCodeView.getText().toString());
        }
    }

    @Override
    public void onBindingSucceed(JsonObject jsonObject) {
        MyLog.e("绑定手机号返回信息", jsonObject.toString());
        // The toast shows the response's top-level "message" field, and finish() then closes the
        // screen.
        UIUtils.showToastSafe(JsonUtil.getMsg(jsonObject.toString(), "message"));
        finish();
    }

}
