/*
 * Shows a paged message list with pull-to-refresh and load-more. Becoming visible, reloading and
 * refreshing all reset PAGE_NUM to 1, and reaching the end of the list increments it; each of
 * these paths calls requestNetData. onMessageSucceed reads PAGE_NUM when the reply arrives to
 * decide whether to replace the list or append to it. Pages hold 10 items, and a shorter page
 * tells the adapter that no more pages remain.
 */
package com.selratec.app.feature.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.MessageAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.MessageData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.view.IMessageView;
import com.selratec.app.log.MyLog;
import com.selratec.app.model.MessagePresenter;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

/**
 * 医师端消息
 */
@Deprecated
public class DoctorRoleMessageFragment extends BaseFragment<IMessageView<JsonObject>, MessagePresenter>
        implements IMessageView<JsonObject>, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ll_title)
    LinearLayout mTitleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list_view)
    RecyclerView mListView;

    private MessageAdapter mAdapter;
    private MessageData mMessageData;
    /**
     * Shared by all request paths and read again when the reply arrives, so a refresh that resets
     * it while a load-more is in flight makes that reply replace the list.
     */
    private int PAGE_NUM;

    public static DoctorRoleMessageFragment newInstance() {
        return new DoctorRoleMessageFragment();
    }

    @Override
    public void initContentView() {
        setLoadSir();
    }

    @Override
    public void reload(View v) {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter(mContext);
    }

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.color_green);
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));

        // Starts with no data, so the empty layout shows until the first page arrives.
        mAdapter = new MessageAdapter(R.layout.adapter_message_item, null);
        mAdapter.setOnLoadMoreListener(this, mListView);
        mAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_msg_layout;
    }

    @Override
    public void initData() {
        mTitleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onVisible() {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    private void requestNetData(int pageNum) {
        // The page size of 10 must match the < 10 check in onMessageSucceed; 3 is passed to the
        // presenter as it is.
        mPresenter.messageList(pageNum, 10, 3);
    }

    @Override
    public void onMessageSucceed(JsonObject result) {
        MyLog.e("获取消息列表数据", result.toString());
        String msg = JsonUtil.getMsg(result.toString(), "data");
        // A missing or empty inner "data" ends paging. On page 1 it also clears the list.
        if (!StringUtils.isEmpty(JsonUtil.getMsg(msg, "data"))) {
            mMessageData = JsonUtil.getResult(msg, MessageData.class);

            if (PAGE_NUM == 1) {
                mAdapter.setNewData(mMessageData.data);
            } else {
                mAdapter.addData(mMessageData.data);
            }

            // A full page of 10 calls loadMoreComplete, so scrolling can request another page; a
            // page of 7 calls loadMoreEnd and paging stops.
            if (mMessageData.data.size() < 10) {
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

        // Runs on every successful reply, including empty ones, so both the loading state and the
        // refresh spinner always end.
        loadService.showSuccess();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    @Override
    public void onLoadMoreRequested() {
        PAGE_NUM++;
        requestNetData(PAGE_NUM);
    }
}
