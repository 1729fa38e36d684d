/*
 * Drives the app's doctor-questioning screens end to end under Robolectric and checks the outcome
 * both on screen and on the stub server. Each test logs in through the login screen, or skips it
 * to check the logged-out path, and then taps through the screens. Every screen the app starts is
 * taken up with follow, which consumes the started intent, so each tap is checked in the order it
 * happened. Server-side results such as payment status, follows, balance and stored images are
 * read back over HTTP with the token the app saved under "TOKEN". Private helpers lay views out
 * tall, read shown texts, pick photos into upload grids and type pay passwords on the keypad.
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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.feature.activity.BhyKefuActivity;
import com.selratec.app.feature.activity.CommonListActivity;
import com.selratec.app.feature.activity.DiseaseClassifyActivity;
import com.selratec.app.feature.activity.DiseaseSpecialActivity;
import com.selratec.app.feature.activity.DoctorActivity;
import com.selratec.app.feature.activity.DoctorAskActivity;
import com.selratec.app.feature.activity.DoctorListActivity;
import com.selratec.app.feature.activity.DoctorProjectActivity;
import com.selratec.app.feature.activity.HomeAdvisoryActivity;
import com.selratec.app.feature.activity.ImagePagerActivity;
import com.selratec.app.feature.activity.IssueDetailsActivity;
import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.feature.activity.MainActivity;
import com.selratec.app.feature.activity.PayActivity;
import com.selratec.app.feature.activity.QuestionOrderActivity;
import com.selratec.app.feature.fragment.AdvisoryFragment;
import com.selratec.app.feature.fragment.AnswersListFragment;
import com.selratec.app.feature.fragment.ArticleFragment;
import com.selratec.app.feature.fragment.DoctorListFragment;
import com.selratec.app.feature.fragment.MeFragment;
import com.selratec.app.utils.SharedPreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Section D: asking doctors, from the Advisory tab to the paid question and my question list. */
public class AskDoctorJobsTest extends AppTestSupport {
    /**
     * Seeded patient account. Its password is also the pay password that the payment tests type.
     */
    private static final String PATIENT = "13800000001";
    private static final String PASSWORD = "123456";

    @Test
    public void advisoryTabShowsEntriesDiseasesAndRecentQuestions() throws Exception {
        // login returns whatever screen the login screen opened, so this cast holds only while a
        // patient login lands on MainActivity.
        MainActivity main = (MainActivity) login(PATIENT, PASSWORD);
        main.findViewById(R.id.rb_advisory).performClick();
        AdvisoryFragment tab = fragment(main, AdvisoryFragment.class);
        // rv_issue holds the recent questions as rows and also carries the entry buttons and the
        // disease grid in its header. That is why the header lookups below search inside this
        // list.
        RecyclerView list = tab.getView().findViewById(R.id.rv_issue);
        BaseQuickAdapter<?, ?> questions = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The two seeded questions arrive asynchronously, so the test waits before it reads the
        // header.
        waitUntil(() -> questions.getData().size() == 2);
        // The header views are created only when the RecyclerView lays out. A tall layout binds
        // the header, so the nested disease list can be found.
        layoutTall(list);
        BaseQuickAdapter<?, ?> diseases = adapter(list, R.id.rv_diseases_classify);
        waitUntil(() -> diseases.getData().size() == 8);
        // The diseases loaded after the first layout, so the list is laid out again to bind their
        // rows before texts reads them.
        layoutTall(list);
        String shown = texts(list).toString();
        assertTrue(shown, shown.contains("月经不调") && shown.contains("排卵障碍") && shown.contains("孕前检查需要空腹吗？"));

        int[] entries = {R.id.ll_ask, R.id.ll_ex_ask, R.id.ll_ask_famous};
        // The entries open the doctor list on pages 0, 1 and 2 in this order. follow consumes each
        // start, so every round checks only its own tap.
        for (int i = 0; i < entries.length; i++) {
            list.findViewById(entries[i]).performClick();
            DoctorListActivity doctors = follow(DoctorListActivity.class);
            assertEquals(i, ((ViewPager) doctors.findViewById(R.id.view_pager)).getCurrentItem());
        }
        // Position 1 is the second recent question. Its detail screen must show both the question
        // text and its answer.
        click(questions, 1);
        IssueDetailsActivity detail = follow(IssueDetailsActivity.class);
        waitUntil(() -> shows(detail, "建议先验孕，再查性激素六项和B超。") && shows(detail, "月经推迟一周，备孕中需要做哪些检查？"));
    }

