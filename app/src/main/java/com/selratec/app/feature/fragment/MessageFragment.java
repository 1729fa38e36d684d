/*
 * Shows a paged list of messages from MessagePresenter, ten per page, with pull-to-refresh and
 * load-more on scroll. reload, onRefresh and onVisible each reset PAGE_NUM to 1 and request the
 * first page, while onLoadMoreRequested moves to the next page. onMessageSucceed reads PAGE_NUM to
 * decide whether the returned rows replace or extend the adapter data, so PAGE_NUM must match the
 * page last requested. The tag argument goes with every request and also decides whether the title
 * bar is shown.
 */
package com.selratec.app.feature.fragment;

import android.os.Bundle;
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

public class MessageFragment extends BaseFragment<IMessageView<JsonObject>, MessagePresenter>
        implements IMessageView<JsonObject>, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ll_title)
    LinearLayout mTitleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list_view) RecyclerView mListView;
    /**
     * tag comes from the arguments; PAGE_NUM is the page last requested, starting at 1.
     */
    private int tag, PAGE_NUM;
    private MessageData mMessageData;
    private MessageAdapter mAdapter;
    
    /**
     * The tag is stored in the fragment arguments, where initData reads it back.
     */
    public static MessageFragment newInstance(int tag) {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initContentView() {
        //初始化 缺省页
        setLoadSir();
    }
    
    @Override
    public void reload(View view) {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }
    
    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter(mContext);
    }
    
    /**
     * The adapter starts with no data, so the empty layout shows until a response arrives;
     * load-more is tied to mListView so scrolling near its end requests the next page.
     */
    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.color_green);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(manager);
        mListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        //创建适配器
        mAdapter = new MessageAdapter(R.layout.adapter_message_item, null);
        //加载更多
        mAdapter.setOnLoadMoreListener(this, mListView);
        //设置空页面
        mAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        //设置适配器
        mListView.setAdapter(mAdapter);
    }
    
    @Override
    public void initData() {
        //获取传递过来的tag
        tag = getArguments().getInt("tag", -1);
        // A missing tag reads as -1; only tag 3 reveals the title bar, otherwise it keeps the
        // visibility set in the layout.
        if (tag == 3) {
            mTitleView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onVisible() {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }
    
    //分页获取消息列表
    private void requestNetData(int pageNum) {
        // Page size is fixed at 10, the same number onMessageSucceed uses to detect the last page.
        mPresenter.messageList(pageNum, 10, tag);
    }
    
    @Override
    public void onMessageSucceed(JsonObject object) {
        MyLog.e("获取消息列表数据", object.toString());
        // 解析data
        String msg = JsonUtil.getMsg(object.toString(), "data");
        //objs是否为空判断
        String msg1 = JsonUtil.getMsg(msg, "data");
        // The outer data object holds a nested data field; when that nested field is empty the
        // page is treated as having no messages.
        if (!StringUtils.isEmpty(msg1)) {
            mMessageData = JsonUtil.getResult(msg, MessageData.class);
            //设置适配器数据
            if (PAGE_NUM == 1) {
                // Page 1 replaces the list, so a refresh discards earlier pages; later pages are
                // appended.
                mAdapter.setNewData(mMessageData.data);
            } else {
                mAdapter.addData(mMessageData.data);
            }
            //是不是最后一页
            if (mMessageData.data.size() < 10) {
                // Fewer than 10 rows ends paging: a first page of 10 calls loadMoreComplete and
                // lets page 2 be requested, then a page 2 of 4 rows is appended and loadMoreEnd
                // stops further requests.
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            if (PAGE_NUM == 1) {
                // An empty first page clears the list so the empty view set in initView appears.
                mAdapter.setNewData(null);
            }
            //设置加载到最后一页
            mAdapter.loadMoreEnd();
        }
        //成功页面显示
        loadService.showSuccess();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }
    
    //下拉刷新监听
    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }
    
    //上拉加载更多监听
    @Override
    public void onLoadMoreRequested() {
        // The counter moves before the request, so the next response is treated as an appended
        // page.
        PAGE_NUM++;
        requestNetData(PAGE_NUM);
    }
    
    @Override
    public int getContentViewId() {
        return R.layout.fragment_msg_layout;
    }
}
