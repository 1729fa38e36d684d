/*
 * Login screen offering password login, SMS-code login and WeChat authorization, plus links to
 * registration, password recovery and a privacy-policy popup. Clicks are routed through onClick,
 * which validates the active form and hands the request to LoginPresenter. A successful login
 * arrives in onLoginSucceed, which stores the token and asks UserInfoPresenter for the profile.
 * onUserInfoSucceed then stores the user id and role, opens a role-specific screen and finishes
 * this activity. WeChat login goes through a different path: mHandler receives the authorization
 * code from WXEntryActivity and passes it to the presenter.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.application.BaseApplication;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.UserInfoData;
import com.selratec.app.feature.presenter.LoginPresenter;
import com.selratec.app.feature.presenter.UserInfoPresenter;
import com.selratec.app.feature.view.ILoginView;
import com.selratec.app.feature.view.IUserInfoView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.TimeCountUtil;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.SupportPopupWindow;
import com.selratec.app.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity<ILoginView<JsonObject>, LoginPresenter> implements View.OnClickListener, ILoginView<JsonObject>, IUserInfoView<JsonObject> {
    @BindView(R.id.tv_forget_password)
    TextView mForgetPasswordBtn;
    @BindView(R.id.tv_register)
    TextView mRegisterBtn;
    @BindView(R.id.btn_login)
    Button mLoginBnt;
    @BindView(R.id.et_password)
    EditText mPasswordView;
    @BindView(R.id.et_account)
    EditText mAccountView;
    @BindView(R.id.ll_sms_login)
    LinearLayout mSmsLoginLayout;
    @BindView(R.id.ll_account_login)
    LinearLayout mAccountLoginLayout;
    @BindView(R.id.tv_account_login)
    TextView mAccountLoginBtn;
    @BindView(R.id.tv_sms_login)
    TextView mSmsLoginBtn;
    @BindView(R.id.et_phone_number)
    EditText mPhoneNumberView;
    @BindView(R.id.et_auth_code)
    EditText mAuthCodeView;
    @BindView(R.id.btn_auth_code)
    TextView mAuthCodeBtn;
    @BindView(R.id.iv_wx_login)
    ImageView mWxLoginBtn;
    @BindView(R.id.tv_agreement)
    TextView mAgreementView;
    /**
     * Reused for the register and forget-password navigation intents, and overwritten on each such
     * click.
     */
    private Intent mIntent;
    /**
     * Decides which form btn_login validates and submits; it is switched by the two tab views and
     * starts as USER_NAME_TYPE in init.
     */
    private int mCurrentLoginType;
    /**
     * Replaced with a new popup on each agreement click; its dismiss listener restores the window
     * alpha.
     */
    private SupportPopupWindow mPopWindow;
    /**
     * Holds the phone number from whichever happened last: a code request or an SMS login attempt.
     */
    private String mPhoneNumber;
    private int mTag;
    private UserInfoPresenter mUserInfoPresenter;
    /**
     * Flags of the launching intent, captured in onCreate and later compared with
     * FLAG_ACTIVITY_NEW_TASK by exact equality, so any extra flag makes the comparison fail.
     */
    private int mFlags;

    /**
     * Starts this screen from the current foreground activity, with the given tag as an extra;
     * init reads it back with -1 as the default.
     */
    public static void newInstance(int tag) {
        Intent intent = new Intent(getForegroundActivity(), LoginActivity.class);
        intent.putExtra("tag", tag);
        UIUtils.startActivity(intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initWindow(R.color.color_white);
        mFlags = getIntent().getFlags();
    }

    /**
     * Only defers to super, so mFlags and mTag keep the values read from the first launching
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void init() {
        // Missing extra yields -1.
        mTag = getIntent().getIntExtra("tag", -1);
        // A second presenter attached to this same activity as its IUserInfoView; it is detached
        // in onDestroy.
        mUserInfoPresenter = new UserInfoPresenter(this);
        mUserInfoPresenter.attachView(this);
        mCurrentLoginType = USER_NAME_TYPE;
    }

    @Override
    protected void initView() {
        initEvent();
    }

    private void initEvent() {
        mAccountLoginBtn.setOnClickListener(this);
        mSmsLoginBtn.setOnClickListener(this);
        mLoginBnt.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mForgetPasswordBtn.setOnClickListener(this);
        mAuthCodeBtn.setOnClickListener(this);
        mWxLoginBtn.setOnClickListener(this);
        mAgreementView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tabs only swap the visible layout and the login type; the other form's text stays in
            // place.
            case R.id.tv_account_login://账户登录
                mSmsLoginLayout.setVisibility(View.INVISIBLE);
                mAccountLoginLayout.setVisibility(View.VISIBLE);
                mCurrentLoginType = USER_NAME_TYPE;
                break;
            case R.id.tv_sms_login://短信登录
                mSmsLoginLayout.setVisibility(View.VISIBLE);
                mAccountLoginLayout.setVisibility(View.INVISIBLE);
                mCurrentLoginType = PHONE_TYPE;
                break;
            case R.id.btn_login://登录
                // Account mode accepts only an account that passes the phone-number check, so a
                // plain user name is rejected before the password check.
                if (mCurrentLoginType == USER_NAME_TYPE) {
                    String account = mAccountView.getText().toString();
                    String password = mPasswordView.getText().toString();
                    if (mPresenter.judgeEmpty(mAccountView)) {
                        UIUtils.showToastSafe("请输入您的登录账号");
                        return;
                    }
                    if (mPresenter.isNotPhoneNumber(mAccountView)) {
                        UIUtils.showToastSafe("请输入正确的手机号");
                        return;
                    }
                    if (mPresenter.judgeEmpty(mPasswordView)) {
                        UIUtils.showToastSafe("请输入您的密码");
                        return;
                    }
                    mPresenter.userLogin(USER_NAME_TYPE, account, password);
                } else if (mCurrentLoginType == PHONE_TYPE) {
                    mPhoneNumber = mPhoneNumberView.getText().toString();
                    String authCode = mAuthCodeView.getText().toString();
                    if (mPresenter.judgeEmpty(mPhoneNumberView)) {
                        UIUtils.showToastSafe("手机号不能为空");
                        return;
                    }

                    if (mPresenter.isNotPhoneNumber(mPhoneNumberView)) {
                        UIUtils.showToastSafe("请输入正确的手机号");
                        return;
                    }

                    if (mPresenter.judgeEmpty(mAuthCodeView)) {
                        UIUtils.showToastSafe("验证码不能为空");
                        return;
                    }
                    // For example, "123" is rejected here, while "1234" goes on to the presenter.
                    if (authCode.length() < 4) {
                        UIUtils.showToastSafe("验证码最少为4位");
                        return;
                    }
                    mPresenter.phoneLogin(PHONE_TYPE, mPhoneNumber, authCode);
                }
                break;
            case R.id.tv_register://注册
                mIntent = new Intent(this, RegisterActivity.class);
                UIUtils.startActivity(mIntent);
                break;
            case R.id.btn_auth_code://获取验证码
                // Same phone checks as SMS login, applied before the countdown so an invalid
                // number never locks the button.
                if (mPresenter.judgeEmpty(mPhoneNumberView)) {
                    UIUtils.showToastSafe("手机号不能为空");
                    return;
                }
                if (mPresenter.isNotPhoneNumber(mPhoneNumberView)) {
                    UIUtils.showToastSafe("请输入正确的手机号");
                    return;
                }
                mPhoneNumber = mPhoneNumberView.getText().toString();
                // Runs a 60 000 ms countdown bound to mAuthCodeBtn, which is started before the
                // request is sent.
                TimeCountUtil timeCountUtil = new TimeCountUtil(LoginActivity.this, 60 * 1000, 1, mAuthCodeBtn);
                timeCountUtil.start();
                // A code request reuses the phone-login call, differing from a real SMS login only
                // by the empty code string.
                mPresenter.phoneLogin(PHONE_TYPE, mPhoneNumber, "");
                break;
            case R.id.tv_forget_password://忘记密码
                mIntent = new Intent(this, ForgetPasswordActivity.class);
                UIUtils.startActivity(mIntent);
                break;
            case R.id.iv_wx_login://微信登录
                //发起微信登录
                WXEntryActivity.setHandler(mHandler);
                if (!BaseApplication.wx_api.isWXAppInstalled()) {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Authorization request for the user-info scope; the returned code comes back
                // through mHandler.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "bhy_bind";
                BaseApplication.wx_api.sendReq(req);
                break;
            // Dims the window first; the popup's dismiss listener undoes this.
            case R.id.tv_agreement:
                backgroundAlpha(0.5f);
                showPopwindow();
                break;
        }
    }

    /**
     * Changes the alpha of this activity's whole window, not just one view, and takes effect once
     * the attributes are written back.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @SuppressLint("InflateParams")
    protected void showPopwindow() {
        // Inflated with a null parent because the popup window supplies its own container.
        final View popView = ((LayoutInflater) getSystemService (LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_agreement_pop, null);
        LinearLayout popWindow = popView.findViewById(R.id.popWindow);
        popWindow.setFocusableInTouchMode(true);
        TextView contentView = popView.findViewById(R.id.tv_agreement_content);
        // Lets the long policy text scroll inside the TextView itself.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Policy text is written as HTML paragraphs with br tags, turned into styled text by
        // Html.fromHtml below; the newlines and indentation inside the string have no effect on
        // the rendered layout.
        String content = "<p style=\"text-indent: 2em;\">本应用尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有" +
                "个性化的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。但本应用将以高度的勤勉、审慎义务对待这些信息。除本" +
                "隐私权政策另有规定外，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。本应用会不时更新本隐私" +
                "权政策。" +
                " " +
                "您在同意本应用服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于本应用服务使用协议不可分割的" +
                "一部分。</p>" +
                " <p>" +
                "1. 适用范围<br>\n" +
                "            a) 在您使用本应用网络服务，或访问本应用平台网页时，本应用自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；<br>\n" +
                "            b) 本应用通过合法途径从商业伙伴处取得的用户个人数据。<br>\n" +
                "            您了解并同意，以下信息不适用本隐私权政策：<br>\n" +
                "            a) 您在使用本应用平台提供的搜索服务时输入的关键字信息；<br>\n" +
                "            b) 本应用收集到的您在本应用发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；<br>\n" +
                "            c) 违反法律规定或违反本应用规则行为及本应用已对您采取的措施。" +
                "</p>" +
                " <p>" +
                "2. 信息使用\n" +
                "            a) 本应用不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和本应用（含本应用关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料。\n" +
                "            b) 本应用亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何本应用平台用户如从事上述活动，一经发现，本应用有权立即终止与该用户的服务协议。\n" +
                "            c) 为服务用户的目的，本应用可能通过使用您的个人信息，向您提供您感兴趣的信息，包括但不限于向您发出产品和服务信息。" +
                "</p>" +
                " <p>3. 信息披露<br>\n" +
                "            在如下情况下，本应用将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：<br>\n" +
                "            a) 经您事先同意，向第三方披露；<br>\n" +
                "            b) 为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；<br>\n" +
                "            c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；<br>\n" +
                "            d) 如您出现违反中国有关法律、法规或者本应用服务协议或相关规则的情况，需要向第三方披露；<br>\n" +
                "            e) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；<br>\n" +
                "            f) 在本应用平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，本应用有权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决。<br>\n" +
                "            g) 其它本应用根据法律、法规或者网站政策认为合适的披露。" +
                "</p>" +
                " <p>" +
                "4. 信息存储和交换\n" +
                "            本应用收集的有关您的信息和资料将保存在本应用及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本应用收集信息和资料所在地的境外并在境外被访问、存储和展示。" +
                "</p>" +
                " <p>" +
                "5. 信息安全\n" +
                "            a) 本应用帐号均有安全保护功能，请妥善保管您的用户名及密码信息。本应用将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”。\n" +
                "            b) 在使用本应用网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，尤其是本应用用户名及密码发生泄露，请您立即联络本应用客服，以便本应用采取相应措施。" +
                " </p>";
        contentView.setText(Html.fromHtml(content));
        // The close view reads mPopWindow when clicked, so it always dismisses the most recently
        // created popup.
        popView.findViewById(R.id.tv_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        // Full width, content height.
        mPopWindow = new SupportPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that the popup takes key events such as back.
        mPopWindow.setFocusable(true);
        // Clipping off lets the popup extend past the screen edges.
        mPopWindow.setClippingEnabled(false);
        ColorDrawable dw = new ColorDrawable(0xb0808080);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setAnimationStyle(R.style.caozuo_popuwindow);
        // Anchored to the bottom of the window that holds the agreement link.
        mPopWindow.showAtLocation((View) findViewById(R.id.tv_agreement), Gravity.BOTTOM, 0, 0);
        // Restoring alpha on dismiss covers every way the popup closes, including the close view.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * The response's "data" field is read as a string, and its "Authorization" value is stored as
     * the token before the profile request is sent.
     */
    @Override
    public void onLoginSucceed(JsonObject data) {
        MyLog.e("用户登录成功", "");
        String result = JsonUtil.getMsg(data.toString(), "data");
        String token = JsonUtil.getMsg(result, "Authorization");
        SharedPreUtils.setString("TOKEN", token);
        // The profile reply is delivered to onUserInfoSucceed through the view attached in init.
        mUserInfoPresenter.userInfoData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the user-info presenter is detached here.
        mUserInfoPresenter.detachView();
    }

    /**
     * Login-type codes passed to the presenter and compared against mCurrentLoginType.
     */
    final int USER_NAME_TYPE = 1;
    final int PHONE_TYPE = 2;
    final int WX_OPEN_TYPE = 3;
    // 接收微信授权回调返回的 code
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; obj is cast to String as the WeChat authorization code,
            // and any other message is ignored.
            if (msg.what == 1) {
                String code = (String) msg.obj;
                MyLog.e("code", "received");
                mPresenter.wxLogin(WX_OPEN_TYPE, code);
            }
        }
    };

    @Override
    public void onUserInfoSucceed(JsonObject userInfoData) {
        MyLog.e("获取到的用户信息", userInfoData.toString());
        // Parsed with the UserInfoData bean; the id is stored as a string and the role as an int
        // for later screens.
        UserInfoData userInfo = JsonUtil.getResult(userInfoData.toString(), UserInfoData.class);
        SharedPreUtils.setString("user_id", String.valueOf(userInfo.data.id));
        SharedPreUtils.setInt("role", userInfo.data.role);
        MyLog.e("user_id", "" + userInfo.data.id);
        // Both branches route the same way: role 1 or 3 opens DoctorRoleActivity, and any other
        // role opens MainActivity.
        if (mFlags == Intent.FLAG_ACTIVITY_NEW_TASK) {
            if (userInfo.data.role == 1 || userInfo.data.role == 3) {
                //到主页
                UIUtils.startActivity(new Intent(this, DoctorRoleActivity.class));
            } else {
                //到首页
                UIUtils.startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            if (userInfo.data.role == 1 || userInfo.data.role == 3) {
                //到主页
                UIUtils.startActivity(new Intent(this, DoctorRoleActivity.class));
            } else {
                //到首页
                UIUtils.startActivity(new Intent(this, MainActivity.class));
            }
        }
        // Finishing after navigation removes the login screen from the back stack.
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // Calls finish explicitly after the default back handling.
        super.onBackPressedSupport();
        finish();
    }

    @Override
    public void initData() {

    }
}
