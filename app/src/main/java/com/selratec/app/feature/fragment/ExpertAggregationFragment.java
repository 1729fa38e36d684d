/*
 * Shows a paged list of two item types for a request built from a JSON parameter string, and opens
 * CommonWebActivity for a tapped row. requestNetData turns that string into a map once and reuses
 * it for every page through ArticlePresenter. onArticleSucceed rebuilds mAllAggregationData from
 * each response and keeps only categories 14 and 15, then replaces the adapter data on page one or
 * appends it. CommonWebActivity is handed this fragment, and onPullData uses mCurrentPosition to
 * either patch one row's is_collect flag or reload page one.
 */
package com.selratec.app.feature.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.HomeHotAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.bean.AllAggregationData;
import com.selratec.app.engine.CommonPullDataInterfaces;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.activity.CommonWebActivity;
import com.selratec.app.feature.presenter.ArticlePresenter;
import com.selratec.app.feature.view.IArticleView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpertAggregationFragment extends BaseFragment<IArticleView<JsonObject>, ArticlePresenter> implements
        IArticleView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, CommonPullDataInterfaces {

    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mItemListView;
    /**
     * Scratch list holding only the rows of the latest response; the adapter receives it through
     * replaceData or addData.
     */
    private List<AllAggregationData> mAllAggregationData = new ArrayList<>();
    private HomeHotAdapter mAdapter;
    /**
     * A value of 1 makes onArticleSucceed replace the list instead of appending.
     */
    private int PAGE_NUM;//当前页码

    private String param;
    /**
     * Built from param on the first request and reused afterwards, so the argument string is
     * parsed only once.
     */
    private Map<String, String> mRequestParam;

    /**
     * param is a JSON string that JsonUtil.toMap turns into the request parameters.
     */
    public static ExpertAggregationFragment newInstance(String param) {
        ExpertAggregationFragment fragment = new ExpertAggregationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initContentView() {
        setLoadSir();
    }

    @Override
    public ArticlePresenter createPresenter() {
        return new ArticlePresenter(mContext);
    }

    @Override
    protected void initView() {
        mSwipeToLoadLayout.setColorSchemeResources(R.color.color_green);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mItemListView.setLayoutManager(linearLayoutManager);
        mItemListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        mAdapter = new HomeHotAdapter(null);
        mAdapter.setOnLoadMoreListener(this, mItemListView);
        mAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mAdapter);
        //设置点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that onPullData can update this row once the web screen reports
                // back.
                mCurrentPosition = position;

                CommonWebActivity.newInstance(
                        mAdapter.getData().get(position).getData().article_category_id,
                        mAdapter.getData().get(position).getData().article_category_name,
                        mAdapter.getData().get(position).getData().id,
                        mAdapter.getData().get(position).getData().is_collect,
                        mAdapter.getData().get(position).getData().title,
                        Util.launchUrl(mAdapter.getData().get(position).getData().title_image),
                        mAdapter.getData().get(position).getItemType(),
                        ExpertAggregationFragment.this);
            }
        });
    }

    @Override
    public void reload(View v) {
        // Unlike load-more, a retry starts again from page one.
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }


    @Override
    public void onArticleSucceed(JsonObject bean) {
        // Cleared first so that each response contributes only its own rows.
        mAllAggregationData.clear();
        // Page one is about to replace the list, so any remembered row index no longer applies.
        if (PAGE_NUM == 1) mCurrentPosition = -1;
        MyLog.e("达人详情页文章和视频数据", bean.toString());
        String msg = JsonUtil.getMsg(bean.toString(), "data");
        if (!StringUtils.isEmpty(JsonUtil.getMsg(msg, "data"))) {
            AggregationData aggregationData = JsonUtil.getResult(msg, AggregationData.class);
            AllAggregationData listItem = null;
            for (int i = 0; i < aggregationData.data.size(); i++) {
                // Category 14 maps to item type 2 and category 15 to item type 1; rows of any other
                // category are skipped.
                if (aggregationData.data.get(i).article_category_id == 14) {
                    listItem = new AllAggregationData(2, aggregationData.data.get(i));
                } else if (aggregationData.data.get(i).article_category_id == 15) {
                    listItem = new AllAggregationData(1, aggregationData.data.get(i));
                } else {
                    continue;
                }
                mAllAggregationData.add(listItem);
            }

            // Page one always leaves load-more open. Later pages close it when fewer than 10 raw
            // rows came back, counted before the category filter. For example, 10 rows of which 4
            // are category 14 add 4 items and keep load-more open.
            if (PAGE_NUM == 1) {
                mAdapter.replaceData(mAllAggregationData);
                mAdapter.loadMoreComplete();
            } else {
                if (aggregationData.data.size() >= 10) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                mAdapter.addData(mAllAggregationData);
            }
        } else {
            // With an empty inner data field, page one is replaced by the empty scratch list,
            // which clears it; later pages keep their rows.
            if (PAGE_NUM == 1) mAdapter.replaceData(mAllAggregationData);
            mAdapter.loadMoreEnd();
        }
        if (mSwipeToLoadLayout.isRefreshing()) mSwipeToLoadLayout.setRefreshing(false);
        loadService.showSuccess();
    }

    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request so that the callback appends the result.
        PAGE_NUM++;
        requestNetData(PAGE_NUM);
    }

    private void requestNetData(int pageNum) {
        if (mRequestParam == null) {
            // When the argument is absent, the empty default string is what toMap receives.
            param = getArguments().getString("param", "");
            mRequestParam = JsonUtil.toMap(param);
        }
        mPresenter.articleListData(pageNum, mRequestParam);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_list_pager;
    }


    /**
     * Kept per instance and reset when page one is reloaded; -1 means no row has been opened.
     */
    private int mCurrentPosition = -1;

    /**
     * With a remembered row, only its is_collect flag is set and the list is redrawn; with none,
     * page one is fetched again.
     */
    @Override
    public void onPullData(boolean flag) {
        if (mCurrentPosition != -1) {
            // mCurrentPosition is cleared only when page one loads, so it must still index a row
            // of the adapter data.
            mAdapter.getData().get(mCurrentPosition).getData().is_collect = flag;
            mAdapter.notifyDataSetChanged();
        } else {
            PAGE_NUM = 1;
            requestNetData(PAGE_NUM);
        }
    }
}
