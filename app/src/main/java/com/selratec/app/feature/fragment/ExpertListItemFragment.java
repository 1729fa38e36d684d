/*
 * Shows one page of a paged expert list, chosen by the "tag" argument: 7 loads the current user's
 * follow list, 8 runs a search with the "param" string, and any other value lists experts under
 * that tag id. Refresh, reload, initData and onPullData all reset PAGE_NUM to 1 before calling
 * requestNetData, while load-more increments it. onExpertListSucceed replaces the rows on page 1
 * and appends them otherwise. Follow toggles go through a second presenter; the row index is kept
 * in a field that the success callbacks read to update that row.
 */
package com.selratec.app.feature.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.ExpertItemAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.activity.ExpertPagerActivity;
import com.selratec.app.feature.presenter.ExpertListPresenter;
import com.selratec.app.feature.presenter.FollowPresenter;
import com.selratec.app.feature.view.IExpertListView;
import com.selratec.app.feature.view.IFollowView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 达人页 用户的关注数据 和 标签列表的数据 展示
 */

public class ExpertListItemFragment extends BaseFragment<IExpertListView<JsonObject>, ExpertListPresenter>
        implements IExpertListView<JsonObject>, IFollowView<JsonObject>, ExpertPagerActivity.ExpertItemInterfaces,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ExpertItemAdapter.OnFollowListenter {

    /** 下拉刷新 */
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout mSwipeToLoadLayout;
    /** 内容 */
    @BindView(R.id.swipe_target)
    RecyclerView mItemListView;

    /** 适配器 */
    private ExpertItemAdapter mExpertItemAdapter;
    /** 达人列表数据对象 */
    private ExpertListData mExpertListData;
    /** 页数 */
    private int PAGE_NUM;
    /** 标签类型 */
    private int mTag;
    /** 查询参数 */
    private String mParam;
    /** 关注操作的位置 */
    private int position;
    /** 关注的presenter */
    private FollowPresenter mFollowPresenter;
    /** 条件参数集合 */
    private Map<String, String> mRequestParam;

    /**
     * Tag and param travel as fragment arguments, which the framework restores when it recreates
     * the fragment.
     */
    public static ExpertListItemFragment newInstance(int tag, String param) {
        ExpertListItemFragment expertListItemFragment = new ExpertListItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putString("param", param);
        expertListItemFragment.setArguments(bundle);
        return expertListItemFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_list_pager;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from the first page; the success callback then replaces
        // the rows instead of appending.
        PAGE_NUM = 1;
        //获取数据
        requestNetData(PAGE_NUM);
    }

    @Override
    public void initContentView() {
        // 加载状态界面
        setLoadSir();
    }

    @Override
    public void reload(View view) {
        PAGE_NUM = 1;
        // 请求网络
        requestNetData(PAGE_NUM);
    }

    @Override
    public ExpertListPresenter createPresenter() {
        // The follow presenter is created and attached here so addFollow and deleteFollow reach
        // this view; it is detached in onDestroy.
        mFollowPresenter = new FollowPresenter(mContext);
        mFollowPresenter.attachView(this);
        return new ExpertListPresenter(mContext);
    }

    @Override
    protected void initView() {
        // 设置下拉刷新颜色
        mSwipeToLoadLayout.setColorSchemeResources(R.color.color_green);
        // 下拉刷新
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // 竖滑
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mItemListView.setLayoutManager(layoutManager);
        // 分割线
        mItemListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        // 适配器
        mExpertItemAdapter = new ExpertItemAdapter(R.layout.adapter_expert_item, null, this);
        // 加载更多
        mExpertItemAdapter.setOnLoadMoreListener(this, mItemListView);
        // This layout shows whenever the adapter holds no rows, for example after a first page
        // comes back empty.
        mExpertItemAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mExpertItemAdapter);

        // 设置条目点击事件
        mExpertItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A non-empty target_id is parsed to an int and opened with mode 1; otherwise the
                // row's own id is used with mode 0. This fragment is passed as the callback, so
                // onPullData can reload the list.
                if (!StringUtils.isEmpty(mExpertItemAdapter.getData().get(position).target_id)) {
                    // 传入_id 返回达人id 跳转达人页
                    ExpertPagerActivity.newInstance(Integer.parseInt(mExpertItemAdapter.getData().get(position).target_id), 1, ExpertListItemFragment.this);
                } else {
                    // 直接根据达人id 跳转达人页
                    ExpertPagerActivity.newInstance(mExpertItemAdapter.getData().get(position).id, 0 , ExpertListItemFragment.this);
                }
            }
        });
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        // 获取标签类型
        mTag = getArguments().getInt("tag", -1);
        // Bundle.getString with a default also returns "" when the stored value is null, as in
        // newInstance(tagId, null) from the tab page.
        mParam = getArguments().getString("param", "");
        // 获取网络数据
        requestNetData(PAGE_NUM);
    }

    /**
     * 获取网络数据
     *
     * @param PAGE_NUM
     */
    private void requestNetData(int PAGE_NUM) {
        // The parameter shadows the field of the same name; every caller passes the field, so both
        // hold the same page.
        if (mTag == 7) {
            // 关注数据
            String userId = SharedPreUtils.getString("user_id", "0");
            // A missing stored user id falls back to "0"; 10 is the page size that
            // onExpertListSucceed compares against.
            mPresenter.expertFollowData(PAGE_NUM, 10, 2, userId);
            mExpertItemAdapter.setData(7);
        } else if (mTag == 8) {
            // Search sends pageSize 10 and the query text as q, built into a map by the presenter.
            String[] keys = {"pageSize", "q"};
            String[] values = {String.valueOf(10), mParam};
            mRequestParam = mPresenter.getParameter(keys, values);
            mPresenter.expertListData(PAGE_NUM, mRequestParam);
        } else {
            // 标签数据
            mPresenter.expertListData(PAGE_NUM, 10, mTag, true);
            mExpertItemAdapter.setData(-1);
        }
    }

    /**
     * 重新拉取第一页数据
     */
    @Override
    public void onPullData() {
        // Called back through ExpertItemInterfaces so the list can be fetched again from its first
        // page.
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    /**
     * 关注或者取消关注
     *
     * @param targetId   目标id
     * @param position   位置
     * @param isFollowed 是否关注
     */
    @Override
    public void onFollowListenter(int targetId, int position, boolean isFollowed) {
        // Stored because the follow callbacks receive only the server result, not the row that was
        // tapped.
        this.position = position;
        if (isFollowed) {
            // 取关
            mFollowPresenter.deleteFollow(targetId, 2, 0);
        } else {
            // 添加关注
            mFollowPresenter.addFollow(2 , targetId);
        }
    }

    /**
     * 获取达人列表成功回调
     *
     * @param result 达人列表数据
     */
    @Override
    public void onExpertListSucceed(JsonObject result) {
        MyLog.e("达人数据", result.toString());
        // data 下面 第一层 data
        String data = JsonUtil.getMsg(result.toString(), "data");
        // 判断下是否有值
        String data2 = JsonUtil.getMsg(data, "data");
        if (!StringUtils.isEmpty(data2)) {
            mExpertListData = JsonUtil.getResult(data, ExpertListData.class);
            // Page 1, whether from refresh, reload or initData, replaces the rows; later pages
            // append.
            if (PAGE_NUM == 1) {
                mExpertItemAdapter.setNewData(mExpertListData.data);
            } else {
                mExpertItemAdapter.addData(mExpertListData.data);
            }
            // Fewer rows than the page size means the last page. For example, 7 rows ends
            // load-more, while exactly 10 leaves it enabled for the next page.
            if (mExpertListData.data.size() < 10) {
                mExpertItemAdapter.loadMoreEnd();
            } else {
                mExpertItemAdapter.loadMoreComplete();
            }
        } else {
            // An empty first page clears old rows so the empty view appears; an empty later page
            // just stops load-more.
            if (PAGE_NUM == 1) {
                mExpertItemAdapter.setNewData(null);
            }
            mExpertItemAdapter.loadMoreEnd();
        }
        // loadService is the state layer set up by setLoadSir in initContentView; this switches it
        // to the content.
        loadService.showSuccess();
        // This is only needed when the request came from pull-to-refresh, which leaves the spinner
        // running.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * 添加关注成功回调
     *
     * @param result
     */
    @Override
    public void addFollow(JsonObject result) {
        MyLog.e("添加关注成功", result.toString());
        // Flags the stored row as followed and redraws it.
        mExpertItemAdapter.getData().get(position).is_follow = true;
        mExpertItemAdapter.notifyDataSetChanged();
        UIUtils.showToastSafe(R.string.app_sy_follow);
    }

    /**
     * 取消关注
     *
     * @param result
     */
    @Override
    public void deleteFollow(JsonObject result) {
        MyLog.e("取消关注成功", result.toString());
        // In the follow list, unfollowing removes the row entirely; other lists keep the row and
        // clear its flag.
        if (mTag == 7) {
            // 移除资源
            mExpertItemAdapter.getData().remove(position);
        } else {
            // 修改数值
            mExpertItemAdapter.getData().get(position).is_follow = false;
        }
        mExpertItemAdapter.notifyDataSetChanged();
        UIUtils.showToastSafe(R.string.app_sy_cancel_follow);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request, so the reply is treated as a later page
        // and appended.
        PAGE_NUM += 1;
        requestNetData(PAGE_NUM);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check guards against createPresenter never having run, which would leave the field
        // null.
        if (null != mFollowPresenter) {
            mFollowPresenter.detachView();
        }
    }
}
