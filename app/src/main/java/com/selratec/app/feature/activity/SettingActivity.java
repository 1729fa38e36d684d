/*
 * Settings screen for the user passed in as the "userInfo" extra. It shows the bound phone and
 * WeChat nickname, and routes to phone binding, WeChat binding, password change and logout.
 * Binding WeChat is a round trip: onClick sends a SendAuth request through the app's WeChat API,
 * and WXEntryActivity later posts the returned code to mHandler. The handler asks
 * BindWechatPresenter to bind that code, and on success UserInfoPresenter reloads the user so the
 * nickname row refreshes. A non-empty stored "user_id" counts as logged in; it decides whether the
 * exit button shows, whether phone binding or login opens, and whether logout runs.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.application.BaseApplication;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.UserInfoData;
import com.selratec.app.feature.presenter.BindWechatPresenter;
import com.selratec.app.feature.presenter.UserInfoPresenter;
import com.selratec.app.feature.view.IBindWechatView;
import com.selratec.app.feature.view.IUserInfoView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.selratec.app.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class SettingActivity extends BaseActivity<IBindWechatView<JsonObject>, BindWechatPresenter> implements IBindWechatView<JsonObject>, IUserInfoView<JsonObject>, View.OnClickListener {

    @BindView(R.id.top_title_view)
    TopTitleView mTitleView;

    @BindView(R.id.tv_binding_phone)
    SuperTextView mBandingPhoneBtn;

    @BindView(R.id.tv_wx_bind)
    SuperTextView mBandingWx;

    @BindView(R.id.tv_update_password)
    SuperTextView mUpdatePasswordBtn;

    @BindView(R.id.btn_exit)
    Button mExitBtn;

    /**
     * Second presenter for the user-info reload and logout, attached in init and detached in
     * onDestroy; mPresenter handles only the WeChat binding.
     */
    private UserInfoPresenter mUserInfoPresenter;

    /**
     * Null if the extra is absent; the reads in initView and onClick check for that, and
     * onUserInfoSucceed replaces it with fresh data.
     */
    private UserInfoData mUserInfo;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initWindow(R.color.color_white);
        // mHandler is a field initializer, so it already exists when it is handed to
        // WXEntryActivity here; the code WXEntryActivity receives then comes back to this screen.
        WXEntryActivity.setHandler(mHandler);
    }

    @Override
    public BindWechatPresenter createPresenter() {
        return new BindWechatPresenter(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
        Intent intent = this.getIntent();
        mUserInfo = (UserInfoData) intent.getParcelableExtra("userInfo");
        mUserInfoPresenter = new UserInfoPresenter(this);
        mUserInfoPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        mExitBtn.setOnClickListener(this);
        mBandingPhoneBtn.setOnClickListener(this);
        mBandingWx.setOnClickListener(this);
        mUpdatePasswordBtn.setOnClickListener(this);
        if (!StringUtils.isEmpty(SharedPreUtils.getString("user_id", ""))) {
            mExitBtn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            mExitBtn.setVisibility(View.INVISIBLE);
        }
        if (mUserInfo != null && !StringUtils.isEmpty(mUserInfo.phone)) {
            mBandingPhoneBtn.setRightString(mUserInfo.phone);
        }
        // 1 in is_bind_we_open marks a bound account, and only then is the nickname shown.
        if (mUserInfo != null && mUserInfo.is_bind_we_open == 1) {
            mBandingWx.setRightString(mUserInfo.we_open_nick_name);
        }

    }

    @Override
    public void initData() {

    }

    // Receives the WeChat auth code delivered by WXEntryActivity
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 carries a code, and msg.obj must be that code as a String, or the
            // cast throws.
            if (msg.what == 1) {
                String code = (String) msg.obj;
                MyLog.e("code", code);
                mPresenter.bindWechat(code);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_binding_phone) {
            if (!StringUtils.isEmpty(SharedPreUtils.getString("user_id", ""))) {
                UIUtils.startActivity(BindingPhoneActivity.class);
            } else {
                UIUtils.startActivity(LoginActivity.class);
            }

        } else if (id == R.id.tv_wx_bind) {
            // An auth request starts only for a user known to be unbound (0); a null mUserInfo
            // falls to the else branch and shows the already-bound toast.
            if (mUserInfo != null && mUserInfo.is_bind_we_open == 0) {
                if (!BaseApplication.wx_api.isWXAppInstalled()) {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks WeChat for access to the user's profile, and the state
                    // string is echoed back in WeChat's response.
                    req.scope = "snsapi_userinfo";
                    req.state = "bhy_bind";
                    BaseApplication.wx_api.sendReq(req);
                }
            } else {
                UIUtils.showToastSafe("您已经绑定了微信号");
            }
        } else if (id == R.id.tv_update_password) {
            UIUtils.startActivity(UpdatePasswordActivity.class);
        } else if (id == R.id.btn_exit) {
            // Logout runs only when a user id is stored; otherwise the tap does nothing.
            if (!StringUtils.isEmpty(SharedPreUtils.getString("user_id", ""))) {
                mUserInfoPresenter.requestExit(this);
            }
        }
    }

    @Override
    public void onBindWechatSucceed(JsonObject resultObject) {
        MyLog.e("绑定微信返回的信息", resultObject.toString());
        // After binding, the user is fetched again, so the nickname row and is_bind_we_open
        // reflect the new binding.
        mUserInfoPresenter.userInfoData();

    }

    @Override
    public void onUserInfoSucceed(JsonObject resultObject) {
        MyLog.e("获取到的用户信息", resultObject.toString());
        // The parsed result keeps the user fields in its data member; that user is kept, as the
        // bind checks read it.
        mUserInfo = JsonUtil.getResult(resultObject.toString(), UserInfoData.class).data;
        mBandingWx.setRightString(mUserInfo.we_open_nick_name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserInfoPresenter != null) {
            mUserInfoPresenter.detachView();
        }
    }
}
