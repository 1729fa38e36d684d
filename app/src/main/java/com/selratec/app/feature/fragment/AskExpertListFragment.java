/*
 * Shows a paged, pull-to-refresh list of questions and opens AskExpertDetailsActivity with the
 * tapped question's id, reply_id and type. initData turns the "parameter" argument into a request
 * map and loads page 1, and reload, refresh and load-more call QuestionPresenter.questionListData
 * again with that map. onQuestionSucceed receives each page and, based on PAGE_NUM, replaces or
 * extends the adapter's rows. reload and onRefresh rely on initData having built mRequestParam
 * first.
 */
package com.selratec.app.feature.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.AskExpertListAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.activity.AskExpertDetailsActivity;
import com.selratec.app.feature.presenter.QuestionPresenter;
import com.selratec.app.feature.view.IQuestionView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.Map;

public class AskExpertListFragment extends BaseFragment<IQuestionView<JsonObject>, QuestionPresenter> implements IQuestionView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout mSwipeToLoadLayout;

    @BindView(R.id.swipe_target)
    RecyclerView mItemListView;

    private AskExpertListAdapter mAskExpertListAdapter;
    /**
     * Page number of the latest request; it is 1 after initData, reload or refresh, and grows by
     * one per load-more.
     */
    private int PAGE_NUM;
    /**
     * Filled once in initData; every later request reuses it.
     */
    private Map<String, String> mRequestParam;
    private String parameter;

    public static AskExpertListFragment newInstance(String param) {
        AskExpertListFragment fragment = new AskExpertListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parameter", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_list_pager;
    }

    @Override
    public void initContentView() {
        setLoadSir();
    }

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter(mContext);
    }

    @Override
    protected void initView() {
        mSwipeToLoadLayout.setColorSchemeResources(R.color.color_green);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mItemListView.setLayoutManager(mLayoutManager);
        // Puts a 10 dp gap, converted to pixels, between list items.
        mItemListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        // Created with no rows; onQuestionSucceed supplies them.
        mAskExpertListAdapter = new AskExpertListAdapter(R.layout.adapter_user_ask_item, null);
        mAskExpertListAdapter.setOnLoadMoreListener(this, mItemListView);
        mAskExpertListAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mAskExpertListAdapter);
        mAskExpertListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // position indexes all loaded rows across pages, so the extras come from the item that
            // was actually tapped.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到问题详情页
                Intent intent = new Intent(mContext, AskExpertDetailsActivity.class);
                intent.putExtra("id", mAskExpertListAdapter.getData().get(position).id);
                intent.putExtra("reply_id", mAskExpertListAdapter.getData().get(position).reply_id);
                intent.putExtra("type", mAskExpertListAdapter.getData().get(position).type);
                UIUtils.startActivity(intent);
            }
        });
    }

    @Override
    public void reload(View view) {
        // The retry from the status page starts again at page 1 with the saved parameters.
        PAGE_NUM = 1;
        mPresenter.questionListData(PAGE_NUM, mRequestParam);
    }

    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        mPresenter.questionListData(PAGE_NUM, mRequestParam);
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        // Uses an empty string when no "parameter" argument was given.
        parameter = getArguments().getString("parameter", "");
        mRequestParam = JsonUtil.toMap(parameter);
        mPresenter.questionListData(PAGE_NUM, mRequestParam);
    }

    @Override
    public void onQuestionSucceed(JsonObject arr) {
        MyLog.e("获取我的问达人问题列表", arr.toString());
        // data holds the outer "data" object as text; temp is its inner "data" field and only
        // tells whether any page content came back.
        String data = JsonUtil.getMsg(arr.toString(), "data");
        String temp = JsonUtil.getMsg(data, "data");

        // A blank inner "data" is treated as no more pages, so load-more ends; on page 1 the list
        // is also cleared.
        if (!StringUtils.isEmpty(temp)) {
            AggregationData mAggregationData = JsonUtil.getResult(data, AggregationData.class);
            // For page 1 the rows are replaced; for higher pages they are appended after those
            // already shown.
            if (PAGE_NUM == 1) {
                mAskExpertListAdapter.setNewData(mAggregationData.data);
            } else {
                mAskExpertListAdapter.addData(mAggregationData.data);
            }
            // A page of under 10 rows is taken as the last one: 3 rows end load-more, while
            // exactly 10 keep it available.
            if (mAggregationData.data.size() < 10) {
                //隐藏加载更多
                mAskExpertListAdapter.loadMoreEnd();
            } else {
                //显示加载更多
                mAskExpertListAdapter.loadMoreComplete();
            }
        } else {
            if (PAGE_NUM == 1) {
                // Passing null empties the list so the empty view can appear.
                mAskExpertListAdapter.setNewData(null);
            }
            mAskExpertListAdapter.loadMoreEnd();
        }
        // Done for both branches, so the status page and the refresh spinner are always cleared.
        loadService.showSuccess();
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Incrementing first means the request asks for the next page and the response is
        // appended.
        mPresenter.questionListData(++PAGE_NUM, mRequestParam);
    }

}
