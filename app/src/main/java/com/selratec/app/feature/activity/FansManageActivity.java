/*
 * Lists the current user's followers ten per page, with pull-to-refresh, load-more and a row
 * action that removes a follower. PAGE_NUM holds the paging state: refresh resets it to 1,
 * load-more adds 1, and onExpertListSucceed replaces the list on page 1 and appends to it on later
 * pages. Removal goes through a separate FollowPresenter; each tapped item is queued in
 * mPendingDeletes and dropped from the adapter when a deleteFollow reply arrives. The request
 * parameters are built once in initData and reused by refresh and load-more.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.FansManageAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.presenter.ExpertListPresenter;
import com.selratec.app.feature.presenter.FollowPresenter;
import com.selratec.app.feature.view.IExpertListView;
import com.selratec.app.feature.view.IFollowView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝管理界面
 */

public class FansManageActivity extends BaseActivity<IExpertListView<JsonObject>, ExpertListPresenter> implements IExpertListView<JsonObject>,
        IFollowView<JsonObject>,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout; // 下拉刷新
    @BindView(R.id.rv_list)
    RecyclerView mListView; // 列表

    private FansManageAdapter mAdapter;
    private ExpertListData mFansData; // 粉丝列表数据
    /**
     * Last tapped row, held while its delete is being queued.
     */
    private ExpertListData mFansItem;
    private final List<ExpertListData> mPendingDeletes = new ArrayList<>();
    /**
     * Page number starting at 1; it is set in onCreate and changed only by refresh and load-more.
     */
    private int PAGE_NUM; // 分页所要加载的页
    private String[] mParameterKey;
    private String[] mParameterValue;
    private FollowPresenter mFollowPresenter;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        initWindow(R.color.color_white);
        PAGE_NUM = 1;
    }

    @Override
    public ExpertListPresenter createPresenter() {
        return new ExpertListPresenter(this);
    }

    @Override
    protected void init() {
        mFollowPresenter = new FollowPresenter(this);
        mFollowPresenter.attachView(this);
        mTitleView.setActivity(this);
        setLoadSir("粉丝管理");

    }

    @Override
    protected void initView() {

        mRefreshLayout.setColorSchemeResources(R.color.color_green);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        mListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(5)));

        // Starts with no data, so the empty view shows until a page arrives.
        mAdapter = new FansManageAdapter(R.layout.adapter_fans_manager, null);
        // Load-more is bound to the RecyclerView, so scrolling to the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mListView);
        mAdapter.setEmptyView(R.layout.layout_loadsir_empty); // 显示空视图
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_delete_fans:
                        mFansItem = (ExpertListData) mAdapter.getData().get(position);
                        // A fan whose delete is still on its way is not sent again, so the queue
                        // keeps one entry a request.
                        if (mPendingDeletes.contains(mFansItem)) {
                            break;
                        }
                        mPendingDeletes.add(mFansItem);
                        // Sends the tapped row's user_id; the row stays in the list until the
                        // reply comes back.
                        mFollowPresenter.deleteFollow(((ExpertListData) mAdapter.getData().get(position)).user_id, 2, 1);
                        break;
                }
            }
        });

    }

    @Override
    public void initData() {
        mParameterKey = new String[]{"pageSize", "type", "target_id"};
        // target_id is the saved user_id, or an empty string when none has been stored.
        mParameterValue = new String[]{String.valueOf(10), String.valueOf(2), SharedPreUtils.getString("user_id", "")};

        mPresenter.expertFollowData(PAGE_NUM, mPresenter.getParameter(mParameterKey, mParameterValue));
    }

    @Override
    public void addFollow(JsonObject result) {

    }

    @Override
    public void deleteFollow(JsonObject result) {
        MyLog.e("移除粉丝关注成功返回的数据", result.toString());
        // Removal is by object, taking the tapped items in the order their deletes were sent.
        if (!mPendingDeletes.isEmpty()) {
            mAdapter.getData().remove(mPendingDeletes.remove(0));
        }
        // The adapter is notified even when the queue was empty, so the list redraws in either
        // case.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onExpertListSucceed(JsonObject result) {
        MyLog.e("获取到关注的粉丝数据", result.toString());
        String jsonObject = JsonUtil.getMsg(result.toString(), "data");
        // The list sits in data.data; when it is empty the paging is closed and page 1 clears the
        // list.
        String objectData = JsonUtil.getMsg(jsonObject, "data");
        if (!StringUtils.isEmpty(objectData)) {
            // The whole data object is parsed, and its inner data list supplies the rows for this
            // page.
            mFansData = JsonUtil.getResult(jsonObject, ExpertListData.class);// 获取实体

            if (PAGE_NUM == 1) {
                mAdapter.setNewData(mFansData.getData());
            } else {
                mAdapter.addData(mFansData.getData());
            }

            // A page with fewer than 10 items is treated as the last one: 7 items end the paging,
            // while 10 items leave load-more open for the next page.
            if (mFansData.getData().size() < 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            if (PAGE_NUM == 1) {
                mAdapter.setNewData(null);
            }
            mAdapter.loadMoreEnd();
        }

        // Reached for every reply handled here; it stops the refresh spinner when a pull started
        // this load.
        loadService.showSuccess();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached here because init attached it by hand.
        mFollowPresenter.detachView();
    }

    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        mPresenter.expertFollowData(PAGE_NUM, mPresenter.getParameter(mParameterKey, mParameterValue));
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request, so the reply handler sees a page above 1
        // and appends.
        PAGE_NUM += 1;
        mPresenter.expertFollowData(PAGE_NUM, mPresenter.getParameter(mParameterKey, mParameterValue));
    }

}
