/*
 * Lists the user's bills page by page, ten per request, with pull-to-refresh and load-more at the
 * bottom. PAGE_NUM holds the page last requested. Refresh resets it to 1 and load-more increments
 * it. onUserBillSucceed uses it to decide whether to replace or append rows. The same callback
 * stops the refresh spinner and switches the loading state to success.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.UserBillAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.BillData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.presenter.UserBillPresenter;
import com.selratec.app.feature.view.IUserBillView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

public class UserBillActivity extends BaseActivity<IUserBillView<JsonObject>, UserBillPresenter> implements IUserBillView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_bill_view)
    RecyclerView mBillListView;

    private UserBillAdapter mAdapter;

    /**
     * Starts at 1 in onCreate. onUserBillSucceed reads it when the response arrives, so it must
     * still equal the page that was requested.
     */
    private int PAGE_NUM;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill);
        initWindow(R.color.color_white);
        PAGE_NUM = 1;
    }

    @Override
    public UserBillPresenter createPresenter() {
        return new UserBillPresenter(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
        setLoadSir("账单明细");
    }

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.color_green);
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBillListView.setLayoutManager(manager);
        mBillListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        mAdapter = new UserBillAdapter(R.layout.adapter_bill_item);
        // Load-more is attached to the RecyclerView, and the adapter calls onLoadMoreRequested
        // when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mBillListView);
        // Shown when the adapter has no rows, for example after page 1 comes back empty.
        mAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mBillListView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.userBill(PAGE_NUM, 10);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 first makes the response replace the list instead of appending to it.
        PAGE_NUM = 1;
        mPresenter.userBill(PAGE_NUM, 10);
    }

    @Override
    public void onUserBillSucceed(JsonObject object) {
        MyLog.e("账单明细", object.toString());
        String json = JsonUtil.getMsg(object.toString(), "data");
        // The response nests the list at data.data. If it is empty or missing, load-more is ended
        // and page 1 also clears the list.
        if (!StringUtils.isEmpty(JsonUtil.getMsg(json, "data"))) {
            BillData data = JsonUtil.getResult(json, BillData.class);
            if (PAGE_NUM == 1) {
                // Page 1 replaces the rows; later pages append to them.
                mAdapter.setNewData(data.getData());
            } else {
                mAdapter.addData(data.getData());
            }

            // A full page of ten means more may exist. Example: 25 bills arrive as pages of 10, 10
            // and 5, and the third marks the end. With exactly 20, page 3 is empty and the else
            // branch ends loading.
            if (data.data.size() >= 10) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            if (PAGE_NUM == 1) {
                mAdapter.setNewData(null);
            }
            mAdapter.loadMoreEnd();
        }

        // Runs after both refresh and load-more responses, so the spinner stops whichever action
        // started the request.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        loadService.showSuccess();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so that the response is appended as that page.
        PAGE_NUM++;
        mPresenter.userBill(PAGE_NUM, 10);
    }
}
