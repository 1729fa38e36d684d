/*
 * Collects the old password, the new one and its repeat, checks them locally and passes old and
 * new to UpdateUserPasswordPresenter. On success onUpdatePasswordSucceed shows the server's
 * message, deletes the stored account data and sends the user to the login screen.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.feature.presenter.UpdateUserPasswordPresenter;
import com.selratec.app.feature.view.IUpdatePasswordView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;

public class UpdatePasswordActivity extends BaseActivity<IUpdatePasswordView<JsonObject>, UpdateUserPasswordPresenter> implements IUpdatePasswordView<JsonObject>, View.OnClickListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;

    @BindView(R.id.et_old_password)
    EditText mOldPasswordView;
    @BindView(R.id.et_password)
    EditText mPasswordView;
    @BindView(R.id.et_affirm_password)
    EditText mAffirmPasswordView;

    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        initWindow(R.color.color_white);
    }

    @Override
    public UpdateUserPasswordPresenter createPresenter() {
        // The presenter receives this activity as its view, which is how results reach
        // onUpdatePasswordSucceed.
        return new UpdateUserPasswordPresenter(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onUpdatePasswordSucceed(JsonObject object) {
        MyLog.e("修改密码后返回的数据", object.toString());
        // The toast text is the message field of the response; the JSON object is turned into a
        // string and parsed again to read it.
        UIUtils.showToastSafe(JsonUtil.getMsg(object.toString(), "message"));
        //需要重新登录  删除之前保存的账户信息
        SharedPreUtils.deleteAccountInfo();
        // Finishes whichever activity BaseActivity reports as being in the foreground, then opens
        // login with argument 0.
        BaseActivity.getForegroundActivity().finish();
        LoginActivity.newInstance(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // All three fields are trimmed, so spaces at either end are ignored. Example: a
                // new password of "abc " and a confirmation of "abc" count as equal.
                String oldPassword = mOldPasswordView.getText().toString().trim();
                String newPassword = mPasswordView.getText().toString().trim();
                String confirm = mAffirmPasswordView.getText().toString().trim();

                // Checks run in field order and stop at the first failure, so each tap shows at
                // most one toast.
                if (StringUtils.isEmpty(oldPassword)) {
                    UIUtils.showToastSafe("请输入原密码");
                    return;
                }

                if (StringUtils.isEmpty(newPassword)) {
                    UIUtils.showToastSafe("请输入新密码");
                    return;
                }

                if (StringUtils.isEmpty(confirm)) {
                    UIUtils.showToastSafe("请输入确认密码");
                    return;
                }

                // Only the new password and its confirmation are compared; the old password is not
                // compared with the new one here.
                if (!newPassword.equals(confirm)) {
                    UIUtils.showToastSafe("两次输入的密码不一致，请重新输入");
                    return;
                }

                // Reached only when all three fields are non-empty and the two new entries match.
                mPresenter.updateUserPassword(oldPassword, newPassword);
                break;
        }
    }
}
