/*
 * Drives the experts' features through the real activities and fragments: the experts tab and
 * expert pages with following, the question board and square, paid questions with images and
 * rewards, answering, collecting and adopting, the personal question lists, applying to become an
 * expert, the expert centre's intro, fans, articles and videos, and tipping an author. Each test
 * seeds state over HTTP (paidQuestion, http, api), logs in, moves between screens with clicks and
 * follow(...), and polls with waitUntil, because the replies arrive asynchronously. Results are
 * checked on screen and against the server. The static helpers at the end find fragments, laid-out
 * rows, pager pages and uploaded addresses; row and page lay the window out first because a
 * RecyclerView binds its rows only during layout.
 */
package com.selratec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.feature.activity.ApplyExpertActivity;
import com.selratec.app.feature.activity.AskAnswerActivity;
import com.selratec.app.feature.activity.AskExpertActivity;
import com.selratec.app.feature.activity.AuditActivity;
import com.selratec.app.feature.activity.CommonWebActivity;
import com.selratec.app.feature.activity.EditArticleActivity;
import com.selratec.app.feature.activity.EditVideoActivity;
import com.selratec.app.feature.activity.ExpertArticleActivity;
import com.selratec.app.feature.activity.ExpertDescriptionActivity;
import com.selratec.app.feature.activity.ExpertManageActivity;
import com.selratec.app.feature.activity.FansManageActivity;
import com.selratec.app.feature.activity.MakeExpertActivity;
import com.selratec.app.feature.activity.MeExpertReplyActivity;
import com.selratec.app.feature.activity.RewardActivity;
import com.selratec.app.feature.activity.AskExpertDetailsActivity;
import com.selratec.app.feature.activity.AskExpertIssueActivity;
import com.selratec.app.feature.activity.AskExpertPayMoneyActivity;
import com.selratec.app.feature.activity.ExpertAskActivity;
import com.selratec.app.feature.activity.ExpertPagerActivity;
import com.selratec.app.feature.activity.PayActivity;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.feature.pop.AnswerPopup;
import com.selratec.app.widgets.HomeClassifyFactory;
import com.selratec.app.widgets.TopTitleView;
import android.widget.EditText;
import android.widget.TextView;
import com.selratec.app.feature.activity.MainActivity;
import com.selratec.app.feature.fragment.ExpertAggregationFragment;
import com.selratec.app.feature.fragment.ExpertFragment;
import com.selratec.app.feature.fragment.ExpertListFragment;
import com.selratec.app.feature.fragment.ExpertListItemFragment;
import com.selratec.app.feature.fragment.HotFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Section E: the experts' jobs, driven through the real screens against the stand-in server. */
public class ExpertJobsTest extends AppTestSupport {

    @Test
    public void expertsTabShowsHotContentExpertsByTagAndFollows() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        main.findViewById(R.id.tab_group).findViewById(R.id.rb_expert).performClick();
        // layout is called after each tab switch so the newly shown fragment has a view before it
        // is read.
        layout(main);
        ExpertFragment experts = child(main.getSupportFragmentManager().getFragments(), ExpertFragment.class);
        HotFragment hot = child(experts.getChildFragmentManager().getFragments(), HotFragment.class);
        BaseQuickAdapter<?, ?> hotList = adapter(hot.getView(), R.id.rv_hot_list);
        // The hot list fills from a reply, so the test waits for all three entries.
        waitUntil(() -> hotList.getData().size() == 3);
        // the expert's experience and video, and the answered expert question, newest first
        assertEquals("[1, 2, 3]", types(hotList));
        // Scans for the first entry of item type 1; the loop has no bound and relies on the
        // assertion above, which proved that a type 1 entry exists.
        int video = 0;
        while (((com.chad.library.adapter.base.entity.MultiItemEntity) hotList.getData().get(video)).getItemType() != 1) {
            video++;
        }
        click(hotList, video);
        // The tapped entry must start an activity whose url extra points at the video page.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").startsWith("https://app.example/#/video/app_item/"));

        // This rb_expert lives inside the experts fragment and switches it to the by-tag list; it
        // is a different view from main's tab button with the same id.
        experts.getView().findViewById(R.id.rb_expert).performClick();
        layout(main);
        ExpertListFragment byTag = child(experts.getChildFragmentManager().getFragments(), ExpertListFragment.class);
        // Laying out on each poll lets the pager create its pages once the tags arrive; more than
        // one page means the follow page plus at least one tag page.
        waitUntil(() -> { layout(main); return byTag.getChildFragmentManager().getFragments().size() > 1; });
        // Page 0 is the follow list and page 1 the first tag, matching the strip order asserted
        // below.
        ExpertListItemFragment follows = (ExpertListItemFragment) byTag.getChildFragmentManager().getFragments().get(0);
        ExpertListItemFragment tag1 = (ExpertListItemFragment) byTag.getChildFragmentManager().getFragments().get(1);
        BaseQuickAdapter<?, ?> tagList = adapter(tag1.getView(), R.id.swipe_target);
        waitUntil(() -> tagList.getData().size() == 1);
        // the follow list shows its (empty) rows once its reply is in, instead of the loading page
        waitUntil(() -> follows.getView().findViewById(R.id.swipe_target).isShown());
        // The follow list is empty at this point, so its only text is the empty-view label.
        assertEquals("[暂无数据]", texts(follows.getView()).toString());

