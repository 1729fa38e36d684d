/*
 * Robolectric tests that drive the doctor and customer-service screens of the app end to end and
 * then check the results against the server's JSON API. Each test first sets up data through
 * `call` and `token`, such as paid questions, follows and collections, then logs in through
 * `login` and works the UI. It clicks views, fills dialogs and popups, and follows started
 * activities with `follow`. Because lists load in the background, every step that depends on a
 * reply polls with `waitUntil` before asserting. The private helpers at the end wrap the repeated
 * API requests and list readings, so every test reads ids and texts the same way.
 */
package com.selratec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.PopupWindow;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.feature.activity.AnswerSucceedActivity;
import com.selratec.app.feature.activity.CollectActivity;
import com.selratec.app.feature.activity.CommonListActivity;
import com.selratec.app.feature.activity.DoctorMessageActivity;
import com.selratec.app.feature.activity.DoctorPatientActivity;
import com.selratec.app.feature.activity.DoctorReplyQuestionActivity;
import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.feature.activity.SetMoneyActivity;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.widgets.PromoteDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selratec.app.feature.activity.DoctorQuestionDetailsActivity;
import com.selratec.app.feature.activity.IssueDetailsActivity;
import com.selratec.app.feature.activity.MainActivity;
import com.selratec.app.feature.activity.QuestionPreviewActivity;
import com.selratec.app.feature.activity.DoctorRoleActivity;
import com.selratec.app.feature.activity.PendingQuestionActivity;
import com.selratec.app.feature.fragment.DoctorAnswerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Section G: the doctor's and customer service's side of the app. */
public class DoctorJobsTest extends AppTestSupport {

    @Test
    public void consultationsTabListsTheDoctorsPendingAndAnsweredQuestions() throws Exception {
        String patient = token("13800000001");
        int first = paidQuestion(patient, 99, "排卵期怎么算？");
        int second = paidQuestion(patient, 99, "多囊卵巢能自然怀孕吗？");

        DoctorRoleActivity role = (DoctorRoleActivity) login("13800000003", "123456");
        // The fragment is read from the static fragment array of the role activity, so its view
        // exists only after login has set that activity up.
        DoctorAnswerFragment answers = (DoctorAnswerFragment) DoctorRoleActivity.mFragments[0];
        RecyclerView list = answers.getView().findViewById(R.id.list_view);
        waitUntil(() -> ids(list).size() > 0);
        assertEquals(Arrays.asList(second, first), ids(list));

        TabLayout tabs = answers.getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // Switching to the answered tab replaces the adapter data; the poll ends when only
        // question 501 is left.
        waitUntil(() -> ids(list).equals(Arrays.asList(501)));

        // Clicking an answered row opens the details screen, while the pending row further down
        // opens the answering screen.
        adapter(list).getOnItemClickListener().onItemClick(adapter(list), null, 0);
        DoctorQuestionDetailsActivity details = follow(DoctorQuestionDetailsActivity.class);
        tabs.getTabAt(0).select();
        // The tab asks again; its adapter still holds the rows of the first reply until the new one.
        List<?> earlier = adapter(list).getData();
        waitUntil(() -> adapter(list).getData() != earlier);
        // Position 1 on the pending tab is the older question, because the newer one sorts first.
        adapter(list).getOnItemClickListener().onItemClick(adapter(list), null, 1);
        PendingQuestionActivity pending = follow(PendingQuestionActivity.class);
        assertEquals(first, pending.getIntent().getIntExtra("question_id", -1));
        // The reply id extra carries the doctor's id, 99, the same id the question was addressed
        // to.
        assertEquals(99, pending.getIntent().getIntExtra("reply_id", -1));
    }

    @Test
    public void reviewingAnAnsweredQuestionKeepsPrivateRemarksAndCollectsIt() throws Exception {
        DoctorRoleActivity role = (DoctorRoleActivity) login("13800000003", "123456");
        // Tab 1 is the answered list, which already holds question 501 for this doctor.
        RecyclerView list = consultations(1);
        waitUntil(() -> ids(list).equals(Arrays.asList(501)));
        adapter(list).getOnItemClickListener().onItemClick(adapter(list), null, 0);
        DoctorQuestionDetailsActivity details = follow(DoctorQuestionDetailsActivity.class);
        RecyclerView thread = details.findViewById(R.id.rv_answer);
        // The question list is built asynchronously, so the loop lays the screen out again on each
        // poll until both of its rows exist.
        waitUntil(() -> {
            layout(details);
            RecyclerView question = details.findViewById(R.id.rv_question);
            return question != null && question.getAdapter().getItemCount() == 2;
        });
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("小李") && shown.contains("年龄：31")
                && shown.contains("月经推迟一周，备孕中需要做哪些检查？") && shown.contains("建议先验孕，再查性激素六项和B超。"));

