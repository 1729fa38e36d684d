/*
 * Shows one kind of collected item as a paged list. The "collectType" argument picks the kind, and
 * collectView builds the matching adapter. initData, refresh, reload and load-more each call
 * CollectListPresenter.collectList with PAGE_NUM and a page size of 10. Results come back through
 * the success handlers, which replace the list on page 1 and append it on later pages. Clicking a
 * row records its index in mCurrentPosition and opens a detail screen that is given this fragment;
 * onPullData later either removes that row or reloads page 1. A second presenter,
 * CollectPresenter, un-collects doctor answers, and mPosition carries the row index from
 * outCollect to onDeleteCollectSucceed.
 */
package com.selratec.app.feature.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.CollectArticleAdapter;
import com.selratec.app.adapter.CollectAskAdapter;
import com.selratec.app.adapter.CollectVideoAdapter;
import com.selratec.app.adapter.DoctorCollectAnswerAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.CommonPullDataInterfaces;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.activity.AskExpertDetailsActivity;
import com.selratec.app.feature.activity.CommonWebActivity;
import com.selratec.app.feature.activity.DoctorQuestionDetailsActivity;
import com.selratec.app.feature.activity.IssueDetailsActivity;
import com.selratec.app.feature.presenter.CollectListPresenter;
import com.selratec.app.feature.presenter.CollectPresenter;
import com.selratec.app.feature.view.ICollectListView;
import com.selratec.app.feature.view.ICollectView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.MyDefaultItemAnimator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

