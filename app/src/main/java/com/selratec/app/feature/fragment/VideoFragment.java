/*
 * Shows a paged list of videos with pull-to-refresh and load-more. The query parameters arrive as
 * a JSON string in the arguments; requestNetData turns them into a map once and sends that map
 * with each page number to ArticlePresenter. initData, onRefresh and reload fetch page 1 and
 * onLoadMoreRequested fetches the next, while onArticleSucceed uses PAGE_NUM to replace or append
 * rows. Tapping a row opens CommonWebActivity with the video's details and a page URL.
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
import com.selratec.app.adapter.VideoAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.feature.activity.CommonWebActivity;
import com.selratec.app.feature.presenter.ArticlePresenter;
import com.selratec.app.feature.view.IArticleView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.Map;

public class VideoFragment extends BaseFragment<IArticleView<JsonObject>, ArticlePresenter>
        implements IArticleView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    
    @BindView(R.id.swipeToLoadLayout) SwipeRefreshLayout mRefreshView;
    @BindView(R.id.swipe_target) RecyclerView mItemListView;
    private String parameter;
    private VideoAdapter mVideoAdapter;
    /**
     * Built on the first request and reused for every later page and refresh.
     */
    private Map<String, String> mRequestParam;
    /**
     * Page last requested; 1 means the next response replaces the list.
     */
    private int PAGE_NUM;
    
    public static VideoFragment newInstance(int tag, String parameter) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putString("parameter", parameter);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }
    
    @Override
    public void initContentView() {
        //初始化 缺省页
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
        videoListView();
    }
    
    private void videoListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mItemListView.setLayoutManager(layoutManager);
        // Starts with no rows, so the empty layout shows until data arrives.
        mVideoAdapter = new VideoAdapter(R.layout.adapter_home_hot_video, null);
        //加载更多
        mVideoAdapter.setOnLoadMoreListener(this, mItemListView);
        //设置空页面
        mVideoAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        //设置adapter
        mItemListView.setAdapter(mVideoAdapter);
        //设置item点击事件
        mVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CommonWebActivity.class);
                // Each extra reads the tapped row from the adapter's current data by position.
                intent.putExtra("type", mVideoAdapter.getData().get(position).article_category_id);
                intent.putExtra("title", mVideoAdapter.getData().get(position).article_category_name);
                intent.putExtra("target_id", mVideoAdapter.getData().get(position).id);
                intent.putExtra("is_collect", mVideoAdapter.getData().get(position).is_collect);
                intent.putExtra("article_title", mVideoAdapter.getData().get(position).title);
                // The cover image goes through Util.launchUrl before being passed on.
                intent.putExtra("article_image", Util.launchUrl(mVideoAdapter.getData().get(position).title_image));
                // The page URL carries the row id and the token saved under TOKEN as an
                // Authorization query value.
                String url = "https://app.videoapp.example/#/video/app_item/" + mVideoAdapter.getData().get(position).id + "?Authorization="
                        + SharedPreUtils.getString("TOKEN", "");
                intent.putExtra("url", url);
                UIUtils.startActivity(intent);
            }
        });
    }
    
    @Override
    public void initData() {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }
    
    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }
    
    @Override
    public void reload(View view) {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }
    
    @Override
    public void onArticleSucceed(JsonObject object) {
        MyLog.e("获取到的视频", object.toString());
        // 解析data
        String msg = JsonUtil.getMsg(object.toString(), "data");
        //objs是否为空判断
        String msg1 = JsonUtil.getMsg(msg, "data");
        // The result is parsed before the emptiness check, and rows are used only when the nested
        // data field is non-empty and the parsed list has items.
        AggregationData result = JsonUtil.getResult(msg, AggregationData.class);
        if (!StringUtils.isEmpty(msg1) && result.data.size() > 0) {
            //设置适配器数据
            if (PAGE_NUM == 1) {
                // Page 1 replaces the rows, later pages are appended.
                mVideoAdapter.setNewData(result.data);
            } else {
                mVideoAdapter.addData(result.data);
            }
            //是不是最后一页
            if (result.data.size() < 10) {
                // Under 10 rows marks the end: a page 3 of 7 rows is appended and load-more stops,
                // while exactly 10 keeps it open for page 4.
                mVideoAdapter.loadMoreEnd();
            } else {
                mVideoAdapter.loadMoreComplete();
            }
        } else {
            if (PAGE_NUM == 1) {
                // An empty first page clears the rows, showing the empty layout.
                mVideoAdapter.setNewData(null);
            }
            //设置加载到最后一页
            mVideoAdapter.loadMoreEnd();
        }
        //成功页面显示
        loadService.showSuccess();
        // Stops the pull-to-refresh spinner after any successful response.
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
    }
    
    //上拉监听
    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request so the reply is appended.
        PAGE_NUM++;
        requestNetData(PAGE_NUM);
    }
    
    private void requestNetData(int pageNum) {
        // The first call, from initData, converts the argument JSON; later calls skip the
        // conversion.
        if (mRequestParam == null) {
            parameter = getArguments().getString("parameter", "");
            mRequestParam = JsonUtil.toMap(parameter);
        }
        mPresenter.articleListData(pageNum, mRequestParam);
    }
    
    @Override
    public int getContentViewId() {
        return R.layout.layout_list_pager;
    }
}
