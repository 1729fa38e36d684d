/*
 * Lets the user bind a phone number: they type a number, ask for a verification code, then submit
 * the number and code together. Each button press first runs the presenter's judgeEmpty and
 * isNotPhoneNumber checks on the input fields and shows a toast on the first failure. Only when
 * every check passes does it hand the values to the presenter (authCode or bindingPhone). The
 * presenter reports a finished binding through onBindingSucceed, which shows the server's message
 * and closes the screen. The view fields are filled in by the matching view binder before init and
 * initView use them.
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
 * Acts both as the screen and as the IBindingPhoneView the presenter calls back, so the presenter
 * built in createPresenter receives this activity.
 */
public class BindingPhoneActivity extends BaseActivity<IBindingPhoneView<JsonObject>, BindingPhonePresenter>
        implements View.OnClickListener,IBindingPhoneView<JsonObject>{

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

    // 手机号码
    private String mPhoneNumber;

    /**
     * Sets the layout and a white window color; view lookup, listeners and data loading happen in
     * the init, initView and initData hooks.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        initWindow(R.color.color_white);

    }

    @Override
    public BindingPhonePresenter createPresenter() {
        return new BindingPhonePresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        // Both buttons share the single onClick below, which tells them apart by view id.
        mAuthCodeBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Code request: the phone must be non-empty and pass the format check. Then the number
            // is saved in mPhoneNumber, a TimeCountUtil countdown of 60000 starts on the code
            // button, and the presenter is asked to send the code with an empty second argument.
            case R.id.btn_auth_code:
                // 判断手机号是否为空
                if(mPresenter.judgeEmpty(mPhoneView)){
                    UIUtils.showToastSafe("手机号不能为空");
                    return;
                }
                // 手机号是否正确
                if(mPresenter.isNotPhoneNumber(mPhoneView)){
                    UIUtils.showToastSafe("请输入正确的手机号");
                    return;
                }
                // get phone number ...
                mPhoneNumber = mPhoneView.getText().toString();
                // 开始倒计时
                new TimeCountUtil(this, 60000, 1, mAuthCodeBtn).start();
                // 发送验证码
                mPresenter.authCode(mPhoneNumber,"");
                break;
            // Submit: the checks run in a fixed order (phone empty, phone format, code empty, code
            // length), and only the first failure is shown as a toast.
            case R.id.btn_submit:
                // get phone number ...
                mPhoneNumber = mPhoneView.getText().toString();
                // The code text is read before validation so that its length can be checked after
                // the empty check.
                String authCode = mAuthCodeView.getText().toString();
                // 判断手机号是否为空
                if(mPresenter.judgeEmpty(mPhoneView)){
                    UIUtils.showToastSafe("手机号不能为空");
                    return;
                }
                // 判断手机号合法性
                if(mPresenter.isNotPhoneNumber(mPhoneView)){
                    UIUtils.showToastSafe("请输入正确的手机号");
                    return;
                }
                // 判断验证码非空
                if(mPresenter.judgeEmpty(mAuthCodeView)){
                    UIUtils.showToastSafe("验证码不能为空");
                    return;
                }
                // 判断验证码合法性
                if(authCode.length() < 4){
                    // Reached for a non-empty code shorter than four characters: "123" stops here,
                    // while "1234" goes on to bindingPhone.
                    UIUtils.showToastSafe("验证码最少为4位");
                    return;
                }
                // 判断合法的情况下发送请求
                mPresenter.bindingPhone(mPhoneNumber,mAuthCodeView.getText().toString());
                break;
        }
    }

    // 绑定手机号请求成功方法
    @Override
    public void onBindingSucceed(JsonObject data) {
        // Called by the presenter with the server response. The toast text is the value under its
        // "message" key, and finish() returns the user to the previous screen.
        MyLog.e("绑定手机号返回信息",data.toString());
        UIUtils.showToastSafe(JsonUtil.getMsg(data.toString(),"message"));
        finish();
    }
}
