/*
 * Walks the home tab through Robolectric against the test server: the feed and its unread badge,
 * category tiles, article and video web pages with their collect, comment, share, follow and tip
 * actions, and banners that hand on to doctor and service profiles. It also covers keyword search
 * over two channels of four sub-tabs, paging in a result list, and the two message lists. Tests
 * seed data with call under other accounts' tokens, log in, and wait for the home tab through home
 * before acting. The static helpers lay out views so RecyclerView cells exist, drain the main
 * looper after pager or touch changes, and read started intents, loaded URLs and adapter data to
 * compare with the server.
 */
package com.selratec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selratec.app.bean.AllAggregationData;
import com.selratec.app.feature.activity.AskExpertDetailsActivity;
import com.selratec.app.feature.activity.BYAdvisorActivity;
import com.selratec.app.feature.activity.BYHomeClassifyActivity;
import com.selratec.app.feature.activity.BhyKefuActivity;
import com.selratec.app.feature.activity.CommonWebActivity;
import com.selratec.app.feature.activity.DiseaseWebActivity;
import com.selratec.app.feature.activity.DoctorActivity;
import com.selratec.app.feature.activity.IssueDetailsActivity;
import com.selratec.app.feature.activity.MainActivity;
import com.selratec.app.feature.activity.MessageActivity;
import com.selratec.app.feature.activity.RewardActivity;
import com.selratec.app.feature.activity.SearchActivity;
import com.selratec.app.feature.activity.WebActivity;
import com.selratec.app.feature.fragment.HomeFragment;
import com.selratec.app.feature.fragment.SearchListFragment;
import com.selratec.app.utils.SharedPreUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Section C: the home feed, categories, article pages, topic pages, search, lists and messages. */
public class HomeJobsTest extends AppTestSupport {

    /**
     * Prefixes of the article and video web pages. Tests append the post id and, for pages opened
     * in the app, an Authorization query holding the saved token.
     */
    static final String ARTICLE = "https://app.webhost.example/#/article/app_item/";
    static final String VIDEO = "https://app.webhost.example/#/video/app_item/";

