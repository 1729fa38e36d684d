/*
 * Drives the home screen, the hot list, the article page, search and the message screens under
 * Robolectric, and checks the branches they take. It checks which screen each tile, referral and
 * banner starts and with what extras, that guests are sent to login, whether collecting from one
 * list leaves another list alone or reloads it, and that empty input is refused. Each test logs in
 * or stays a guest, taps real views, then follows the intent that the tap started, waiting on
 * async loads before it asserts. The static hot and child helpers reach the experts tab's hot page
 * through the nested fragment managers.
 */
package com.selratec.app;

import static com.selratec.app.HomeJobsTest.ARTICLE;
import static com.selratec.app.HomeJobsTest.banner;
import static com.selratec.app.HomeJobsTest.channel;
import static com.selratec.app.HomeJobsTest.collected;
import static com.selratec.app.HomeJobsTest.home;
import static com.selratec.app.HomeJobsTest.itemTypes;
import static com.selratec.app.HomeJobsTest.loadedUrl;
import static com.selratec.app.HomeJobsTest.names;
import static com.selratec.app.HomeJobsTest.next;
import static com.selratec.app.HomeJobsTest.tab;
import static com.selratec.app.HomeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selratec.app.bean.AllAggregationData;
import com.selratec.app.feature.activity.AskExpertDetailsActivity;
import com.selratec.app.feature.activity.BYAdvisorActivity;
import com.selratec.app.feature.activity.BYHomeClassifyActivity;
import com.selratec.app.feature.activity.CommonWebActivity;
import com.selratec.app.feature.activity.DiseaseClassifyActivity;
import com.selratec.app.feature.activity.DiseaseWebActivity;
import com.selratec.app.feature.activity.DoctorListActivity;
import com.selratec.app.feature.activity.DoctorProjectActivity;
import com.selratec.app.feature.activity.ExpertAskActivity;
import com.selratec.app.feature.activity.ExpertPagerActivity;
import com.selratec.app.feature.activity.HomeAdvisoryActivity;
import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.feature.activity.MainActivity;
import com.selratec.app.feature.activity.MessageActivity;
import com.selratec.app.feature.activity.SearchActivity;
import com.selratec.app.feature.fragment.ExpertFragment;
import com.selratec.app.feature.fragment.HomeFragment;
import com.selratec.app.feature.fragment.HotFragment;
import com.selratec.app.feature.fragment.HotSearchItemFragment;
import com.selratec.app.feature.fragment.SearchFragment;
import com.selratec.app.feature.fragment.SearchListFragment;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.HomeClassifyFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths that section C's jobs rest on. */
public class HomeRulesTest extends AppTestSupport {

