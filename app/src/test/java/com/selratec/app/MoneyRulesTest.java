/*
 * Checks the rules behind the money screens by logging in, driving each screen with clicks and the
 * keypad helpers shared with MoneyJobsTest, and then reading the results both on screen and from
 * the server through api. On screen that means toasts, dialogs and started activities; on the
 * server it means amounts and session fields. The numbers rest on account 13800000001 starting
 * with pay password 123456 and an amount of 100000 fen, shown as ¥1000.00.
 */
package com.selratec.app;

import static com.selratec.app.MoneyJobsTest.bills;
import static com.selratec.app.MoneyJobsTest.openBalance;
import static com.selratec.app.MoneyJobsTest.openPayForTip;
import static com.selratec.app.MoneyJobsTest.typeOnKeypad;
import static com.selratec.app.MoneyJobsTest.typeOnSystemKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selratec.app.bean.BillData;
import com.selratec.app.feature.activity.FetchActivity;
import com.selratec.app.feature.activity.MainActivity;
import com.selratec.app.feature.activity.OpenBalanceActivity;
import com.selratec.app.feature.activity.PayActivity;
import com.selratec.app.feature.activity.RewardActivity;
import com.selratec.app.feature.activity.SetPayPasswordActivity;
import com.selratec.app.feature.activity.UserBalanceActivity;
import com.selratec.app.feature.activity.UserBillActivity;
import com.selratec.app.feature.activity.VerifyPhoneActivity;
import com.selratec.app.widgets.TopTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths the money jobs rest on. */
public class MoneyRulesTest extends AppTestSupport {

