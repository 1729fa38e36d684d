/*
 * Exercises the Me tab and the balance, bill, top-up, tip, withdraw and feedback screens on the
 * real activities against the test server. It checks the toasts for refused input and then the
 * server's balance and bill records. Amounts are sent to the API in cents but typed on screen in
 * yuan: the seeded patient starts at 100000, shown as ¥1000.00. Screens are driven by clicking
 * views, following the started intent and, in pay flows, typing on the pay keypad dialog or the
 * system keyboard. The wechat and answerFromWechat helpers play the WeChat app's part; wechat must
 * be called before the pay screen sends its request, and its proxy replaces the application's
 * static API object.
 */
package com.selratec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selratec.app.application.BaseApplication;
import com.selratec.app.bean.BillData;
import com.selratec.app.feature.activity.AskExpertActivity;
import com.selratec.app.feature.activity.CommonListActivity;
import com.selratec.app.feature.activity.FeedbackActivity;
import com.selratec.app.feature.activity.FetchActivity;
import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.feature.activity.MainActivity;
import com.selratec.app.feature.activity.MakeExpertActivity;
import com.selratec.app.feature.activity.OpenBalanceActivity;
import com.selratec.app.feature.activity.PayAccountActivity;
import com.selratec.app.feature.activity.PayActivity;
import com.selratec.app.feature.activity.RewardActivity;
import com.selratec.app.feature.activity.SetPayPasswordActivity;
import com.selratec.app.feature.activity.SettingActivity;
import com.selratec.app.feature.activity.UserBalanceActivity;
import com.selratec.app.feature.activity.UserBillActivity;
import com.selratec.app.feature.activity.UserInfoActivity;
import com.selratec.app.feature.activity.VerifyPhoneActivity;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.widgets.TopTitleView;
import com.selratec.app.wxapi.WXPayEntryActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Section F: the Me tab and the money jobs, run on the real screens against the stubs/ server. */
public class MoneyJobsTest extends AppTestSupport {

    @Test
    public void meTabShowsTheProfileAndOpensItsEntries() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        main.findViewById(R.id.rb_me).performClick();
        // The profile name appears only after the profile loads, so the entries are clicked after
        // it shows.
        waitUntil(() -> texts(main.findViewById(R.id.rl_top)).contains("小李"));
        assertTrue(texts(main.findViewById(R.id.tv_expert)).contains("成为达人"));

        // Each entry must start some screen; the helper takes the next started intent, so an entry
        // that starts nothing fails the test.
        assertEntryOpens(main, R.id.rl_top, UserInfoActivity.class);
        assertEntryOpens(main, R.id.tv_ask_doctor, CommonListActivity.class);
        assertEntryOpens(main, R.id.tv_ask_expert, AskExpertActivity.class);
        // Collect and concern open AskExpertActivity, the same screen as ask expert.
        assertEntryOpens(main, R.id.tv_collect, AskExpertActivity.class);
        assertEntryOpens(main, R.id.tv_concern, AskExpertActivity.class);
        assertEntryOpens(main, R.id.tv_balance, UserBalanceActivity.class);
        assertEntryOpens(main, R.id.tv_expert, MakeExpertActivity.class);
        assertEntryOpens(main, R.id.tv_setting, SettingActivity.class);
        assertEntryOpens(main, R.id.tv_feedback, FeedbackActivity.class);

        // Logged out: the login row shows, money entries ask to log in, feedback still opens.
        SharedPreUtils.deleteAccountInfo();
        // Switching away and back makes the Me tab read the now-empty account again.
        main.findViewById(R.id.rb_home).performClick();
        main.findViewById(R.id.rb_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        // Without an account the balance entry goes to login, while feedback opens without one.
        assertEntryOpens(main, R.id.tv_balance, LoginActivity.class);
        assertEntryOpens(main, R.id.tv_feedback, FeedbackActivity.class);
    }

