/*
 * Drives the account screens under Robolectric and checks each refusal, branch and error path that
 * the successful account journeys depend on. Each test builds a screen, types into its fields with
 * the shared helpers from AccountJobsTest, clicks, and then reads the latest toast, the started
 * activity, or stored preferences. Local validation toasts are asserted at once, while refusals
 * that need a server answer are awaited with waitUntil because the request completes off the
 * click. Several tests assert that nothing was started or that the screen is not finishing, so a
 * refusal must leave the user where they were.
 */
package com.selratec.app;

import static com.selratec.app.AccountJobsTest.openSettings;
import static com.selratec.app.AccountJobsTest.openUserInfo;
import static com.selratec.app.AccountJobsTest.photo;
import static com.selratec.app.AccountJobsTest.status;
import static com.selratec.app.AccountJobsTest.type;
import static com.selratec.app.AccountJobsTest.uploadedUrl;
import static com.selratec.app.AccountJobsTest.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.selratec.app.feature.activity.AlterUserInfoActivity;
import com.selratec.app.feature.activity.BindingPhoneActivity;
import com.selratec.app.feature.activity.DoctorRoleActivity;
import com.selratec.app.feature.activity.ForgetPasswordActivity;
import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.feature.activity.RegisterActivity;
import com.selratec.app.feature.activity.SetPasswordActivity;
import com.selratec.app.feature.activity.SettingActivity;
import com.selratec.app.feature.activity.SplashActivity;
import com.selratec.app.feature.activity.UpdatePasswordActivity;
import com.selratec.app.feature.activity.UserInfoActivity;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.fragmentation.SupportFragment;

/** The checks, branches and error paths that the account jobs rest on. */
public class AccountRulesTest extends AppTestSupport {