    @Test
    public void diseaseOpensItsDoctorsQuestionsAndArticles() throws Exception {
        MainActivity main = (MainActivity) login(PATIENT, PASSWORD);
        main.findViewById(R.id.rb_advisory).performClick();
        RecyclerView list = fragment(main, AdvisoryFragment.class).getView().findViewById(R.id.rv_issue);
        layoutTall(list);
        // The "more" link sits in the advisory list's header, so it exists only after the
        // layoutTall above.
        list.findViewById(R.id.tv_classify_more).performClick();
        DiseaseClassifyActivity classify = follow(DiseaseClassifyActivity.class);
        BaseQuickAdapter<?, ?> woman = adapter(classify.getWindow().getDecorView(), R.id.rv_woman);
        BaseQuickAdapter<?, ?> man = adapter(classify.getWindow().getDecorView(), R.id.rv_man);
        BaseQuickAdapter<?, ?> other = adapter(classify.getWindow().getDecorView(), R.id.rv_other);
        // All three category lists load from the server. The expected counts are 8 women's, 2
        // men's and 2 other entries.
        waitUntil(() -> woman.getData().size() == 8 && man.getData().size() == 2 && other.getData().size() == 2);
        assertTrue(shows(classify, "月经不调") && shows(classify, "少精弱精") && shows(classify, "试管婴儿"));

        click(woman, 0);
        DiseaseSpecialActivity special = follow(DiseaseSpecialActivity.class);
        ((ViewPager) special.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitUntil(() -> fragment(special, ArticleFragment.class) != null);
        // Each of the three pages keeps its list under the same id, swipe_target, so the lookup is
        // scoped to the fragment's own view.
        BaseQuickAdapter<?, ?> doctors = adapter(fragment(special, DoctorListFragment.class).getView(), R.id.swipe_target);
        BaseQuickAdapter<?, ?> answers = adapter(fragment(special, AnswersListFragment.class).getView(), R.id.swipe_target);
        BaseQuickAdapter<?, ?> articles = adapter(fragment(special, ArticleFragment.class).getView(), R.id.swipe_target);
        waitUntil(() -> doctors.getData().size() == 2 && answers.getData().size() == 1 && articles.getData().size() == 1);
        // The doctors must come back in the server's order: this name first, the next one second.
        assertEquals("王医生", ((ExpertListData) doctors.getData().get(0)).name);
        assertEquals("赵医生", ((ExpertListData) doctors.getData().get(1)).name);
        // The article page's rows bind only once its view is laid out, so it is laid out before
        // its texts are read.
        assertTrue(texts(layoutTall(fragment(special, ArticleFragment.class).getView())).contains("妇科保健"));

        // The second doctor's row opens that doctor's profile, which must then show the same name.
        click(doctors, 1);
        DoctorActivity doctor = follow(DoctorActivity.class);
        waitUntil(() -> shows(doctor, "赵医生"));
    }

    @Test
    public void doctorListsByOfferOpenTheirScreens() throws Exception {
        login(PATIENT, PASSWORD);
        // An intent with doctor_list 0 still opens the pager on its third page (index 2), as
        // asserted next.
        DoctorListActivity lists = start(DoctorListActivity.class, new Intent().putExtra("doctor_list", 0));
        assertEquals(2, ((ViewPager) lists.findViewById(R.id.view_pager)).getCurrentItem());
        // Exactly one title bar is allowed, so the pages must not add a second TopTitleView.
        assertEquals(1, count(lists.getWindow().getDecorView(), com.selratec.app.widgets.TopTitleView.class));
        List<BaseQuickAdapter<?, ?>> tabs = doctorTabs(lists);
        // Expected rows per page: 2 customer services, 2 one-yuan doctors and 4 doctors.
        waitUntil(() -> tabs.get(0).getData().size() == 2 && tabs.get(1).getData().size() == 2 && tabs.get(2).getData().size() == 4);
        assertEquals("客服小王", name(tabs.get(0), 0));
        assertEquals("陈医生", name(tabs.get(1), 0));
        assertEquals("刘医生", name(tabs.get(1), 1));

        // Rows differ by tab. A customer-service row opens BhyKefuActivity, a one-yuan row opens
        // the ask form, and a doctor row opens the profile.
        click(tabs.get(0), 0);
        BhyKefuActivity service = follow(BhyKefuActivity.class);
        waitUntil(() -> shows(service, "客服小王"));
        click(tabs.get(1), 1);
        HomeAdvisoryActivity ask = follow(HomeAdvisoryActivity.class);
        // The one-yuan row hands the ask form position 2 and money 100 as extras.
        assertEquals(2, ask.getIntent().getIntExtra("position", -1));
        assertEquals(100, ask.getIntent().getIntExtra("money", -1));
        click(tabs.get(2), 0);
        DoctorActivity doctor = follow(DoctorActivity.class);
        waitUntil(() -> shows(doctor, "王医生"));
    }

    @Test
    public void doctorProfileFollowRecordsFeaturedDoctorAndCustomerService() throws Exception {
        login(PATIENT, PASSWORD);
        // login leaves the session token in shared preferences. The server checks below use it to
        // see what the app's taps changed.
        String token = SharedPreUtils.getString("TOKEN", "");
        // newInstance starts the profile for user 99 by itself, so follow picks up that start.
        DoctorActivity.newInstance(99, null, null);
        DoctorActivity doctor = follow(DoctorActivity.class);
        // Both price lines come from the loaded doctor, so waiting on one confirms the load before
        // the other is asserted.
        waitUntil(() -> shows(doctor, "快问快答 ¥50"));
        assertTrue(shows(doctor, "普通提问 ¥20"));
        TextView follow = doctor.findViewById(R.id.tv_gz);
        follow.performClick();
        // The follow label changes only after the server replies. The server's follow list must
        // then agree: one entry after following, none after unfollowing.
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(1, followed(token).size());
        follow.performClick();
        waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, followed(token).size());

        // The two tabs on the profile open the same DoctorAskActivity. One shows this patient's
        // questions to the doctor, the other shows articles.
        doctor.findViewById(R.id.tv_me_ask).performClick();
        DoctorAskActivity mine = follow(DoctorAskActivity.class);
        waitUntil(() -> adapter(mine.getWindow().getDecorView(), R.id.rv_ask).getData().size() == 1);
        assertTrue(shows(mine, "月经推迟一周，备孕中需要做哪些检查？"));
        doctor.findViewById(R.id.tv_essay).performClick();
        DoctorAskActivity essays = follow(DoctorAskActivity.class);
        waitUntil(() -> shows(essays, "妇科保健"));

        // Position 2 selects the featured doctor. The tap waits until mDoctor holds the loaded
        // doctor, so it acts on that doctor.
        DoctorProjectActivity featured = start(DoctorProjectActivity.class, new Intent().putExtra("position", 2));
        TextView featuredFollow = featured.findViewById(R.id.tv_gz);
        waitUntil(() -> field(featured, "mDoctor") != null);
        featuredFollow.performClick();
        waitUntil(() -> followed(token).size() == 1);
        // The earlier unfollow left the list empty, so the single followed target id must be 8192.
        assertEquals("8192", followed(token).get(0));

        BhyKefuActivity.newInstance(17);
        BhyKefuActivity service = follow(BhyKefuActivity.class);
        waitUntil(() -> shows(service, "客服小张"));
        service.findViewById(R.id.tv_gz).performClick();
        // The count reaches 2 because the featured doctor is still followed when customer service
        // 17 is added.
        waitUntil(() -> followed(token).size() == 2);
        service.findViewById(R.id.btn_ask).performClick();
        HomeAdvisoryActivity ask = follow(HomeAdvisoryActivity.class);
        fill(ask, "宝宝发烧怎么办？", "28");
        ask.findViewById(R.id.btn_submit).performClick();
        // Submitting first waits for the server, so the test waits until an activity start is
        // queued before following it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        IssueDetailsActivity detail = follow(IssueDetailsActivity.class);
        waitUntil(() -> shows(detail, "宝宝发烧怎么办？"));
        // A question asked from the customer-service screen goes straight to that service, so its
        // reply_id is 17, with no order or payment step.
        assertEquals(17, question(token, detail.getIntent().getIntExtra("id", -1)).get("reply_id").getAsInt());
    }

