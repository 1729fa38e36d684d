/*
 * Shows a paged feed of hot items, fetched through AggregationPresenter for categories "14,15" and
 * hot type 3, in a pull-to-refresh RecyclerView whose header is a three-entry category grid.
 * initData and onRefresh ask for page 1, and the presenter's answer arrives in aggregation, which
 * replaces the list; onLoadMoreRequested asks for the next page, whose answer arrives in
 * aggregationMoreData and is appended. Both callbacks turn each raw record into an
 * AllAggregationData whose item type picks the row layout and, on tap, which screen opens.
 * PAGE_NUM is the page cursor shared by these requests.
 */
package com.selratec.app.feature.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.CommonClassifyAdapter;
import com.selratec.app.adapter.ExpertHotAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.bean.AllAggregationData;
import com.selratec.app.engine.RecyclerViewOnClickListener;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.activity.AskExpertDetailsActivity;
import com.selratec.app.feature.activity.CommonWebActivity;
import com.selratec.app.feature.presenter.AggregationPresenter;
import com.selratec.app.feature.view.IAggregationView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.HomeClassifyFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门界面（聚合数据）
 */
public class HotFragment extends BaseFragment<IAggregationView<JsonObject>, AggregationPresenter>
        implements IAggregationView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private final String ARTICLE_CATEGORY_ID = "14,15";//分类id = "14(资讯),15(视频)"
    /**
     * Sent to the presenter as the string "3" with every page request.
     */
    private static final int HOT_TYPE = 3;
    
    public static HotFragment newInstance() {
        return new HotFragment();
    }

    private ExpertHotAdapter mHotAdapter;
    /**
     * Page cursor for the feed: 1 means the first page, and each load-more moves it forward before
     * its request goes out.
     */
    private int PAGE_NUM;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout mSwipeToLoadLayout;
    @BindView(R.id.rv_hot_list)
    RecyclerView mHotListView;
    private Intent mIntent;
    /**
     * Rebuilt from scratch by every first-page response and handed to the adapter as its new data.
     */
    private List<AllAggregationData> mAllAggregationData = new ArrayList<>();//第一次数据
    /**
     * Holds only the most recent extra page; it is cleared before each one is parsed, so earlier
     * pages are not added twice.
     */
    private List<AllAggregationData> mAllAggregationMoreData = new ArrayList<>();//更多数据（加载更多时）
    private AggregationData mData;
    /**
     * Scratch holder for the item being converted in the parse loops.
     */
    private AllAggregationData mAllHomeHotData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the cursor at page 1 before any request can be made.
        PAGE_NUM = 1;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resetting to 1 sends the pull-down fetch through the first-page callback, which replaces
        // the whole list.
        PAGE_NUM = 1;
        //热门列表接口
        mPresenter.aggregationData(PAGE_NUM, ARTICLE_CATEGORY_ID, String.valueOf(HOT_TYPE));
    }

    /**
     * 初始化布局，包括LoadSir
     */
    @Override
    public void initContentView() {
        // Sets up the load-state layer that loadService.showSuccess clears once the first page
        // arrives.
        setLoadSir();
    }

    /**
     * 错误时重新加载
     */
    @Override
    public void reload(View v) {
        // Requests the current PAGE_NUM through the first-page call, so the result replaces the
        // list instead of being appended.
        mPresenter.aggregationData(PAGE_NUM, ARTICLE_CATEGORY_ID, String.valueOf(HOT_TYPE));
    }

    @Override
    public AggregationPresenter createPresenter() {
        return new AggregationPresenter(mContext);
    }

    @Override
    protected void initView() {
        //注册刷新监听器
        mSwipeToLoadLayout.setColorSchemeResources(R.color.color_green);//刷新progress颜色
        // The list setup that follows must run before the header is added, because it is what
        // creates mHotAdapter.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        //初始化热门列表
        initHotListView();
        //设置头布局分类
        mHotAdapter.addHeaderView(getHeaderSortView());
    }

    /**
     * head sort view
     */
    private View getHeaderSortView() {
        // Inflated against the list's parent with attachToRoot false, so layout params resolve
        // without attaching; the adapter then adds it as a header.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_head_sort, (ViewGroup) mHotListView.getParent(), false);
        return setSortView(rootView);
    }

    /**
     * config sorview
     *
     * @return sort view
     */
    private View setSortView(View rootView) {
        //顶部分类列表
        RecyclerView mHomeClassifyView = rootView.findViewById(R.id.rv_hot_classify);
        // Three columns fit the three icon and label pairs, so all entries sit on one row.
        mHomeClassifyView.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
        // Icons and labels are matched by index, so position 0 pairs the first icon with the first
        // label.
        mHomeClassifyView.setAdapter(new CommonClassifyAdapter(new int[]{R.mipmap.sy_expert_jy, R.mipmap.sy_expert_video, R.mipmap.sy_expert_wd},
                new int[]{R.string.app_sy_expert_jy, R.string.app_sy_expert_vedio, R.string.app_sy_expert_wd}));
        //item的点击事件
        mHomeClassifyView.addOnItemTouchListener(new RecyclerViewOnClickListener(mContext, mHomeClassifyView, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each grid position maps to a HomeClassifyFactory code (0 to 4, 1 to 5, 2 to 6),
                // and the intent built from that code is then started.
                if (position == 0) {
                    mIntent = HomeClassifyFactory.createClassifyFactory(mContext, 4);
                } else if (position == 1) {
                    mIntent = HomeClassifyFactory.createClassifyFactory(mContext, 5);
                } else if (position == 2) {
                    mIntent = HomeClassifyFactory.createClassifyFactory(mContext, 6);
                }
                UIUtils.startActivity(mIntent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        return rootView;
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        // First load: page 1, through the first-page callback.
        mPresenter.aggregationData(PAGE_NUM, ARTICLE_CATEGORY_ID, String.valueOf(HOT_TYPE));
    }

    /**
     * 初始化热门列表RecyclerView
     */
    private void initHotListView() {
        //设置布局管理器
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mHotListView.setLayoutManager(mLayoutManager);
        // Adds 10 dp of spacing between rows, converted to pixels.
        mHotListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        //设置适配器
        mHotAdapter = new ExpertHotAdapter(null);
        // The adapter starts with no data, and the first response fills it via setNewData. Binding
        // the load-more listener to the list lets the adapter call onLoadMoreRequested when the
        // end is reached.
        mHotAdapter.setOnLoadMoreListener(this, mHotListView);
        //加载空布局
        mHotAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mHotListView.setAdapter(mHotAdapter);
        //设置条目的点击事件
        mHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a screen by item type: 3 opens expert details with the id and type; 1
                // (video) and 2 (article) open the shared web page with category, title, article
                // id, favourite flag and cover image; type 0 rows ignore taps.
                if (mHotAdapter.getData().get(position).getItemType() == 3) {//专家详情
                    Intent intent = new Intent(mContext, AskExpertDetailsActivity.class);
                    intent.putExtra("id", mHotAdapter.getData().get(position).getData().id);
                    intent.putExtra("type", mHotAdapter.getData().get(position).getData().type);
                    UIUtils.startActivity(intent);
                } else if (mHotAdapter.getData().get(position).getItemType() == 1 || mHotAdapter.getData().get(position).getItemType() == 2) {//视频或资讯
                    Intent intent = new Intent(mContext, CommonWebActivity.class);//通用的网页展示
                    intent.putExtra("type", mHotAdapter.getData().get(position).getData().article_category_id);
                    intent.putExtra("title", mHotAdapter.getData().get(position).getData().article_category_name);
                    intent.putExtra("target_id", mHotAdapter.getData().get(position).getData().id);//文章ID
                    intent.putExtra("is_collect", mHotAdapter.getData().get(position).getData().is_collect);//是否收藏
                    intent.putExtra("article_title", mHotAdapter.getData().get(position).getData().title);
                    intent.putExtra("article_image", Util.launchUrl(mHotAdapter.getData().get(position).getData().title_image));
                    // Video and article pages differ only in the URL path. Both append the item id
                    // and the stored token as the Authorization query parameter, which is empty
                    // when no token is stored.
                    if (mHotAdapter.getData().get(position).getItemType() == 1) {//视频播放地址
                        intent.putExtra("url", "https://app.example/#/video/app_item/" + mHotAdapter.getData().get(position).getData().id + "?Authorization=" + SharedPreUtils.getString("TOKEN", ""));
                    } else {
                        intent.putExtra("url", "https://app.example/#/article/app_item/" + mHotAdapter.getData().get(position).getData().id + "?Authorization=" + SharedPreUtils.getString("TOKEN", ""));
                    }
                    UIUtils.startActivity(intent);
                }
            }
        });
    }

    /**
     * ================================热门界面mvp================================
     */
    @Override
    public void aggregation(JsonObject value) {
        // Both lists are emptied so that a refresh starts clean and no leftover extra page
        // remains.
        mAllAggregationData.clear();
        mAllAggregationMoreData.clear();
        MyLog.e("达人---热门聚合数据", value.toString());
        // Reads the response's "data" value; the list is parsed only when that value has a
        // non-empty "data" of its own.
        String mAllData = JsonUtil.getMsg(value.toString(), "data");
        if (!StringUtils.isEmpty(JsonUtil.getMsg(mAllData, "data"))) {
            mData = JsonUtil.getResult(mAllData, AggregationData.class);
            if (mData.data != null && mData.data.size() > 0) {
                for (int i = 0; i < mData.data.size(); i++) {
                    // Category is checked before type: 14 or 16 becomes item type 2 and 15 or 17
                    // becomes 1; otherwise type 1 or 2 becomes 0 and type 3 becomes 3. For
                    // example, a record with category 16 and type 3 gets item type 2, not 3.
                    if (mData.data.get(i).article_category_id == 14 || mData.data.get(i).article_category_id == 16) {
                        mAllHomeHotData = new AllAggregationData(2, mData.data.get(i));
                    } else if (mData.data.get(i).article_category_id == 15 || mData.data.get(i).article_category_id == 17) {
                        mAllHomeHotData = new AllAggregationData(1, mData.data.get(i));
                    } else if (mData.data.get(i).type == 1 || mData.data.get(i).type == 2) {
                        mAllHomeHotData = new AllAggregationData(0, mData.data.get(i));
                    } else if (mData.data.get(i).type == 3) {
                        mAllHomeHotData = new AllAggregationData(3, mData.data.get(i));
                    }
                    mAllAggregationData.add(mAllHomeHotData);
                }
                //先设置新的数据
                mHotAdapter.setNewData(mAllAggregationData);
                //再加载完接口
                mHotAdapter.loadMoreComplete();
            } else {//空
                // An empty page still replaces the list, which clears the old rows, and
                // loadMoreEnd stops further paging.
                mHotAdapter.setNewData(mAllAggregationData);
                mHotAdapter.loadMoreEnd();
            }
        } else {
            // When the nested data is missing, the current rows stay and paging stops.
            mHotAdapter.loadMoreEnd();
        }
        //加载完接口
        loadService.showSuccess();
        /**
         * 结束刷新状态
         */
        if (mSwipeToLoadLayout.isRefreshing()) {
            // Only a pull-down leaves the layout refreshing; first loads and reloads skip this
            // step.
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void aggregationMoreData(JsonObject value) {
        // Only this page's items are gathered here, so the adapter receives just the new rows.
        mAllAggregationMoreData.clear();
        MyLog.e("达人---热门聚合数据加载更多...", value.toString());
        String mAllData = JsonUtil.getMsg(value.toString(), "data");
        // Uses the same parsing and category/type mapping as aggregation, but the results are
        // appended instead of replacing the list.
        if (!StringUtils.isEmpty(JsonUtil.getMsg(mAllData, "data"))) {
            mData = JsonUtil.getResult(mAllData, AggregationData.class);
            if (mData.data != null && mData.data.size() > 0) {
                for (int i = 0; i < mData.data.size(); i++) {
                    if (mData.data.get(i).article_category_id == 14 || mData.data.get(i).article_category_id == 16) {
                        mAllHomeHotData = new AllAggregationData(2, mData.data.get(i));
                    } else if (mData.data.get(i).article_category_id == 15 || mData.data.get(i).article_category_id == 17) {
                        mAllHomeHotData = new AllAggregationData(1, mData.data.get(i));
                    } else if (mData.data.get(i).type == 1 || mData.data.get(i).type == 2) {
                        mAllHomeHotData = new AllAggregationData(0, mData.data.get(i));
                    } else if (mData.data.get(i).type == 3) {
                        mAllHomeHotData = new AllAggregationData(3, mData.data.get(i));
                    }
                    mAllAggregationMoreData.add(mAllHomeHotData);
                }
                //直接添加到集合后
                mHotAdapter.addData(mAllAggregationMoreData);
                //加载完数据
                mHotAdapter.loadMoreComplete();
            } else {
                // An empty page marks the end, so no further load-more request is made.
                mHotAdapter.loadMoreEnd();
            }
        } else {
            mHotAdapter.loadMoreEnd();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Pre-increment: after page 1 this requests page 2 and leaves PAGE_NUM at 2, so a later
        // reload asks for page 2 again.
        mPresenter.aggregationMoreData(++PAGE_NUM, ARTICLE_CATEGORY_ID, String.valueOf(HOT_TYPE));
    }

    /**
     * layout to fragment
     */
    @Override
    public int getContentViewId() {
        return R.layout.layout_hot_pager;
    }
}