    /**
     * Only the most recent toast is returned, so each assertion must follow the click that
     * produced it before another toast replaces it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Peeking does not consume the queued start, so this can be asserted repeatedly; null means no
     * activity has been launched from the application yet.
     */
    private static boolean nothingStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null;
    }

    @Test
    public void theGuideAfterAnUpgradeEndsOnTheScreenOfTheStoredRole() throws Exception {
        SharedPreUtils.setInt("role", 3);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.view_pager);
        // The guide has four pages, so moving to index 3 shows the last page, which must end the
        // guide and open the screen for stored role 3.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        AppTestSupport.follow(DoctorRoleActivity.class);
    }

    @Test
    public void theDoctorHostKeepsItsThreeFragmentsWhenRecreated() throws Exception {
        ActivityController<DoctorRoleActivity> host = Robolectric.buildActivity(DoctorRoleActivity.class).setup();
        host.recreate();
        int count = 0;
        // Only SupportFragment instances are counted, so other fragments the manager holds do not
        // affect the total; exactly 3 after recreate means restored fragments were not added a
        // second time, which would give 6.
        for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            count += f instanceof SupportFragment ? 1 : 0;
        }
        assertEquals(3, count);
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入您的登录账号", toast());
        // A 7-digit number fills the account field but fails the phone format check, and the
        // 11-digit one below passes it and moves the refusal on to the empty password.
        type(login, R.id.et_account, "1380000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_account, "13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入您的密码", toast());
        type(login, R.id.et_password, "000000");
        login.findViewById(R.id.btn_login).performClick();
        // This refusal comes back from the server, so the test waits for it instead of asserting
        // straight after the click, then checks the login screen stayed open.
        waitUntil(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        login.findViewById(R.id.tv_sms_login).performClick();
        type(login, R.id.et_phone_number, "13800000001");
        // A 3-digit code is refused locally for being under the 4-digit minimum; 0000 passes that
        // check and reaches the server, which rejects it.
        type(login, R.id.et_auth_code, "123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码最少为4位", toast());
        type(login, R.id.et_auth_code, "0000");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "验证码错误".equals(toast()));
        assertTrue(nothingStarted());
    }

    @Test
    public void smsLoginOfAnUnknownPhoneMakesAPatientAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_sms_login).performClick();
        type(login, R.id.et_phone_number, "13900000044");
        login.findViewById(R.id.btn_auth_code).performClick();
        // The code is read back only once the server has recorded one for this phone, since the
        // request from the click is asynchronous.
        waitUntil(() -> server.smsCode("13900000044") != null);
        type(login, R.id.et_auth_code, server.smsCode("13900000044"));
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        AppTestSupport.follow(com.selratec.app.feature.activity.MainActivity.class);
        // A phone with no account that logs in by SMS ends up with role 0 stored, so a new account
        // was created instead of the login being refused.
        assertEquals(0, SharedPreUtils.getInt("role", -1));
    }

    @Test
    public void registerRefusesAWrongPhoneAShortCodeAndDifferentPasswords() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A 10-digit phone is refused both when asking for a code and when pressing next, and
        // neither click starts another screen.
        type(register, R.id.et_phone_number, "1390000001");
        register.findViewById(R.id.btn_auth_code).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(register, R.id.et_auth_code, "1234");
        register.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的手机号", toast());
        assertTrue(nothingStarted());
        type(register, R.id.et_phone_number, "13900000011");
        type(register, R.id.et_auth_code, "123");
        register.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码最少为4位", toast());
        // 13800000001 is an existing account, so asking for a register code for it is refused by
        // the server.
        type(register, R.id.et_phone_number, "13800000001");
        register.findViewById(R.id.btn_auth_code).performClick();
        waitUntil(() -> "该手机号已注册".equals(toast()));

        // The password screen is built directly with a code the server never issued, so matching
        // passwords get past the local check and fail only on the code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("position", 0).putExtra("phone_number", "13900000011").putExtra("code", "1234");
        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        type(password, R.id.et_password, "abc12345");
        type(password, R.id.et_verify_password, "abc12346");
        password.findViewById(R.id.btn_register_update).performClick();
        assertEquals("两次密码输入不一致，请重新输入", toast());
        type(password, R.id.et_verify_password, "abc12345");
        password.findViewById(R.id.btn_register_update).performClick();
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(password.isFinishing());
    }

    @Test
    public void resetRefusesAWrongPhoneAShortCodeAndAnUnknownPhone() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_phone_number, "138000000");
        type(forget, R.id.et_auth_code, "1234");
        forget.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(forget, R.id.et_phone_number, "13800000001");
        type(forget, R.id.et_auth_code, "123");
        forget.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码最少为4位", toast());
        assertTrue(nothingStarted());
        // A 6-digit code passes the 4-digit minimum and is forwarded unchanged in the next
        // screen's intent, which is what the length check confirms.
        type(forget, R.id.et_auth_code, "123456");
        forget.findViewById(R.id.btn_next).performClick();
        assertEquals(6, AppTestSupport.follow(SetPasswordActivity.class).getIntent().getStringExtra("code").length());
        // This phone has no account, so the reset flow refuses to send it a code.
        type(forget, R.id.et_phone_number, "13900000055");
        forget.findViewById(R.id.btn_auth_code).performClick();
        waitUntil(() -> "该手机号未注册".equals(toast()));
    }

    @Test
    public void wechatLoginOfAnUnboundCodeOrACancelStaysOnLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_wx_login).performClick();
        // A cancelled response closes the entry screen at once without leaving a message behind.
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-nobody");
        assertTrue(entry.isFinishing());
        waitUntil(() -> "该微信尚未绑定账号，请先用手机号登录后绑定".equals(toast()));
        assertTrue(nothingStarted());
        assertFalse(login.isFinishing());
        // An unbound code must not store a session, so the token stays at its empty default.
        assertEquals("", SharedPreUtils.getString("TOKEN", ""));
    }

    @Test
    public void settingsRefuseAPhoneOfAnotherAccountAndAWrongOldPassword() throws Exception {
        SettingActivity settings = openSettings("13800000001");
        settings.findViewById(R.id.tv_binding_phone).performClick();
        BindingPhoneActivity bind = AppTestSupport.follow(BindingPhoneActivity.class);
        // 13800000003 already belongs to another account, so binding it is refused before any code
        // is sent.
        type(bind, R.id.et_phone, "13800000003");
        bind.findViewById(R.id.btn_auth_code).performClick();
        waitUntil(() -> "该手机号已被其他账号绑定".equals(toast()));
        type(bind, R.id.et_phone, "13900000066");
        // A 2-digit code is refused locally and the bind screen stays open.
        type(bind, R.id.et_auth_code, "12");
        bind.findViewById(R.id.btn_submit).performClick();
        assertEquals("验证码最少为4位", toast());
        assertFalse(bind.isFinishing());

        settings.findViewById(R.id.tv_update_password).performClick();
        UpdatePasswordActivity update = AppTestSupport.follow(UpdatePasswordActivity.class);
        type(update, R.id.et_old_password, "123456");
        type(update, R.id.et_password, "qwe12345");
        // The confirmation differs by one character, so the mismatch is caught locally before the
        // old password is ever sent.
        type(update, R.id.et_affirm_password, "qwe1234");
        update.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次输入的密码不一致，请重新输入", toast());
        // 111111 is the wrong old password, so the server refuses; the stored token must survive
        // the refusal.
        type(update, R.id.et_old_password, "111111");
        type(update, R.id.et_affirm_password, "qwe12345");
        update.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(update.isFinishing());
        assertFalse(SharedPreUtils.getString("TOKEN", "").isEmpty());
    }

    @Test
    public void aCameraPhotoIsUploadedAndACancelledOneIsNot() throws Exception {
        UserInfoActivity info = openUserInfo("13800000001");
        info.findViewById(R.id.iv_user_icon).performClick();
        // The avatar click opens a popup, and its camera item is what launches the capture intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_camera).performClick();
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        info.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertNull(uploadedUrl(info)); // a cancel returns at once; reading its null intent would throw here
        // The result carries both a file Uri and a 64 by 48 thumbnail, as a camera app may return
        // either.
        Intent shot = new Intent().setData(photo("camera.png"))
                .putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        info.onActivityResult(0, Activity.RESULT_OK, shot);
        waitUntil(() -> uploadedUrl(info) != null);
        // The source file is camera.png but the uploaded URL ends in .jpg, so the upload does not
        // keep the source file's extension.
        assertTrue(uploadedUrl(info).endsWith(".jpg"));

        info.findViewById(R.id.tv_nick_name).performClick();
        AlterUserInfoActivity alter = AppTestSupport.follow(AlterUserInfoActivity.class);
        // Submitting an empty nickname is refused and the edit screen stays open.
        alter.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的昵称", toast());
        assertFalse(alter.isFinishing());
    }

    @Test
    public void aProfileWithoutABirthdayKeepsItUnset() throws Exception {
        // This first register call, with an empty password and code, is what makes a code for the
        // phone available to read back on the next line.
        http("POST", "api/user/register", null, "phone=13900000077&password=&code=");
        String code = server.smsCode("13900000077");
        assertEquals(0, status(http("POST", "api/user/register", null, "phone=13900000077&password=123456&code=" + code)));
        String token = token("13900000077", "123456");
        UserInfoActivity info = openUserInfo("13900000077");
        // A new account with no birthday shows the unset text on the birthday row instead of a
        // date.
        assertEquals("未设置生日", ((com.allen.library.SuperTextView) info.findViewById(R.id.tv_birthday)).getRightString());
        // Submitting the profile unchanged closes the screen, and the session must still report
        // the birthday as 0000-01-01 instead of a date chosen by the form.
        info.findViewById(R.id.btn_submit).performClick();
        waitUntil(info::isFinishing);
        assertEquals(0, status(http("GET", "api/user/session", token, null)));
        assertEquals("0000-01-01", http("GET", "api/user/session", token, null).getAsJsonObject("data").get("birthday").getAsString());
    }
}
