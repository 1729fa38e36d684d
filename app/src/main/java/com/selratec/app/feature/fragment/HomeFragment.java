package com.selratec.app.feature.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.HomeClassifyAdapter;
import com.selratec.app.adapter.HomeHotAdapter;
import com.selratec.app.adapter.HomeReferAdapter;
import com.selratec.app.application.loadsir.ErrorCallback;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.bean.AllAggregationData;
import com.selratec.app.engine.CommonPullDataInterfaces;
import com.selratec.app.engine.RecyclerViewOnClickListener;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.activity.AskExpertDetailsActivity;
import com.selratec.app.feature.activity.CommonWebActivity;
import com.selratec.app.feature.activity.DiseaseWebActivity;
import com.selratec.app.feature.activity.DoctorListActivity;
import com.selratec.app.feature.activity.DoctorProjectActivity;
import com.selratec.app.feature.activity.HomeAdvisoryActivity;
import com.selratec.app.feature.activity.IssueDetailsActivity;
import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.feature.activity.MessageActivity;
import com.selratec.app.feature.activity.SearchActivity;
import com.selratec.app.feature.activity.WebActivity;
import com.selratec.app.feature.presenter.AggregationPresenter;
import com.selratec.app.feature.presenter.MessageCountPresenter;
import com.selratec.app.feature.presenter.UserInfoPresenter;
import com.selratec.app.feature.view.IAggregationView;
import com.selratec.app.feature.view.IMessageCountView;
import com.selratec.app.feature.view.IUserInfoView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.BannerImageLoader;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.HomeClassifyFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页fragment
 */

