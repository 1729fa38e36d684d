/*
 * Shows one doctor's header card above a paged, pull-to-refresh list, and the integer "position"
 * extra decides what the list holds. Positions 0 and 1 load question records through the
 * QuestionPresenter into AdvisoryIssueAdapter; position 2 loads the doctor's articles through a
 * separately attached ArticlePresenter into HomeHotAdapter. init reads the extras, initView fills
 * the header and builds one of the two adapters, and initData builds the request parameters once
 * into mParameter and asks for page 1. Refresh and load-more reuse mParameter and only move
 * PAGE_NUM, which the success callbacks read to decide whether to replace or append. A page
 * holding fewer than ten rows ends load-more.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.AdvisoryIssueAdapter;
import com.selratec.app.adapter.HomeHotAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.bean.AllAggregationData;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.engine.CommonPullDataInterfaces;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.presenter.ArticlePresenter;
import com.selratec.app.feature.presenter.QuestionPresenter;
import com.selratec.app.feature.view.IArticleView;
import com.selratec.app.feature.view.IQuestionView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description：医生的回答或提问记录
 */
public class DoctorAskActivity extends BaseActivity<IQuestionView<JsonObject>, QuestionPresenter> implements IQuestionView<JsonObject>, IArticleView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, CommonPullDataInterfaces {
    @BindView(R.id.tv_gz)
    TextView mGzView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_ask)
    RecyclerView mAskListView;
    @BindView(R.id.tv_user_works)
    TextView mUserHospitalView;
    @BindView(R.id.tv_user_professional)
    TextView mUserProfessional;
    @BindView(R.id.tv_user_name)
    TextView mUserNameView;
    @BindView(R.id.iv_user_image)
    CircleImageView mUserImageView;
    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    /**
     * Created only for positions 0 and 1, so it stays null on the article list.
     */
    private AdvisoryIssueAdapter mAskAdapter;
    /**
     * Last page of questions parsed in onQuestionSucceed.
     */
    private AggregationData mAskData;
    /**
     * One-based page index. onRefresh resets it to 1 and onLoadMoreRequested increments it before
     * requesting, so it always names the page the pending callback belongs to.
     */
    private int PAGE_NUM;
    /**
     * Taken from the "position" extra with default -1; any value other than 0, 1 or 2 sets up no
     * list and loads nothing.
     */
    private int mPosition;
    /**
     * Index of the last clicked row, -1 until a click. Being static, it is shared by every
     * instance of this class and outlives this one; onPullData reads it.
     */
    private static int mCurrentPosition = -1;
    /**
     * Built once in initData and reused unchanged by refresh and load-more.
     */
    private Map<String, String> mParameter;
    private String[] mQuestionValue;
    /**
     * Parcelable "doctor" extra; initView and initData dereference it without a null check, so the
     * extra is required.
     */
    private ExpertListData mDoctor;
    /**
     * Exists only for position 2; attached in init and detached in onDestroy.
     */
    private ArticlePresenter mArticlePresenter;
    private HomeHotAdapter mEssayAdapter;
    /**
     * Scratch list refilled on every article page; it is cleared at the start of each article
     * callback.
     */
    private List<AllAggregationData> mAllAggregationData = new ArrayList<>();


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_ask);
        initWindow(R.color.color_white);
    }

    @Override
    public QuestionPresenter createPresenter() {
        // Becomes mPresenter, which serves only the question lists (positions 0 and 1).
        return new QuestionPresenter(this);
    }

    @Override
    protected void init() {
        setLoadSir("");
        mPosition = getIntent().getIntExtra("position", -1);
        mDoctor = getIntent().getParcelableExtra("doctor");
        mTitleView.setActivity(this);
        // The base presenter is a QuestionPresenter, so the article list needs a second presenter
        // with this activity attached as its IArticleView.
        if (mPosition == 2) {
            mArticlePresenter = new ArticlePresenter(this);
            mArticlePresenter.attachView(this);
        }
        PAGE_NUM = 1;
    }

    @Override
    protected void initView() {
        mSwipeLayout.setColorSchemeResources(R.color.color_green);
        mSwipeLayout.setOnRefreshListener(this);
        Glide.with(this).load(Util.launchUrl(mDoctor.face)).into(mUserImageView);
        mUserNameView.setText(mDoctor.name);
        mUserProfessional.setText(mDoctor.division + " " + mDoctor.professional_title);
        mUserHospitalView.setText(mDoctor.hospital);
        // The follow flag only selects which of two backgrounds the follow label gets.
        if (mDoctor.is_follow) {
            mGzView.setBackgroundResource(R.drawable.me_gz_bg_style);
        } else {
            mGzView.setBackgroundResource(R.drawable.me_gz_blue_bg_style);
        }
        // Sets the title and builds one adapter; positions 0 and 1 share the question list and
        // differ only in title and in the request built in initData.
        if (mPosition == 0) {
            mTitleView.setTitle("与该医生的问答记录");
            initAskListView();
        } else if (mPosition == 1) {
            mTitleView.setTitle(mDoctor.name + "医生的回答");
            initAskListView();
        } else if (mPosition == 2) {
            mTitleView.setTitle(mDoctor.name + "医生的文章");
            initEssayListView();
        }
    }

    /**
     * Vertical article list with 10dp item spacing. The adapter starts with no data, so the empty
     * layout shows until the first page arrives.
     */
    private void initEssayListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAskListView.setLayoutManager(layoutManager);
        mAskListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        mEssayAdapter = new HomeHotAdapter(null);
        mEssayAdapter.setOnLoadMoreListener(this, mAskListView);
        mEssayAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mAskListView.setAdapter(mEssayAdapter);
        mEssayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that onPullData can update this row's collect flag when it is
                // called back.
                mCurrentPosition = position;
                AggregationData.AggregationInfoData info = mEssayAdapter.getData().get(position).getData();
                CommonWebActivity.newInstance(info.article_category_id, info.article_category_name, info.id,
                        info.is_collect, info.title, Util.launchUrl(info.title_image),
                        mEssayAdapter.getData().get(position).getItemType(), DoctorAskActivity.this);
            }
        });
    }

    /**
     * Vertical question list, using this activity as the load-more listener, like the article
     * list.
     */
    private void initAskListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAskListView.setLayoutManager(layoutManager);
        mAskAdapter = new AdvisoryIssueAdapter(R.layout.adapter_home_hot_txt, null);
        mAskAdapter.setOnLoadMoreListener(this, mAskListView);
        mAskAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mAskListView.setAdapter(mAskAdapter);
        mAskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's id, reply_id and type are passed to IssueDetailsActivity.
                mCurrentPosition = position;
                Intent intent = new Intent(DoctorAskActivity.this, IssueDetailsActivity.class);
                intent.putExtra("id", mAskAdapter.getData().get(position).id);
                intent.putExtra("reply_id", mAskAdapter.getData().get(position).reply_id);
                intent.putExtra("type", mAskAdapter.getData().get(position).type);
                UIUtils.startActivity(intent);
            }
        });

    }

    /**
     * Keys and values pair by index; for position 1 this gives pageSize=10, type=2,
     * reply_id=doctor user_id, is_reply_hosp_doctor_sign=true and review=1. The page size of 10 is
     * the same number the callbacks compare against to detect the last page.
     */
    @Override
    public void initData() {
        if (mPosition == 0) {
            String[] key = new String[]{"pageSize", "reply_id", "is_me", "review"};
            mQuestionValue = new String[]{String.valueOf(10), String.valueOf(mDoctor.user_id), "true", String.valueOf(1)};
            mParameter = mPresenter.getParameter(key, mQuestionValue);
            mPresenter.questionListData(PAGE_NUM, mParameter);
        } else if (mPosition == 1) {
            String[] key = new String[]{"pageSize", "type", "reply_id", "is_reply_hosp_doctor_sign", "review"};
            mQuestionValue = new String[]{String.valueOf(10), String.valueOf(2), String.valueOf(mDoctor.user_id), "true", String.valueOf(1)};
            mParameter = mPresenter.getParameter(key, mQuestionValue);
            mPresenter.questionListData(PAGE_NUM, mParameter);
        } else if (mPosition == 2) {
            String[] key = new String[]{"pageSize", "hosp_doctor_id", "article_category_id"};
            // "16,17" asks for the two category ids that onArticleSucceed maps to item types.
            String[] value = new String[]{String.valueOf(10), String.valueOf(mDoctor.user_id), "16,17"};
            mParameter = mArticlePresenter.getParameter(key, value);
            mArticlePresenter.articleListData(PAGE_NUM, mParameter);
        }
    }

    @Override
    public void onRefresh() {
        // With PAGE_NUM back at 1, the callback replaces the list instead of appending to it.
        PAGE_NUM = 1;
        if (mPosition == 0 || mPosition == 1) {
            mPresenter.questionListData(PAGE_NUM, mParameter);
        } else if (mPosition == 2) {
            mArticlePresenter.articleListData(PAGE_NUM, mParameter);
        }
    }

    @Override
    public void onQuestionSucceed(JsonObject jsonObject) {
        MyLog.e("与该医生的问答记录",jsonObject.toString());
        // The response nests "data" twice: the outer object is parsed as AggregationData, and the
        // inner string is only tested for emptiness.
        String data = JsonUtil.getMsg(jsonObject.toString(), "data");
        String data1 = JsonUtil.getMsg(data, "data");
        mAskData = JsonUtil.getResult(data, AggregationData.class);
        if (!StringUtils.isEmpty(data1) && mAskData.data.size() > 0) {
            // For example, a first page of 10 rows replaces the list and calls loadMoreComplete,
            // so the next scroll requests page 2; a page 3 of 4 rows is appended and ends
            // load-more.
            if (PAGE_NUM == 1) {
                mAskAdapter.setNewData(mAskData.data);
            } else {
                mAskAdapter.addData(mAskData.data);
            }
            if (mAskData.data.size() < 10) {
                mAskAdapter.loadMoreEnd();
            } else {
                mAskAdapter.loadMoreComplete();
            }
        } else {
            // An empty first page clears the list so the empty view shows; an empty later page
            // keeps the rows already loaded.
            if (PAGE_NUM == 1) {
                mAskAdapter.setNewData(null);
            }
            mAskAdapter.loadMoreEnd();
        }
        // Runs on every outcome, then stops the refresh spinner if one is showing.
        loadService.showSuccess();
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mPosition == 0 || mPosition == 1) {
            // Pre-increment, so the callback sees the page that was just requested.
            mPresenter.questionListData(++PAGE_NUM, mParameter);
        } else if (mPosition == 2) {
            mArticlePresenter.articleListData(++PAGE_NUM, mParameter);
        }
    }

    @Override
    public void onArticleSucceed(JsonObject t) {
        MyLog.e("医生的文章列表",t.toString());
        mAllAggregationData.clear();
        String dataJson = JsonUtil.getMsg(JsonUtil.getMsg(t.toString(), "data"), "data");
        AllAggregationData allAggregationData = null;
        if (!StringUtils.isEmpty(dataJson)) {
            List<AggregationData.AggregationInfoData> dataList = JsonUtil.getObjectList(dataJson, AggregationData.AggregationInfoData.class);
            for (int i = 0; i < dataList.size(); i++) {
                // Category 17 becomes item type 1 and category 16 becomes item type 2; the item
                // type later travels to CommonWebActivity through getItemType.
                if (dataList.get(i).article_category_id == 17) {
                    allAggregationData = new AllAggregationData(1, dataList.get(i));
                } else if (dataList.get(i).article_category_id == 16) {
                    allAggregationData = new AllAggregationData(2, dataList.get(i));
                }
                mAllAggregationData.add(allAggregationData);
            }
            // Page 1 replaces the data and re-enables load-more. Later pages pick end or complete
            // by size before appending, so a 7-row page 2 is appended and stops further loading.
            if (PAGE_NUM == 1) {
                mEssayAdapter.replaceData(mAllAggregationData);
                mEssayAdapter.loadMoreComplete();
            } else {
                if (mAllAggregationData.size() < 10) {
                    mEssayAdapter.loadMoreEnd();
                } else {
                    mEssayAdapter.loadMoreComplete();
                }
                mEssayAdapter.addData(mAllAggregationData);
            }
        } else {
            // No article data: clear only on the first page, and stop load-more either way.
            if (PAGE_NUM == 1) {
                mEssayAdapter.replaceData(mAllAggregationData);
            }
            mEssayAdapter.loadMoreEnd();
        }
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        loadService.showSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only position 2 created this presenter, hence the null check.
        if (mArticlePresenter != null)
            mArticlePresenter.detachView();
    }

    @Override
    public void onPullData(boolean isFollow) {
        // The question lists ignore this callback.
        if (mPosition == 0 || mPosition == 1) {

        } else if (mPosition == 2) {
            // After a click, only that row's is_collect changes and the list redraws. Without a
            // recorded click, page 1 is fetched again.
            if (mCurrentPosition != -1) {
                mEssayAdapter.getData().get(mCurrentPosition).getData().is_collect = isFollow;
                mEssayAdapter.notifyDataSetChanged();
            } else {
                PAGE_NUM = 1;
                mArticlePresenter.articleListData(PAGE_NUM, mParameter);
            }
        }
    }
}
