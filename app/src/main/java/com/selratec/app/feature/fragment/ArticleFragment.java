/*
 * Shows a paged, pull-to-refresh list of articles and opens an article's web page when a row is
 * tapped. Every request goes through requestNetData, which sends the page number and a query map
 * to ArticlePresenter, and the result comes back through onArticleSucceed. PAGE_NUM is shared
 * state: initData, reload and onRefresh reset it to 1, load-more increments it, and the success
 * handler reads it to decide whether to replace or append rows. Each row is wrapped with an item
 * type chosen from its article category. onPullData is the callback handed to CommonWebActivity;
 * it updates the tapped row's collect flag or reloads the list.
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
import com.selratec.app.feature.activity.CommonWebActivity;
import com.selratec.app.feature.presenter.ArticlePresenter;
import com.selratec.app.feature.view.IArticleView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleFragment extends BaseFragment<IArticleView<JsonObject>, ArticlePresenter> implements IArticleView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, CommonPullDataInterfaces {

    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout mRefreshView;

    @BindView(R.id.swipe_target)
    RecyclerView mItemListView;

    private HomeHotAdapter mArticleAdapter;
    /**
     * Page number of the latest request, starting at 1; onArticleSucceed compares it to 1 to
     * choose between replacing and appending rows.
     */
    private int PAGE_NUM;
    /**
     * Built on the first request from the "parameter" argument and then reused for every later
     * page.
     */
    private Map<String, String> mRequestParam;
    /**
     * Scratch list that is refilled on each response, so it holds only the rows converted from the
     * current page, not everything shown.
     */
    private List<AllAggregationData> mAllAggregationData = new ArrayList<>();
    /**
     * Adapter index of the last tapped row, or -1 before any tap; it is static, so every instance
     * of this fragment shares it.
     */
    private static int mCurrentPosition = -1;
    private String parameter;

    /**
     * Stores tag and param in the arguments bundle; only "parameter" is read in this class, in
     * requestNetData.
     */
    public static ArticleFragment newInstance(int tag, String param) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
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
    public ArticlePresenter createPresenter() {
        return new ArticlePresenter(mContext);
    }

    @Override
    protected void initView() {
        mRefreshView.setColorSchemeResources(R.color.color_green);
        mRefreshView.setOnRefreshListener(this);
        initArticleListView();
    }

    private void initArticleListView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mItemListView.setLayoutManager(mLayoutManager);
        // Starts with no rows; data arrives in onArticleSucceed.
        mArticleAdapter = new HomeHotAdapter(null);
        // Registers this fragment so the adapter calls onLoadMoreRequested when the next page is
        // needed.
        mArticleAdapter.setOnLoadMoreListener(this, mItemListView);
        mArticleAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mArticleAdapter);
        mArticleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Saves the position before opening the detail page so onPullData can later update the
            // same row; the row's article fields and its item type are passed, with this fragment
            // as the callback.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //记录当前位置
                mCurrentPosition = position;
                //跳转到文章详情
                CommonWebActivity.newInstance(
                        mArticleAdapter.getData().get(position).getData().article_category_id,
                        mArticleAdapter.getData().get(position).getData().article_category_name,
                        mArticleAdapter.getData().get(position).getData().id,
                        mArticleAdapter.getData().get(position).getData().is_collect,
                        mArticleAdapter.getData().get(position).getData().title,
                        Util.launchUrl(mArticleAdapter.getData().get(position).getData().title_image),
                        mArticleAdapter.getData().get(position).getItemType(),
                        ArticleFragment.this
                );
            }
        });

    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        // Starting at page 1 makes the response replace the list instead of appending to it.
        requestNetData(PAGE_NUM);
    }

    @Override
    public void reload(View view) {
        PAGE_NUM = 1;
        // Same as initData, so the retry from the status page refetches from the first page.
        requestNetData(PAGE_NUM);
    }

    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        // A pull-to-refresh also restarts at page 1; the spinner is stopped in onArticleSucceed.
        requestNetData(PAGE_NUM);
    }

    @Override
    public void onArticleSucceed(JsonObject arr) {
        MyLog.e("获取到的文章", arr.toString());
        //清空下当前列表
        mAllAggregationData.clear();
        // The response is read twice: data is the outer "data" object as text, and temp is its
        // inner "data" field, used only to test for emptiness.
        String data = JsonUtil.getMsg(arr.toString(), "data");
        String temp = JsonUtil.getMsg(data, "data");

        AggregationData mAggregationData = JsonUtil.getResult(data, AggregationData.class);
        // An empty inner "data" or zero rows counts as the last page, so load-more ends; on page 1
        // the list is also cleared.
        if (!StringUtils.isEmpty(temp) && mAggregationData.data.size() > 0) {
            AllAggregationData allAggregationData = null;
            for (int i = 0; i < mAggregationData.data.size(); i++) {
                // Categories 14 and 16 become item type 2, and 15 and 17 become type 1; this type
                // is also passed to CommonWebActivity on click.
                if (mAggregationData.data.get(i).article_category_id == 14 || mAggregationData.data.get(i).article_category_id == 16) {
                    allAggregationData = new AllAggregationData(2, mAggregationData.data.get(i));
                } else if (mAggregationData.data.get(i).article_category_id == 15 || mAggregationData.data.get(i).article_category_id == 17) {
                    allAggregationData = new AllAggregationData(1, mAggregationData.data.get(i));
                }
                mAllAggregationData.add(allAggregationData);
            }
            // Page 1 replaces every row; later pages append only this response's rows, since the
            // scratch list was cleared above.
            if (PAGE_NUM == 1) {
                mArticleAdapter.replaceData(mAllAggregationData);
            } else {
                mArticleAdapter.addData(mAllAggregationData);
            }
            // Ten rows count as a full page: for example, 7 rows end load-more, while 10 rows let
            // the next scroll request page PAGE_NUM + 1.
            if (mAggregationData.data.size() < 10) {
                //隐藏加载更多
                mArticleAdapter.loadMoreEnd();
            } else {
                //显示加载更多
                mArticleAdapter.loadMoreComplete();
            }
        } else {
            // On later pages, rows that are already shown are kept.
            if (PAGE_NUM == 1) {
                mArticleAdapter.replaceData(mAllAggregationData);
            }
            mArticleAdapter.loadMoreEnd();
        }
        // Runs after either branch, so the status page is cleared and a refresh that returns
        // nothing still stops its spinner.
        loadService.showSuccess();
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        //请求更多数据
        ++PAGE_NUM;
        // PAGE_NUM is incremented before the request, so the response handler sees a page above 1
        // and appends.
        requestNetData(PAGE_NUM);
    }

    private void requestNetData(int pageNum) {
        // The argument is parsed only once, and later calls reuse the same map.
        if (mRequestParam == null) {
            parameter = getArguments().getString("parameter", "");
            mRequestParam = JsonUtil.toMap(parameter);
        }
        mPresenter.articleListData(pageNum, mRequestParam);
    }

    @Override
    public void onPullData(boolean is_collect) {
        //刷新当前位置
        if (mCurrentPosition != -1) {
            mArticleAdapter.getData().get(mCurrentPosition).getData().is_collect = is_collect;
            mArticleAdapter.notifyDataSetChanged();
        } else {
            PAGE_NUM = 1;
            requestNetData(PAGE_NUM);
        }
    }

}