    @Test
    public void homeTilesReferralsAndBannersOpenTheirScreensAndAskingNeedsLogin() throws Exception {
        HomeFragment guest = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A guest taps first: the first referral row sends the guest to the login screen instead
        // of the advisory screen that a logged-in user gets below.
        tap(guest.getView().findViewById(R.id.rv_refer), 0);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        HomeFragment home = home((MainActivity) login("13800000001", "123456"));
        RecyclerView tiles = home.getView().findViewById(R.id.rv_sort);
        // One expected screen per category tile, in tile order; index 2 is the only tile that
        // opens a web article, so the loop checks it separately.
        Class<?>[] screens = {BYHomeClassifyActivity.class, BYHomeClassifyActivity.class, CommonWebActivity.class, BYAdvisorActivity.class,
                BYHomeClassifyActivity.class, BYHomeClassifyActivity.class, ExpertAskActivity.class, DiseaseClassifyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tap(tiles, i);
            Intent intent = next();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Every other tile passes its own position as the classify extra, e.g. tile 6 opens
            // ExpertAskActivity with extra 6; the default -1 would show a missing extra.
            if (i != 2) {
                assertEquals(i, intent.getIntExtra(HomeClassifyFactory.HOME_BY_CLASSIFY, -1));
            } else {
                // The article URL carries the current login token, so the token is read when the
                // assert runs rather than written into the test.
                assertEquals(ARTICLE + "1330?Authorization=" + SharedPreUtils.getString("TOKEN", ""), intent.getStringExtra("url"));
                assertEquals("妇科保健", intent.getStringExtra("article_title"));
            }
        }
        RecyclerView referrals = home.getView().findViewById(R.id.rv_refer);
        tap(referrals, 0);
        assertEquals(HomeAdvisoryActivity.class.getName(), next().getComponent().getClassName());
        // Referrals 1 to 3 all open DoctorListActivity and pass their index minus one, so tap 3
        // carries doctor_list 2.
        for (int i = 1; i <= 3; i++) {
            tap(referrals, i);
            Intent intent = next();
            assertEquals(DoctorListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i - 1, intent.getIntExtra("doctor_list", -1));
        }
        // The second page of the top banner opens the project screen with that page index as
        // position.
        banner(home.getView(), R.id.home_banner_view, 1);
        Intent project = next();
        assertEquals(DoctorProjectActivity.class.getName(), project.getComponent().getClassName());
        assertEquals(1, project.getIntExtra("position", -1));
        banner(home.getView(), R.id.banner_special, 0);
        // The special-topic banner's intent is built into a real activity so the URL its web view
        // loads can be read back.
        ActivityController<DiseaseWebActivity> topic = Robolectric.buildActivity(DiseaseWebActivity.class, next()).setup();
        assertEquals("http://app.health-topics.example/#/special_subject/xgxlc?isHideHead=1", loadedUrl(topic.get()));
        // Leaving the topic releases its web view.
        topic.pause().stop().destroy();
        assertTrue(shadowOf((WebView) topic.get().findViewById(R.id.web_view)).wasDestroyCalled());
    }

    @Test
    public void aPageOpenedWithoutAListenerLeavesTheListOpenedBeforeAlone() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        // The home feed adapter is kept so that its row can be checked after the hot list has
        // changed the server's state.
        BaseQuickAdapter<?, ?> feed = adapter(home(main).getView().findViewById(R.id.rv_hot));
        // itemTypes yields one character per row, so this picks the last row of type 2; the test
        // needs such a row to exist.
        int row = itemTypes(feed).lastIndexOf('2');
        click(feed, row);
        ActivityController<CommonWebActivity> first = Robolectric.buildActivity(CommonWebActivity.class, next()).setup();
        first.get().findViewById(R.id.iv_back).performClick();
        // One page from the home feed is opened and closed first; the later collect happens on a
        // page opened from a different list.
        first.pause().stop().destroy();

        HotFragment hot = hot(main);
        BaseQuickAdapter<?, ?> hotList = adapter(hot.getView().findViewById(R.id.rv_hot_list));
        waitUntil(() -> hotList.getData().size() > 0);
        // The hot list holds three rows of types 3, 1 and 2, so index 2 is the type-2 row.
        assertEquals("312", itemTypes(hotList));
        click(hotList, 2);
        CommonWebActivity page = follow(CommonWebActivity.class);
        page.findViewById(R.id.iv_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's collection for this token under type 14 now holds id 1332.
        assertTrue(collected(SharedPreUtils.getString("TOKEN", ""), 14).contains("\"id\":1332"));
        // The home feed row opened earlier still reads as not collected: collecting on the second
        // page does not reach back into the first list.
        assertFalse(((AllAggregationData) feed.getData().get(row)).getData().is_collect);
    }