    @Test
    public void meEntriesAndPaymentWaitForTheProfile() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        // Stopping the server after login makes every later request fail, so the profile behind
        // the Me tab never arrives.
        server.stop();
        main.findViewById(R.id.rb_me).performClick();
        waitUntil(() -> "网络连接异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.rl_top).performClick();
        main.findViewById(R.id.tv_setting).performClick();
        main.findViewById(R.id.tv_balance).performClick();
        main.findViewById(R.id.tv_expert).performClick();
        // None of the four entries starts an activity while the profile is missing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The pay screen's balance button asks for the profile again instead.
        PayActivity pay = openPayForTip(main, "5");
        ShadowToast.reset();
        pay.findViewById(R.id.ll_yue).performClick();
        waitUntil(() -> "网络连接异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        // No keypad dialog opens when the profile request fails.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theBalanceMustCoverThePrice() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        // A tip whose fen do not fit the order's amount is refused before any payment.
        RewardActivity.newInstance(2001, 5);
        RewardActivity huge = follow(RewardActivity.class);
        ((EditText) huge.findViewById(R.id.ev_money)).setText("30000000");
        huge.findViewById(R.id.btn_pay).performClick();
        assertEquals("请您输入正确的悬赏金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A 1000 tip spends the whole 100000 fen, which leaves exactly 0.
        PayActivity all = openPayForTip(main, "1000");
        // Waiting for mUserInfo makes the balance button judge the loaded profile rather than ask
        // for it again.
        waitUntil(() -> field(all, "mUserInfo") != null);
        all.findViewById(R.id.ll_yue).performClick();
        typeOnKeypad("123456");
        waitUntil(all::isFinishing);
        assertEquals(0, api("GET", "api/user/amount", null).getAsJsonObject("data").get("amount").getAsInt());

        PayActivity more = openPayForTip(main, "1");
        waitUntil(() -> field(more, "mUserInfo") != null);
        // Clearing the dialog record lets the check below prove that the refusal happens before
        // the keypad opens.
        ShadowDialog.reset();
        more.findViewById(R.id.ll_yue).performClick();
        assertEquals("您的余额已不足", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void payingFromAnUnopenedAccountOpensItFirst() throws Exception {
        api("POST", "api/user/register", "phone=13900000031&code=");
        // The second request registers with the code the server recorded for the phone after the
        // first request.
        api("POST", "api/user/register", "phone=13900000031&password=abc123&code=" + server.smsCode("13900000031"));
        MainActivity main = (MainActivity) login("13900000031", "abc123");
        PayActivity pay = openPayForTip(main, "5");
        // A new account shows the open-now label on the balance button, and that label routes the
        // click to OpenBalanceActivity.
        waitUntil(() -> texts(pay.findViewById(R.id.tv_yue)).contains("余额支付(现在开通)"));
        pay.findViewById(R.id.ll_yue).performClick();
        OpenBalanceActivity open = follow(OpenBalanceActivity.class);
        TextView next = ((TopTitleView) open.findViewById(R.id.title_view)).getRightTitle();
        ((EditText) open.findViewById(R.id.et_name)).setText("李四");
        ((EditText) open.findViewById(R.id.et_IDCare)).setText("11010119900307123");
        next.performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) open.findViewById(R.id.et_IDCare)).setText("11010119900307123x");
        next.performClick();
        VerifyPhoneActivity verify = follow(VerifyPhoneActivity.class);
        assertTrue(texts(verify.findViewById(R.id.tv_phone)).contains("13900000031"));
        verify.findViewById(R.id.btn_auth_code).performClick();
        waitUntil(() -> server.smsCode("13900000031") != null);
        String code = server.smsCode("13900000031");
        ((EditText) verify.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((TopTitleView) verify.findViewById(R.id.title_view)).getRightTitle().performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No further screen opens after the wrong code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // amount_status stays 0, so the account is still not opened.
        assertEquals(0, api("GET", "api/user/session", null).getAsJsonObject("data").get("amount_status").getAsInt());
    }

    @Test
    public void payPasswordsTakeSixDigitsAndCanBeChanged() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        UserBalanceActivity balance = openBalance(main);
        balance.findViewById(R.id.btn_withdraw).performClick();
        FetchActivity fetch = follow(FetchActivity.class);
        ((EditText) fetch.findViewById(R.id.et_money)).setText("100");
        // Tapping withdraw opens the pay-password keypad dialog used below.
        fetch.findViewById(R.id.btn_fetchbtn_fetch).performClick();

        // Change the pay password from the keypad's link: five digits, one deleted, two more.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_password).performClick();
        SetPayPasswordActivity set = follow(SetPayPasswordActivity.class);
        View view = set.findViewById(R.id.pay_password_view);
        // After the deletion only four digits, 6543, are in place, so the screen must stay open.
        typeOnSystemKeyboard(view, "65432<");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(set.isFinishing());
        // The 2 and 1 complete 654321, which becomes the new password, and the screen closes.
        typeOnSystemKeyboard(view, "217");
        waitUntil(set::isFinishing);

        // The old password is refused now; on the keypad a seventh digit is ignored and a
        // deleted one is not sent.
        typeOnKeypad("123456");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong password closes the keypad, so withdraw is tapped again to reopen it.
        fetch.findViewById(R.id.btn_fetchbtn_fetch).performClick();
        // The 9 is deleted and the trailing 7 dropped, so 654321 is sent.
        typeOnKeypad("9<6543217");
        // 1000 minus the 100 withdrawn leaves ¥900.00.
        waitUntil(() -> texts(fetch.findViewById(R.id.tv_fetch_money)).get(0).endsWith("¥900.00"));
        assertEquals(90000, api("GET", "api/user/amount", null).getAsJsonObject("data").get("amount").getAsInt());
        // Only the accepted withdrawal shows up as a bill.
        assertEquals(1, bills().size());
    }

    @Test
    public void theBillLoadsTenRowsAPage() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        // The amounts are in fen: 100 to 1200 fen, 7800 fen in total.
        for (int i = 1; i <= 12; i++) {
            api("POST", "api/amount/withdraw", "is_we_mp=false&money=" + (100 * i) + "&pay_password=123456");
        }
        UserBalanceActivity balance = openBalance(main);
        // 100000 - 7800 = 92200 fen, shown as ¥922.00.
        assertTrue(texts(balance.getWindow().getDecorView()).contains("¥922.00"));
        balance.findViewById(R.id.tv_bill).performClick();
        UserBillActivity bill = follow(UserBillActivity.class);
        RecyclerView list = bill.findViewById(R.id.rv_bill_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds ten of the twelve bills.
        waitUntil(() -> adapter.getData().size() == 10);
        // Without a measure and layout the list has no child views, so scrolling cannot reach the
        // end and ask for more.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.scrollToPosition(adapter.getItemCount() - 1);
        // A second pass applies the scroll, which brings the last row on screen and starts loading
        // the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        waitUntil(() -> adapter.getData().size() == 12);
        // The twelfth row holds the 100 fen of the first withdrawal, so the rows run newest first.
        assertEquals(100.0, ((BillData) adapter.getData().get(11)).money, 0);
    }
}
