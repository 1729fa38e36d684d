/*
 * End-to-end tests under Robolectric that drive the app's real activities and fragments: they
 * click views, type into fields, then check what the screens show and what the test server reports
 * through http calls. The first group covers start-up and the two tab hosts. The second covers
 * registration, the three ways of logging in, password reset, the settings screen, profile editing
 * and an expired session. Shared preferences carry the token, user id and role between steps, and
 * many assertions read them. The static helpers at the end open common screens, fake a WeChat
 * reply, provide a gallery picture and operate picker dialogs.
 */
package com.selratec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.gson.JsonObject;
import com.selratec.app.feature.activity.AlterUserInfoActivity;
import com.selratec.app.feature.activity.BindingPhoneActivity;
import com.selratec.app.feature.activity.DoctorRoleActivity;
import com.selratec.app.feature.activity.DoctorUpdatePhoneActivity;
import com.selratec.app.feature.activity.ForgetPasswordActivity;
import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.feature.activity.MainActivity;
import com.selratec.app.feature.activity.RegisterActivity;
import com.selratec.app.feature.activity.SetPasswordActivity;
import com.selratec.app.feature.activity.SettingActivity;
import com.selratec.app.feature.activity.SplashActivity;
import com.selratec.app.feature.activity.UpdatePasswordActivity;
import com.selratec.app.feature.activity.UserInfoActivity;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Start, the tab hosts and the account work, each from its real screen. */
public class AccountJobsTest extends AppTestSupport {

    // ---- A. start and navigation