    @Test
    public void homeFeedShowsArticlesVideosAnsweredQuestionsAndTheUnreadCount() throws Exception {
        // Two replies from other accounts answer questions 501 and 502, and a new category 17 post
        // is added, so the feed gets fresh rows above the seeded ones.
        call("POST", "api/question/reply", token("13800000003"), "top_id", "501", "content", "先验孕");
        call("POST", "api/question/reply", token("13800000002"), "top_id", "502", "content", "不用空腹");
        int video = id(call("POST", "api/article_post/add", token("13800000003"), "article_category_id", "17", "title", "促排卵课堂"));
        HomeFragment home = home((MainActivity) login("13800000001", "123456"));
        BaseQuickAdapter<?, ?> feed = adapter(home.getView().findViewById(R.id.rv_hot));
        // newest first: the new video, the three answered questions (expert, doctor, service), then
        // the seeded articles: video 17, expert video 15, expert experience 14, science 16
        assertEquals("13001212", itemTypes(feed));
        TextView badge = home.getView().findViewById(R.id.tv_message_count);
        // getText returns a CharSequence, hence contentEquals. The badge is polled until the
        // unread count has arrived.
        waitUntil(() -> "2".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        click(feed, 0);
        Intent page = next();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The url extra carries the token the app saved under TOKEN at login.
        assertEquals(VIDEO + video + "?Authorization=" + SharedPreUtils.getString("TOKEN", ""), page.getStringExtra("url"));
        assertEquals(17, page.getIntExtra("type", 0));
        // Row 1 is the expert question and opens the expert detail screen. Row 3 is a type 0
        // question and opens as an issue with its reply id.
        click(feed, 1);
        Intent expertAsk = next();
        assertEquals(AskExpertDetailsActivity.class.getName(), expertAsk.getComponent().getClassName());
        assertEquals(503, expertAsk.getIntExtra("id", 0));
        assertEquals(3, expertAsk.getIntExtra("type", 0));
        click(feed, 3);
        Intent issue = next();
        assertEquals(IssueDetailsActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals(501, issue.getIntExtra("id", 0));
        assertEquals(99, issue.getIntExtra("reply_id", 0));

        // Each next() removes one started intent, so the search and message buttons are checked in
        // the order they are clicked.
        home.getView().findViewById(R.id.search_btn).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
        home.getView().findViewById(R.id.iv_msg).performClick();
        assertEquals(MessageActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void browseACategoryOpenARowAndTheAdvisorPage() throws Exception {
        String doctor = token("13800000003");
        // Two category 17 posts are added in this order, so the later one must list first. With
        // the one seeded row, the list holds three.
        call("POST", "api/article_post/add", doctor, "article_category_id", "17", "title", "促排卵课堂");
        call("POST", "api/article_post/add", doctor, "article_category_id", "17", "title", "孕前检查课堂");
        HomeFragment home = home((MainActivity) login("13800000001", "123456"));
        RecyclerView tiles = home.getView().findViewById(R.id.rv_sort);
        tap(tiles, 1);
        BYHomeClassifyActivity videos = follow(BYHomeClassifyActivity.class);
        RecyclerView list = videos.findViewById(R.id.rv_item_list);
        waitUntil(() -> adapter(list).getData().size() == 3);
        assertTrue(texts(videos.getWindow().getDecorView()).contains("备孕课堂"));
        String rows = json(adapter(list).getData());
        // Order is checked by index in the rows' JSON: the later title must come before the
        // earlier one, and the seeded row must be present. The JSON doubles as the failure
        // message.
        assertTrue(rows, rows.indexOf("孕前检查课堂") < rows.indexOf("促排卵课堂") && rows.contains("输卵管检查怎么做"));

        // Row 2 is seeded video 1331. Collecting it on the web page must reach both the server
        // list of type 17 and the list row that opened the page.
        click(adapter(list), 2);
        CommonWebActivity page = follow(CommonWebActivity.class);
        assertEquals(VIDEO + "1331?Authorization=" + SharedPreUtils.getString("TOKEN", ""), loadedUrl(page));
        page.findViewById(R.id.iv_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(SharedPreUtils.getString("TOKEN", ""), 17).contains("\"id\":1331"));
        assertTrue(json(adapter(list).getData().get(2)).contains("\"is_collect\":true"));

        // Tile 3 opens the advisor page, whose back arrow in the title view finishes it.
        tap(tiles, 3);
        BYAdvisorActivity advisor = follow(BYAdvisorActivity.class);
        assertTrue(texts(advisor.getWindow().getDecorView()).toString(), texts(advisor.getWindow().getDecorView()).contains("备孕顾问"));
        ((ViewGroup) advisor.findViewById(R.id.title_view)).findViewById(R.id.iv_back).performClick();
        assertTrue(advisor.isFinishing());
    }

    @Test
    public void readAnArticleCollectUncollectCommentShareTipAndFollow() throws Exception {
        HomeFragment home = home((MainActivity) login("13800000001", "123456"));
        String token = SharedPreUtils.getString("TOKEN", "");
        BaseQuickAdapter<?, ?> feed = adapter(home.getView().findViewById(R.id.rv_hot));
        // lastIndexOf('2') picks the last article row; with the seeded order that is category 16
        // post 1330.
        int row = itemTypes(feed).lastIndexOf('2');
        click(feed, row);
        CommonWebActivity page = follow(CommonWebActivity.class);
        assertEquals(ARTICLE + "1330?Authorization=" + token, loadedUrl(page));
        assertEquals("备孕科普", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // Collecting and then uncollecting are each checked against the server's type 16 list and
        // the feed row, so the row's is_collect follows both toggles.
        page.findViewById(R.id.iv_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(token, 16).contains("\"id\":1330"));
        assertTrue(json(feed.getData().get(row)).contains("\"is_collect\":true"));
        page.findViewById(R.id.iv_collect).performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected(token, 16).contains("\"id\":1330"));
        assertTrue(json(feed.getData().get(row)).contains("\"is_collect\":false"));

        ((EditText) page.findViewById(R.id.et_remark)).setText("很实用");
        page.findViewById(R.id.btn_remark).performClick();
        waitUntil(() -> ((EditText) page.findViewById(R.id.et_remark)).getText().length() == 0);
        assertTrue(call("GET", "api/article_post/item/1330", token).toString().contains("\"remark\":1"));

        // Share target 5 copies the article URL to the clipboard without the token query.
        page.findViewById(R.id.iv_share).performClick();
        RecyclerView targets = (RecyclerView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_share);
        tap(targets, 5);
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ARTICLE + "1330", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());

        // The page's JavaScript bridge is registered as android. Its flolow and pay methods are
        // called by reflection, the way page script would call them.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android");
        // With false as the last argument, flolow follows expert 2001 and reloads the page once;
        // with true it unfollows. Each result is checked on the server's expert item.
        bridge.getClass().getMethod("flolow", int.class, int.class, boolean.class).invoke(bridge, 2, 2001, false);
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shadowOf((WebView) page.findViewById(R.id.web_view)).getReloadInvocations());
        assertTrue(call("GET", "api/expert/item/2001", token, "type", "1", "is_follow_sign", "true").toString().contains("\"is_follow\":true"));
        bridge.getClass().getMethod("flolow", int.class, int.class, boolean.class).invoke(bridge, 2, 2001, true);
        waitUntil(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call("GET", "api/expert/item/2001", token, "type", "1", "is_follow_sign", "true").toString().contains("\"is_follow\":false"));
        // pay opens the reward screen with target id 2001 taken from its string argument and type
        // 2 passed through.
        bridge.getClass().getMethod("pay", String.class, int.class).invoke(bridge, "2001", 2);
        Intent tip = next();
        assertEquals(RewardActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(2001, tip.getIntExtra("target_id", 0));
        assertEquals(2, tip.getIntExtra("type", 0));
    }

    @Test
    public void specialTopicAndPromoPagesLoadAndHandOnToProfiles() throws Exception {
        HomeFragment home = home((MainActivity) login("13800000001", "123456"));
        // Page 0 of the home banner opens a plain web page, and page 1 of the topic banner opens
        // the disease web page.
        banner(home.getView(), R.id.home_banner_view, 0);
        WebActivity promo = follow(WebActivity.class);
        assertEquals("http://app.example/#/special_subject/topic2018", loadedUrl(promo));

        banner(home.getView(), R.id.banner_special, 1);
        DiseaseWebActivity topic = follow(DiseaseWebActivity.class);
        assertEquals("http://app.health-topics.example/#/special_subject/dnlczhz?isHideHead=1", loadedUrl(topic));
        WebView web = topic.findViewById(R.id.web_view);
        // onPageFinished is fed profile URLs directly. A doctor item URL starts the doctor screen
        // and a customer service item URL starts the service screen, each checked by the profile
        // name it shows once loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://app.health-topics.example/#/doctor/item/8192");
        DoctorActivity doctor = follow(DoctorActivity.class);
        waitUntil(() -> texts(doctor.getWindow().getDecorView()).contains("陈医生"));
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://app.health-topics.example/#/customer_service/item/16");
        BhyKefuActivity service = follow(BhyKefuActivity.class);
        waitUntil(() -> texts(service.getWindow().getDecorView()).contains("客服小王"));
    }

    @Test
    public void searchFromAHotKeywordThroughBothChannelsAndTheirTabs() throws Exception {
        String doctor = token("13800000003");
        String expert = token("13800000004");
        call("POST", "api/article_post/add", doctor, "article_category_id", "16", "title", "月经不调怎么调理");
        call("POST", "api/article_post/add", doctor, "article_category_id", "16", "title", "月经周期与排卵");
        call("POST", "api/article_post/add", doctor, "article_category_id", "17", "title", "月经期饮食课堂");
        call("POST", "api/article_post/add", expert, "article_category_id", "14", "title", "备孕第一个月");
        call("POST", "api/article_post/add", expert, "article_category_id", "15", "title", "备孕运动");
        HomeFragment home = home((MainActivity) login("13800000001", "123456"));
        home.getView().findViewById(R.id.search_btn).performClick();
        SearchActivity search = follow(SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        ViewGroup keywords = search.findViewById(R.id.fl_keyword);
        // The hot keyword area holds eight keywords. Clicking the first fills the box, and once
        // the looper drains, the channel switch group is in place.
        assertEquals(8, keywords.getChildCount());
        keywords.getChildAt(0).performClick();
        assertEquals("不孕不育", box.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(search.findViewById(R.id.rg_group));

        box.setText("月经");
        // The search action is sent as the keyboard's search key would send it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Channel 0 is read through its four sub-tabs: people by name, questions, articles newest
        // first, and videos.
        SearchListFragment doctors = channel(search, 0);
        assertEquals("[赵医生]", names(tab(doctors, 0), "name"));
        assertTrue(json(adapter(tab(doctors, 1)).getData()).contains("月经推迟一周"));
        assertEquals("[月经周期与排卵, 月经不调怎么调理]", titles(tab(doctors, 2)));
        assertEquals("[月经期饮食课堂]", names(tab(doctors, 3), "title"));

        box.setText("备孕");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The expert radio button switches to channel 1, which shows the expert results in the
        // same four tabs.
        search.findViewById(R.id.rb_expert).performClick();
        SearchListFragment experts = channel(search, 1);
        assertEquals("[好孕妈妈]", names(tab(experts, 0), "name"));
        assertTrue(json(adapter(tab(experts, 1)).getData()).contains("备孕期间可以喝咖啡吗"));
        assertEquals("[备孕第一个月, 我的备孕时间表]", titles(tab(experts, 2)));
        assertEquals("[备孕运动]", names(tab(experts, 3), "title"));
    }

    @Test
    public void filteredListsPageOpenTheirRowsAndKeepTheCollectMark() throws Exception {
        String doctor = token("13800000003");
        // Eleven category 16 articles exceed a first page of ten, so loading more must bring in
        // the eleventh row.
        for (int i = 1; i <= 11; i++) {
            call("POST", "api/article_post/add", doctor, "article_category_id", "16", "title", "排卵知识" + i);
        }
        int video = id(call("POST", "api/article_post/add", doctor, "article_category_id", "17", "title", "排卵监测课堂"));
        MainActivity main = (MainActivity) login("13800000001", "123456");
        SearchActivity search = searchFor(main, "排卵");
        SearchListFragment channel = channel(search, 0);
        RecyclerView articles = tab(channel, 2);
        assertEquals(10, adapter(articles).getData().size());
        ((BaseQuickAdapter.RequestLoadMoreListener) fragmentOf(channel, 2)).onLoadMoreRequested();
        waitUntil(() -> adapter(articles).getData().size() == 11);
        // Rows are newest first, so row 10, the only one on page two, is the first article added.
        assertEquals("排卵知识1", ((AllAggregationData) adapter(articles).getData().get(10)).getData().title);

        click(adapter(articles), 3);
        CommonWebActivity page = follow(CommonWebActivity.class);
        int id = ((AllAggregationData) adapter(articles).getData().get(3)).getData().id;
        assertEquals(ARTICLE + id + "?Authorization=" + SharedPreUtils.getString("TOKEN", ""), loadedUrl(page));
        page.findViewById(R.id.iv_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the opened row changes: row 3 becomes collected while row 4 stays uncollected.
        assertTrue(((AllAggregationData) adapter(articles).getData().get(3)).getData().is_collect);
        assertFalse(((AllAggregationData) adapter(articles).getData().get(4)).getData().is_collect);

        // The first row of the video tab opens a page whose url extra carries the new post id and
        // the token.
        click(adapter(tab(channel, 3)), 0);
        assertEquals("https://app.videoapp.example/#/video/app_item/" + video + "?Authorization=" + SharedPreUtils.getString("TOKEN", ""),
                next().getStringExtra("url"));
        // A second search from the same main activity; its questions tab opens issue 501 with type
        // 2.
        SearchActivity again = searchFor(main, "月经");
        click(adapter(tab(channel(again, 0), 1)), 0);
        Intent issue = next();
        assertEquals(IssueDetailsActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals(501, issue.getIntExtra("id", 0));
        assertEquals(2, issue.getIntExtra("type", 0));
    }

    @Test
    public void readSystemAndExpertNotifications() throws Exception {
        // Two accounts follow expert 2001, and the expert's own question gets a reply. That makes
        // one system notice plus two follow notices, three unread in all, which is what the badge
        // waits for.
        call("POST", "api/user_follow/add", token("13800000001"), "type", "2", "target_id", "2001");
        call("POST", "api/user_follow/add", token("13800000009"), "type", "2", "target_id", "2001");
        String expert = token("13800000004");
        int asked = id(call("POST", "api/question/add", expert, "type", "1", "reply_id", "16", "content", "哪天可以预约检查？"));
        call("POST", "api/question/reply", token("13800000002"), "top_id", String.valueOf(asked), "content", "周一到周五都可以");
        HomeFragment home = home((MainActivity) login("13800000004", "123456"));
        TextView badge = home.getView().findViewById(R.id.tv_message_count);
        waitUntil(() -> "3".contentEquals(badge.getText()));
        home.getView().findViewById(R.id.iv_msg).performClick();
        MessageActivity messages = follow(MessageActivity.class);
        assertTrue(texts(messages.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("消息", "系统通知", "达人通知")));
        ViewPager pager = messages.findViewById(R.id.view_pager);
        RecyclerView system = pager.getChildAt(0).findViewById(R.id.list_view);
        waitUntil(() -> adapter(system).getData().size() == 1);
        assertEquals("[您的问题有了新的回答]", names(system, "content"));
        pager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView fans = pager.getChildAt(1).findViewById(R.id.list_view);
        waitUntil(() -> adapter(fans).getData().size() == 2);
        assertEquals("[试管过来人 关注了您, 小李 关注了您]", names(fans, "content"));
        // After both lists have been shown, the server reports no unread messages.
        assertEquals(0, call("GET", "api/message/count", SharedPreUtils.getString("TOKEN", "")).getAsJsonObject("data").get("count").getAsInt());
    }

    // ---- helpers ----

    /** Opens search from the home tab and searches for the keyword. */
    static SearchActivity searchFor(MainActivity main, String keyword) throws Exception {
        // Draining the looper after the search action lets the result fragments attach before the
        // caller reads them.
        home(main).getView().findViewById(R.id.search_btn).performClick();
        SearchActivity search = follow(SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return search;
    }

    /**
     * Returns the page fragment the channel's pager adapter gives for that index, without changing
     * the current page.
     */
    static Fragment fragmentOf(SearchListFragment channel, int index) {
        ViewPager pager = channel.getView().findViewById(R.id.view_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /** The Home tab once its feed and the article behind its third category tile have arrived. */
    static HomeFragment home(MainActivity main) throws Exception {
        // Waits until the hot list has rows and mArticleItemData is set, so later clicks on the
        // feed or tiles do not race either load.
        HomeFragment home = fragment(main, HomeFragment.class);
        waitUntil(() -> adapter(home.getView().findViewById(R.id.rv_hot)).getData().size() > 0
                && field(home, "mArticleItemData") != null);
        return home;
    }

    static SearchListFragment channel(SearchActivity search, int index) {
        // The pager is switched and the looper drained so the page fragment exists. The child
        // fragment of SearchFragment whose tag argument equals the index is returned, and an
        // AssertionError reports a missing one.
        ViewPager pager = search.findViewById(R.id.fl_content).findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : fragment(search, com.selratec.app.feature.fragment.SearchFragment.class).getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("tag") == index) {
                return (SearchListFragment) f;
            }
        }
        throw new AssertionError("no channel " + index);
    }

    /** Selects a sub-tab of a search channel and waits for its list to load. */
    static RecyclerView tab(SearchListFragment channel, int index) throws Exception {
        ViewPager pager = channel.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Waiting for a non-empty adapter means a tab with no results times out instead of
        // returning.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        waitUntil(() -> adapter(list).getData().size() > 0);
        return list;
    }

    /** Taps the cell at the adapter position with a down and up touch. */
    static void tap(RecyclerView list, int position) {
        View root = list.getRootView();
        // Measuring the root at 1080 wide and at most 1920 high and laying it out gives the cells
        // real bounds, so findViewByPosition finds the cell.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        View cell = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no cell " + position, cell);
        // The touch lands at the cell's centre in the list's coordinates.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, far below the long-press timeout, so it
        // counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks page i of a banner. */
    static void banner(View root, int id, int page) {
        // The banner's first child is taken as its ViewPager, and the clicked view is the pager
        // child at the same index as the page.
        ViewPager pager = (ViewPager) ((ViewGroup) root.findViewById(id)).getChildAt(0);
        pager.setCurrentItem(page);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pager.getChildAt(page).performClick();
    }

    /**
     * Concatenates each row's item type in order; for example, a video row, the expert question
     * and one other question read "130".
     */
    static String itemTypes(BaseQuickAdapter<?, ?> adapter) {
        StringBuilder types = new StringBuilder();
        for (Object row : adapter.getData()) {
            types.append(((AllAggregationData) row).getItemType());
        }
        return types.toString();
    }

    static String json(Object o) {
        // A default Gson is used so rows can be searched by substring, for example
        // "is_collect":true.
        return new Gson().toJson(o);
    }

    /** One field of each row of a list, in order. */
    static String names(RecyclerView list, String field) {
        // Rows go to JSON and back so any bean type can be read by field name. A row without that
        // field makes get return null and getAsString fail.
        JsonArray rows = new JsonParser().parse(json(adapter(list).getData())).getAsJsonArray();
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < rows.size(); i++) {
            out.append(i > 0 ? ", " : "").append(rows.get(i).getAsJsonObject().get(field).getAsString());
        }
        return out.append("]").toString();
    }

    /** The titles of a feed-style list (rows wrapped in AllAggregationData). */
    static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder("[");
        for (Object row : adapter(list).getData()) {
            // out.length() > 1 tells whether a title is already in, since the buffer starts as
            // just the bracket.
            out.append(out.length() > 1 ? ", " : "").append(((AllAggregationData) row).getData().title);
        }
        return out.append("]").toString();
    }

    static String loadedUrl(Activity activity) {
        // The shadow records the last URL loaded into the page's WebView.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    static Intent next() {
        // Removes and returns the next started activity intent, failing at once when none was
        // started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    static int id(JsonObject reply) {
        // Reads data.id from an add reply, which is the id of the created item.
        return reply.getAsJsonObject("data").get("id").getAsInt();
    }

    /** The user's collections of one type, as the server lists them. */
    static String collected(String token, int type) throws Exception {
        // The whole reply comes back as text so tests can look for "id":N in it.
        return call("GET", "api/user_collect/list", token, "type", String.valueOf(type)).toString();
    }
}
