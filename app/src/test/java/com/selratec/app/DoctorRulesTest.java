/*
 * Exercises the doctor's screens end to end under Robolectric, logging in through the app and then
 * checking results both on screen and through the HTTP API helpers inherited from AppTestSupport.
 * One test changes the avatar and confirms the other profile fields survive. Another checks that
 * the promote card and patient list do nothing until the Me fragment holds both its doctor reply
 * and its QR code. The remaining tests cover a price screen whose common price is locked, so that
 * only the quick price is sent, and a question screen that ignores its release and preview buttons
 * when its question never loaded.
 */
package com.selratec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selratec.app.feature.activity.DoctorRoleActivity;
import com.selratec.app.feature.activity.PendingQuestionActivity;
import com.selratec.app.feature.activity.SetMoneyActivity;
import com.selratec.app.widgets.PromoteDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The rules the doctor's Me tab rests on. */
public class DoctorRulesTest extends AppTestSupport {

    @Test
    public void changingTheAvatarKeepsTheRestOfTheProfile() throws Exception {
        String doctor = token("13800000003");
        // Sex and birthday are set over the API first, so the final assertions can show that the
        // avatar upload left them untouched.
        call("PUT", "api/user/info", doctor, "sex", "1", "birthday", "1975-06-01");
        DoctorRoleActivity role = (DoctorRoleActivity) login("13800000003", "123456");
        role.findViewById(R.id.rb_doctor_me).performClick();
        // mFragments is a static array on the activity; the test takes index 2 as the Me tab's
        // fragment, selected by the click above.
        View me = DoctorRoleActivity.mFragments[2].getView();
        // Waiting for the hospital name ensures the profile reply has been rendered before the
        // avatar row is tapped.
        waitUntil(() -> texts(me).contains("市妇幼保健院"));

        Uri face = AccountJobsTest.photo("face.png");
        // Permissions are granted up front so the photo path is not stopped by a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me.findViewById(R.id.rl_user_image).performClick();
        // The avatar row opens a popup window; item_photo in it is expected to start a gallery
        // pick, which the next assertion confirms as ACTION_PICK.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(role).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands the picked Uri back as a successful result, the way the gallery would, which
        // starts the upload.
        shadowOf(role).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(face));

        // Upload and profile update finish asynchronously, so the session is polled until
        // headimgurl stops being empty.
        waitUntil(() -> !info(doctor).get("headimgurl").getAsString().isEmpty());
        JsonObject info = info(doctor);
        // The JSON is passed as the message so a failure prints the whole session record.
        assertTrue(info.toString(), info.get("headimgurl").getAsString().startsWith("http://app.sample-clinic.example/uploads/"));
        // Nickname, sex and birthday all unchanged show that only the avatar field was written.
        assertEquals("王医生", info.get("nick_name").getAsString());
        assertEquals(1, info.get("sex").getAsInt());
        assertEquals("1975-06-01", info.get("birthday").getAsString());
    }

    @Test
    public void thePromotionCardWaitsForTheDoctorAndTheQrCode() throws Exception {
        DoctorRoleActivity role = (DoctorRoleActivity) login("13800000003", "123456");
        role.findViewById(R.id.rb_doctor_me).performClick();
        View me = DoctorRoleActivity.mFragments[2].getView();
        // Tapped before the card and the profile have arrived: nothing shows, nothing breaks.
        me.findViewById(R.id.tv_me_promote).performClick();
        // Right after login the fragment's data has not arrived, so neither tap may open a
        // PromoteDialog or start an activity.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromoteDialog);
        me.findViewById(R.id.tv_me_patient).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // What the tab checks before it shows the card: the doctor's reply and the QR code.
        waitUntil(() -> field(DoctorRoleActivity.mFragments[2], "mDoctorInfo") != null
                && field(DoctorRoleActivity.mFragments[2], "QRCode") != null);
        me.findViewById(R.id.tv_me_promote).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromoteDialog);
        // The dialog's name is taken from the doctor reply that the fragment waited for.
        assertEquals("王医生", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aDoctorOnTheUnitaryPriceSetsOnlyTheQuickPrice() throws Exception {
        login("13800000006", "123456");
        SetMoneyActivity money = Robolectric.buildActivity(SetMoneyActivity.class).setup().get();
        EditText common = money.findViewById(R.id.et_cost_money);
        // The common-price field is disabled only once the screen's reply is in, so the test waits
        // for that state.
        waitUntil(() -> !common.isEnabled());
        assertEquals("您无权修改金额", common.getHint().toString());
        ((EditText) money.findViewById(R.id.et_quick_money)).setText(".");
        // A lone "." is not accepted as a quick price: the toast asks for one and the screen stays
        // open.
        money.findViewById(R.id.btn_submit_audit).performClick();
        assertEquals("请设置快问快答的价格", ShadowToast.getTextOfLatestToast());
        ((EditText) money.findViewById(R.id.et_quick_money)).setText("25");
        money.findViewById(R.id.btn_submit_audit).performClick();
        // Submission is asynchronous; the screen finishes only after the server accepts it.
        waitUntil(money::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Read back without a token to see what the server actually stored for doctor 8192.
        JsonObject card = call("GET", "api/hosp_doctor/item/8192", null).getAsJsonObject("data");
        assertEquals(100, card.get("cost").getAsInt());
        // Prices are stored in fen: the 25 typed is sent as 25 × 100 = 2500, while cost stays at
        // 100 because the locked field is not changed.
        assertEquals(2500, card.get("quick_cost").getAsInt());
    }

    @Test
    public void answeringWaitsForTheQuestion() throws Exception {
        login("13800000003", "123456");
        // Stopping the server makes the question load fail, which the network-error toast below
        // confirms.
        server.stop();
        PendingQuestionActivity.newInstance(1, 8192);
        PendingQuestionActivity pending = follow(PendingQuestionActivity.class);
        waitUntil(() -> "网络连接异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pending.findViewById(R.id.et_answer)).setText("可以，先做B超。");
        // With no question loaded, neither release nor preview may start an activity, even though
        // an answer has been typed.
        pending.findViewById(R.id.tv_release).performClick();
        pending.findViewById(R.id.tv_preview).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * The current user's record, read from the session endpoint's data object for the given token.
     */
    private static JsonObject info(String token) throws Exception {
        return call("GET", "api/user/session", token).getAsJsonObject("data");
    }
}