    @Test
    public void fastQuestionWithPhotosIsOrderedAndPaidFromTheBalance() throws Exception {
        login(PATIENT, PASSWORD);
        String token = SharedPreUtils.getString("TOKEN", "");
        DoctorActivity.newInstance(99, null, null);
        DoctorActivity doctor = follow(DoctorActivity.class);
        waitUntil(() -> shows(doctor, "王医生"));
        doctor.findViewById(R.id.ll_fast_ask).performClick();
        HomeAdvisoryActivity ask = follow(HomeAdvisoryActivity.class);
        fill(ask, "备孕半年未孕，需要做哪些检查？", "30");
        // rb_woman is stored as sex 2, as the server check below asserts.
        ask.findViewById(R.id.rb_woman).performClick();
        pickPhoto(ask, (RecyclerView) ask.findViewById(R.id.rv_image), "a.png");
        pickPhoto(ask, (RecyclerView) ask.findViewById(R.id.rv_image), "b.png");
        // imageUrl keeps every uploaded url followed by a comma. For "u1,u2," split drops the
        // trailing empty part and gives 2.
        assertEquals(2, AppTestSupport.<String>field(ask, "imageUrl").split(",").length);
        ask.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        QuestionOrderActivity order = follow(QuestionOrderActivity.class);
        // The order total is the doctor's quick-answer price of ¥50 seen on the profile.
        assertEquals("¥50.00", ((TextView) order.findViewById(R.id.tv_pay_money)).getText().toString());
        order.findViewById(R.id.tv_order).performClick();
        PayActivity pay = follow(PayActivity.class);
        payFromBalance(pay, "123456");
        waitUntil(pay::isFinishing);
        IssueDetailsActivity detail = follow(IssueDetailsActivity.class);
        int id = detail.getIntent().getIntExtra("id", -1);
        JsonObject question = question(token, id);
        // Paying moves the question's status from 0 (unpaid) to 1. question_type 1 marks the quick
        // answer.
        assertEquals(1, question.get("status").getAsInt());
        assertEquals(1, question.get("question_type").getAsInt());
        assertEquals(2, question.get("sex").getAsInt());
        assertEquals(2, question.get("images").getAsString().split(",").length);
        assertTrue(question.get("images").getAsString().endsWith(".png"));
        // The balance is kept in hundredths. The balance test withdraws 98000 and then pays 2000
        // to reach 0, so the start is 100000. After a ¥50 payment (5000) it is 95000.
        assertEquals(95000, call("GET", "api/user/session", token).getAsJsonObject("data").get("amount").getAsInt());
        waitUntil(() -> shows(detail, "备孕半年未孕，需要做哪些检查？"));
    }