    @Test
    public void laterStartsWaitThenOpenTheScreenOfTheStoredRole() throws Exception {
        // Stores the installed versionCode as VERSION_KEY so that the splash sees a start after
        // the first one. The splash pager is then expected to hold a single page.
        Context app = RuntimeEnvironment.getApplication();
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("VERSION_KEY", version).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, ((android.support.v4.view.ViewPager) splash.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The splash opens the next screen only after a while, so the test polls until a started
        // activity is recorded.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(MainActivity.class);
        assertTrue(splash.isFinishing());

        // Roles 1 and 3 both lead to the doctor host. The start above, made without setting a
        // role, leads to MainActivity.
        for (int role : new int[]{1, 3}) {
            SharedPreUtils.setInt("role", role);
            Robolectric.buildActivity(SplashActivity.class).setup();
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            follow(DoctorRoleActivity.class);
        }
    }

    @Test
    public void mainTabsShowHomeAdvisoryExpertsAndMe() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.rb_home, R.id.rb_advisory, R.id.rb_expert, R.id.rb_me};
        // The tab indices double as indices into MainActivity.mFragments. The order 1, 2, 3, 0
        // makes every click a real switch, and the last one goes back to home.
        for (int i : new int[]{1, 2, 3, 0}) {
            main.findViewById(R.id.tab_group).findViewById(tabs[i]).performClick();
            // The fragment switch is asynchronous, so the test waits until the fragment for the
            // clicked tab is no longer hidden.
            waitUntil(() -> !MainActivity.mFragments[i].isHidden());
            assertShownAlone(main, MainActivity.mFragments[i].getClass());
        }
        RadioButton home = main.findViewById(R.id.rb_home);
        RadioButton me = main.findViewById(R.id.rb_me);
        // The tabs have no radio circle; their icon sits above the text as the top compound
        // drawable. The checked tab's text is green and the unchecked tabs' text is grey.
        assertNull(home.getButtonDrawable());
        assertNotNull(home.getCompoundDrawables()[1]);
        assertEquals(main.getResources().getColor(R.color.color_green), home.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.text_color_hui), me.getCurrentTextColor());
    }

    @Test
    public void doctorTabsSwitchConsultationsAndMeAndKeepTheTabOnMessages() throws Exception {
        // The login helper returns the screen the account lands on; for this doctor account it is
        // the doctor host.
        DoctorRoleActivity host = (DoctorRoleActivity) login("13800000003", "123456");
        host.findViewById(R.id.rb_doctor_me).performClick();
        waitUntil(() -> !DoctorRoleActivity.mFragments[2].isHidden());
        assertShownAlone(host, DoctorRoleActivity.mFragments[2].getClass());
        // Tapping the messages tab is expected to change nothing: the Me fragment stays the only
        // one shown and its button stays checked.
        host.findViewById(R.id.rb_message).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the tab switch the tap posts (no reply)
        assertShownAlone(host, DoctorRoleActivity.mFragments[2].getClass());
        assertTrue(((RadioButton) host.findViewById(R.id.rb_doctor_me)).isChecked());
        host.findViewById(R.id.rb_inquiry).performClick();
        waitUntil(() -> !DoctorRoleActivity.mFragments[0].isHidden());
        assertShownAlone(host, DoctorRoleActivity.mFragments[0].getClass());
    }

    // ---- B. account

    @Test
    public void registerWithAnSmsCodeThenAPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        // Registration steps: request a code, read it from the server's record of sent SMS, type
        // it, then set the password twice on the next screen.
        type(register, R.id.et_phone_number, "13900000011");
        register.findViewById(R.id.btn_auth_code).performClick();
        // The code request is asynchronous, so the test waits until the server has recorded a code
        // for this phone.
        waitUntil(() -> server.smsCode("13900000011") != null);
        type(register, R.id.et_auth_code, server.smsCode("13900000011"));
        register.findViewById(R.id.btn_next).performClick();
        SetPasswordActivity password = follow(SetPasswordActivity.class);
        type(password, R.id.et_password, "abc12345");
        type(password, R.id.et_verify_password, "abc12345");
        password.findViewById(R.id.btn_register_update).performClick();
        waitUntil(password::isFinishing);
        follow(MainActivity.class);
        // Registering stores a token. Asking the server's session endpoint with that token returns
        // the new phone, and the new password logs in with status 0.
        String token = SharedPreUtils.getString("TOKEN", "");
        assertEquals("13900000011", http("GET", "api/user/session", token, null).getAsJsonObject("data").get("phone").getAsString());
        assertEquals(0, status(http("POST", "api/user/login", null, "login_type=1&username=13900000011&password=abc12345")));
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_sms_login).performClick();
        // Tapping the SMS link shows the SMS login form.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_sms_login).getVisibility());
        type(login, R.id.et_phone_number, "13800000001");
        login.findViewById(R.id.btn_auth_code).performClick();
        waitUntil(() -> server.smsCode("13800000001") != null);
        type(login, R.id.et_auth_code, server.smsCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        follow(MainActivity.class);
        // After SMS login the account's user id and role 0 are stored, and role 0 lands in
        // MainActivity.
        assertEquals("1001", SharedPreUtils.getString("user_id", ""));
        assertEquals(0, SharedPreUtils.getInt("role", -1));
    }

    @Test
    public void logInWithWechatOnceItIsBound() throws Exception {
        // The WeChat code is bound to this account through the server first, so the app's later
        // WeChat login finds that user.
        String token = token("13800000004", "123456");
        assertEquals(0, status(http("PUT", "api/user/bind_we_open", token, "code=wx-2001")));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_wx_login).performClick();
        // There is no WeChat app in the test environment, so the app shows its install toast. The
        // test then delivers WeChat's reply itself.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-2001");
        assertTrue(entry.isFinishing());
        waitUntil(login::isFinishing);
        follow(MainActivity.class);
        // The user bound to the code is logged in. Its role, 4, leads to MainActivity.
        assertEquals("2001", SharedPreUtils.getString("user_id", ""));
        assertEquals(4, SharedPreUtils.getInt("role", -1));
    }

    @Test
    public void readThePrivacyAgreement() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_agreement).performClick();
        // Opening the agreement popup dims the login window to alpha 0.5. Closing it with tv_black
        // hides the popup and restores alpha 1.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(0.5f, login.getWindow().getAttributes().alpha, 0.001f);
        TextView content = pop.getContentView().findViewById(R.id.tv_agreement_content);
        assertTrue(content.getText().toString().contains("隐私权政策"));
        assertTrue(content.getText().toString().contains("5. 信息安全"));
        pop.getContentView().findViewById(R.id.tv_black).performClick();
        assertFalse(pop.isShowing());
        assertEquals(1f, login.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone_number, "13800000001");
        forget.findViewById(R.id.btn_auth_code).performClick();
        waitUntil(() -> server.smsCode("13800000001") != null);
        type(forget, R.id.et_auth_code, server.smsCode("13800000001"));
        forget.findViewById(R.id.btn_next).performClick();
        SetPasswordActivity reset = follow(SetPasswordActivity.class);
        type(reset, R.id.et_password, "654321");
        type(reset, R.id.et_verify_password, "654321");
        reset.findViewById(R.id.btn_register_update).performClick();
        // After the reset the app returns to login. The new password works, and the old one is
        // rejected with the server's wrong-credentials message.
        waitUntil(reset::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        follow(LoginActivity.class);
        assertEquals(MainActivity.class, login("13800000001", "654321").getClass());
        assertEquals("账号或密码错误", http("POST", "api/user/login", null, "login_type=1&username=13800000001&password=123456").get("message").getAsString());
    }

    @Test
    public void settingsBindANewPhone() throws Exception {
        SettingActivity settings = openSettings("13800000001");
        // The settings row shows the currently bound phone on its right side.
        assertEquals("13800000001", ((SuperTextView) settings.findViewById(R.id.tv_binding_phone)).getRightString());
        settings.findViewById(R.id.tv_binding_phone).performClick();
        BindingPhoneActivity bind = follow(BindingPhoneActivity.class);
        type(bind, R.id.et_phone, "13900000022");
        bind.findViewById(R.id.btn_auth_code).performClick();
        waitUntil(() -> server.smsCode("13900000022") != null);
        type(bind, R.id.et_auth_code, server.smsCode("13900000022"));
        bind.findViewById(R.id.btn_submit).performClick();
        waitUntil(bind::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After binding, the new phone logs in with the account's existing password.
        assertEquals(0, status(http("POST", "api/user/login", null, "login_type=1&username=13900000022&password=123456")));
    }

    @Test
    public void settingsBindWechatThenSayItIsBound() throws Exception {
        SettingActivity settings = openSettings("13800000001");
        SuperTextView wx = settings.findViewById(R.id.tv_wx_bind);
        wx.performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-1001");
        // Binding runs asynchronously, so the test polls until the row shows the bound WeChat
        // label.
        waitUntil(() -> "微信用户".equals(wx.getRightString()));
        String token = SharedPreUtils.getString("TOKEN", "");
        assertEquals(1, http("GET", "api/user/session", token, null).getAsJsonObject("data").get("is_bind_we_open").getAsInt());
        wx.performClick();
        // Tapping the row again only shows the already-bound toast; no second binding starts.
        assertEquals("您已经绑定了微信号", ShadowToast.getTextOfLatestToast());
        // A WeChat login (login_type 3) with the bound code now resolves to the same user.
        assertEquals("1001", http("POST", "api/user/login", null, "login_type=3&code=wx-1001")
                .getAsJsonObject("data").get("user_id").getAsString());
    }

    @Test
    public void settingsChangeThePasswordThenLogInAgain() throws Exception {
        SettingActivity settings = openSettings("13800000001");
        settings.findViewById(R.id.tv_update_password).performClick();
        UpdatePasswordActivity update = follow(UpdatePasswordActivity.class);
        type(update, R.id.et_old_password, "123456");
        type(update, R.id.et_password, "qwe12345");
        type(update, R.id.et_affirm_password, "qwe12345");
        update.findViewById(R.id.btn_submit).performClick();
        waitUntil(update::isFinishing);
        // Changing the password clears the stored token and sends the user to the login screen,
        // where the new password works.
        assertEquals("", SharedPreUtils.getString("TOKEN", ""));
        follow(LoginActivity.class);
        assertEquals(MainActivity.class, login("13800000001", "qwe12345").getClass());
    }

    @Test
    public void settingsLogOutAfterConfirming() throws Exception {
        SettingActivity settings = openSettings("13800000001");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_exit).getVisibility());
        settings.findViewById(R.id.btn_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the logout question. tv_submit is CustomDialog's confirm
        // button.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您确认退出应用?"));
        dialog.findViewById(R.id.tv_submit).performClick();
        assertTrue(settings.isFinishing());
        // Confirming clears the token and user id, finishes settings and opens login.
        assertEquals("", SharedPreUtils.getString("TOKEN", ""));
        assertEquals("", SharedPreUtils.getString("user_id", ""));
        follow(LoginActivity.class);
        // the next login goes back to the one main screen of its role instead of stacking another
        for (Class<?> main : new Class<?>[]{MainActivity.class, DoctorRoleActivity.class}) {
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), main), 0).launchMode);
        }
    }

    @Test
    public void editTheProfileAvatarNicknameSexBirthdayAndRegion() throws Exception {
        UserInfoActivity info = openUserInfo("13800000001");
        info.findViewById(R.id.iv_user_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_photo).performClick();
        // Choosing the photo item starts an ACTION_PICK for a result. The test answers with
        // request code 1 and the fake gallery Uri.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        info.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photo("gallery.png")));
        // The upload is asynchronous. uploadedUrl stays null until the field holds a server upload
        // URL, and that URL must then be downloadable (HTTP 200).
        waitUntil(() -> uploadedUrl(info) != null);
        String avatar = uploadedUrl(info);
        assertEquals(200, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());

        info.findViewById(R.id.tv_nick_name).performClick();
        // Builds the nickname screen from the intent the profile screen started, so it receives
        // the same extras.
        ActivityController<AlterUserInfoActivity> nick = Robolectric.buildActivity(AlterUserInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AlterUserInfoActivity alter = nick.get();
        type(alter, R.id.et_name, "小李妈妈");
        alter.findViewById(R.id.btn_submit).performClick();
        // The result is handed back by hand with request code 200, because the test plays the part
        // of the system here.
        closeIfFinished(nick);
        info.onActivityResult(200, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
        assertEquals("小李妈妈", ((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString());

        info.findViewById(R.id.tv_sex).performClick();
        // Column 0 set to value 0 selects "男" on the sex row.
        pickAndConfirm(0, 0);
        assertEquals("男", ((SuperTextView) info.findViewById(R.id.tv_sex)).getRightString());
        info.findViewById(R.id.tv_birthday).performClick();
        // Sets the year column to 1990, month column 1 to 6 and day column 2 to 15. The row then
        // reads "1990-06-15".
        pickAndConfirm(0, 1990, 1, 6, 2, 15);
        assertEquals("1990-06-15", ((SuperTextView) info.findViewById(R.id.tv_birthday)).getRightString());
        info.findViewById(R.id.tv_city).performClick();
        // Sets each of the three region columns to value 1. The returned labels, joined with two
        // spaces, must equal the row text.
        List<String> region = pickAndConfirm(0, 1, 1, 1, 2, 1);
        String city = ((SuperTextView) info.findViewById(R.id.tv_city)).getRightString();
        assertEquals("河北省  保定市  莲池区", city);
        assertEquals(String.join("  ", region), city);

        info.findViewById(R.id.btn_submit).performClick();
        waitUntil(info::isFinishing);
        // After submitting, the server session must hold every edited field: nickname, sex 0,
        // birthday, region name and id, and the uploaded avatar URL.
        JsonObject me = http("GET", "api/user/session", SharedPreUtils.getString("TOKEN", ""), null).getAsJsonObject("data");
        assertEquals("小李妈妈", me.get("nick_name").getAsString());
        assertEquals(0, me.get("sex").getAsInt());
        assertEquals("1990-06-15", me.get("birthday").getAsString());
        assertEquals(city, me.get("location_name").getAsString());
        assertEquals("130606", me.get("location_id").getAsString());
        assertEquals(avatar, me.get("headimgurl").getAsString());
    }

    @Test
    public void aDoctorChangesTheLoginPhone() throws Exception {
        DoctorRoleActivity host = (DoctorRoleActivity) login("13800000003", "123456");
        host.findViewById(R.id.rb_doctor_me).performClick();
        View phoneRow = DoctorRoleActivity.mFragments[2].getView().findViewById(R.id.tv_binding_phone);
        waitUntil(phoneRow::isShown); // the tab is shown and the doctor's reply replaced the loading page
        // Changing the login phone works like binding: a code is sent to the new phone and then
        // typed in.
        phoneRow.performClick();
        DoctorUpdatePhoneActivity change = follow(DoctorUpdatePhoneActivity.class);
        type(change, R.id.et_phone, "13900000033");
        change.findViewById(R.id.btn_auth_code).performClick();
        waitUntil(() -> server.smsCode("13900000033") != null);
        type(change, R.id.et_auth_code, server.smsCode("13900000033"));
        change.findViewById(R.id.btn_submit).performClick();
        waitUntil(change::isFinishing);
        // Afterwards the new phone logs in to the doctor host, and the old phone is rejected.
        assertEquals(DoctorRoleActivity.class, login("13900000033", "123456").getClass());
        assertEquals("账号或密码错误", http("POST", "api/user/login", null, "login_type=1&username=13800000003&password=123456").get("message").getAsString());
    }

    @Test
    public void anExpiredSessionClearsTheAccountAndOpensLogin() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        assertFalse(SharedPreUtils.getString("TOKEN", "").isEmpty());
        // Another device changes the password: the server drops every session of the account.
        String other = token("13800000001", "123456");
        // The password change uses a token from a second login, not the app's own session.
        assertEquals(0, status(http("PUT", "api/user/update_password", other, "old_password=123456&password=778899")));
        main.findViewById(R.id.tab_group).findViewById(R.id.rb_me).performClick();
        // Opening the Me tab makes the app call the server. The session has been dropped, so the
        // app starts a screen instead of showing the profile.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("您的登录信息已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreUtils.getString("TOKEN", ""));
        assertEquals(-1, SharedPreUtils.getInt("role", -1));
        // The app shows the expiry toast, clears the token and role, and opens login with extra
        // tag 0.
        assertEquals(0, follow(LoginActivity.class).getIntent().getIntExtra("tag", -1));
    }

    // ---- helpers shared with AccountRulesTest

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Only the fragment of that class is shown in its host. */
    static void assertShownAlone(android.support.v4.app.FragmentActivity host, Class<?> shown) {
        // Counts only the SupportFragment instances that are not hidden. Each one must be of the
        // expected class, and exactly one may be visible.
        int visible = 0;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof me.yokeyword.fragmentation.SupportFragment && !f.isHidden()) {
                visible++;
                assertEquals(shown, f.getClass());
            }
        }
        assertEquals(1, visible);
    }

    /** A finished activity is destroyed, as Android does once it leaves the screen. */
    static <T extends Activity> T closeIfFinished(ActivityController<T> controller) {
        // Moves a finished activity through pause, stop and destroy, as a device would after
        // finish. An unfinished activity is left running.
        if (controller.get().isFinishing()) {
            controller.pause().stop().destroy();
        }
        return controller.get();
    }

    static int status(JsonObject reply) {
        // Server replies carry a numeric status; these tests treat 0 as success.
        return reply.get("status").getAsInt();
    }

    /** WeChat answers an auth request: its intent reaches WXEntryActivity through the SDK's channel. */
    static WXEntryActivity wechatAnswers(int errCode, String code) {
        // Builds the auth response the way WeChat would: an error code, the code to log in with
        // and a state string, serialised into a Bundle.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "bhy_bind";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send must start an activity. The intent it started is then read from the application
        // shadow and must target WXEntryActivity.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The same token string placed in args is added to the intent as wx_token_key before the
        // entry activity is built and run.
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return closeIfFinished(Robolectric.buildActivity(WXEntryActivity.class, answer).setup());
    }

    /** Logs in, opens the Me tab and waits for the profile. */
    static MainActivity meTab(String phone) throws Exception {
        MainActivity main = (MainActivity) login(phone, "123456");
        main.findViewById(R.id.tab_group).findViewById(R.id.rb_me).performClick();
        // Reads the Me fragment's mUserInfo field and waits until it is set, that is, until the
        // profile has arrived.
        waitUntil(() -> field(MainActivity.mFragments[3], "mUserInfo") != null);
        return main;
    }

    static SettingActivity openSettings(String phone) throws Exception {
        meTab(phone);
        MainActivity.mFragments[3].getView().findViewById(R.id.tv_setting).performClick();
        return follow(SettingActivity.class);
    }

    static UserInfoActivity openUserInfo(String phone) throws Exception {
        // Camera and storage permissions are granted first, so the avatar flow does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        meTab(phone);
        MainActivity.mFragments[3].getView().findViewById(R.id.rl_top).performClick();
        return follow(UserInfoActivity.class);
    }

    /** A picture in the media store: a PNG file and its content Uri. */
    static Uri photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Writes a 64x48 PNG into the app's files directory. The provider is pointed at that file
        // before it is registered under the media authority.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        Photos.path = file.getAbsolutePath();
        Robolectric.setupContentProvider(Photos.class, "media");
        // Photos.query ignores the Uri, so any id in this media Uri resolves to the same file.
        return Uri.parse("content://media/external/images/media/7");
    }

    static String uploadedUrl(UserInfoActivity info) throws Exception {
        // userImageUrl is private, so it is read by reflection. Only a value containing /uploads/
        // counts as uploaded.
        java.lang.reflect.Field f = UserInfoActivity.class.getDeclaredField("userImageUrl");
        f.setAccessible(true);
        String url = (String) f.get(info);
        return url != null && url.contains("/uploads/") ? url : null;
    }

    /**
     * In the latest picker dialog, turns the column pickers to the values given as (column, value)
     * pairs, as a finger would, and confirms; returns the labels chosen, one per column.
     */
    static List<String> pickAndConfirm(int... columnValues) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), columns);
        // Arguments come in (column, value) pairs, so the loop steps by two. For example, (0,
        // 1990, 1, 6) sets column 0 to 1990 and column 1 to 6.
        for (int i = 0; i < columnValues.length; i += 2) {
            NumberPicker p = columns.get(columnValues[i]);
            int old = p.getValue();
            p.setValue(columnValues[i + 1]);
            // NumberPicker.setValue does not notify listeners, so the dialog's change listener is
            // called here. That lets dependent columns, such as days or cities, refill as they
            // would after a finger scroll.
            shadowOf(p).getOnValueChangeListener().onValueChange(p, old, columnValues[i + 1]);
        }
        List<String> labels = new ArrayList<>();
        for (NumberPicker p : columns) {
            // A column with displayed values is labelled by indexing them with its value, which
            // assumes the column's minimum value is 0. Otherwise the number itself is the label.
            labels.add(p.getDisplayedValues() == null ? String.valueOf(p.getValue()) : p.getDisplayedValues()[p.getValue()]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the confirm click posted before the caller reads the
        // rows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return labels;
    }

    /**
     * Depth-first walk of the view tree, so the columns come back in view-tree order.
     */
    private static void collect(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The media store as the phone's gallery answers it: every row is the one picture file. */
    public static class Photos extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; photo sets it before
         * registering the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with the _data column, the media store's file-path column, holding the
            // picture file for every query.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only in these tests: inserts return null, and deletes and
            // updates change 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