public class CollectFragment extends BaseFragment<ICollectListView<JsonObject>, CollectListPresenter>
        implements ICollectListView<JsonObject>, CommonPullDataInterfaces,
        DoctorCollectAnswerAdapter.OutCollectInterfaces, ICollectView<JsonObject>,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Starts at 0, and initData sets it to 1 before the first request. Refresh, reload and the fallback
     * in onPullData reset it to 1, and load-more adds 1 to it. Each success handler treats only
     * page 1 as a fresh list.
     */
    private int PAGE_NUM;
    /**
     * Swiping this layout calls onRefresh, and every success handler stops its spinner.
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.swipe_target)
    RecyclerView mItemListView;
    /**
     * Only the adapter that matches mCollectType is created, so the other adapter fields stay null
     * for this instance.
     */
    private CollectAskAdapter mQuestionAdapter;
    private CollectArticleAdapter mArticleAdapter;
    private CollectVideoAdapter mVideoAdapter;
    /**
     * 收藏类型：0，问题；2，回答；3，问专家；14，图文；15，视频
     */
    private int mCollectType;
    /**
     * This presenter is attached by hand in createPresenter and detached in onDestroy. It is
     * separate from mPresenter.
     */
    private CollectPresenter mCollectPresenter;
    /**
     * Types 2 and 42 share this adapter. Only type 2 registers a click listener and a remove
     * animator on it.
     */
    private DoctorCollectAnswerAdapter mDoctorAnswerAdapter;
    /**
     * Holds the row index between outCollect and onDeleteCollectSucceed. Only one pending delete
     * is tracked, so a second outCollect before the first succeeds replaces the index.
     */
    private int mPosition;
    /**
     * Each CollectFragment instance keeps its own value. It holds the last clicked
     * row so that onPullData can remove that row on return. onPullData resets it to -1 after use.
     */
    private int mCurrentPosition = -1;


    /**
     * The type is read back in initView. If the argument is missing, the default is -1, which
     * matches no case in collectView, so no adapter is set.
     */
    public static CollectFragment newInstance(int collectType) {
        CollectFragment fragment = new CollectFragment();
        Bundle args = new Bundle();
        args.putInt("collectType", collectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initContentView() {
        setLoadSir();
    }

    /**
     * Builds both presenters, but only CollectListPresenter is returned and becomes mPresenter.
     * CollectPresenter is attached to this fragment here, which is why onDestroy detaches it.
     */
    @Override
    public CollectListPresenter createPresenter() {
        mCollectPresenter = new CollectPresenter(mContext);
        mCollectPresenter.attachView(this);
        return new CollectListPresenter(mContext);

    }

    @Override
    protected void initView() {
        // Must be read before collectView, because collectView switches on it to pick the adapter.
        mCollectType = getArguments().getInt("collectType", -1);
        mRefreshView.setColorSchemeResources(R.color.color_green);
        mRefreshView.setOnRefreshListener(this);
        collectView();
    }

    /**
     * Every type gets a vertical list with a 10dp gap between items. Types 0 and 3 share the ask
     * adapter, 14 and 16 share the article adapter, and 15 and 17 share the video adapter. Any
     * other value leaves the list without an adapter.
     */
    private void collectView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mItemListView.setLayoutManager(linearLayoutManager);
        mItemListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        switch (mCollectType) {
            case 0: //问题
            case 3: //咨询专家
                questionAdapter();
                break;
            case 2: //问答
                doctorAnswer();
                break;
            case 14: //图文
            case 16: //图文
                articleAdapter();
                break;
            case 15: //视频
            case 17: //视频
                videoAdapter();
                break;
            case 42:
                doctorContent();
                break;
        }


    }

    /**
     * Type 42 reuses the doctor-answer adapter with no click handler, so mCurrentPosition is never
     * set for it. It marks the load state as successful before any data arrives.
     */
    private void doctorContent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mItemListView.setLayoutManager(linearLayoutManager);
        mDoctorAnswerAdapter = new DoctorCollectAnswerAdapter(R.layout.layout_doctor_collect_answer, null, this);
        mDoctorAnswerAdapter.setOnLoadMoreListener(this, mItemListView);
        mDoctorAnswerAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mDoctorAnswerAdapter);
        //刷新成功
        loadService.showSuccess();

    }

    //医生端问答被收藏
    private void doctorAnswer() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mItemListView.setLayoutManager(linearLayoutManager);
        mDoctorAnswerAdapter = new DoctorCollectAnswerAdapter(R.layout.layout_doctor_collect_answer, null, this);
        mDoctorAnswerAdapter.setOnLoadMoreListener(this, mItemListView);
        mDoctorAnswerAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mDoctorAnswerAdapter);
        mDoctorAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fills the nested user object from user_name0 and user_face0 and sets the item as
                // collected. This changes the item inside the adapter's own list before it is
                // handed to the detail screen.
                AggregationData.AggregationInfoData infoData = mDoctorAnswerAdapter.getItem(position);
                infoData.user = infoData.new UserInfo();
                infoData.user.name = infoData.user_name0;
                infoData.user.face = infoData.user_face0;
                infoData.is_collect = true;
                DoctorQuestionDetailsActivity.newInstance(infoData, CollectFragment.this);
            }
        });
        // The 500 ms remove duration applies to the notifyItemRemoved call in
        // onDeleteCollectSucceed.
        MyDefaultItemAnimator animator = new MyDefaultItemAnimator();
        animator.setRemoveDuration(500);
        mItemListView.setItemAnimator(animator);

    }


    private void videoAdapter() {
        mVideoAdapter = new CollectVideoAdapter(R.layout.adapter_home_hot_video, null);
        mVideoAdapter.setOnLoadMoreListener(this, mItemListView);
        mVideoAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mVideoAdapter);
        // Records the row so onPullData can drop it later. It passes 1 where the article path
        // passes 2, and the cover image goes through Util.launchUrl.
        mVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCurrentPosition = position;
            CommonWebActivity.newInstance(
                    mVideoAdapter.getData().get(position).article_category_id,
                    mVideoAdapter.getData().get(position).article_category_name,
                    mVideoAdapter.getData().get(position).id,
                    true,
                    mVideoAdapter.getData().get(position).title,
                    Util.launchUrl(mVideoAdapter.getData().get(position).title_image),
                    1,
                    this);
        });
    }

    private void articleAdapter() {
        mArticleAdapter = new CollectArticleAdapter(R.layout.adapter_collect_article_page, null);
        mArticleAdapter.setOnLoadMoreListener(this, mItemListView);
        mArticleAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mArticleAdapter);
        mArticleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with id 0 open nothing and leave mCurrentPosition unchanged, so a later
                // onPullData reloads instead of removing.
                if (mArticleAdapter.getData().get(position).id != 0) {
                    mCurrentPosition = position;
                    CommonWebActivity.newInstance(
                            mArticleAdapter.getData().get(position).article_category_id,
                            mArticleAdapter.getData().get(position).article_category_name,
                            mArticleAdapter.getData().get(position).id,
                            true,
                            mArticleAdapter.getData().get(position).title,
                            Util.launchUrl(mArticleAdapter.getData().get(position).title_image),
                            2,
                            CollectFragment.this);
                }

            }
        });
    }


    private void questionAdapter() {
        // One adapter serves both question types, and the click handler branches on mCollectType
        // to choose the detail screen.
        mQuestionAdapter = new CollectAskAdapter(R.layout.adapter_collect_ask_item);
        mQuestionAdapter.setOnLoadMoreListener(this, mItemListView);
        mQuestionAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mQuestionAdapter);
        mQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCurrentPosition = position;
                //问题
                if (mCollectType == 0) {
                    IssueDetailsActivity.newInstance(mQuestionAdapter.getData().get(position).id,
                            mQuestionAdapter.getData().get(position).reply_id,
                            mQuestionAdapter.getData().get(position).type, CollectFragment.this);
                    //咨询专家
                } else if (mCollectType == 3) {
                    AskExpertDetailsActivity.newInstance(
                            mQuestionAdapter.getData().get(position).id,
                            mQuestionAdapter.getData().get(position).type,
                            CollectFragment.this);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_list_pager;
    }

    /**
     * Page numbering starts at 1, and every request uses a page size of 10.
     */
    @Override
    public void initData() {
        PAGE_NUM = 1;
        mPresenter.collectList(PAGE_NUM, 10, mCollectType);

    }

    @Override
    public void onAddCollectSucceed(JsonObject data) {

    }


    /**
     * Restarts from page 1, so the success handler replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        mPresenter.collectList(PAGE_NUM, 10, mCollectType);

    }

    /**
     * Same request as onRefresh, with PAGE_NUM reset so that page 1 replaces the list.
     */
    @Override
    public void reload(View v) {
        PAGE_NUM = 1;
        mPresenter.collectList(PAGE_NUM, 10, mCollectType);
    }

    @Override
    public void onPullData(boolean isNeedRemove) {
        // A set position means a detail screen was opened from this list, so an uncollected row is
        // dropped locally. If nothing was clicked, or the item was collected again, page 1 reloads.
        if (mCurrentPosition != -1 && !isNeedRemove) {
            // Only the adapter created for this type is touched. Type 42 has no case here, so
            // nothing is removed for it. For example, if an article fragment had row 3 clicked and
            // isNeedRemove is false, row 3 is removed and no request is sent.
            switch (mCollectType) {
                case 2:
                    mDoctorAnswerAdapter.remove(mCurrentPosition);
                    mDoctorAnswerAdapter.notifyDataSetChanged();
                    break;
                case 14: //文章
                case 16: //文章
                    mArticleAdapter.remove(mCurrentPosition);
                    mArticleAdapter.notifyDataSetChanged();
                    break;
                case 0: //问题

                    mQuestionAdapter.remove(mCurrentPosition);
                    mQuestionAdapter.notifyDataSetChanged();
                    break;
                case 3: //问专家

                    mQuestionAdapter.remove(mCurrentPosition);
                    mQuestionAdapter.notifyDataSetChanged();
                    break;
                case 15: //视频
                case 17: //视频
                    mVideoAdapter.remove(mCurrentPosition);
                    mVideoAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            PAGE_NUM = 1;
            mPresenter.collectList(PAGE_NUM, 10, mCollectType);
        }
        // Cleared after either branch, so a later call without a new click reloads page 1 instead
        // of removing a stale index.
        mCurrentPosition = -1;

    }

    @Override
    public void onCollectAskListSucceed(JsonObject data) {
        MyLog.e("问医生收藏列表", data.toString());
        // The outer "data" field of the response holds the page object. Its inner "data" field is
        // checked as a string so that an empty payload skips parsing of the list.
        String jsondata = JsonUtil.getMsg(data.toString(), "data");
        String dataStr = JsonUtil.getMsg(jsondata, "data");
        AggregationData mData = JsonUtil.getResult(jsondata, AggregationData.class);
        // If dataStr is empty, the short-circuit skips mData.data.size(). For example, page 1 with
        // 10 rows calls setNewData and then loadMoreComplete, so another page can load; page 2
        // with 7 rows appends them and calls loadMoreEnd.
        if (!StringUtils.isEmpty(dataStr) && mData.data.size() > 0) {
            if (PAGE_NUM == 1) {
                mQuestionAdapter.setNewData(mData.data);
            } else {
                mQuestionAdapter.addData(mData.data);
            }
            if (mData.data.size() < 10) {
                mQuestionAdapter.loadMoreEnd();
            } else {
                mQuestionAdapter.loadMoreComplete();
            }
        } else {
            // An empty page 1 clears the list so the empty view shows. An empty later page keeps
            // the rows already loaded and only stops load-more.
            if (PAGE_NUM == 1) {
                mQuestionAdapter.setNewData(null);
            }
            mQuestionAdapter.loadMoreEnd();
        }

        // Shows the loaded state and stops the refresh spinner no matter which branch ran above.
        loadService.showSuccess();

        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onCollectArticleSucceed(JsonObject data) {
        MyLog.e("收藏的文章列表", data.toString());
        String jsondata = JsonUtil.getMsg(data.toString(), "data");
        String dataStr = JsonUtil.getMsg(jsondata, "data");
        AggregationData mData = JsonUtil.getResult(jsondata, AggregationData.class);
        if (!StringUtils.isEmpty(dataStr) && mData.data.size() > 0) {
            if (PAGE_NUM == 1) {
                mArticleAdapter.setNewData(mData.data);
            } else {
                mArticleAdapter.addData(mData.data);
            }
            if (mData.data.size() < 10) {
                mArticleAdapter.loadMoreEnd();
            } else {
                mArticleAdapter.loadMoreComplete();
            }
        } else {
            if (PAGE_NUM == 1) {
                mArticleAdapter.setNewData(null);
            }
            mArticleAdapter.loadMoreEnd();
        }
        loadService.showSuccess();
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onCollectVideoSucceed(JsonObject data) {
        MyLog.e("收藏的视频列表", data.toString());
        String jsondata = JsonUtil.getMsg(data.toString(), "data");
        String dataStr = JsonUtil.getMsg(jsondata, "data");
        AggregationData mData = JsonUtil.getResult(jsondata, AggregationData.class);
        if (!StringUtils.isEmpty(dataStr) && mData.data.size() > 0) {
            if (PAGE_NUM == 1) {
                mVideoAdapter.setNewData(mData.data);
            } else {
                mVideoAdapter.addData(mData.data);
            }
            if (mData.data.size() < 10) {
                mVideoAdapter.loadMoreEnd();
            } else {
                mVideoAdapter.loadMoreComplete();
            }
        } else {
            if (PAGE_NUM == 1) {
                mVideoAdapter.setNewData(null);
            }
            mVideoAdapter.loadMoreEnd();
        }
        loadService.showSuccess();
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onCollectAnswerSucceed(JsonObject data) {
        MyLog.e("医生端问答收藏列表数据", data.toString());
        String jsondata = JsonUtil.getMsg(data.toString(), "data");
        String dataStr = JsonUtil.getMsg(jsondata, "data");
        AggregationData mData = JsonUtil.getResult(jsondata, AggregationData.class);
        if (!StringUtils.isEmpty(dataStr) && mData.data.size() > 0) {
            if (PAGE_NUM == 1) {
                mDoctorAnswerAdapter.setNewData(mData.data);
            } else {
                mDoctorAnswerAdapter.addData(mData.data);
            }
            if (mData.data.size() < 10) {
                mDoctorAnswerAdapter.loadMoreEnd();
            } else {
                mDoctorAnswerAdapter.loadMoreComplete();
            }
        } else {
            if (PAGE_NUM == 1) {
                mDoctorAnswerAdapter.setNewData(null);
            }
            mDoctorAnswerAdapter.loadMoreEnd();
        }
        loadService.showSuccess();
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request is sent, so the success handler sees a value
        // above 1 and appends. For example, after two load-more calls it requests page 3.
        PAGE_NUM = PAGE_NUM + 1;
        mPresenter.collectList(PAGE_NUM, 10, mCollectType);
    }

    @Override
    public void outCollect(int position, AggregationData.AggregationInfoData mAggregationData) {
        mPosition = position;
        mCollectPresenter.deleteCollect(mAggregationData.id, mAggregationData.type);
    }

    @Override
    public void onDeleteCollectSucceed(JsonObject data) {
        // Removes the row from the backing list directly and then sends notifyItemRemoved, so the
        // remove animator plays instead of a full rebind.
        mDoctorAnswerAdapter.getData().remove(mPosition);
        mDoctorAnswerAdapter.notifyItemRemoved(mPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before createPresenter ran.
        if (mCollectPresenter != null) {
            mCollectPresenter.detachView();
        }
    }
}