    @Test
    public void draftedQuestionGoesToThePickedDoctor() throws Exception {
        login(PATIENT, PASSWORD);
        String token = SharedPreUtils.getString("TOKEN", "");
        // Without a doctor in the intent, submitting carries the draft to the doctor list instead
        // of creating an order.
        HomeAdvisoryActivity ask = start(HomeAdvisoryActivity.class, new Intent());
        fill(ask, "输卵管造影后多久可以备孕？", "33");
        pickPhoto(ask, (RecyclerView) ask.findViewById(R.id.rv_image), "c.png");
        ask.findViewById(R.id.btn_submit).performClick();
        DoctorListActivity lists = follow(DoctorListActivity.class);
        assertEquals(2, ((ViewPager) lists.findViewById(R.id.view_pager)).getCurrentItem());
        BaseQuickAdapter<?, ?> doctors = doctorTabs(lists).get(2);
        waitUntil(() -> doctors.getData().size() == 4);
        // Picking the third doctor (index 2) creates the order for that doctor, whose id the
        // server stores as reply_id 8312.
        click(doctors, 2);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        QuestionOrderActivity order = follow(QuestionOrderActivity.class);
        assertTrue(shows(order, "快问快答 ¥60"));
        // The order screen lists the price, but the total changes only once the quick-answer
        // option is tapped.
        order.findViewById(R.id.ll_fast_ask).performClick();
        assertEquals("¥60.00", ((TextView) order.findViewById(R.id.tv_pay_money)).getText().toString());
        order.findViewById(R.id.tv_order).performClick();
        PayActivity pay = follow(PayActivity.class);
        payFromBalance(pay, "123456");
        waitUntil(pay::isFinishing);
        JsonObject question = question(token, follow(IssueDetailsActivity.class).getIntent().getIntExtra("id", -1));
        assertEquals(8312, question.get("reply_id").getAsInt());
        assertEquals("输卵管造影后多久可以备孕？", question.get("content").getAsString());
        assertEquals(1, question.get("status").getAsInt());
        assertEquals(1, question.get("question_type").getAsInt());
        assertTrue(question.get("images").getAsString().endsWith("c.png"));
    }

    @Test
    public void myQuestionAnswersFollowCollectFollowUpsRatingAndPhotos() throws Exception {
        login(PATIENT, PASSWORD);
        String token = SharedPreUtils.getString("TOKEN", "");
        // The question goes to customer service 16 and already has one reply. The extras passed to
        // newInstance match that service.
        int id = answeredServiceQuestion(token);
        IssueDetailsActivity.newInstance(id, 16, 1, null);
        IssueDetailsActivity detail = follow(IssueDetailsActivity.class);
        // The detail screen must show the answer and the text giving 2 follow-ups left.
        waitUntil(() -> shows(detail, "可以，先做B超。") && shows(detail, "您还可以追问2次"));

        TextView follow = detail.findViewById(R.id.tv_gz);
        follow.performClick();
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(1, followed(token).size());
        ((com.selratec.app.widgets.TopTitleView) detail.findViewById(R.id.topTitleView)).getRightView().performClick();
        waitUntil(() -> question(token, id).get("is_collect").getAsBoolean());

        // Each round opens the follow-up popup, adds one photo and submits. The popup's view is
        // never laid out by a window here, so layoutTall binds its photo grid.
        for (int i = 1; i <= 2; i++) {
            detail.findViewById(R.id.rl_answer).performClick();
            PopupWindow popup = field(detail, "mPopup");
            View pop = layoutTall(popup.getContentView());
            pickPhoto(detail, (RecyclerView) pop.findViewById(R.id.rv_image), "f" + i + ".png");
            // Only one url is present on the second round too, so imageUrl is cleared after each
            // follow-up is submitted.
            assertEquals(1, AppTestSupport.<String>field(detail, "imageUrl").split(",").length);
            ((EditText) pop.findViewById(R.id.et_pop_content)).setText("追问" + i);
            pop.findViewById(R.id.tv_submit).performClick();
            waitUntil(() -> !popup.isShowing());
        }
        JsonObject asked = question(token, id);
        assertEquals(2, asked.get("additional_question_total").getAsInt());
        waitUntil(() -> shows(detail, "追问2"));

        // The evaluate row is tapped only after a fresh layout of the screen, which the follow-ups
        // have changed.
        layoutTall(detail.getWindow().getDecorView());
        detail.findViewById(R.id.rl_evaluate).performClick();
        PopupWindow rating = field(detail, "mRatingBarPop");
        ((RatingBar) rating.getContentView().findViewById(R.id.rating_bar_pop)).setRating(4);
        rating.getContentView().findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> question(token, id).get("score").getAsInt() == 4);

