/*
 * Shows a consultation home screen: one RecyclerView whose adapter carries four header views (a
 * banner carousel, three doctor-list shortcuts, a grid of disease categories and a list heading)
 * above a paged question list with pull-to-refresh and load-more. Two presenters feed it: the base
 * class's DiseaseClassifyPresenter answers through onClassifyData, while a separately attached
 * QuestionPresenter answers through onQuestionSucceed. PAGE_NUM is the shared page cursor:
 * initData sets it to 1, onRefresh resets it and onLoadMoreRequested increments it. Every question
 * request reuses the parameter map built once in initIssueData, and both callbacks switch the
 * LoadSir state to success or empty.
 */
package com.selratec.app.feature.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.AdvisoryDiseasesClassifyAdapter;
import com.selratec.app.adapter.AdvisoryIssueAdapter;
import com.selratec.app.application.loadsir.EmptyCallback;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.bean.DiseaseClassifyData;
import com.selratec.app.feature.activity.DiseaseClassifyActivity;
import com.selratec.app.feature.activity.DiseaseSpecialActivity;
import com.selratec.app.feature.activity.DoctorListActivity;
import com.selratec.app.feature.activity.DoctorProjectActivity;
import com.selratec.app.feature.activity.IssueDetailsActivity;
import com.selratec.app.feature.activity.WebActivity;
import com.selratec.app.feature.presenter.DiseaseClassifyPresenter;
import com.selratec.app.feature.presenter.QuestionPresenter;
import com.selratec.app.feature.view.IDiseaseClassifyView;
import com.selratec.app.feature.view.IQuestionView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.BannerImageLoader;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdvisoryFragment extends BaseFragment<IDiseaseClassifyView<JsonObject>, DiseaseClassifyPresenter>
        implements IDiseaseClassifyView<JsonObject>, IQuestionView<JsonObject>, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_issue)
    RecyclerView mIssueListView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout mSwipeToLoadLayout;
    /**
     * Created and attached by hand in initData and detached in onDestroy, unlike mPresenter, which
     * the base class gets from createPresenter.
     */
    private QuestionPresenter mAskPresenter;
    /**
     * 1-based page of the question list; onQuestionSucceed reads it to choose between replacing
     * and appending rows.
     */
    private int PAGE_NUM;
    private Intent mIntent;
    private AdvisoryIssueAdapter mIssueAdapter;
    private AdvisoryDiseasesClassifyAdapter mDiseasesClassifyAdapter;
    private String[] mQuestionKey;
    private String[] mQuestionValue;
    /**
     * Built once by initIssueData and reused by onRefresh and onLoadMoreRequested, so those need
     * initIssueData to have run first.
     */
    private Map<String, String> mParameter;
    private AggregationData mAskData;
    /**
     * Filled only by onClassifyData, which clears it first so a repeated classify response replaces
     * its matches.
     */
    private List<DiseaseClassifyData> mWomanData = new ArrayList<>();
    /**
     * Drawable resource ids for the banner in display order, filled by initTopBannerData; the
     * banner click handler treats index 0 differently from the rest.
     */
    private ArrayList<Integer> topImagePath;

    public static AdvisoryFragment newInstance() {
        AdvisoryFragment fragment = new AdvisoryFragment();
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_advisory;
    }

    @Override
    public void initContentView() {
        setLoadSir();
    }

    @Override
    public DiseaseClassifyPresenter createPresenter() {
        return new DiseaseClassifyPresenter(mContext);
    }

    @Override
    protected void initView() {
        mSwipeToLoadLayout.setColorSchemeResources(R.color.color_green);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        initIssue();
        // Headers go in at fixed indexes so they stack as banner, shortcuts, disease grid and list
        // heading above the question rows; initIssue must run first because it creates
        // mIssueAdapter.
        mIssueAdapter.addHeaderView(getHeaderBannerView(), 0);
        mIssueAdapter.addHeaderView(getHeaderSortView(), 1);
        mIssueAdapter.addHeaderView(getHeaderDiseaseSortView(), 2);
        mIssueAdapter.addHeaderView(getQuestionListTopView(), 3);
    }

    private View getQuestionListTopView() {
        // Inflating against the list's parent with attachToRoot false gives the header its layout
        // params without adding it to that parent; the adapter places it instead.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_question_head_top,
                (ViewGroup) mIssueListView.getParent(), false);
    }

    private View getHeaderDiseaseSortView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_advisory_head_disease_sort,
                (ViewGroup) mIssueListView.getParent(), false);
        return setDiseaseSortView(view);
    }

    private View setDiseaseSortView(View view) {
        view.findViewById(R.id.tv_classify_more).setOnClickListener(this);
        RecyclerView classifyList = view.findViewById(R.id.rv_diseases_classify);
        // Four columns, so the up to eight categories onClassifyData keeps fill at most two rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4, LinearLayoutManager.VERTICAL, false);
        classifyList.setLayoutManager(manager);
        // onClassifyData fills this adapter, so categories can only be shown once this header has
        // been built.
        mDiseasesClassifyAdapter = new AdvisoryDiseasesClassifyAdapter(R.layout.layout_home_classify_item, null);
        classifyList.setAdapter(mDiseasesClassifyAdapter);
        mDiseasesClassifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, DiseaseSpecialActivity.class);
                // Reads the tapped category from the adapter's current data, which is the list
                // last set by onClassifyData.
                intent.putExtra("name", mDiseasesClassifyAdapter.getData().get(position).name);
                intent.putExtra("id", mDiseasesClassifyAdapter.getData().get(position).id);
                UIUtils.startActivity(intent);
            }
        });
        return view;
    }

    private View getHeaderSortView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_advisory_head_sort,
                (ViewGroup) mIssueListView.getParent(), false);
        return setSortView(view);
    }

    private View setSortView(View view) {
        // All three shortcuts share onClick, which tells them apart by view id.
        view.findViewById(R.id.ll_ask).setOnClickListener(this);
        view.findViewById(R.id.ll_ex_ask).setOnClickListener(this);
        view.findViewById(R.id.ll_ask_famous).setOnClickListener(this);
        return view;
    }

    private View getHeaderBannerView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_advisory_head_banner,
                (ViewGroup) mIssueListView.getParent(), false);
        return setBannerView(view);
    }

    private View setBannerView(View view) {
        // Must run before setImages below, which reads topImagePath.
        initTopBannerData();
        final Banner bannerView = view.findViewById(R.id.advisory_banner_view);
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize run on the first layout pass only,
                // so setting new params does not trigger it again.
                bannerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Keep the banner at a 5:3 width-to-height ratio
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                // Example: a measured width of 1000 px gives a height of 3000 / 5 = 600 px;
                // integer division drops any fraction.
                params.height = (bannerView.getMeasuredWidth() * 3) / 5;
                bannerView.setLayoutParams(params);
            }
        });
        bannerView.setImages(topImagePath)
                .setImageLoader(new BannerImageLoader())
                .setOnBannerListener(position -> {
                    // The first banner opens a fixed web page; every other index opens
                    // DoctorProjectActivity with its position, so tapping the third image passes
                    // 2.
                    if (position == 0) {
                        WebActivity.newInstance("", "http://app.healthapp.example/#/special_subject/promo2018");
                    } else {
                        Intent intent = new Intent(mContext, DoctorProjectActivity.class);
                        intent.putExtra("position", position);
                        UIUtils.startActivity(intent);
                    }
                })
                .start();
        return view;
    }

    private void initTopBannerData() {
        topImagePath = new ArrayList<>();
        topImagePath.add(R.mipmap.sy_banner0);
        topImagePath.add(R.mipmap.sy_banner7);
        topImagePath.add(R.mipmap.sy_banner8);
        topImagePath.add(R.mipmap.sy_banner4);
        topImagePath.add(R.mipmap.sy_banner6);
    }

    private void initIssue() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mIssueListView.setLayoutManager(manager);
        mIssueAdapter = new AdvisoryIssueAdapter(R.layout.adapter_home_hot_txt, null);
        // Ties load-more to this list, so the adapter calls onLoadMoreRequested when the list end
        // is reached.
        mIssueAdapter.setOnLoadMoreListener(this, mIssueListView);
        mIssueListView.setAdapter(mIssueAdapter);
        mIssueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override

            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AggregationData.AggregationInfoData mData = mIssueAdapter.getData().get(position);
                // Opens the question's details with its id, reply id and type; the last argument
                // is passed as null.
                IssueDetailsActivity.newInstance(mData.id, mData.reply_id, mData.type, null);
            }
        });
    }

    private void initIssueData() {
        // Keys and values are parallel arrays paired by index, so pageSize goes with 10 and type
        // with "1,2".
        mQuestionKey = new String[]{"pageSize", "review", "is_temp_reply", "type", "is_reply_hosp_doctor_sign", "is_reply_customer_service_sign"};
        mQuestionValue = new String[]{
                String.valueOf(10),
                String.valueOf(1),
                "true",
                "1,2",
                "true",
                "true",
        };
        mParameter = mAskPresenter.getParameter(mQuestionKey, mQuestionValue);
        // Needs mAskPresenter, which is why initData creates and attaches it before calling this.
        mAskPresenter.questionListData(PAGE_NUM, mParameter);
    }

    @Override
    public void initData() {
        mAskPresenter = new QuestionPresenter(mContext);
        mAskPresenter.attachView(this);
        PAGE_NUM = 1;
        initDiseasesClassifyData();
        initIssueData();
    }

    @Override
    public void reload(View view) {
        // Re-requests both data sets from the LoadSir error or empty screen; the question list is
        // fetched at the current PAGE_NUM.
        initDiseasesClassifyData();
        initIssueData();
    }

    private void initDiseasesClassifyData() {
        // The result comes back through onClassifyData.
        mPresenter.diseaseClassifyData();
    }

    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        // Only the question list is refreshed; the disease categories stay as they were loaded.
        mAskPresenter.questionListData(PAGE_NUM, mParameter);
    }

    @Override
    public void onClick(View view) {
        // The three doctor-list shortcuts open the same activity and differ only in the
        // doctor_list extra: 2, 1 or 0.
        switch (view.getId()) {
            case R.id.ll_ask:
                mIntent = new Intent(mContext, DoctorListActivity.class);
                mIntent.putExtra("doctor_list", 2);
                break;
            case R.id.ll_ex_ask:
                mIntent = new Intent(mContext, DoctorListActivity.class);
                mIntent.putExtra("doctor_list", 1);
                break;
            case R.id.ll_ask_famous:
                mIntent = new Intent(mContext, DoctorListActivity.class);
                mIntent.putExtra("doctor_list", 0);
                break;
            case R.id.tv_classify_more:
                mIntent = new Intent(mContext, DiseaseClassifyActivity.class);
                break;
            default:
                break;
        }
        UIUtils.startActivity(mIntent);
    }

    @Override
    public void onClassifyData(JsonObject jsonObject) {
        MyLog.e("疾病分类数据", jsonObject.toString());
        DiseaseClassifyData data = JsonUtil.getResult(jsonObject.toString(), DiseaseClassifyData.class);
        mWomanData.clear();
        for (DiseaseClassifyData classify_data : data.data) {
            // The isEmpty check comes first so an entry without a parent_name is skipped instead
            // of compared; only entries equal to the fixed literal are kept.
            if (!StringUtils.isEmpty(classify_data.parent_name) && classify_data.parent_name.equals("女")) {
                mWomanData.add(classify_data);
            }
        }
        // At most the first eight matches are shown: 11 matches give indexes 0 to 7, 3 matches
        // give all three, none gives an empty grid.
        mDiseasesClassifyAdapter.setNewData(mWomanData.subList(0, Math.min(8, mWomanData.size())));
        loadService.showSuccess();
    }

    @Override
    public void onQuestionSucceed(JsonObject jsonObject) {
        MyLog.e("获取咨询问答的问题列表", jsonObject.toString());
        // The rows sit two levels down: the outer data field holds an object whose own data field
        // is the row list, and that inner value decides which branch runs.
        String data = JsonUtil.getMsg(jsonObject.toString(), "data");
        String data1 = JsonUtil.getMsg(data, "data");
        if (!StringUtils.isEmpty(data1)) {
            mAskData = JsonUtil.getResult(data, AggregationData.class);
            // Page 1 replaces the rows; later pages append them and end load-more when the page
            // came back with no rows.
            if (PAGE_NUM == 1) {
                mIssueAdapter.setNewData(mAskData.data);
            } else {
                mIssueAdapter.addData(mAskData.data);
                if (mAskData.data.size() <= 0) {
                    mIssueAdapter.loadMoreEnd();
                } else {
                    mIssueAdapter.loadMoreComplete();
                }
            }
            loadService.showSuccess();
        } else if (PAGE_NUM == 1 && StringUtils.isEmpty(data1)) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            mIssueAdapter.loadMoreEnd();
        }
        // Stops the pull-to-refresh spinner whichever branch ran.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if initData never ran.
        if (mAskPresenter != null) {
            mAskPresenter.detachView();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 1 the next request asks for page 2 with the same mParameter.
        PAGE_NUM++;
        mAskPresenter.questionListData(PAGE_NUM, mParameter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset the support library's child fragment manager through reflection
        try {
            // Sets the support Fragment's private child manager field to null through reflection
            // once the view is gone; a missing field or denied access is rethrown unchecked.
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
