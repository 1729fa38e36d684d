/*
 * Shows a doctor's question lists in two tabs that share one RecyclerView, each tab with its own
 * adapter. Every request goes through requestNetData with the current tab type and page number.
 * Replies arrive through one callback per list, and setListData fills the matching adapter.
 * PAGE_NUM and mType are the shared state: refreshing, reloading, becoming visible and switching
 * tabs reset the page to 1, and load-more adds one.
 */
package com.selratec.app.feature.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.DoctorAnswerAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.activity.DoctorQuestionDetailsActivity;
import com.selratec.app.feature.activity.PendingQuestionActivity;
import com.selratec.app.feature.presenter.DoctorAnswerPresenter;
import com.selratec.app.feature.view.IDoctorAnswersView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

/**
 * 医生端问答: the doctor's questions in two tabs, 待回复 (type 0, with the time left to answer)
 * and 已回复 (type 1), paged ten at a time. A pending question opens PendingQuestionActivity, an
 * answered one DoctorQuestionDetailsActivity.
 */
public class DoctorAnswerFragment extends BaseFragment<IDoctorAnswersView<JsonObject>, DoctorAnswerPresenter>
        implements IDoctorAnswersView<JsonObject>, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list_view)
    RecyclerView mListView;

    /**
     * The page number of the next request, starting at 1; setListData reads it to choose between
     * replacing and appending rows.
     */
    private int PAGE_NUM;
    /**
     * 0 待回复, 1 已回复; the same value is sent as is_temp_reply.
     */
    private int mType;
    private DoctorAnswerAdapter mAwaitAdapter;//待回复
    private DoctorAnswerAdapter mProcessedAdapter;//已回复

    public static DoctorAnswerFragment newInstance() {
        return new DoctorAnswerFragment();
    }

    @Override
    public void initContentView() {
        setLoadSir();
    }

    @Override
    public void reload(View v) {
        // A reload after an error page starts over from the first page of the current tab.
        PAGE_NUM = 1;
        requestNetData();
    }

    @Override
    public DoctorAnswerPresenter createPresenter() {
        return new DoctorAnswerPresenter(mContext);
    }

    @Override
    protected void initView() {
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.app_sy_wait_reply));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.app_sy_replied));
        mTabLayout.addOnTabSelectedListener(this);

        mRefreshLayout.setColorSchemeResources(R.color.color_doctor_blue);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));

        // Tag 1 shows the time left to answer; answered questions do not need it.
        mAwaitAdapter = new DoctorAnswerAdapter(R.layout.layout_doctor_answer_item, null, 1);
        // Both adapters register the same load-more listener; onLoadMoreRequested only raises the
        // page, and mType decides which list the request is for.
        mAwaitAdapter.setOnLoadMoreListener(this, mListView);
        // This layout shows when a page-one reply carries no rows and the list is cleared.
        mAwaitAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mAwaitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current rows; the item's id and reply_id are what
                // the pending-question screen receives.
                AggregationData.AggregationInfoData item = mAwaitAdapter.getData().get(position);
                PendingQuestionActivity.newInstance(item.id, item.reply_id);
            }
        });

        mProcessedAdapter = new DoctorAnswerAdapter(R.layout.layout_doctor_answer_item, null, 0);
        mProcessedAdapter.setOnLoadMoreListener(this, mListView);
        mProcessedAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mProcessedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoctorQuestionDetailsActivity.newInstance(mProcessedAdapter.getData().get(position), null);
            }
        });

        mListView.setAdapter(mAwaitAdapter);
    }

    @Override
    public void initData() {
        // Type 0 matches the first tab and mAwaitAdapter, which initView put on the list.
        mType = 0;
        PAGE_NUM = 1;
    }

    /**
     * Each time the tab shows, the current list starts again from page one, so a question
     * answered meanwhile moves to the other list.
     */
    @Override
    protected void onVisible() {
        PAGE_NUM = 1;
        requestNetData();
    }

    private void requestNetData() {
        // pageSize is sent as 10, the same size setListData uses to detect the last page; changing
        // one without the other breaks load-more.
        String[] key = {"pageSize", "is_temp_reply"};
        String[] value = {String.valueOf(10), String.valueOf(mType)};
        mPresenter.questionListData(mType, PAGE_NUM, mPresenter.getParameter(key, value));
    }

    @Override
    public void awaitProcessQuestionView(JsonObject json) {
        MyLog.e("医生端待回复问题", json.toString());
        setListData(mAwaitAdapter, json);
    }

    @Override
    public void processedQuestionView(JsonObject json) {
        MyLog.e("医生端已回复问题", json.toString());
        setListData(mProcessedAdapter, json);
    }

    /**
     * Page one replaces the list, later pages append; fewer than 10 rows is the last page.
     */
    private void setListData(DoctorAnswerAdapter adapter, JsonObject json) {
        // The reply nests the rows twice: json.data is an object whose own data field is the list.
        String data = JsonUtil.getMsg(json.toString(), "data");
        if (!StringUtils.isEmpty(JsonUtil.getMsg(data, "data"))) {
            AggregationData listData = JsonUtil.getResult(data, AggregationData.class);
            if (PAGE_NUM == 1) {
                adapter.setNewData(listData.data);
            } else {
                adapter.addData(listData.data);
            }
            // Example: a page of 10 rows calls loadMoreComplete, so scrolling asks for page
            // PAGE_NUM + 1. A page of 7 rows calls loadMoreEnd, and no further page is requested.
            if (listData.data == null || listData.data.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // With no rows, page one clears the list so the empty view shows; a later page keeps
            // the rows already loaded and only ends load-more.
            if (PAGE_NUM == 1) {
                adapter.setNewData(null);
            }
            adapter.loadMoreEnd();
        }
        // Whatever the outcome, the loading page gives way to the content, and any pull-to-refresh
        // spinner stops.
        loadService.showSuccess();
        if (mRefreshLayout.isRefreshing()) mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions 0 and 1 equal the types because initView added the tabs in that order.
        mType = tab.getPosition();
        // Swapping the adapter keeps each tab's rows and load-more state separate.
        mListView.setAdapter(mType == 0 ? mAwaitAdapter : mProcessedAdapter);
        PAGE_NUM = 1;
        requestNetData();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so the reply is treated as a later page and
        // appended.
        PAGE_NUM++;
        requestNetData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page one of the current tab, which replaces its rows.
        PAGE_NUM = 1;
        requestNetData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_doctor_answer;
    }
}