        // The question's two photos are bound only after layout. Tapping the second opens the
        // pager on index 1 with both images.
        BaseQuickAdapter<?, ?> photos = adapter(layoutTall(detail.getWindow().getDecorView()), R.id.rv_question_image);
        assertEquals(2, photos.getData().size());
        click(photos, 1);
        ImagePagerActivity pager = follow(ImagePagerActivity.class);
        assertEquals(2, ((List<?>) pager.getIntent().getSerializableExtra("images")).size());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.show_origin_pic_vp)).getCurrentItem());
    }

    @Test
    public void myQuestionsListsDoctorAndServiceQuestions() throws Exception {
        MainActivity main = (MainActivity) login(PATIENT, PASSWORD);
        main.findViewById(R.id.rb_me).performClick();
        // The looper must run once so the Me tab's fragment is added and its view exists before
        // its button is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        fragment(main, MeFragment.class).getView().findViewById(R.id.tv_ask_doctor).performClick();
        CommonListActivity mine = follow(CommonListActivity.class);
        BaseQuickAdapter<?, ?> rows = adapter(mine.getWindow().getDecorView(), R.id.rv_list);
        // The list holds one doctor question and one customer-service question, so two rows are
        // expected.
        waitUntil(() -> rows.getData().size() == 2);
        assertEquals(1, count(mine.getWindow().getDecorView(), com.selratec.app.widgets.TopTitleView.class));
        assertTrue(shows(mine, "我的问医生"));
        assertTrue(shows(mine, "孕前检查需要空腹吗？"));
        click(rows, 1);
        IssueDetailsActivity detail = follow(IssueDetailsActivity.class);
        waitUntil(() -> shows(detail, "建议先验孕，再查性激素六项和B超。"));
    }

    // ---- rules and error paths the jobs rest on

    @Test
    public void askingAndFollowingNeedALogin() throws Exception {
        // No login has happened in this test, so submitting the form and each guarded tap on the
        // profile must each open the login screen.
        HomeAdvisoryActivity ask = start(HomeAdvisoryActivity.class, new Intent());
        fill(ask, "可以吃叶酸吗？", "29");
        ask.findViewById(R.id.btn_submit).performClick();
        follow(LoginActivity.class);
        DoctorActivity doctor = start(DoctorActivity.class, new Intent().putExtra("user_id", 99));
        waitUntil(() -> shows(doctor, "王医生"));
        // follow consumes each login start, so every tap in the loop is checked on its own.
        for (int id : new int[]{R.id.ll_common_ask, R.id.ll_fast_ask, R.id.tv_me_ask, R.id.tv_gz}) {
            doctor.findViewById(id).performClick();
            follow(LoginActivity.class);
        }
    }

    @Test
    public void doctorScreenTapsWaitForTheDoctor() throws Exception {
        login(PATIENT, PASSWORD);
        // The server is stopped before the profile loads, so the doctor never arrives and the app
        // shows its network-error toast.
        server.stop();
        DoctorActivity doctor = start(DoctorActivity.class, new Intent().putExtra("user_id", 99));
        waitUntil(() -> "网络连接异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.ll_common_ask, R.id.ll_fast_ask, R.id.tv_me_ask, R.id.tv_other_ask, R.id.tv_essay, R.id.tv_gz}) {
            doctor.findViewById(id).performClick();
        }
        // Every one of the six taps has to be ignored while no doctor is loaded, so no activity
        // start may be queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void askFormChecksTextAgeAndPhotosAndKeepsTheDraftWhenThePickerIsLeft() throws Exception {
        login(PATIENT, PASSWORD);
        String token = SharedPreUtils.getString("TOKEN", "");
        HomeAdvisoryActivity ask = start(HomeAdvisoryActivity.class, new Intent());
        // The checks run in order: the empty question is reported first. After that, a blank age
        // of one space counts as missing.
        ask.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您要描述的问题", ShadowToast.getTextOfLatestToast());
        fill(ask, "排卵期出血正常吗？", " ");
        ask.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的年龄", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = ask.findViewById(R.id.rv_image);
        // Five photos are picked. The grid then shows five cells.
        for (int i = 1; i <= 5; i++) {
            pickPhoto(ask, grid, "p" + i + ".png");
        }
        assertEquals(5, grid.getAdapter().getItemCount());
        layoutTall(grid);
        // The second cell holds p2.png. Deleting it leaves four urls in imageUrl while the grid
        // still shows five cells.
        grid.getChildAt(1).findViewById(R.id.iv_del).performClick();
        String kept = AppTestSupport.<String>field(ask, "imageUrl");
        assertEquals(4, kept.split(",").length);
        assertFalse(kept.contains("p2.png"));
        assertEquals(5, grid.getAdapter().getItemCount());

        fill(ask, "排卵期出血正常吗？", "27");
        // The draft images are the kept urls without the trailing comma, as the form hands them to
        // the doctor list.
        String draft = kept.substring(0, kept.length() - 1);
        DoctorListActivity lists = null;
        // Round two returns from the doctor list with RESULT_CANCELED. The form must stay open and
        // resubmit the same draft.
        for (int round = 0; round < 2; round++) {
            if (lists != null) {
                shadowOf(ask).receiveResult(lists.getIntent(), Activity.RESULT_CANCELED, null);
                assertFalse(ask.isFinishing());
            }
            ask.findViewById(R.id.btn_submit).performClick();
            lists = follow(DoctorListActivity.class);
            assertEquals(draft, ((com.selratec.app.bean.AddQuestionData) lists.getIntent()
                    .getParcelableExtra("question_info")).getImages());
        }
        assertEquals(1, count(lists.getWindow().getDecorView(), com.selratec.app.widgets.TopTitleView.class));
        ViewPager pager = lists.findViewById(R.id.view_pager);
        // Index 1 of mFragmentList is the one-yuan page, kept to trigger its refresh below.
        DoctorListFragment unitary = (DoctorListFragment) AppTestSupport.<List<?>>field(lists, "mFragmentList").get(1);
        BaseQuickAdapter<?, ?> doctors = doctorTabs(lists).get(1);
        pager.setCurrentItem(1);
        waitUntil(() -> doctors.getData().size() == 2);
        click(doctors, 0);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        QuestionOrderActivity order = follow(QuestionOrderActivity.class);
        // The question already exists on the server before payment, with status 0 and the draft's
        // images.
        JsonObject asked = question(token, order.getIntent().getIntExtra("id", -1));
        assertEquals(draft, asked.get("images").getAsString());
        assertEquals(0, asked.get("status").getAsInt());
        // A refresh replaces the adapter's data list, so the wait compares object identity. The
        // size check then shows the rows were replaced, not appended.
        Object shown = doctors.getData();
        unitary.onRefresh();
        waitUntil(() -> doctors.getData() != shown);
        assertEquals(2, doctors.getData().size());
    }

    @Test
    public void balancePaymentChecksPasswordAndBalanceAndWechatLeavesTheQuestionUnpaid() throws Exception {
        login(PATIENT, PASSWORD);
        String token = SharedPreUtils.getString("TOKEN", "");
        // Withdrawing 98000 of the 100000 start leaves exactly the 2000 that the first payment
        // costs.
        call("POST", "api/amount/withdraw", token, "money", "98000", "pay_password", PASSWORD);
        int id = unpaidDoctorQuestion(token);
        PayActivity pay = payFor(id, 2000);
        payFromBalance(pay, "654321");
        // The wrong password is rejected by the server, so its toast arrives asynchronously and
        // needs waitUntil.
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        List<?> wechat = MoneyJobsTest.wechat();
        pay.findViewById(R.id.ll_wx).performClick();
        // The ll_wx route adds one entry to MoneyJobsTest.wechat() but neither closes the pay
        // screen nor marks the question paid.
        waitUntil(() -> wechat.size() == 1);
        assertFalse(pay.isFinishing());
        assertEquals(0, question(token, id).get("status").getAsInt());

        payFromBalance(pay, PASSWORD);
        waitUntil(pay::isFinishing);
        assertEquals(1, question(token, id).get("status").getAsInt());
        // After paying 2000 from the balance, nothing is left.
        assertEquals(0, call("GET", "api/user/session", token).getAsJsonObject("data").get("amount").getAsInt());
        follow(IssueDetailsActivity.class);

        PayActivity broke = payFor(unpaidDoctorQuestion(token), 2000);
        // The balance option is tapped only once mUserInfo is loaded, so the shortfall is judged
        // on the loaded balance. It is reported at once, without waiting.
        waitUntil(() -> field(broke, "mUserInfo") != null);
        broke.findViewById(R.id.ll_yue).performClick();
        assertEquals("您的余额已不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followUpsCheckTheirTextAndEndAtTwoAndRatingNeedsStars() throws Exception {
        login(PATIENT, PASSWORD);
        String token = SharedPreUtils.getString("TOKEN", "");
        int id = answeredServiceQuestion(token);
        IssueDetailsActivity.newInstance(id, 16, 1, null);
        IssueDetailsActivity detail = follow(IssueDetailsActivity.class);
        waitUntil(() -> shows(detail, "可以，先做B超。"));
        detail.findViewById(R.id.rl_answer).performClick();
        PopupWindow popup = field(detail, "mPopup");
        View pop = layoutTall(popup.getContentView());
        pop.findViewById(R.id.tv_submit).performClick();
        // An empty follow-up is refused at once with one toast.
        assertEquals("请输入你的内容", ShadowToast.getTextOfLatestToast());
        pickPhoto(detail, (RecyclerView) pop.findViewById(R.id.rv_image), "g.png");
        String photo = AppTestSupport.<String>field(detail, "imageUrl");
        ((EditText) pop.findViewById(R.id.et_pop_content)).setText(" ");
        pop.findViewById(R.id.tv_submit).performClick();
        // Text of one space passes the first check but gets a different toast, which comes later
        // and so is awaited.
        waitUntil(() -> "请输入问题内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pop.findViewById(R.id.et_pop_content)).setText("还需要空腹吗？");
        pop.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> !popup.isShowing());
        JsonObject thread = call("GET", "api/question/answer/" + id, token).getAsJsonObject("data");
        JsonObject followUp = thread.getAsJsonArray("data").get(1).getAsJsonObject();
        // Entry 0 of the thread is the original question. Entry 1 is the follow-up, stored with
        // the popup's photo url without its trailing comma.
        assertEquals(photo.substring(0, photo.length() - 1), followUp.get("images").getAsString());

        // A second follow-up posted over HTTP uses up both allowed follow-ups, so after a refresh
        // the answer row must be hidden.
        call("POST", "api/question/add", token, "top_id", String.valueOf(id), "images", "", "age", "30", "sex", "2",
                "content", "第二次追问", "type", "1", "reply_id", "16");
        ((android.support.v4.widget.SwipeRefreshLayout) detail.findViewById(R.id.recycler_view)).setRefreshing(true);
        // The refresh indicator is set before onRefresh is called directly.
        detail.onRefresh();
        waitUntil(() -> shows(detail, "第二次追问") && detail.findViewById(R.id.rl_answer).getVisibility() == View.GONE);

        layoutTall(detail.getWindow().getDecorView());
        detail.findViewById(R.id.rl_evaluate).performClick();
        PopupWindow rating = field(detail, "mRatingBarPop");
        // Submitting without stars is refused with a toast, and the server's score stays 0.
        rating.getContentView().findViewById(R.id.btn_submit).performClick();
        assertEquals("请对本次回答进行评分", ShadowToast.getTextOfLatestToast());
        assertEquals(0, question(token, id).get("score").getAsInt());
    }

    // ---- helpers

    /** Starts an activity the way the app would, with the given intent's extras. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The intent gets its component here, so the activity is built from the same kind of
        // explicit intent the app sends.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays a view out at phone width and a tall height, so lists bind their rows and headers. */
    private static View layoutTall(View view) {
        // Unlike AppTestSupport.layout, this uses a 6000-pixel height so long lists and their
        // headers bind every row, and it leaves the looper alone.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return view;
    }

    /**
     * The shown texts of the whole window, read after a fresh tall layout.
     */
    private static List<String> screen(Activity activity) {
        return texts(layoutTall(activity.getWindow().getDecorView()));
    }

    /** Whether some shown text of the activity contains the part. */
    private static boolean shows(Activity activity, String part) {
        // A substring match, so a part of a longer text also counts.
        for (String text : screen(activity)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works only on doctor-list adapters, whose rows are ExpertListData.
     */
    private static String name(BaseQuickAdapter<?, ?> adapter, int position) {
        return ((ExpertListData) adapter.getData().get(position)).name;
    }

    /**
     * Counts every matching view in the tree, including hidden ones, unlike texts.
     */
    private static int count(View view, Class<?> type) {
        int n = type.isInstance(view) ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                n += count(((android.view.ViewGroup) view).getChildAt(i), type);
            }
        }
        return n;
    }

    /** The adapters of the three tabs of the doctor list: customer service, one yuan, doctors. */
    private static List<BaseQuickAdapter<?, ?>> doctorTabs(DoctorListActivity lists) throws Exception {
        // Visits all three pages. Each page's fragment view and list exist only once the pager has
        // shown it and the looper and layout have run.
        ViewPager pager = lists.findViewById(R.id.view_pager);
        List<?> pages = field(lists, "mFragmentList");
        List<BaseQuickAdapter<?, ?>> tabs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            layoutTall(lists.getWindow().getDecorView());
            BaseQuickAdapter<?, ?> tab = adapter(((Fragment) pages.get(i)).getView(), R.id.swipe_target);
            // Each tab is kept only after its first rows arrive. The pager ends on page 2, so
            // callers that need another page set it afterwards.
            waitUntil(() -> tab.getData().size() > 0);
            tabs.add(tab);
        }
        return tabs;
    }

    private static void fill(HomeAdvisoryActivity ask, String question, String age) {
        ((EditText) ask.findViewById(R.id.et_question)).setText(question);
        ((EditText) ask.findViewById(R.id.et_age)).setText(age);
    }

    /**
     * Puts one small picture in the picker's folder, picks it through the grid's add cell and
     * waits until the screen has its uploaded url.
     */
    private static void pickPhoto(Activity activity, RecyclerView grid, String name) throws Exception {
        // The add cell is the grid's last child.
        File file = picture(activity, name);
        layoutTall(grid);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_img).performClick();
        // The wait matches "/name," because every entry in imageUrl ends with a comma.
        waitUntil(() -> AppTestSupport.<String>field(activity, "imageUrl").contains("/" + name + ","));
        // The file is deleted after its upload, so the next call leaves only its own picture in
        // the folder.
        file.delete();
    }

    /** Pays from the balance by typing the pay password on the keypad. */
    private static void payFromBalance(PayActivity pay, String password) throws Exception {
        // The balance option is tapped only once mUserInfo is loaded, so the keypad dialog opens
        // for the loaded user.
        waitUntil(() -> field(pay, "mUserInfo") != null);
        pay.findViewById(R.id.ll_yue).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        BaseQuickAdapter<?, ?> keys = (BaseQuickAdapter<?, ?>) ((RecyclerView) dialog.findViewById(R.id.dialog_pay_pkv)).getAdapter();
        for (char c : password.toCharArray()) {
            // Keypad positions run '1'..'9' to 0..8 and '0' to 10. For "123456" the clicks are 0,
            // 1, 2, 3, 4, 5.
            click(keys, c == '0' ? 10 : c - '1');
        }
    }

    /** A question to customer service 16 with two photos, answered by the service over HTTP. */
    private int answeredServiceQuestion(String token) throws Exception {
        String photos = "http://app.sample-clinic.example/uploads/1/p1.png,http://app.sample-clinic.example/uploads/2/p2.png";
        // The question is created directly over HTTP with two photos and goes to customer service
        // 16.
        JsonObject asked = call("POST", "api/question/add", token, "top_id", "0", "images", photos, "age", "30",
                "sex", "2", "content", "孕前可以做B超吗？", "type", "1", "reply_id", "16");
        int id = asked.getAsJsonObject("data").get("id").getAsInt();
        // The reply is posted with the customer-service account's own token, so the patient sees
        // an answered question.
        String service = token("13800000002", PASSWORD);
        call("POST", "api/question/reply", service, "top_id", String.valueOf(id), "images", "", "content", "可以，先做B超。");
        return id;
    }

    /** An unpaid question to doctor 99 (type 2), as the ask form leaves it before the order. */
    private int unpaidDoctorQuestion(String token) throws Exception {
        // Created over HTTP with status 0, so the payment tests start from an unpaid question.
        return call("POST", "api/question/add", token, "top_id", "0", "images", "", "age", "30", "sex", "2",
                "content", "需要复查吗？", "type", "2", "reply_id", "99").getAsJsonObject("data").get("id").getAsInt();
    }

    /** The pay screen as the order screen opens it for a common ask at the given price. */
    private static PayActivity payFor(int id, int money) {
        // Mirrors the order screen's JSON parameter. For id 7 and money 2000 it gives
        // {"type":"1","target_id":"7","doctor_id":"99","money":"2000"}.
        String parameter = "{\"type\":\"1\",\"target_id\":\"" + id + "\",\"doctor_id\":\"99\",\"money\":\"" + money + "\"}";
        return start(PayActivity.class, new Intent().putExtra("parameter", parameter).putExtra("id", id)
                .putExtra("type", 2).putExtra("reply_id", 99));
    }

    private JsonObject question(String token, int id) throws Exception {
        // The query string is already in the path. With no pairs, call adds no second "?".
        return call("GET", "api/question/item/" + id + "?is_user_collect_sign=true", token).getAsJsonObject("data");
    }

    /** The target ids of the doctors and customer services the caller follows. */
    private List<String> followed(String token) throws Exception {
        // The follow list is queried by the caller's own user id, taken from the session.
        String me = call("GET", "api/user/session", token).getAsJsonObject("data").get("id").getAsString();
        List<String> ids = new ArrayList<>();
        for (com.google.gson.JsonElement e : call("GET", "api/user_follow/list?type=1&user_id=" + me, token)
                .getAsJsonObject("data").getAsJsonArray("data")) {
            ids.add(e.getAsJsonObject().get("target_id").getAsString());
        }
        return ids;
    }
}