        // the tag strip names the follow tab and each tag; a tap on a tag's title opens its page
        View strip = byTag.getView().findViewById(R.id.tab_layout);
        // The strip shows the follow tab first and then the three tags, so the tag titles start at
        // pager index 1.
        assertEquals("[我的关注, 备孕经验, 孕期生活, 试管经验]", texts(strip).toString());
        ArrayList<View> title = new ArrayList<>();
        // findViewsWithText locates the tab title by its text; clicking it must move the pager to
        // index 1.
        strip.findViewsWithText(title, "备孕经验", View.FIND_VIEWS_WITH_TEXT);
        title.get(0).performClick();
        assertEquals(1, ((ViewPager) byTag.getView().findViewById(R.id.view_pager)).getCurrentItem());
        View row = row(main, tag1.getView(), 0);
        assertTrue(texts(row).contains("好孕妈妈"));
        // tv_gz is the row's follow button.
        row.findViewById(R.id.tv_gz).performClick();
        // The flag on the adapter's item flips only after the follow reply has been applied.
        waitUntil(() -> ((ExpertListData) tagList.getData().get(0)).is_follow);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(main, tag1.getView(), 0)).contains("已关注"));
        // The server confirms one type-2 follow for user 1001.
        assertEquals(1, api("GET", "api/user_follow/list?user_id=1001&type=2", null).getAsJsonObject("data").get("total").getAsInt());

        // onRefresh is called directly so the follow page requests its list again and picks up the
        // new follow.
        follows.onRefresh();
        BaseQuickAdapter<?, ?> followList = adapter(follows.getView(), R.id.swipe_target);
        waitUntil(() -> followList.getData().size() == 1);
        ((ViewPager) byTag.getView().findViewById(R.id.view_pager)).setCurrentItem(0);
        // Unfollowing from the follow page must remove the row and bring the server total back to
        // 0.
        row(main, follows.getView(), 0).findViewById(R.id.tv_gz).performClick();
        waitUntil(() -> followList.getData().isEmpty());
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api("GET", "api/user_follow/list?user_id=1001&type=2", null).getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void expertPageShowsProfileTabsAndFollows() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        main.findViewById(R.id.tab_group).findViewById(R.id.rb_expert).performClick();
        layout(main);
        ExpertFragment experts = child(main.getSupportFragmentManager().getFragments(), ExpertFragment.class);
        experts.getView().findViewById(R.id.rb_expert).performClick();
        layout(main);
        ExpertListFragment byTag = child(experts.getChildFragmentManager().getFragments(), ExpertListFragment.class);
        waitUntil(() -> { layout(main); return byTag.getChildFragmentManager().getFragments().size() > 1; });
        ((ViewPager) byTag.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        ExpertListItemFragment tag1 = (ExpertListItemFragment) byTag.getChildFragmentManager().getFragments().get(1);
        waitUntil(() -> adapter(tag1.getView(), R.id.swipe_target).getData().size() == 1);
        // Tapping an expert row opens that expert's page.
        row(main, tag1.getView(), 0).performClick();

        ExpertPagerActivity page = follow(ExpertPagerActivity.class);
        waitUntil(() -> texts(page.getWindow().getDecorView()).contains("好孕妈妈"));
        layout(page);
        List<String> shown = texts(page.getWindow().getDecorView());
        // The header counts must match the expert's data: one experience, one video and no fans
        // yet.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("最新", "经验 1", "视频 1", "粉丝 0", "关注")));
        ExpertAggregationFragment latest = child(page.getSupportFragmentManager().getFragments(), ExpertAggregationFragment.class);
        BaseQuickAdapter<?, ?> latestList = adapter(latest.getView(), R.id.swipe_target);
        // The latest tab lists both of the expert's items.
        waitUntil(() -> latestList.getData().size() == 2);

        page.findViewById(R.id.tv_gz).performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same button toggles, and its label follows the follow state.
        assertEquals("已关注", ((android.widget.TextView) page.findViewById(R.id.tv_gz)).getText().toString());
        // The fan count on the expert's record goes to 1 after the follow and back to 0 after the
        // unfollow.
        assertEquals(1, api("GET", "api/expert/item/1", null).getAsJsonObject("data").get("fans").getAsInt());
        page.findViewById(R.id.tv_gz).performClick();
        // The page's unfollow toast differs from the list row's, so each screen is checked with
        // its own text.
        waitUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, api("GET", "api/expert/item/1", null).getAsJsonObject("data").get("fans").getAsInt());
    }


    @Test
    public void expertBoardAndQuestionSquare() throws Exception {
        String patient = token("13800000001");
        // Two paid questions (300 and 200 fen) are created before the expert logs in; they become
        // the square's open questions.
        int first = paidQuestion(patient, "备孕期间可以游泳吗？", 300);
        int second = paidQuestion(patient, "排卵试纸怎么看？", 200);
        MainActivity main = (MainActivity) login("13800000004", "123456");
        // Entry 6 of the home classifier is expected to open ExpertAskActivity, as the follow call
        // asserts.
        UIUtils.startActivity(HomeClassifyFactory.createClassifyFactory(main, 6));
        ExpertAskActivity board = follow(ExpertAskActivity.class);
        BaseQuickAdapter<?, ?> boardList = adapter(board.getWindow().getDecorView(), R.id.rv_ask);
        // the board shows the answered questions with an adopted answer
        waitUntil(() -> boardList.getData().size() == 1);
        assertTrue(texts(row(board, board.findViewById(R.id.rv_ask), 0)).toString().contains("备孕期间可以喝咖啡吗？"));
        // The answer button is visible for this account, which leads on to the square.
        assertEquals(View.VISIBLE, board.findViewById(R.id.tv_answer).getVisibility());

        board.findViewById(R.id.tv_answer).performClick();
        AskAnswerActivity square = follow(AskAnswerActivity.class);
        BaseQuickAdapter<?, ?> open = adapter(square.getWindow().getDecorView(), R.id.rv_list);
        // The square lists exactly the two new questions, newer first, so the second id comes
        // before the first.
        waitUntil(() -> open.getData().size() == 2);
        assertEquals(second, ((AggregationData.AggregationInfoData) open.getData().get(0)).id);
        assertEquals(first, ((AggregationData.AggregationInfoData) open.getData().get(1)).id);
        // Row 1 is the first question, so the detail screen must show its text.
        row(square, square.findViewById(R.id.rv_list), 1).performClick();
        AskExpertDetailsActivity detail = follow(AskExpertDetailsActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("备孕期间可以游泳吗？"));
        // The answer bar is shown because this account may answer the open question.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_answer).getVisibility());
    }

    @Test
    public void askTheExpertsWithImagesAndARewardThenPay() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        UIUtils.startActivity(HomeClassifyFactory.createClassifyFactory(main, 6));
        ExpertAskActivity board = follow(ExpertAskActivity.class);
        board.findViewById(R.id.tv_ask).performClick();
        AskExpertIssueActivity issue = follow(AskExpertIssueActivity.class);
        // An empty question is rejected before anything else is checked.
        issue.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您要描述的问题", ShadowToast.getTextOfLatestToast());
        ((EditText) issue.findViewById(R.id.et_question)).setText("试管移植后要注意什么？");
        // The counter shows the typed length against the limit; the question has 11 characters.
        assertEquals("11/150", ((TextView) issue.findViewById(R.id.tv_num)).getText().toString());
        // two images, picked one after the other; each upload adds its address
        File a = picture(issue, "a.png");
        addPicture(issue, R.id.rv_image);
        waitUntil(() -> uploads(issue) == 1);
        // Deleting a.png before the second pick leaves only b.png in the folder the picker hands
        // over, so the second upload adds one new address.
        assertTrue(a.delete());
        picture(issue, "b.png");
        addPicture(issue, R.id.rv_image);
        waitUntil(() -> uploads(issue) == 2);
        issue.findViewById(R.id.btn_submit).performClick();

        AskExpertPayMoneyActivity reward = follow(AskExpertPayMoneyActivity.class);
        // Back from the reward screen keeps the question screen open
        shadowOf(issue).receiveResult(new android.content.Intent(issue, AskExpertPayMoneyActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse(issue.isFinishing());
        // no reward: nothing is asked yet (the seed holds one earlier question of this user)
        reward.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入悬赏金额", ShadowToast.getTextOfLatestToast());
        // Only the question from the initial data exists, so the empty reward sent nothing.
        assertEquals(1, myQuestions().size());
        ((EditText) reward.findViewById(R.id.ev_money)).setText("5");
        reward.findViewById(R.id.btn_pay).performClick();
        // The pay screen starts only after the question is accepted, so the test waits for the
        // next started activity.
        waitUntil(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        PayActivity pay = follow(PayActivity.class);
        payFromBalance(pay);
        AskExpertDetailsActivity detail = follow(AskExpertDetailsActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("试管移植后要注意什么？"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The reward is displayed in yuan with two decimals: 5 becomes 5.00.
        assertTrue(shown.toString(), shown.contains("5.00"));

        // myQuestions is newest first, so index 0 is the question just asked.
        JsonObject asked = myQuestions().get(0).getAsJsonObject();
        assertEquals(2, myQuestions().size());
        assertEquals(1, asked.get("status").getAsInt());
        // The reward is stored in fen: 5 yuan × 100 = 500, with status 1 and two comma-separated
        // image addresses.
        assertEquals(500, asked.get("reward").getAsInt());
        assertEquals(2, asked.get("images").getAsString().split(",").length);
        // The balance after paying 500 fen, meaning 100000 before it.
        assertEquals(99500, api("GET", "api/user/amount", null).getAsJsonObject("data").get("amount").getAsInt());
        // the pay screen's result closes the reward and question screens
        shadowOf(reward).receiveResult(new android.content.Intent(reward, PayActivity.class), 200, null);
        assertTrue(reward.isFinishing());
        shadowOf(issue).receiveResult(new android.content.Intent(issue, AskExpertPayMoneyActivity.class), 200, null);
        assertTrue(issue.isFinishing());
    }

    @Test
    public void expertQuestionIsAnsweredCollectedAndAdopted() throws Exception {
        String patient = token("13800000001");
        // An 800-fen reward, which the adopted expert is expected to receive in full.
        int id = paidQuestion(patient, "AMH偏低怎么办？", 800);
        // Another user answers first, so the detail list starts with one answer.
        http("POST", "api/question/reply", token("13800000009"), form("top_id", String.valueOf(id), "images", "", "content", "先调理作息，再去医院评估。"));
        // the expert answers from the question square
        MainActivity main = (MainActivity) login("13800000004", "123456");
        UIUtils.startActivity(HomeClassifyFactory.createClassifyFactory(main, 6));
        follow(ExpertAskActivity.class).findViewById(R.id.tv_answer).performClick();
        AskAnswerActivity square = follow(AskAnswerActivity.class);
        // The square holds only this question.
        waitUntil(() -> adapter(square.getWindow().getDecorView(), R.id.rv_list).getData().size() == 1);
        row(square, square.findViewById(R.id.rv_list), 0).performClick();
        AskExpertDetailsActivity detail = follow(AskExpertDetailsActivity.class);
        BaseQuickAdapter<?, ?> answers = adapter(detail.findViewById(R.id.rv_list));
        waitUntil(() -> answers.getData().size() == 1);
        detail.findViewById(R.id.rl_answer).performClick();
        // The answer popup is read from the screen's private mPopup field so its views can be
        // reached.
        AnswerPopup popup = field(detail, "mPopup");
        View pop = popup.getContentView();
        pop.findViewById(R.id.tv_submit).performClick();
        // An empty answer is rejected and the popup stays open.
        assertEquals("请输入你的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.et_pop_content)).setText("多吃优质蛋白，保持运动。");
        pop.findViewById(R.id.tv_submit).performClick();
        // A submitted answer is appended and the header count reads 2; the popup is then
        // dismissed.
        waitUntil(() -> answers.getData().size() == 2);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("回答(2)"));
        assertFalse(popup.isShowing());

        // the asker collects the question and adopts the expert's answer
        login("13800000001", "123456");
        // Opens the question as the asker, with type 3 and no extra data.
        AskExpertDetailsActivity.newInstance(id, 3, null);
        AskExpertDetailsActivity mine = follow(AskExpertDetailsActivity.class);
        waitUntil(() -> adapter(mine.findViewById(R.id.rv_list)).getData().size() == 2);
        // The asker gets no answer bar on their own question.
        assertEquals(View.GONE, mine.findViewById(R.id.rl_answer).getVisibility());
        ((TopTitleView) mine.findViewById(R.id.title_view)).getRightView().performClick();
        waitUntil(() -> collected(3).size() == 1);
        // Row 1 is the expert's answer, the second in the list.
        View answer = row(mine, mine.findViewById(R.id.rv_list), 1);
        assertTrue(texts(answer).contains("多吃优质蛋白，保持运动。"));
        answer.findViewById(R.id.tv_best).performClick();
        // Adopting asks for confirmation in a dialog, whose submit button completes it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> texts(row(mine, mine.findViewById(R.id.rv_list), 1)).contains("最佳答案"));
        // The question's adopt flag is set once the answer is adopted.
        assertEquals(1, api("GET", "api/question/item/" + id, null).getAsJsonObject("data").get("adopt").getAsInt());
        // The expert's balance equals the 800-fen reward, which adoption passed on.
        assertEquals(800, http("GET", "api/user/amount", token("13800000004"), null).getAsJsonObject("data").get("amount").getAsInt());
    }

    @Test
    public void myExpertQuestionsCollectionsAndFollows() throws Exception {
        String patient = token("13800000001");
        // One question stays pending and the other gets a reply, so they fall on different pages.
        int pending = paidQuestion(patient, "促排期间能运动吗？", 100);
        int replied = paidQuestion(patient, "取卵后多久能洗澡？", 100);
        http("POST", "api/question/reply", token("13800000009"), form("top_id", String.valueOf(replied), "images", "", "content", "一般三天后。"));
        // Collection type 3 is a question and type 14 an article (1332); follow type 1 targets a
        // doctor and type 2 an expert.
        http("POST", "api/user_collect/add", patient, "type=3&target_id=" + replied);
        http("POST", "api/user_collect/add", patient, "type=14&target_id=1332");
        http("POST", "api/user_follow/add", patient, "type=1&target_id=99");
        http("POST", "api/user_follow/add", patient, "type=2&target_id=2001");
        MainActivity main = (MainActivity) login("13800000001", "123456");
        main.findViewById(R.id.tab_group).findViewById(R.id.rb_me).performClick();
        // The name on the Me tab confirms the profile reply is in before its buttons are used.
        waitUntil(() -> "小李".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));

        main.findViewById(R.id.tv_ask_expert).performClick();
        AskExpertActivity asked = follow(AskExpertActivity.class);
        // Page 0 lists the pending question, page 1 the replied one, and page 2 question 503 from
        // the initial data.
        assertIds("[" + pending + "]", page(asked, 0));
        assertIds("[" + replied + "]", page(asked, 1));
        assertIds("[503]", page(asked, 2));

        main.findViewById(R.id.tv_collect).performClick();
        AskExpertActivity collections = follow(AskExpertActivity.class);
        // Page 2 of the collections holds the article and page 1 the collected question.
        assertIds("[1332]", page(collections, 2));
        BaseQuickAdapter<?, ?> questions = page(collections, 1);
        assertIds("[" + replied + "]", questions);
        // The item listener is called directly, with a null view, to open the question.
        questions.getOnItemClickListener().onItemClick(questions, null, 0);
        AskExpertDetailsActivity detail = follow(AskExpertDetailsActivity.class);
        // the collect button acts on the question of the screen's reply
        waitUntil(() -> field(detail, "mQuestionData") != null);
        View collect = ((TopTitleView) detail.findViewById(R.id.title_view)).getRightView();
        // Un-collecting from the detail screen must empty the collections list, which shows that
        // list reloads on the change.
        collect.performClick();
        waitUntil(() -> questions.getData().isEmpty());
        assertEquals(0, collected(3).size());
        // collected again: the list reloads with it
        collect.performClick();
        waitUntil(() -> questions.getData().size() == 1);
        assertEquals(1, collected(3).size());

        main.findViewById(R.id.tv_concern).performClick();
        AskExpertActivity follows = follow(AskExpertActivity.class);
        // Page 0 lists the followed doctor and page 1 the followed expert.
        BaseQuickAdapter<?, ?> doctors = page(follows, 0);
        BaseQuickAdapter<?, ?> experts = page(follows, 1);
        waitUntil(() -> doctors.getData().size() == 1 && experts.getData().size() == 1);
        // child picks the first ExpertListItemFragment in the manager, the page holding the
        // followed expert.
        assertTrue(texts(row(follows, child(follows.getSupportFragmentManager().getFragments(), ExpertListItemFragment.class).getView(), 0)).contains("好孕妈妈"));
    }

    @Test
    public void becomeAnExpert() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        main.findViewById(R.id.tab_group).findViewById(R.id.rb_me).performClick();
        waitUntil(() -> "小李".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        main.findViewById(R.id.tv_expert).performClick();
        MakeExpertActivity benefits = follow(MakeExpertActivity.class);
        // The benefits screen lists six rows.
        assertEquals(6, ((RecyclerView) benefits.findViewById(R.id.rv_list_item)).getAdapter().getItemCount());
        benefits.findViewById(R.id.btn_submit).performClick();

        ApplyExpertActivity apply = follow(ApplyExpertActivity.class);
        // The form checks in order: ID number, then ID photos, then reason; each empty one stops
        // the submit with its own toast.
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_IDCare)).setText("110101199205010022");
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        takeBackWhileUploading(apply.getWindow().getDecorView(), apply.findViewById(R.id.rv_image), picture(apply, "id_blurred.png"));
        File back = picture(apply, "id_back.png");
        // Picks id_back.png alone, since only that file is in the folder now.
        addPicture(apply, R.id.rv_image);
        waitUntil(() -> uploads(apply) == 1);
        // Deleting it leaves only id_front.png for the next pick.
        back.delete();
        picture(apply, "id_front.png");
        addPicture(apply, R.id.rv_image);
        waitUntil(() -> uploads(apply) == 2);
        // imageUrl is the screen's comma list of uploaded addresses; both files must be in it.
        String urls = field(apply, "imageUrl");
        assertTrue(urls, urls.contains("id_back.png") && urls.contains("id_front.png"));
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写申请理由", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_description)).setText("备孕两年成功，愿意分享经验");
        apply.findViewById(R.id.btn_submit).performClick();
        // A valid application closes the form and opens the audit screen.
        waitUntil(apply::isFinishing);

        AuditActivity audit = follow(AuditActivity.class);
        // A second application over the API returns the under-review message.
        assertEquals("您的申请正在审核中", api("POST", "api/expert/add", "id_number=1&id_number_image=x&reason=y").get("message").getAsString());
        audit.findViewById(R.id.btn_back).performClick();
        assertTrue(audit.isFinishing());
        // The audit screen's back button finishes it and leads to MainActivity.
        follow(MainActivity.class);
    }

    @Test
    public void anExpertReviewsTheAnswersGiven() throws Exception {
        String patient = token("13800000001");
        int open = paidQuestion(patient, "黄体酮要吃多久？", 100);
        // This time the expert account itself answers, so the question appears in its replies.
        http("POST", "api/question/reply", token("13800000004"), form("top_id", String.valueOf(open), "images", "", "content", "遵医嘱，一般到孕十周。"));
        MainActivity main = (MainActivity) login("13800000004", "123456");
        main.findViewById(R.id.tab_group).findViewById(R.id.rb_expert).performClick();
        layout(main);
        main.findViewById(R.id.iv_edit).performClick();
        ExpertManageActivity centre = follow(ExpertManageActivity.class);
        centre.findViewById(R.id.tv_me_reply).performClick();
        MeExpertReplyActivity replies = follow(MeExpertReplyActivity.class);
        // Page 0 lists the questions the expert answered and page 1 those where its answer was
        // adopted, here 503.
        assertIds("[" + open + "]", page(replies, 0));
        BaseQuickAdapter<?, ?> adopted = page(replies, 1);
        assertIds("[503]", adopted);
        adopted.getOnItemClickListener().onItemClick(adopted, null, 0);
        AskExpertDetailsActivity detail = follow(AskExpertDetailsActivity.class);
        waitUntil(() -> adapter(detail.findViewById(R.id.rv_list)).getData().size() == 1);
        // The adopted answer row shows the best-answer mark and its text.
        assertTrue(texts(row(detail, detail.findViewById(R.id.rv_list), 0)).containsAll(java.util.Arrays.asList("最佳答案", "每天一小杯没有问题，不要过量。")));
        // adopted already: no answer bar
        assertEquals(View.GONE, detail.findViewById(R.id.rl_answer).getVisibility());
    }

    @Test
    public void expertCentreIntroAndFans() throws Exception {
        // Two users follow expert 2001, so the centre shows 2 fans.
        http("POST", "api/user_follow/add", token("13800000001"), "type=2&target_id=2001");
        http("POST", "api/user_follow/add", token("13800000009"), "type=2&target_id=2001");
        MainActivity main = (MainActivity) login("13800000004", "123456");
        main.findViewById(R.id.tab_group).findViewById(R.id.rb_expert).performClick();
        layout(main);
        main.findViewById(R.id.iv_edit).performClick();
        ExpertManageActivity centre = follow(ExpertManageActivity.class);
        // The centre's figures come from its expert reply, so the test waits for that field first.
        waitUntil(() -> field(centre, "mExpertInfoData") != null);
        assertTrue(texts(centre.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("粉丝 2",
                "文章 1", "视频 1", "两年备孕成功，分享自然备孕的经验。")));

        centre.findViewById(R.id.tv_intro).performClick();
        ExpertDescriptionActivity intro = follow(ExpertDescriptionActivity.class);
        // An empty intro is rejected.
        intro.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写您的简介内容", ShadowToast.getTextOfLatestToast());
        ((EditText) intro.findViewById(R.id.et_description)).setText("试管三年，两个宝宝");
        intro.findViewById(R.id.btn_submit).performClick();
        waitUntil(intro::isFinishing);
        // Robolectric does not deliver a finished activity's result to its caller, so the intro's
        // result code and intent are handed to the centre here.
        shadowOf(centre).receiveResult(new android.content.Intent(centre, ExpertDescriptionActivity.class),
                shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        // The centre shows the new intro from that result, and the server has stored it.
        assertEquals("试管三年，两个宝宝", ((TextView) centre.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("试管三年，两个宝宝", api("GET", "api/expert/item/1", null).getAsJsonObject("data").get("description").getAsString());

        centre.findViewById(R.id.tv_fans_manage).performClick();
        FansManageActivity fans = follow(FansManageActivity.class);
        BaseQuickAdapter<?, ?> fanList = adapter(fans.getWindow().getDecorView(), R.id.rv_list);
        waitUntil(() -> fanList.getData().size() == 2);
        // Deleting the second fan leaves the other follower in row 0 and the fan count at 1.
        row(fans, fans.findViewById(R.id.rv_list), 1).findViewById(R.id.tv_delete_fans).performClick();
        waitUntil(() -> fanList.getData().size() == 1);
        assertTrue(texts(row(fans, fans.findViewById(R.id.rv_list), 0)).contains("试管过来人"));
        assertEquals(1, api("GET", "api/expert/item/1", null).getAsJsonObject("data").get("fans").getAsInt());
    }

    @Test
    public void expertCentreManagesArticlesAndVideos() throws Exception {
        MainActivity main = (MainActivity) login("13800000004", "123456");
        main.findViewById(R.id.tab_group).findViewById(R.id.rb_expert).performClick();
        layout(main);
        main.findViewById(R.id.iv_edit).performClick();
        ExpertManageActivity centre = follow(ExpertManageActivity.class);
        centre.findViewById(R.id.tv_article_manage).performClick();
        ExpertArticleActivity articles = follow(ExpertArticleActivity.class);
        BaseQuickAdapter<?, ?> articleList = adapter(articles.getWindow().getDecorView(), R.id.rv_list);
        waitUntil(() -> articleList.getData().size() == 1);
        row(articles, articles.findViewById(R.id.rv_list), 0).performClick();
        Intent article = follow(CommonWebActivity.class).getIntent();
        // The article row passes its id 1332 and a url carrying the stored TOKEN.
        assertEquals(1332, article.getIntExtra("target_id", -1));
        assertEquals("https://app.example/#/article/app_item/1332?Authorization=" + SharedPreUtils.getString("TOKEN", ""), article.getStringExtra("url"));

        // write an article with a cover
        articles.findViewById(R.id.tv_edit_article).performClick();
        EditArticleActivity write = follow(EditArticleActivity.class);
        ((TextView) write.findViewById(R.id.tv_article_title)).setText("促排日记");
        write.findViewById(R.id.btn_submit).performClick();
        // Submitting without a cover is rejected.
        assertEquals("请上产文章头图", ShadowToast.getTextOfLatestToast());
        picture(write, "cover.png");
        addPicture(write, R.id.rv_image);
        // mImageUrl is set once the cover upload finishes.
        waitUntil(() -> field(write, "mImageUrl") != null);
        ((EditText) write.findViewById(R.id.et_description)).setText("十二天促排的记录");
        ((EditText) write.findViewById(R.id.et_content)).setText("第一天开始打针。");
        write.findViewById(R.id.btn_submit).performClick();
        waitUntil(write::isFinishing);
        // The editor's result is handed back so the article list reloads.
        shadowOf(articles).receiveResult(new android.content.Intent(articles, EditArticleActivity.class), shadowOf(write).getResultCode(), null);
        waitUntil(() -> articleList.getData().size() == 2);
        AggregationData.AggregationInfoData written = (AggregationData.AggregationInfoData) articleList.getData().get(0);
        // The new article is first, with its cover address ending in the uploaded name.
        assertEquals("促排日记", written.title);
        assertTrue(written.title_image.endsWith("cover.png"));

        // edit it: a deleted cover is not sent
        row(articles, articles.findViewById(R.id.rv_list), 0).findViewById(R.id.tv_edit).performClick();
        EditArticleActivity edit = follow(EditArticleActivity.class);
        assertEquals("促排日记", ((TextView) edit.findViewById(R.id.tv_article_title)).getText().toString());
        layout(edit);
        ((RecyclerView) edit.findViewById(R.id.rv_image)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        // Toasts are reset so that the assertion below sees a new toast and not the identical one
        // from the earlier attempt.
        ShadowToast.reset();
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上产文章头图", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // delete the seeded one
        row(articles, articles.findViewById(R.id.rv_list), 1).findViewById(R.id.tv_del).performClick();
        // Deletion needs confirmation in a dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        // Row 1 was the older article; after deleting it, one is left on screen and on the server
        // for category 14 and expert 2001.
        waitUntil(() -> articleList.getData().size() == 1);
        assertEquals(1, api("GET", "api/article_post/list?article_category_id=14&expert_id=2001", null).getAsJsonObject("data").get("total").getAsInt());

        // publish a video with a cover and a video file
        centre.findViewById(R.id.tv_video_manage).performClick();
        ExpertArticleActivity videos = follow(ExpertArticleActivity.class);
        BaseQuickAdapter<?, ?> videoList = adapter(videos.getWindow().getDecorView(), R.id.rv_list);
        waitUntil(() -> videoList.getData().size() == 1);
        row(videos, videos.findViewById(R.id.rv_list), 0).performClick();
        assertTrue(follow(CommonWebActivity.class).getIntent().getStringExtra("url").startsWith("https://app.example/#/video/app_item/"));
        videos.findViewById(R.id.tv_edit_article).performClick();
        EditVideoActivity film = follow(EditVideoActivity.class);
        ((TextView) film.findViewById(R.id.tv_article_title)).setText("打针教学");
        ((EditText) film.findViewById(R.id.et_content)).setText("自己在家打促排针。");
        // The video goes into the pictures folder and is picked through the video grid.
        picture(film, "clip.mp4");
        addPicture(film, R.id.rv_video);
        waitUntil(() -> field(film, "mVideoUrl") != null);
        film.findViewById(R.id.btn_submit).performClick();
        // A video without a cover is rejected.
        assertEquals("请上传视频封面图", ShadowToast.getTextOfLatestToast());
        // The cover grid's pick uploads the cover; the asserted name is cover.png, the file placed
        // during the article steps.
        addPicture(film, R.id.rv_image);
        waitUntil(() -> field(film, "mImageUrl") != null);
        film.findViewById(R.id.btn_submit).performClick();
        waitUntil(film::isFinishing);
        shadowOf(videos).receiveResult(new android.content.Intent(videos, EditVideoActivity.class), shadowOf(film).getResultCode(), null);
        waitUntil(() -> videoList.getData().size() == 2);
        AggregationData.AggregationInfoData video = (AggregationData.AggregationInfoData) videoList.getData().get(0);
        assertTrue(video.video.endsWith("clip.mp4"));
        assertTrue(video.title_image.endsWith("cover.png"));
    }

    @Test
    public void tipAnExpertAuthor() throws Exception {
        login("13800000001", "123456");
        // Opens expert 1's page directly, without going through the lists.
        ExpertPagerActivity.newInstance(1, 0, null);
        ExpertPagerActivity page = follow(ExpertPagerActivity.class);
        waitUntil(() -> texts(page.getWindow().getDecorView()).contains("好孕妈妈"));
        layout(page);
        ExpertAggregationFragment latest = child(page.getSupportFragmentManager().getFragments(), ExpertAggregationFragment.class);
        waitUntil(() -> adapter(latest.getView(), R.id.swipe_target).getData().size() == 2);
        row(page, latest.getView(), 0).performClick();
        CommonWebActivity article = follow(CommonWebActivity.class);
        // Fetches the object the web view registers under "android" for its page's script.
        Object js = shadowOf((android.webkit.WebView) article.findViewById(R.id.web_view)).getJavascriptInterface("android");
        // Calls its pay method reflectively, as the page's script would, with author 2001 and
        // amount 5, which opens the reward screen.
        js.getClass().getMethod("pay", String.class, int.class).invoke(js, "2001", 5);

        RewardActivity reward = follow(RewardActivity.class);
        reward.findViewById(R.id.btn_pay).performClick();
        // An empty amount is rejected.
        assertEquals("请您输入悬赏金额", ShadowToast.getTextOfLatestToast());
        // the amount is read as whole yuan, so the field takes digits only: a typed point is left out
        EditText money = reward.findViewById(R.id.ev_money);
        // commitText types through the input connection, so the field's digit-only input applies:
        // "2.5" becomes "25".
        money.onCreateInputConnection(new EditorInfo()).commitText("2.5", 1);
        assertEquals("25", money.getText().toString());
        money.setText("6");
        reward.findViewById(R.id.btn_pay).performClick();
        PayActivity pay = follow(PayActivity.class);
        payFromBalance(pay);
        // The pay screen finishes with result code 200, which the reward screen treats as paid and
        // finishes.
        assertEquals(200, shadowOf(pay).getResultCode());
        shadowOf(reward).receiveResult(new android.content.Intent(reward, PayActivity.class), 200, null);
        assertTrue(reward.isFinishing());
        // The payer's balance is 100000 − 600 = 99400 fen for 6 yuan, and the author receives the
        // 600.
        assertEquals(99400, api("GET", "api/user/amount", null).getAsJsonObject("data").get("amount").getAsInt());
        assertEquals(600, http("GET", "api/user/amount", token("13800000004"), null).getAsJsonObject("data").get("amount").getAsInt());
    }

    // ---- helpers

    static <T> T child(List<Fragment> fragments, Class<T> type) {
        // Returns the first fragment of the type in list order; if there is none, it fails with
        // the list in the message.
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    /** The laid-out view of the data row at position (after the header row, if any). */
    static View row(Activity activity, View parent, int position) {
        // Accepts either the list itself or a container, which is then searched for its first
        // list.
        RecyclerView list = parent instanceof RecyclerView ? (RecyclerView) parent : firstList(parent);
        layout(activity);
        // A reply that the looper ran after that layout may have replaced the rows: one more pass.
        layoutOnly(activity.getWindow().getDecorView());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Adapter positions count the header rows: with one header, data row 0 is adapter position
        // 1.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + position);
        // Null means the row was not bound in this layout pass.
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder.itemView;
    }

    /**
     * Depth-first in child order; returns the first RecyclerView met, or null if the tree holds
     * none.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String types(BaseQuickAdapter<?, ?> adapter) {
        List<Integer> out = new ArrayList<>();
        for (Object o : adapter.getData()) {
            out.add(((com.chad.library.adapter.base.entity.MultiItemEntity) o).getItemType());
        }
        // Sorted, so the result checks which item types are present regardless of the list's
        // order.
        java.util.Collections.sort(out);
        return out.toString();
    }

    /** A type-3 question of the user, paid from the balance with the reward (fen); returns its id. */
    static int paidQuestion(String token, String content, int reward) throws Exception {
        // top_id 0 asks a new question, whereas replies post the question's id as top_id.
        JsonObject q = http("POST", "api/question/add", token, form("top_id", "0", "type", "3", "images", "", "content", content));
        int id = q.getAsJsonObject("data").get("id").getAsInt();
        // Pays the reward (fen) for the question from the balance; the returned id does not depend
        // on this reply.
        http("POST", "api/amount/unified_order", token, "type=3&target_id=" + id + "&money=" + reward + "&pay_password=123456");
        return id;
    }

    /** The logged-in user's own expert questions, newest first. */
    static com.google.gson.JsonArray myQuestions() throws Exception {
        // The list sits in the nested data.data array of the reply.
        return api("GET", "api/question/list?type=3&is_me=true", null).getAsJsonObject("data").getAsJsonArray("data");
    }

    static com.google.gson.JsonArray collected(int type) throws Exception {
        // Types used here: 3 for questions and 14 for articles.
        return api("GET", "api/user_collect/list?type=" + type, null).getAsJsonObject("data").getAsJsonArray("data");
    }

    /** Pays on the pay screen from the balance with the pay password 123456. */
    static void payFromBalance(PayActivity pay) throws Exception {
        // The balance label appears once the pay screen's reply is in, so the balance row is
        // tapped only then.
        waitUntil(() -> "余额支付".equals(((TextView) pay.findViewById(R.id.tv_yue)).getText().toString()));
        pay.findViewById(R.id.ll_yue).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView keys = dialog.findViewById(R.id.dialog_pay_pkv);
        BaseQuickAdapter<?, ?> keypad = (BaseQuickAdapter<?, ?>) keys.getAdapter();
        // Six keypad taps, one for each digit of the six-digit pay password.
        for (int key = 0; key < 6; key++) {
            keypad.getOnItemClickListener().onItemClick(keypad, null, key);
        }
        // Paying finishes the pay screen, which marks the payment complete.
        waitUntil(pay::isFinishing);
    }

    /** Taps the add cell of a picture grid; the picker hands over the pictures folder's files. */
    static void addPicture(Activity activity, int gridId) {
        RecyclerView grid = activity.findViewById(gridId);
        layout(activity);
        // The add cell is the grid's last item, at itemCount − 1.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.iv_img).performClick();
        // Idling the main looper runs the picker's result and starts the upload before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list adapter of a pager's page, once the page is made and its first reply is in. */
    static BaseQuickAdapter<?, ?> page(android.support.v4.app.FragmentActivity activity, int index) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Selecting the page and laying out makes the pager create it; instantiateItem then
        // returns that page's fragment.
        pager.setCurrentItem(index);
        layout(activity);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return (BaseQuickAdapter<?, ?>) firstList(fragment.getView()).getAdapter();
    }

    /** Waits for a question or article list to hold the rows of these ids, in order. */
    static void assertIds(String expected, BaseQuickAdapter<?, ?> adapter) throws Exception {
        // Compares the ids' list text, e.g. "[503]", so order counts.
        waitUntil(() -> ids(adapter).equals(expected));
    }

    static String ids(BaseQuickAdapter<?, ?> adapter) {
        List<Integer> out = new ArrayList<>();
        for (Object o : adapter.getData()) {
            out.add(((AggregationData.AggregationInfoData) o).id);
        }
        return out.toString();
    }

    /** The number of uploaded addresses a screen keeps in its comma list. */
    static int uploads(Activity activity) throws Exception {
        String urls = field(activity, "imageUrl");
        // Null or empty counts as 0; otherwise the count is the number of comma-separated parts,
        // so "u1,u2" gives 2.
        return urls == null || urls.isEmpty() ? 0 : urls.split(",").length;
    }
}
