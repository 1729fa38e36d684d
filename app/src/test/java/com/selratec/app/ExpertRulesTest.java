/*
 * Drives the expert screens through Robolectric against the test server: picking, taking back and
 * uploading pictures in the answer popup, removing the video or cover in the video editor, and
 * listing a doctor's collections. Each test gets tokens or logs in, opens an activity, acts on its
 * views and checks activity fields, toasts or the server's reply. The page, upload and id helpers
 * are shared with ExpertJobsTest.
 */
package com.selratec.app;

import static com.selratec.app.ExpertJobsTest.page;
import static com.selratec.app.ExpertJobsTest.paidQuestion;
import static com.selratec.app.ExpertJobsTest.assertIds;
import static com.selratec.app.ExpertJobsTest.uploads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selratec.app.feature.activity.AskExpertDetailsActivity;
import com.selratec.app.feature.activity.CollectActivity;
import com.selratec.app.feature.activity.EditVideoActivity;
import com.selratec.app.feature.pop.AnswerPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Rules the experts' jobs rest on: picked pictures taken back, and collections of doctors. */
public class ExpertRulesTest extends AppTestSupport {

    @Test
    public void picturesTakenBackBeforeTheirUploadLeaveNoAddress() throws Exception {
        // The question is posted with another account's token before the answering account logs
        // in, so the detail screen opens as that account.
        int id = paidQuestion(token("13800000001"), "卵泡长得慢怎么办？", 100);
        login("13800000004", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AskExpertDetailsActivity.class)
                .putExtra("id", id).putExtra("type", 3).putExtra("is_show", 1);
        // setup() runs the activity through create, start and resume. The answer row shows only
        // once the detail has loaded, hence the wait before clicking it.
        AskExpertDetailsActivity detail = Robolectric.buildActivity(AskExpertDetailsActivity.class, open).setup().get();
        waitUntil(() -> detail.findViewById(R.id.rl_answer).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.rl_answer).performClick();
        // The popup is read by reflection from the activity's mPopup field, and its content view
        // gives the grid, text box and submit button.
        AnswerPopup popup = field(detail, "mPopup");
        View pop = popup.getContentView();
        // two pictures, picked one at a time as the screen does; each upload adds its address
        RecyclerView grid = pop.findViewById(R.id.rv_image);
        // Each pass writes the next picture and lays out the popup so the grid binds a holder for
        // position n - 1. It then clicks that cell's picture and waits until the recorded uploads
        // reach n before deleting the file.
        for (int n = 1; n <= 2; n++) {
            File file = picture(detail, "p" + n + ".png");
            layout(pop);
            grid.findViewHolderForAdapterPosition(n - 1).itemView.findViewById(R.id.iv_img).performClick();
            // Copied into an effectively final local so the lambda can read it.
            int picked = n;
            waitUntil(() -> uploads(detail) == picked);
            assertTrue(file.delete());
        }
        // both taken back before the answer is sent
        for (int i = 0; i < 2; i++) {
            layout(pop);
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        }
        // With both pictures taken back, imageUrl must hold no address at all.
        assertEquals("", field(detail, "imageUrl"));
        // one taken back while its upload is on its way, then one kept
        takeBackWhileUploading(pop, grid, picture(detail, "p3.png"));
        picture(detail, "p4.png");
        layout(pop);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performClick();
        // The kept picture's address is found by its file name. uploads then reads one, so the
        // picture taken back mid-upload left nothing behind.
        waitUntil(() -> AppTestSupport.<String>field(detail, "imageUrl").contains("p4.png"));
        String kept = field(detail, "imageUrl");
        assertEquals(1, uploads(detail));
        ((EditText) pop.findViewById(R.id.et_pop_content)).setText("放松心情，按时监测。");
        pop.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> !popup.isShowing());
        JsonObject answer = api("GET", "api/question/answer/" + id, null).getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        // imageUrl ends with one extra character after the last address, and the stored answer's
        // images must equal it without that character.
        assertEquals(kept.substring(0, kept.length() - 1), answer.get("images").getAsString());
    }

    @Test
    public void aDeletedVideoOrCoverIsNotSubmitted() throws Exception {
        login("13800000004", "123456");
        JsonObject seeded = api("GET", "api/article_post/list?article_category_id=15&expert_id=2001", null)
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        // The first seeded category 15 post of expert 2001 is parsed into the bean the editor
        // takes. It is then given a video and a cover address, so each list starts with one item.
        com.selratec.app.bean.AggregationData.AggregationInfoData video = com.selratec.app.utils.JsonUtil.getResult(
                seeded.toString(), com.selratec.app.bean.AggregationData.AggregationInfoData.class);
        video.video = "http://app.sample-clinic.example/uploads/1/meal.mp4";
        video.title_image = "http://app.sample-clinic.example/uploads/2/meal.png";
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class).putExtra("video", video);
        EditVideoActivity film = Robolectric.buildActivity(EditVideoActivity.class, edit).setup().get();
        layout(film);
        ((RecyclerView) film.findViewById(R.id.rv_video)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        film.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传视频文件", ShadowToast.getTextOfLatestToast());
        layout(film);
        ((RecyclerView) film.findViewById(R.id.rv_image)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        film.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传视频封面图", ShadowToast.getTextOfLatestToast());
        // Neither submit got through, so the editor is still open.
        assertFalse(film.isFinishing());
    }

    @Test
    public void aDoctorsCollectedContentIsListed() throws Exception {
        String doctor = token("13800000003");
        // Two collections are added straight through the API with the doctor's token: type 16 for
        // post 1330 and type 17 for post 1331.
        http("POST", "api/user_collect/add", doctor, "type=16&target_id=1330");
        http("POST", "api/user_collect/add", doctor, "type=17&target_id=1331");
        login("13800000003", "123456");
        CollectActivity.newInstance(4, new ArrayList<>(Arrays.asList("问答", "内容")));
        // follow picks up the activity started by newInstance.
        CollectActivity collections = follow(CollectActivity.class);
        // the content tab (type 42) gets its reply
        assertIds("[1331, 1330]", page(collections, 1));
    }
}