    @Test
    public void aTextCategoryOpenedAfterAVideoCategoryReloadsItsRowsOnCollect() throws Exception {
        HomeFragment home = home((MainActivity) login("13800000001", "123456"));
        RecyclerView tiles = home.getView().findViewById(R.id.rv_sort);
        // Tile 1 opens the video category; its one row is opened and closed so that a page from
        // that category exists before the text category is opened.
        tap(tiles, 1);
        BYHomeClassifyActivity videos = follow(BYHomeClassifyActivity.class);
        waitUntil(() -> adapter(videos.findViewById(R.id.rv_item_list)).getData().size() == 1);
        click(adapter(videos.findViewById(R.id.rv_item_list)), 0);
        ActivityController<CommonWebActivity> first = Robolectric.buildActivity(CommonWebActivity.class, next()).setup();
        first.get().findViewById(R.id.iv_back).performClick();
        first.pause().stop().destroy();

        // Tile 0 is the text category, opened second, as the test name requires.
        tap(tiles, 0);
        BYHomeClassifyActivity science = follow(BYHomeClassifyActivity.class);
        RecyclerView list = science.findViewById(R.id.rv_item_list);
        waitUntil(() -> adapter(list).getData().size() == 1);
        click(adapter(list), 0);
        CommonWebActivity page = follow(CommonWebActivity.class);
        page.findViewById(R.id.iv_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The text category's rows are reloaded after the collect, so the list shows is_collect
        // true without the screen being reopened.
        waitUntil(() -> HomeJobsTest.json(adapter(list).getData()).contains("\"is_collect\":true"));
    }

    @Test
    public void anExpertQuestionFromTheHotListIsCollectedUnderItsType() throws Exception {
        MainActivity main = (MainActivity) login("13800000001", "123456");
        HotFragment hot = hot(main);
        BaseQuickAdapter<?, ?> hotList = adapter(hot.getView().findViewById(R.id.rv_hot_list));
        waitUntil(() -> hotList.getData().size() > 0);
        // Row 0 of the hot list is an expert question, which opens the details screen rather than
        // a web page.
        click(hotList, 0);
        AskExpertDetailsActivity details = follow(AskExpertDetailsActivity.class);
        waitUntil(() -> texts(details.getWindow().getDecorView()).toString().contains("备孕期间可以喝咖啡吗"));
        ((ViewGroup) details.findViewById(R.id.title_view)).findViewById(R.id.tv_subtitle).performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The question with id 503 is filed under type 3 in the server's collections, after the
        // title bar's subtitle acted as the collect control.
        assertTrue(collected(SharedPreUtils.getString("TOKEN", ""), 3).contains("\"id\":503"));
    }

    @Test
    public void theArticlePageRejectsAnEmptyCommentReportsEachShareTargetAndAsksGuestsToLogIn() throws Exception {
        HomeFragment home = home((MainActivity) login("13800000001", "123456"));
        // Tile 2 is the article tile, whose web page has the comment box and the share button.
        tap(home.getView().findViewById(R.id.rv_sort), 2);
        CommonWebActivity page = follow(CommonWebActivity.class);
        page.findViewById(R.id.btn_remark).performClick();
        assertEquals("请输入你要评论的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_remark)).setText("   ");
        page.findViewById(R.id.btn_remark).performClick();
        assertEquals("请输入你要评论的内容", ShadowToast.getTextOfLatestToast());
        // Neither blank attempt reached the server: article 1330 still has no remarks.
        assertTrue(call("GET", "api/article_post/item/1330", null).toString().contains("\"remark\":0"));

        // WeChat's real SDK refuses without the WeChat app (the sheet stays until cancelled); the
        // QQ and Weibo stand-ins answer that the share failed, and the sheet closes
        for (int target = 0; target <= 4; target++) {
            // Toasts and logs are cleared on each round so the asserts below see only this
            // target's outcome.
            ShadowToast.reset();
            ShadowLog.clear();
            page.findViewById(R.id.iv_share).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            tap((RecyclerView) sheet.findViewById(R.id.rv_share), target);
            // Idling the main looper lets the share callback and its toast or dismissal run before
            // the checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (target <= 1) {
                assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").toString().contains("sendReq failed"));
                sheet.findViewById(R.id.btn_cancel).performClick();
            } else {
                assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            }
            // On either path the sheet is closed by the end of the round, so the next round's
            // click opens a fresh one.
            assertFalse(sheet.isShowing());
        }

        // An empty token makes the page treat the user as a guest for the bridge calls that
        // follow.
        SharedPreUtils.setString("TOKEN", "");
        // The page registers a JavaScript interface named android; its methods are called by
        // reflection, as the web page would call them.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android");
        bridge.getClass().getMethod("pay", String.class, int.class).invoke(bridge, "2001", 2);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // flolow takes two ints and a flag; like pay, it starts the login screen for a guest.
        bridge.getClass().getMethod("flolow", int.class, int.class, boolean.class).invoke(bridge, 2, 2001, false);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void searchNeedsAWordAndClearingTheBoxBringsBackTheHotKeywords() throws Exception {
        // A guest is enough here because search does not need a login.
        HomeFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        home.getView().findViewById(R.id.search_btn).performClick();
        SearchActivity search = follow(SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        // Pressing search with an empty box only shows a toast, and the hot keyword fragment stays
        // in the content area.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HotSearchItemFragment);
        // The second child of the keyword layout is checked for the padding that keyword views are
        // built with: 10dp at the sides and 5dp at the top.
        TextView keyword = (TextView) ((ViewGroup) search.findViewById(R.id.fl_keyword)).getChildAt(1);
        assertEquals(UIUtils.dip2px(10), keyword.getPaddingLeft());
        assertEquals(UIUtils.dip2px(5), keyword.getPaddingTop());

        box.setText("试管");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result fragment is swapped in through the fragment manager, so the looper is idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof SearchFragment);
        // Channel 1 of the results is the expert list, and its first tab holds the one expert that
        // matches the word.
        SearchListFragment experts = channel(search, 1);
        RecyclerView found = tab(experts, 0);
        assertEquals("[试管过来人]", names(found, "name"));
        click(adapter(found), 0);
        ExpertPagerActivity expert = follow(ExpertPagerActivity.class);
        // The expert screen receives the expert id 2 from the tapped row.
        assertEquals(2, expert.getIntent().getIntExtra("id", -1));
        waitUntil(() -> texts(expert.getWindow().getDecorView()).contains("试管过来人"));

        // Clearing the text, without any search action, is enough to bring back the hot keywords.
        box.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HotSearchItemFragment);
    }

    @Test
    public void messageTabsShowNoTitleBarAndPullToRefreshBringsNewMessages() throws Exception {
        // A second account posts a reply to question 502, which gives the first account one
        // message before the screen opens.
        String cs = token("13800000002");
        call("POST", "api/question/reply", cs, "top_id", "502", "content", "不用空腹");
        HomeFragment home = home((MainActivity) login("13800000001", "123456"));
        home.getView().findViewById(R.id.iv_msg).performClick();
        MessageActivity messages = follow(MessageActivity.class);
        // The view pager's first child is the page of the first message tab.
        View tab = ((ViewPager) messages.findViewById(R.id.view_pager)).getChildAt(0);
        RecyclerView list = tab.findViewById(R.id.list_view);
        waitUntil(() -> adapter(list).getData().size() == 1);
        // Inside the message screen, the tab's own title row is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_title).getVisibility());

        // The second reply exists only on the server until the list is refreshed.
        call("POST", "api/question/reply", cs, "top_id", "502", "content", "早上八点前抽血");
        SwipeRefreshLayout refresh = tab.findViewById(R.id.refresh_layout);
        // Refreshing is switched on by hand, as a pull gesture would do, so the test can check
        // that the fragment switches it off when loading finishes.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) messages.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitUntil(() -> adapter(list).getData().size() == 2);
        assertFalse(refresh.isRefreshing());
    }

    /** Switches to the experts tab and returns its hot page. */
    private static HotFragment hot(MainActivity main) {
        // The expert radio button sits in the tab group, and clicking it swaps in the expert
        // fragment.
        main.findViewById(R.id.tab_group).findViewById(R.id.rb_expert).performClick();
        // The fragment transaction and the child pages are created on the main looper, so the
        // looper is idled before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return child(fragment(main, ExpertFragment.class), HotFragment.class);
    }

    /**
     * Returns the first child fragment of the requested type in the parent's child manager, or
     * fails the test with an AssertionError that names the type.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