        // An empty remark stays in the dialog; two remarks are kept for this doctor only.
        details.findViewById(R.id.rl_add).performClick();
        // The remark button opens a dialog; the latest shown dialog is the one just created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("备注内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The remark helper types the text and submits, so the dialog closes on success and the
        // remark list grows by one.
        remark(dialog, "患者月经不规律");
        RecyclerView remarks = details.findViewById(R.id.rv_remark);
        waitUntil(() -> remarks.getAdapter().getItemCount() == 1);
        // A second remark needs a fresh dialog, because the first one was dismissed after its
        // submit.
        details.findViewById(R.id.rl_add).performClick();
        remark(ShadowDialog.getLatestDialog(), "建议复查B超");
        waitUntil(() -> remarks.getAdapter().getItemCount() == 2);
        String doctor = token("13800000003");
        // The server keeps remarks per user and question and returns them in the order they were
        // added, so index 0 is the first remark.
        JsonArray kept = call("GET", "api/question_remark/list", doctor, "user_id", "99", "question_id", "501")
                .getAsJsonObject("data").getAsJsonArray("data");
        assertEquals("患者月经不规律", kept.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("建议复查B超", kept.get(1).getAsJsonObject().get("content").getAsString());
        // Private: the patient's view of the question carries no remarks of the doctor.
        assertEquals(0, call("GET", "api/question_remark/list", token("13800000001"), "question_id", "501")
                .getAsJsonObject("data").getAsJsonArray("data").size());

        // The collect button toggles: the first click adds the question to the doctor's
        // collection, the second removes it.
        details.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Collection type 2 stands for questions here, the same type the me-tab test uses when it
        // collects question 501.
        assertEquals(Arrays.asList(501), collected(doctor, 2));
        details.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new ArrayList<Integer>(), collected(doctor, 2));
    }

    @Test
    public void answeringAPendingQuestionWithRemarkPreviewAndPublishShowsOnThePatientsQuestion() throws Exception {
        // The two paid questions make the pending list hold two rows, and the newer one is
        // answered here.
        String patient = token("13800000001");
        int first = paidQuestion(patient, 99, "排卵期怎么算？");
        int second = paidQuestion(patient, 99, "多囊卵巢能自然怀孕吗？");
        DoctorRoleActivity role = (DoctorRoleActivity) login("13800000003", "123456");
        RecyclerView list = consultations(0);
        waitUntil(() -> ids(list).equals(Arrays.asList(second, first)));
        adapter(list).getOnItemClickListener().onItemClick(adapter(list), null, 0);
        PendingQuestionActivity pending = follow(PendingQuestionActivity.class);
        // The answering screen loads the question asynchronously; one row means the question has
        // arrived.
        waitUntil(() -> ((RecyclerView) pending.findViewById(R.id.list_view)).getAdapter().getItemCount() == 1);
        assertEquals("小李", ((TextView) pending.findViewById(R.id.tv_user_name)).getText().toString());

        // With an empty answer, both release and preview are refused with the same toast and start
        // no activity.
        pending.findViewById(R.id.tv_release).performClick();
        assertEquals("请输入问题答案", ShadowToast.getTextOfLatestToast());
        pending.findViewById(R.id.tv_preview).performClick();
        assertEquals("请输入问题答案", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The action row opens the remark dialog on this screen; once saved, the remark list and
        // its label appear.
        pending.findViewById(R.id.ll_action).performClick();
        remark(ShadowDialog.getLatestDialog(), "体重偏高");
        RecyclerView remarks = pending.findViewById(R.id.rv_remark_list);
        waitUntil(() -> remarks.getAdapter().getItemCount() == 1);
        assertEquals("备注：", ((TextView) pending.findViewById(R.id.tv_remark)).getText().toString());

        String answer = "可以，先调整体重并监测排卵。";
        ((EditText) pending.findViewById(R.id.et_answer)).setText(answer);
        // Preview with a non-empty answer opens the preview screen, which shows the patient's
        // name, the question, the doctor's name and the answer.
        pending.findViewById(R.id.tv_preview).performClick();
        QuestionPreviewActivity preview = follow(QuestionPreviewActivity.class);
        List<String> shown = texts(preview.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("小李") && shown.contains("多囊卵巢能自然怀孕吗？")
                && shown.contains("王医生") && shown.contains(answer));
        // Publishing needs a confirmation dialog; the success screen starts only after the server
        // accepts the answer, hence the poll.
        preview.findViewById(R.id.tv_release).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AnswerSucceedActivity done = follow(AnswerSucceedActivity.class);
        assertEquals("您已成功回答小李的问题", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
        done.findViewById(R.id.btn_back).performClick();
        // Going back from the success screen returns to the doctor's role activity.
        follow(DoctorRoleActivity.class);

        // The question moved to the answered list; the other one still waits.
        assertEquals(Arrays.asList(first), pendingIds(token("13800000003")));
        // The patient sees the answer on the question.
        MainActivity main = (MainActivity) login("13800000001", "123456");
        // The mold extra value 0 opens the patient's own asked questions in the shared list
        // screen.
        Intent mine = new Intent(main, CommonListActivity.class).putExtra("USER_ASK_MOLD", 0);
        CommonListActivity asked = Robolectric.buildActivity(CommonListActivity.class, mine).setup().get();
        RecyclerView rows = asked.findViewById(R.id.rv_list);
        waitUntil(() -> ids(rows).contains(second));
        // The row is clicked by position, because the patient's list can hold other questions
        // besides this one.
        adapter(rows).getOnItemClickListener().onItemClick(adapter(rows), null, ids(rows).indexOf(second));
        IssueDetailsActivity issue = follow(IssueDetailsActivity.class);
        // The details screen fills in after its request returns, so each poll relayouts before
        // reading the texts.
        waitUntil(() -> {
            layout(issue);
            return texts(issue.getWindow().getDecorView()).contains(answer);
        });
    }

    @Test
    public void meTabShowsTheCardSetsPricesKeepsPatientRemarksCollectionsPromotesAndLogsOut() throws Exception {
        String doctor = token("13800000003");
        // Two patients follow doctor 99 with type 1, which gives the patient screen two rows and
        // the remark on one of them.
        call("POST", "api/user_follow/add", token("13800000001"), "target_id", "99", "type", "1");
        call("POST", "api/user_follow/add", token("13800000004"), "target_id", "99", "type", "1");
        // Collecting question 501 in advance makes it the only entry in the collection screen.
        call("POST", "api/user_collect/add", doctor, "type", "2", "target_id", "501");
        DoctorRoleActivity role = (DoctorRoleActivity) login("13800000003", "123456");
        // The me radio button shows the third fragment; its texts are read only once the doctor
        // card has loaded.
        role.findViewById(R.id.rb_doctor_me).performClick();
        View me = DoctorRoleActivity.mFragments[2].getView();
        waitUntil(() -> texts(me).contains("市妇幼保健院"));
        assertTrue(texts(me).toString(), texts(me).contains("王医生"));

        // Prices: an empty quick price and a zero price are refused, then both are saved.
        me.findViewById(R.id.tv_set_money).performClick();
        SetMoneyActivity money = follow(SetMoneyActivity.class);
        // The quick price label shows the original price of 50.00, while its input stays empty
        // until it is typed.
        waitUntil(() -> ((TextView) money.findViewById(R.id.tv_quick_money)).getText().toString().equals("原价：50.00"));
        ((EditText) money.findViewById(R.id.et_cost_money)).setText("30");
        // Only the consultation price is set, so submitting is refused for the missing quick
        // price.
        money.findViewById(R.id.btn_submit_audit).performClick();
        assertEquals("请设置快问快答的价格", ShadowToast.getTextOfLatestToast());
        ((EditText) money.findViewById(R.id.et_quick_money)).setText("0");
        // A zero quick price is refused as well, with the amount-too-small toast.
        money.findViewById(R.id.btn_submit_audit).performClick();
        assertEquals("金额不能小于0元", ShadowToast.getTextOfLatestToast());
        ((EditText) money.findViewById(R.id.et_quick_money)).setText("60.5");
        money.findViewById(R.id.btn_submit_audit).performClick();
        // A successful submit closes the screen, so the test waits for it to finish.
        waitUntil(money::isFinishing);
        JsonObject card = call("GET", "api/hosp_doctor/item/99", doctor).getAsJsonObject("data");
        // Prices are stored in hundredths: "30" becomes 3000 and "60.5" becomes 6050.
        assertEquals(3000, card.get("cost").getAsInt());
        assertEquals(6050, card.get("quick_cost").getAsInt());

        // Patients who follow me, and a private remark on one of them.
        me.findViewById(R.id.tv_me_patient).performClick();
        DoctorPatientActivity patients = follow(DoctorPatientActivity.class);
        RecyclerView rows = patients.findViewById(R.id.rv_patient);
        // The list holds one row per follower, so two rows match the two follows made above.
        waitUntil(() -> adapter(rows).getData().size() == 2);
        layout(patients);
        assertTrue(texts(rows).toString(), texts(rows).containsAll(Arrays.asList("小李", "好孕妈妈")));
        // Row order is not fixed, so the child whose text holds the first patient's name is
        // picked.
        int li = texts(rows.getChildAt(0)).contains("小李") ? 0 : 1;
        rows.getChildAt(li).findViewById(R.id.rl_add).performClick();
        remark(ShadowDialog.getLatestDialog(), "备孕两年");
        waitUntil(() -> "添加备注成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray fans = call("GET", "api/user_follow/list", doctor, "page", "1", "pageSize", "10", "type", "1",
                "target_id", "99").getAsJsonObject("data").getAsJsonArray("data");
        // Only the remarked follower carries one remark; the other follower carries none.
        for (JsonElement fan : fans) {
            JsonArray notes = fan.getAsJsonObject().getAsJsonArray("user_remark");
            assertEquals(fan.toString(), fan.getAsJsonObject().get("name").getAsString().equals("小李") ? 1 : 0, notes.size());
        }

        // Collections: a collected question opens for review; uncollecting it there, even after a
        // look at its history, takes it off the list.
        me.findViewById(R.id.tv_me_collect).performClick();
        CollectActivity collect = follow(CollectActivity.class);
        layout(collect);
        // The collection list sits in the first fragment of the collect screen, inside its swipe
        // target view.
        RecyclerView kept = collect.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
        waitUntil(() -> ids(kept).equals(Arrays.asList(501)));
        adapter(kept).getOnItemClickListener().onItemClick(adapter(kept), null, 0);
        DoctorQuestionDetailsActivity details = follow(DoctorQuestionDetailsActivity.class);
        RecyclerView history = details.findViewById(R.id.rv_answer);
        // The history list holds the one answer to question 501; clicking it opens another details
        // screen.
        waitUntil(() -> adapter(history).getData().size() == 1);
        adapter(history).getOnItemClickListener().onItemClick(adapter(history), null, 0);
        // Finishing that nested screen returns to the first details screen, which is laid out
        // again before its collect button is clicked.
        follow(DoctorQuestionDetailsActivity.class).finish();
        layout(details);
        details.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Uncollecting on the details screen also empties the collection list that is still open
        // beneath it.
        waitUntil(() -> ids(kept).isEmpty());

        // The promotion card: avatar, name, hospital and a QR code that reads back. The tab shows
        // it once the doctor (loaded above) and the QR code made in the background are there.
        waitUntil(() -> field(DoctorRoleActivity.mFragments[2], "QRCode") != null);
        me.findViewById(R.id.tv_me_promote).performClick();
        Dialog promote = ShadowDialog.getLatestDialog();
        assertTrue(promote instanceof PromoteDialog && promote.isShowing());
        assertEquals("王医生", ((TextView) promote.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("市妇幼保健院", ((TextView) promote.findViewById(R.id.tv_hospital)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) promote.findViewById(R.id.iv_QR_code)).getDrawable()).getBitmap();
        // The pixels are copied out of the QR bitmap so that ZXing can binarize them and decode
        // the text.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("http://www.baidu.com", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        promote.dismiss();

        // Log out, confirmed in the dialog: back to the login screen, the session gone.
        me.findViewById(R.id.btn_exit_login).performClick();
        // The exit button opens a confirmation dialog; confirming it returns to login and clears
        // the stored token.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        follow(LoginActivity.class);
        assertEquals("", SharedPreUtils.getString("TOKEN", ""));
    }

    @Test
    public void theMessagesTabOpensTheDoctorsNotifications() throws Exception {
        String patient = token("13800000001");
        // One paid question and one follow produce two notifications for doctor 99.
        paidQuestion(patient, 99, "排卵期怎么算？");
        call("POST", "api/user_follow/add", patient, "target_id", "99", "type", "1");
        DoctorRoleActivity role = (DoctorRoleActivity) login("13800000003", "123456");
        role.findViewById(R.id.rb_message).performClick();
        // The messages button opens its own activity, so the inquiry button stays checked in the
        // role activity.
        assertTrue(((RadioButton) role.findViewById(R.id.rb_inquiry)).isChecked());
        DoctorMessageActivity messages = follow(DoctorMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.list_view);
        waitUntil(() -> adapter(list).getData().size() == 2);
        layout(messages);
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("小李 关注了您", "您有新的咨询问题")));
        // The follow notice comes before the new-question notice, even though the question was
        // posted first.
        assertTrue(texts(list).indexOf("小李 关注了您") < texts(list).indexOf("您有新的咨询问题"));
    }

    @Test
    public void customerServiceAnswersItsOwnQuestions() throws Exception {
        String patient = token("13800000001");
        // Type 1 sends the question to customer service, account 16, instead of to a doctor; the
        // reply returns its new id.
        int asked = call("POST", "api/question/add", patient, "type", "1", "reply_id", "16", "content", "周末能预约检查吗？",
                "age", "30", "sex", "2").getAsJsonObject("data").get("id").getAsInt();
        paidQuestion(patient, 99, "排卵期怎么算？");
        // The customer-service account sees only its own question as pending, not the doctor's
        // paid one.
        DoctorRoleActivity role = (DoctorRoleActivity) login("13800000002", "123456");
        RecyclerView list = consultations(0);
        waitUntil(() -> ids(list).equals(Arrays.asList(asked)));
        consultations(1);
        // Its answered tab holds the seeded question 502.
        waitUntil(() -> ids(list).equals(Arrays.asList(502)));
        consultations(0);
        // The tab asks again; its adapter still holds the rows of the first reply until the new one.
        List<?> earlier = adapter(list).getData();
        // The poll waits for a new list object as well as the right ids, so the stale rows left
        // from the first load are not clicked.
        waitUntil(() -> adapter(list).getData() != earlier && ids(list).equals(Arrays.asList(asked)));
        adapter(list).getOnItemClickListener().onItemClick(adapter(list), null, 0);
        PendingQuestionActivity pending = follow(PendingQuestionActivity.class);
        waitUntil(() -> ((RecyclerView) pending.findViewById(R.id.list_view)).getAdapter().getItemCount() == 1);
        ((EditText) pending.findViewById(R.id.et_answer)).setText("周六上午可以。");
        // Release goes straight to the confirmation dialog here, with no preview step.
        pending.findViewById(R.id.tv_release).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(AnswerSucceedActivity.class);
        JsonArray thread = call("GET", "api/question/answer/" + asked, patient).getAsJsonObject("data").getAsJsonArray("data");
        assertEquals("周六上午可以。", thread.get(0).getAsJsonObject().get("content").getAsString());
        // The answer is stored under the customer-service user id, 16.
        assertEquals(16, thread.get(0).getAsJsonObject().get("user_id").getAsInt());
    }

    @Test
    public void replyingWithPhotosUploadsThemWithTheAnswer() throws Exception {
        String patient = token("13800000001");
        int asked = paidQuestion(patient, 99, "B超单能帮我看看吗？");
        DoctorRoleActivity role = (DoctorRoleActivity) login("13800000003", "123456");
        // As the question queue opens it: the question id and the queue position 0 (awaiting reply).
        Intent open = new Intent(role, DoctorReplyQuestionActivity.class).putExtra("id", asked).putExtra("position", 0);
        DoctorReplyQuestionActivity reply = Robolectric.buildActivity(DoctorReplyQuestionActivity.class, open).setup().get();
        waitUntil(() -> texts(reply.getWindow().getDecorView()).contains("B超单能帮我看看吗？"));
        // The answer button opens a popup window with the answer form; submitting it empty is
        // refused.
        reply.findViewById(R.id.rl_answer).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pop = popup.getContentView();
        pop.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入你的内容", ShadowToast.getTextOfLatestToast());

        File pictures = reply.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A 16 by 16 PNG is written into the app's external pictures directory, which is where the
        // image picker finds it.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "a.png"))) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView grid = pop.findViewById(R.id.rv_image);
        layout(pop);
        // The first grid cell adds an image; the grid then holds two cells.
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        Field uploaded = DoctorReplyQuestionActivity.class.getDeclaredField("imageUrl");
        uploaded.setAccessible(true);
        // The upload ends by storing the image address in a private field, read by reflection
        // until it is non-empty.
        waitUntil(() -> !((String) uploaded.get(reply)).isEmpty());
        ((EditText) pop.findViewById(R.id.et_pop_content)).setText("看了，结果正常。");
        pop.findViewById(R.id.tv_submit).performClick();
        // A successful submit closes the popup, and the answer list then shows the new answer.
        waitUntil(() -> !popup.isShowing());
        RecyclerView answers = reply.findViewById(R.id.rv_list);
        waitUntil(() -> adapter(answers).getData().size() == 1);

        JsonObject answer = call("GET", "api/question/answer/" + asked, patient).getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("看了，结果正常。", answer.get("content").getAsString());
        String image = answer.get("images").getAsString();
        // The stored images value is the address of the uploaded file on the server.
        assertTrue(image, image.startsWith("http://app.sample-clinic.example/uploads/"));
        // Fetching that address must give status 200 and a non-empty body, which shows the file
        // was really stored.
        HttpURLConnection c = (HttpURLConnection) new URL(image).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentLength() > 0);
    }

    // ---- helpers ----

    /** The doctor's consultations tab, on tab 0 (pending) or 1 (answered); its list. */
    private static RecyclerView consultations(int tab) {
        DoctorAnswerFragment answers = (DoctorAnswerFragment) DoctorRoleActivity.mFragments[0];
        TabLayout tabs = answers.getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(tab).select();
        return answers.getView().findViewById(R.id.list_view);
    }

    /** Types a remark into the remark dialog and confirms it. */
    private static void remark(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.tv_submit).performClick();
    }

    /**
     * Reads the first page, up to ten entries, of the user's collection of the given type,
     * returning the ids in server order.
     */
    private static List<Integer> collected(String token, int type) throws Exception {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : call("GET", "api/user_collect/list", token, "page", "1", "pageSize", "10", "type",
                String.valueOf(type)).getAsJsonObject("data").getAsJsonArray("data")) {
            out.add(e.getAsJsonObject().get("id").getAsInt());
        }
        return out;
    }

    /**
     * Lists the user's questions filtered by a reply flag of 0, the first ten ids, which here are
     * the questions still waiting for an answer.
     */
    private static List<Integer> pendingIds(String token) throws Exception {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : call("GET", "api/question/list", token, "page", "1", "pageSize", "10", "is_temp_reply", "0")
                .getAsJsonObject("data").getAsJsonArray("data")) {
            out.add(e.getAsJsonObject().get("id").getAsInt());
        }
        return out;
    }

    /**
     * Reads the ids of the rows currently held by the list's adapter, which may still be the
     * previous load until a new one arrives.
     */
    private static List<Integer> ids(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (AggregationData.AggregationInfoData d : AppTestSupport.<AggregationData.AggregationInfoData>adapter(list).getData()) {
            out.add(d.id);
        }
        return out;
    }

    /** The patient asks a doctor (type 2) and pays the normal price from the balance; the new id. */
    private static int paidQuestion(String patient, int doctor, String content) throws Exception {
        int id = call("POST", "api/question/add", patient, "type", "2", "reply_id", String.valueOf(doctor),
                "content", content, "age", "30", "sex", "2").getAsJsonObject("data").get("id").getAsInt();
        // Pays exactly the doctor's current consultation price, read from the doctor card, so a
        // changed price is still covered.
        int cost = call("GET", "api/hosp_doctor/item/" + doctor, patient).getAsJsonObject("data").get("cost").getAsInt();
        // The order is paid from the balance with the pay password; the question reaches the
        // doctor's pending list only once it is paid.
        call("POST", "api/amount/unified_order", patient, "type", "2", "target_id", String.valueOf(id),
                "doctor_id", String.valueOf(doctor), "money", String.valueOf(cost), "pay_password", "123456");
        return id;
    }
}