public class HomeFragment extends BaseFragment<IAggregationView<JsonObject>, AggregationPresenter>
        implements IAggregationView<JsonObject>, IMessageCountView<JsonObject>, CommonPullDataInterfaces, IUserInfoView<JsonObject>,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.iv_msg)
    ImageView mMsgBtn;
    @BindView(R.id.rv_hot)
    RecyclerView mHotListView;
    @BindView(R.id.tv_message_count)
    TextView mMessageCountView;

    private ArrayList<Integer> topImagePath;
    private ArrayList<Integer> mSiftImagePath;

    private AggregationData mData;
    private AllAggregationData mAllHomeHotData;
    private List<AllAggregationData> mAllAggregationData = new ArrayList<>();
    private List<AllAggregationData> mAllAggregationMoreData = new ArrayList<>();
    private int mCurrentPage;

    private HomeHotAdapter mHotAdapter;

    /**
     * Sent as a single comma separated list to the aggregation request. aggregation() maps
     * category 14 or 16 to item type 2 and 15 or 17 to item type 1, so adding an id here needs a
     * matching branch there.
     */
    private final String ARTICLE_CATEGORY_ID = "14,15,16,17";//查询条目(大纲，最前沿动态，彩图) 14:  // ①彩版  15：①大纲  16 最前沿动态
    private static final String ARTICLE_ITEM_ID = "1330"; //改条目为首页 top菜单对应id

    private String mArticleItemData;

    private MessageCountPresenter mMessageCountPresenter;
    private UserInfoPresenter mUserPresenter;
    private Intent mIntent;
    /**
     * Static, so the value is shared by every instance and survives recreation. -1 means no
     * article was opened from the list, and onPullData() then reloads instead of patching one row.
     */
    private static int mCurrentPosition = -1;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setColorSchemeResources(R.color.color_green);

        init();
        initEvent();
        initHot();
        // Headers are added at explicit indexes 0 to 4, so the adapter shows them in this order
        // above the list items. Every header must exist before data arrives, because click
        // positions are counted only over the data list.
        mHotAdapter.addHeaderView(getHeaderBannerView(), 0);
        mHotAdapter.addHeaderView(getHeaderSortView(), 1);
        mHotAdapter.addHeaderView(getHeaderReferView(), 2);
        mHotAdapter.addHeaderView(getHeaderSpecialView(), 3);
        mHotAdapter.addHeaderView(getHeadHotTopView(), 4);
    }

    private View getHeadHotTopView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_head_hot_top, (ViewGroup) mHotListView.getParent(), false);
        return view;
    }

    private View getHeaderSpecialView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_head_special, (ViewGroup) mHotListView.getParent(),
                false);
        setSpecialView(view);
        return view;
    }

    /**
     * 设置特色View
     */
    private View setSpecialView(View view) {
        Banner banner = view.findViewById(R.id.banner_special);
        banner.setImages(mSiftImagePath)
                .setImageLoader(new BannerImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Intent intent = new Intent(mContext, DiseaseWebActivity.class);
                        intent.putExtra("position", position);
                        UIUtils.startActivity(intent);
                    }
                })
                .start();
        return view;
    }

    private View getHeaderReferView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_head_refer, (ViewGroup) mHotListView.getParent(), false);
        setReferView(view);
        return view;
    }

    /**
     * 设置病患转诊View
     */
    private View setReferView(View view) {
        TextView referTV = view.findViewById(R.id.tv_refer);
        RecyclerView referRV = view.findViewById(R.id.rv_refer);
        referTV.setText(Html.fromHtml("向<strong><font size='10' color='#000000'>示例医生</font></strong>咨询"));

        // Scrolling is turned off so this grid lays out all its cells inside the outer list and
        // the outer list does all the scrolling.
        referRV.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        referRV.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        referRV.setAdapter(new HomeReferAdapter());

        referRV.addOnItemTouchListener(new RecyclerViewOnClickListener(mContext, referRV, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 needs a stored user id. Without one the login screen opens and the
                // method returns, so mIntent is not started.
                if (position == 0) {
                    if (!StringUtils.isEmpty(SharedPreUtils.getString("user_id", ""))) {
                        mIntent = new Intent(mContext, HomeAdvisoryActivity.class);
                    } else {
                        LoginActivity.newInstance(0);
                        return;
                    }
                } else if (position == 1) {//普通转诊
                    mIntent = new Intent(mContext, DoctorListActivity.class);
                    mIntent.putExtra("doctor_list", 0);
                } else if (position == 2) {//大型会诊
                    mIntent = new Intent(mContext, DoctorListActivity.class);
                    mIntent.putExtra("doctor_list", 1);
                } else if (position == 3) {//全国义诊
                    mIntent = new Intent(mContext, DoctorListActivity.class);
                    mIntent.putExtra("doctor_list", 2);
                }
                // For any position above 3, mIntent keeps the value from an earlier click, or
                // stays null if there was none.
                UIUtils.startActivity(mIntent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        return view;
    }


    private View getHeaderSortView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_head_sort, (ViewGroup) mHotListView.getParent(), false);
        setSortView(view);
        return view;
    }

    /**
     * 设置分类View
     */
    private View setSortView(View view) {
        RecyclerView sortRV = view.findViewById(R.id.rv_sort);
        sortRV.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        sortRV.setAdapter(new HomeClassifyAdapter());

        sortRV.addOnItemTouchListener(new RecyclerViewOnClickListener(mContext, sortRV, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = HomeClassifyFactory.createClassifyFactory(mContext, position);
                // Position 2 opens the article loaded by articleItem(). If onUserInfoSucceed() has
                // not run yet, mArticleItemData is still null.
                if (position == 2) {//妇科保健
                    CommonWebActivity.newInstance(JsonUtil.getMsgInt(mArticleItemData, "article_category_id"), JsonUtil.getMsg(mArticleItemData, "article_category_name"),
                            JsonUtil.getMsgInt(mArticleItemData, "id"), JsonUtil.getMsgBoolean(mArticleItemData, "is_collect"),
                            JsonUtil.getMsg(mArticleItemData, "title"), JsonUtil.getMsg(mArticleItemData, "title_image"), 2, HomeFragment.this);
                } else {
                    UIUtils.startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        return view;
    }

    private View getHeaderBannerView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_head_top_banner, (ViewGroup) mHotListView.getParent(),
                false);
        setTopBannerView(view);
        return view;
    }

    /**
     * 设置Banner View
     */
    private View setTopBannerView(View view) {
        Banner banner = view.findViewById(R.id.home_banner_view);
        // Must run before the images are given to either banner, since it fills both topImagePath
        // and mSiftImagePath. getHeaderSpecialView() is called after this header for that reason.
        initTopBannerData();
        banner.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                        // Height is three fifths of the measured width, for example 1080 px wide
                        // gives 648 px high. The listener removes itself first so the resize runs
                        // only once and does not set off another layout pass.
                        linearParams.height = banner.getMeasuredWidth() * 3 / 5;
                        banner.setLayoutParams(linearParams);
                    }
                });
        banner.setImages(topImagePath)
                .setImageLoader(new BannerImageLoader())
                .setOnBannerListener(position -> {
                            if (position == 0) {
                                String url = "http://app.example/#/special_subject/topic2018";
                                WebActivity.newInstance("", url);
                            } else {
                                //专家介绍
                                Intent intent = new Intent(mContext, DoctorProjectActivity.class);
                                intent.putExtra("position", position);
                                UIUtils.startActivity(intent);
                            }
                        }
                )
                .start();
        return view;
    }

    private void init() {
        mCurrentPage = 1;
        mMessageCountPresenter = new MessageCountPresenter(mContext);
        mMessageCountPresenter.attachView(this);
        mUserPresenter = new UserInfoPresenter(mContext);
        mUserPresenter.attachView(this);
    }

    private void initEvent() {
        mSearchBtn.setOnClickListener(this);
        mMsgBtn.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public AggregationPresenter createPresenter() {
        return new AggregationPresenter(mContext);
    }

    @Override
    public void initContentView() {
        setLoadSir();
    }

    @Override
    public void initData() {
        // Always starts from mCurrentPage, which init() sets to 1. reload() reuses the current
        // page number.
        mPresenter.aggregationData(mCurrentPage, ARTICLE_CATEGORY_ID, "");//获取丰富的资讯
        mUserPresenter.articleItem(ARTICLE_ITEM_ID, "true", "true");
    }

    @Override
    public void reload(View v) {
        mPresenter.aggregationData(mCurrentPage, ARTICLE_CATEGORY_ID, "");//获取丰富的资讯
        mUserPresenter.articleItem(ARTICLE_ITEM_ID, "true", "true");
    }

    @Override
    protected void onVisible() {
        // The message badge is refreshed each time the fragment becomes visible, not only on first
        // load.
        mMessageCountPresenter.messageCount();
    }

    private void initHot() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mHotListView.setLayoutManager(manager);
        mHotAdapter = new HomeHotAdapter(null);
        mHotAdapter.setOnLoadMoreListener(this, mHotListView);
        mHotListView.setAdapter(mHotAdapter);
        mHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item type 0 opens issue details only when the data type is 1 or 2. Types 1 and 2
                // open the article web page, and type 3 opens expert details.
                if (mHotAdapter.getData().get(position).getItemType() == 0) {
                    if (mHotAdapter.getData().get(position).getData().type == 1
                            || mHotAdapter.getData().get(position).getData().type == 2) {
                        Intent intent = new Intent(mContext, IssueDetailsActivity.class);
                        intent.putExtra("id", mHotAdapter.getData().get(position).getData().id);
                        intent.putExtra("reply_id", mHotAdapter.getData().get(position).getData().reply_id);
                        intent.putExtra("type", mHotAdapter.getData().get(position).getData().type);
                        UIUtils.startActivity(intent);
                    }
                } else if (mHotAdapter.getData().get(position).getItemType() == 2
                        || mHotAdapter.getData().get(position).getItemType() == 1) {
                    // Saved so onPullData() can update the collect flag on this exact row when the
                    // web page reports back.
                    mCurrentPosition = position;// 记录点击的position,用于收藏后刷新页面用
                    CommonWebActivity.newInstance(mHotAdapter.getData().get(position).getData().article_category_id,
                            mHotAdapter.getData().get(position).getData().article_category_name,
                            mHotAdapter.getData().get(position).getData().id,
                            mHotAdapter.getData().get(position).getData().is_collect,
                            mHotAdapter.getData().get(position).getData().title,
                            Util.launchUrl(mHotAdapter.getData().get(position).getData().title_image),
                            mHotAdapter.getData().get(position).getItemType(), HomeFragment.this
                    );
                } else if (mHotAdapter.getData().get(position).getItemType() == 3) {
                    Intent intent = new Intent(mContext, AskExpertDetailsActivity.class);
                    intent.putExtra("id", mHotAdapter.getData().get(position).getData().id);
                    intent.putExtra("type", mHotAdapter.getData().get(position).getData().type);
                    UIUtils.startActivity(intent);
                }
            }
        });
    }

    private void initTopBannerData() {
        topImagePath = new ArrayList<>();
        topImagePath.add(R.mipmap.sy_banner0);
        topImagePath.add(R.mipmap.sy_banner7);
        topImagePath.add(R.mipmap.sy_banner8);
        topImagePath.add(R.mipmap.sy_banner4);
        topImagePath.add(R.mipmap.sy_banner6);

        mSiftImagePath = new ArrayList<Integer>();
        mSiftImagePath.add(R.mipmap.sy_home_sift01);
        mSiftImagePath.add(R.mipmap.sy_home_sift02);
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        mPresenter.aggregationData(mCurrentPage, ARTICLE_CATEGORY_ID, "");//获取丰富的资讯
        mUserPresenter.articleItem(ARTICLE_ITEM_ID, "true", "true");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                UIUtils.startActivity(SearchActivity.class);
                break;
            case R.id.iv_msg:
                UIUtils.startActivity(MessageActivity.class);
                break;
        }
    }

    @Override
    public void aggregation(JsonObject jsonObject) {
        mAllAggregationData.clear();
        MyLog.e("首页获取到的聚合数据", jsonObject.toString());
        mData = JsonUtil.getResult(JsonUtil.getMsg(jsonObject.toString(), "data"), AggregationData.class);
        // A null or empty list ends paging. After loadMoreEnd() the loop below adds nothing and
        // an empty list is set.
        if (mData.data == null || mData.data.size() <= 0) {
            mHotAdapter.loadMoreEnd();
        }
        for (int i = 0; mData.data != null && i < mData.data.size(); i++) {
            // Category checks come before type checks, so an entry in categories 14 to 17 is
            // always shown as an article whatever its type.
            if (mData.data.get(i).article_category_id == 14 || mData.data.get(i).article_category_id == 16) {
                //彩图,前沿动态
                mAllHomeHotData = new AllAggregationData(2, mData.data.get(i));
            } else if (mData.data.get(i).article_category_id == 15 || mData.data.get(i).article_category_id == 17) {
                //大纲,最前沿资讯
                mAllHomeHotData = new AllAggregationData(1, mData.data.get(i));
            } else if (mData.data.get(i).type == 1 || mData.data.get(i).type == 2) {
                mAllHomeHotData = new AllAggregationData(0, mData.data.get(i));
            } else if (mData.data.get(i).type == 3) {
                mAllHomeHotData = new AllAggregationData(3, mData.data.get(i));
            }
            // If no branch matched, the object from the previous iteration is added again, which
            // gives a duplicate row. Before any match it adds null.
            mAllAggregationData.add(mAllHomeHotData);
        }
        // setNewData() replaces the whole list, so this path is used for the first page and for
        // refresh. Paging goes through aggregationMoreData(). A row saved before no longer points
        // into the new list.
        mCurrentPosition = -1;
        mHotAdapter.setNewData(mAllAggregationData);
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
        loadService.showSuccess();
    }

    @Override
    public void aggregationMoreData(JsonObject jsonObject) {
        // The buffer is cleared and refilled on every page. Only this page's items are appended
        // with addData().
        mAllAggregationMoreData.clear();
        MyLog.e("首页获取到的聚合数据加载更多...", jsonObject.toString());
        mData = JsonUtil.getResult(JsonUtil.getMsg(jsonObject.toString(), "data"), AggregationData.class);
        if (mData.data == null || mData.data.size() <= 0) {
            mHotAdapter.loadMoreEnd();
        } else {
            for (int i = 0; i < mData.data.size(); i++) {
                if (mData.data.get(i).article_category_id == 14 || mData.data.get(i).article_category_id == 16) {
                    //彩图,前沿动态
                    mAllHomeHotData = new AllAggregationData(2, mData.data.get(i));
                } else if (mData.data.get(i).article_category_id == 15 || mData.data.get(i).article_category_id == 17) {
                    //大纲,最前沿资讯
                    mAllHomeHotData = new AllAggregationData(1, mData.data.get(i));
                } else if (mData.data.get(i).type == 1 || mData.data.get(i).type == 2) {
                    mAllHomeHotData = new AllAggregationData(0, mData.data.get(i));
                } else if (mData.data.get(i).type == 3) {
                    mAllHomeHotData = new AllAggregationData(3, mData.data.get(i));
                }
                mAllAggregationMoreData.add(mAllHomeHotData);
            }
            mHotAdapter.addData(mAllAggregationMoreData);
            mHotAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onError() {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void onMessageCountSucceed(JsonObject object) {
        MyLog.e("消息列表数量", object.toString());
        // The count comes from data.count in the response. Zero or less hides the badge but keeps
        // its space in the layout, because INVISIBLE is used.
        int count = JsonUtil.getMsgInt(JsonUtil.getMsg(object.toString(), "data"), "count");
        if (count > 0) {
            mMessageCountView.setVisibility(View.VISIBLE);
            mMessageCountView.setText(String.valueOf(count));
        } else {
            mMessageCountView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMessageCountPresenter != null) {
            mMessageCountPresenter.detachView();
        }
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }

    @Override
    public void onPullData(boolean isCollect) {
        // A saved position updates only the collect flag in memory. Otherwise page 1 is fetched
        // again.
        if (mCurrentPosition != -1) {
            //如果收藏成功跳转到该界面,点击收藏按钮需要从新刷新列表
            mHotAdapter.getData().get(mCurrentPosition).getData().is_collect = isCollect;
            mHotAdapter.notifyDataSetChanged();
        } else {
            //不是点击收藏按钮跳转到评论或分享页面,需要刷新列表
            mCurrentPage = 1;
            mUserPresenter.articleItem(ARTICLE_ITEM_ID, "true", "true");
            mPresenter.aggregationData(mCurrentPage, ARTICLE_CATEGORY_ID, "");//获取丰富的资讯
        }
    }

    @Override
    public void onUserInfoSucceed(JsonObject object) {
        mArticleItemData = JsonUtil.getMsg(object.toString(), "data");
    }

    //开始加载更多时执行(上拉加载)
    @Override
    public void onLoadMoreRequested() {
        // The page number is increased before the request. A failed request does not roll it back,
        // so the next attempt asks for the page after it.
        mCurrentPage++;
        mPresenter.aggregationMoreData(mCurrentPage, ARTICLE_CATEGORY_ID, "");//获取丰富的资讯
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Uses reflection to clear the support Fragment's private child manager after the view
            // is destroyed. If the field is missing, this throws a RuntimeException and crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