    @Test
    public void openTheBalanceAccountWithNameIdPhoneCheckAndPayPassword() throws Exception {
        // A fresh phone number is used so the new account has no balance account yet.
        register("13900000021");
        MainActivity main = (MainActivity) login("13900000021", "abc123");
        main.findViewById(R.id.rb_me).performClick();
        // Waiting for the name the server gives the new account means the profile has loaded, so
        // the balance entry leads to the opening screen.
        waitUntil(() -> texts(main.findViewById(R.id.rl_top)).contains("用户0021"));
        main.findViewById(R.id.tv_balance).performClick();
        OpenBalanceActivity open = follow(OpenBalanceActivity.class);
        // On both of these screens the title bar's right text is the next button.
        TextView next = ((TopTitleView) open.findViewById(R.id.title_view)).getRightTitle();
        ((EditText) open.findViewById(R.id.et_IDCare)).setText("110101199003071234");
        // An ID number on its own is refused with a toast that asks for the real name; both fields
        // are needed to move on.
        next.performClick();
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) open.findViewById(R.id.et_name)).setText("张三");
        next.performClick();
        VerifyPhoneActivity verify = follow(VerifyPhoneActivity.class);
        assertTrue(texts(verify.findViewById(R.id.tv_phone)).contains("13900000021"));

        TextView verifyNext = ((TopTitleView) verify.findViewById(R.id.title_view)).getRightTitle();
        // Next with no code is refused with a toast.
        verifyNext.performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        verify.findViewById(R.id.btn_auth_code).performClick();
        // The code request is asynchronous; the server records the code it sent for the phone, and
        // the test reads that code back.
        waitUntil(() -> server.smsCode("13900000021") != null);
        ((EditText) verify.findViewById(R.id.et_code)).setText(server.smsCode("13900000021"));
        verifyNext.performClick();
        // Checking the code is a server call, so the test waits for the next screen's intent; peek
        // leaves the intent in the queue for follow.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SetPayPasswordActivity set = follow(SetPayPasswordActivity.class);
        // Six digits typed on the system keyboard finish the pay-password screen.
        typeOnSystemKeyboard(set.findViewById(R.id.pay_password_view), "654321");
        waitUntil(set::isFinishing);
        // Results are passed back in the order the screens were stacked, password screen to phone
        // check and then phone check to the opening screen; each hand-off finishes the caller, and
        // the opening screen ends with result code 200.
        returnResult(set, verify);
        assertTrue(verify.isFinishing());
        returnResult(verify, open);
        assertTrue(open.isFinishing());
        assertEquals(200, shadowOf(open).getResultCode());

        // The server's session now records the name, the ID number and both status flags as 1.
        JsonObject info = api("GET", "api/user/session", null).getAsJsonObject("data");
        assertEquals(1, info.get("amount_status").getAsInt());
        assertEquals("张三", info.get("amount_real_name").getAsString());
        assertEquals("110101199003071234", info.get("amount_id_number").getAsString());
        assertEquals(1, info.get("amount_pay_password_status").getAsInt());

        // Back on the Me tab (the profile is read again) the entry opens the empty balance.
        SharedPreUtils.setString("user_id", "");
        main.findViewById(R.id.rb_home).performClick();
        main.findViewById(R.id.rb_me).performClick();
        waitUntil(() -> !SharedPreUtils.getString("user_id", "").isEmpty());
        main.findViewById(R.id.tv_balance).performClick();
        UserBalanceActivity balance = follow(UserBalanceActivity.class);
        // A new account has nothing to withdraw, so the button is disabled at ¥0.00.
        waitUntil(() -> texts(balance.getWindow().getDecorView()).contains("¥0.00"));
        assertFalse(balance.findViewById(R.id.btn_withdraw).isEnabled());
    }

    @Test
    public void balanceAndBillShowTheMoneyMoves() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        // API amounts are in cents: withdrawing 1000 and 250 takes ¥12.50 from the seeded ¥1000.00
        // and leaves ¥987.50.
        api("POST", "api/amount/withdraw", "is_we_mp=false&money=1000&pay_password=123456");
        api("POST", "api/amount/withdraw", "is_we_mp=false&money=250&pay_password=123456");
        UserBalanceActivity balance = openBalance(main);
        assertTrue(texts(balance.getWindow().getDecorView()).contains("¥987.50"));
        assertTrue(balance.findViewById(R.id.btn_withdraw).isEnabled());
        balance.findViewById(R.id.tv_bill).performClick();
        UserBillActivity bill = follow(UserBillActivity.class);
        RecyclerView list = bill.findViewById(R.id.rv_bill_view);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Bills come newest first, so the 250 withdrawal is row 0; both are withdrawal rows with
        // type del.
        assertEquals(250.0, ((BillData) rows.get(0)).money, 0);
        assertEquals(1000.0, ((BillData) rows.get(1)).money, 0);
        assertEquals("提现", ((BillData) rows.get(0)).content);
        assertEquals("del", ((BillData) rows.get(0)).mtype);
    }

    @Test
    public void topUpThroughWechatMakesTheOrderButStaysUnpaid() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        // The proxy has to be in place before the pay button is pressed, so that the pay request
        // is captured instead of sent.
        List<PayReq> wechat = wechat();
        UserBalanceActivity balance = openBalance(main);
        balance.findViewById(R.id.btn_pay).performClick();
        PayAccountActivity pay = follow(PayAccountActivity.class);
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) pay.findViewById(R.id.et_money)).setText(".");
        // A lone dot counts as no amount, the same as the empty box.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_money)).setText("12.5");
        // 12.5 is accepted, and the server makes an order whose prepay id starts with unpaid-,
        // handed to WeChat with the fixed package value.
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> wechat.size() == 1);
        assertTrue(wechat.get(0).prepayId.startsWith("unpaid-"));
        assertEquals("Sign=WXPay", wechat.get(0).packageValue);

        // errCode -1 is the SDK's general error code; the screen shows the failure and stays open.
        answerFromWechat(-1, wechat.get(0).prepayId);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // The failed payment leaves the balance at 100000 cents and adds no bill.
        assertEquals(100000, api("GET", "api/user/amount", null).getAsJsonObject("data").get("amount").getAsInt());
        assertEquals(0, bills().size());
    }

    @Test
    public void payATipFromTheBalanceWithThePayPasswordOrThroughWechat() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        List<PayReq> wechat = wechat();
        PayActivity pay = openPayForTip(main, "5");
        // Waits until the pay screen's mUserInfo member is set, before any payment method is
        // picked.
        waitUntil(() -> field(pay, "mUserInfo") != null);

        // WeChat Pay: the order is made, the answer is unpaid, the screen stays.
        pay.findViewById(R.id.ll_wx).performClick();
        waitUntil(() -> wechat.size() == 1);
        // errCode -2 is the SDK's user-cancel code, and the screen answers it with the cancel
        // toast.
        answerFromWechat(-2, wechat.get(0).prepayId);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // Balance: a wrong pay password is refused, the right one pays.
        pay.findViewById(R.id.ll_yue).performClick();
        // A wrong password is refused by the server and the screen stays open; the next ll_yue
        // click opens a new keypad.
        typeOnKeypad("111111");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        pay.findViewById(R.id.ll_yue).performClick();
        typeOnKeypad("123456");
        waitUntil(pay::isFinishing);
        assertEquals(200, shadowOf(pay).getResultCode());
        // 5 yuan is 500 cents, so 100000 - 500 = 99500, and the newest bill is the 500 tip row.
        assertEquals(99500, api("GET", "api/user/amount", null).getAsJsonObject("data").get("amount").getAsInt());
        JsonObject row = bills().get(0);
        assertEquals("打赏", row.get("content").getAsString());
        assertEquals(500, row.get("money").getAsInt());
    }

    @Test
    public void withdrawTwiceLowersTheAvailableAmount() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        UserBalanceActivity balance = openBalance(main);
        balance.findViewById(R.id.btn_withdraw).performClick();
        FetchActivity fetch = follow(FetchActivity.class);
        // The withdraw screen starts with the full ¥1000.00 available.
        assertTrue(texts(fetch.findViewById(R.id.tv_fetch_money)).get(0).endsWith("¥1000.00"));
        EditText money = fetch.findViewById(R.id.et_money);
        View button = fetch.findViewById(R.id.btn_fetchbtn_fetch);
        button.performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 0.5 yuan is below the 1 yuan minimum and is refused before any keypad shows.
        money.setText("0.5");
        button.performClick();
        assertEquals("提款金额最小为1元", ShadowToast.getTextOfLatestToast());
        money.setText(".");
        button.performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        // 600 of the 1000 yuan passes the checks, so the keypad opens, and the password confirms
        // the withdrawal, leaving ¥400.00.
        money.setText("600");
        button.performClick();
        typeOnKeypad("123456");
        waitUntil(() -> texts(fetch.findViewById(R.id.tv_fetch_money)).get(0).endsWith("¥400.00"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Clearing the dialogs lets the next assert prove that 600 against the 400 now available
        // is refused without a keypad opening.
        ShadowDialog.reset();
        button.performClick();
        assertEquals("没有足够的提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The exact remainder is allowed, which brings the server amount to 0 with two bills.
        money.setText("400");
        button.performClick();
        typeOnKeypad("123456");
        waitUntil(() -> texts(fetch.findViewById(R.id.tv_fetch_money)).get(0).endsWith("¥0.00"));
        assertEquals(0, api("GET", "api/user/amount", null).getAsJsonObject("data").get("amount").getAsInt());
        assertEquals(2, bills().size());

        // Going back reloads the balance screen.
        fetch.finish();
        // The balance screen reloads only when it receives the fetch screen's result; it then
        // shows ¥0.00 and disables withdraw.
        returnResult(fetch, balance);
        waitUntil(() -> texts(balance.getWindow().getDecorView()).contains("¥0.00"));
        assertFalse(balance.findViewById(R.id.btn_withdraw).isEnabled());
    }

    @Test
    public void sendFeedback() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        main.findViewById(R.id.rb_me).performClick();
        waitUntil(() -> main.findViewById(R.id.tv_feedback).isShown());
        main.findViewById(R.id.tv_feedback).performClick();
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("   ");
        // Feedback made only of whitespace counts as empty.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入你要反馈的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间问诊。\n账单能按月筛选。");
        // Text over several lines is sent, and the screen closes on success.
        feedback.findViewById(R.id.btn_submit).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private static void assertEntryOpens(MainActivity main, int entry, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the screen
        // that this click started; if the click starts nothing, the intent is null and the test
        // errors.
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Me tab, then the balance entry of the seeded patient; waits for the balance to show. */
    static UserBalanceActivity openBalance(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_me).performClick();
        waitUntil(() -> texts(main.findViewById(R.id.rl_top)).contains("小李"));
        main.findViewById(R.id.tv_balance).performClick();
        UserBalanceActivity balance = follow(UserBalanceActivity.class);
        // Waits until the balance text has been filled in with a yuan sign before returning.
        waitUntil(() -> texts(balance.findViewById(R.id.tv_user_balance)).get(0).startsWith("¥"));
        return balance;
    }

    /** Tips the expert user 2001 the given yuan: the reward screen, then its pay screen. */
    static PayActivity openPayForTip(Activity from, String yuan) {
        // The reward screen is started through its static newInstance rather than by a click.
        RewardActivity.newInstance(2001, 5);
        RewardActivity reward = follow(RewardActivity.class);
        ((EditText) reward.findViewById(R.id.ev_money)).setText(yuan);
        // The entered yuan go on to the pay screen that the pay button starts.
        reward.findViewById(R.id.btn_pay).performClick();
        return follow(PayActivity.class);
    }

    /** Hands a finished screen's result to the screen that started it for a result, as Android does. */
    static void returnResult(Activity done, Activity caller) {
        // Only a screen that is finishing has a result to hand back.
        assertTrue(done.isFinishing());
        // Robolectric's receiveResult matches the result to the caller's earlier
        // startActivityForResult by the finished screen's intent, then runs the caller's
        // onActivityResult with the same code and data.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Types digits through the system number keyboard into a pay password view. */
    static void typeOnSystemKeyboard(View view, String digits) {
        for (char c : digits.toCharArray()) {
            // Maps '<' to the delete key and each digit to its key code by its offset from
            // KEYCODE_0, so '6' gives KEYCODE_6; only key-down events are sent, and the input is
            // expected to hold only digits and '<'.
            int code = c == '<' ? KeyEvent.KEYCODE_DEL : KeyEvent.KEYCODE_0 + (c - '0');
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
    }

    /** Taps keys on the pay keypad of the last shown bottom sheet; '<' is the delete key. */
    static void typeOnKeypad(String keys) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView pad = dialog.findViewById(R.id.dialog_pay_pkv);
        // The keypad is a RecyclerView, which creates no key views until it is measured and laid
        // out; 720 wide and up to 1280 tall gives every key room.
        pad.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        pad.layout(0, 0, 720, pad.getMeasuredHeight());
        // For each character, every child whose label matches is clicked, and 删除 is the delete
        // key's label.
        for (char c : keys.toCharArray()) {
            String label = c == '<' ? "删除" : String.valueOf(c);
            for (int i = 0; i < pad.getChildCount(); i++) {
                View key = pad.getChildAt(i);
                if (((TextView) key.findViewById(R.id.tv_num)).getText().toString().equals(label)) {
                    key.performClick();
                }
            }
        }
    }

    /**
     * Plays the WeChat app's side: keeps each pay request the app hands to the SDK. Other calls go
     * to the real SDK object.
     */
    static List<PayReq> wechat() {
        // The real SDK object is kept so that calls other than pay requests still reach it.
        IWXAPI real = BaseApplication.wx_api;
        List<PayReq> sent = new ArrayList<>();
        BaseApplication.wx_api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    // Only sendReq with a PayReq is intercepted and answered with true; each
                    // request is added to the returned list in order.
                    if (method.getName().equals("sendReq") && args[0] instanceof PayReq) {
                        sent.add((PayReq) args[0]);
                        return true;
                    }
                    // Every other method runs on the real object through reflection with the same
                    // arguments.
                    return method.invoke(real, args);
                });
        return sent;
    }

    /** WeChat answers a pay request: the SDK channel starts WXPayEntryActivity with the response. */
    static void answerFromWechat(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        // The response is written into a bundle, the form in which the SDK carries it between
        // apps.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts an activity aimed at the app's WXPayEntryActivity; Robolectric only records
        // that intent, so the next line takes it from the queue.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The SDK's message token is put on the intent before the entry screen is built from it.
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        // The entry screen handles the response and finishes at once.
        assertTrue(entry.get().isFinishing());
        entry.destroy();
        // Idling the main looper lets the toast and the pay screen's handling of the response run
        // before the test checks them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Registers a new patient with password abc123 over HTTP. */
    private void register(String phone) throws Exception {
        // The first call, with an empty code, has the server issue an SMS code; the second
        // registers with that code and the password abc123, so the two calls must run in this
        // order.
        api("POST", "api/user/register", "phone=" + phone + "&code=");
        api("POST", "api/user/register", "phone=" + phone + "&password=abc123&code=" + server.smsCode(phone));
    }

    /** The bill rows of the logged-in user, newest first, from the server. */
    static List<JsonObject> bills() throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        // Reads up to 100 rows from page 1; the rows sit in the data array inside the response's
        // data object.
        api("GET", "api/detail_account/list?page=1&pageSize=100", null).getAsJsonObject("data")
                .getAsJsonArray("data").forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }
}
