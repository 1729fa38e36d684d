/*
 * Shows a paged list of notification messages in a pull-to-refresh RecyclerView. initData,
 * onRefresh and onLoadMoreRequested all reach the presenter through requestNetData, and
 * onMessageSucceed then replaces or appends adapter data depending on PAGE_NUM. PAGE_NUM is the
 * shared page counter: it is reset to 1 for the first load or a refresh and raised before each
 * load-more request, so it must match the page whose reply arrives.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.DoctorMessageAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.MessageData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.view.IMessageView;
import com.selratec.app.log.MyLog;
import com.selratec.app.model.MessagePresenter;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

/**
 * @Package com.selratec.app.feature.activity
 * @Describe 通知消息
 */

public class DoctorMessageActivity extends BaseActivity<IMessageView<JsonObject>, MessagePresenter> implements
        IMessageView<JsonObject>, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.top_title_view)
    TopTitleView mTitleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list_view)
    RecyclerView mListView;

    /**
     * Static, so the counter is shared by every instance of this activity and keeps its value
     * between them until initData or onRefresh resets it.
     */
    private static int PAGE_NUM = 1;
    private DoctorMessageAdapter mAdapter;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_msg);
        initWindow(R.color.color_white);
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void init() {
        setLoadSir("通知消息");
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.color_blue);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(mLayoutManager);
        mListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        // Starts with no data; the first successful reply fills it through setNewData.
        mAdapter = new DoctorMessageAdapter(R.layout.adapter_doctor_message_item, null);
        mAdapter.setOnLoadMoreListener(this, mListView);
        mAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    private void requestNetData(int pageNum){
        // The 10 passed here and the 10 in the size check of onMessageSucceed must stay equal, or
        // load-more ends too early or keeps asking for empty pages.
        mPresenter.messageList(pageNum, 10, 3);
    }

    @Override
    public void onMessageSucceed(JsonObject data) {
        MyLog.e("获取消息列表数据", data.toString());
        // The reply is unwrapped twice: the outer "data" string is read here, and its own "data"
        // field holds the message array.
        String msg = JsonUtil.getMsg(data.toString(), "data");
        // An empty inner "data" field ends load-more. On page 1 it also clears the list.
        if (StringUtils.isEmpty(JsonUtil.getMsg(msg, "data"))){
            if (PAGE_NUM == 1) {
                mAdapter.setNewData(null);
            }
            mAdapter.loadMoreEnd();
        }else {
            MessageData messageData = JsonUtil.getResult(msg, MessageData.class);
            if (PAGE_NUM == 1) {
                mAdapter.setNewData(messageData.data);
            } else {
                mAdapter.addData(messageData.data);
            }
            // A short page means there is nothing more to load. For example, 7 items ends
            // load-more, while exactly 10 leaves it open so the next scroll asks for another page.
            if (messageData.data.size() < 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // Runs on both branches, so loadService moves to its success state and any pull-to-refresh
        // spinner stops even when the list is empty.
        loadService.showSuccess();
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so onMessageSucceed sees a value above 1 and appends rather
        // than replaces.
        ++PAGE_NUM;
        requestNetData(PAGE_NUM);
    }

    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }
}
