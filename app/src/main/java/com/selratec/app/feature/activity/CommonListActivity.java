/*
 * Paged list of the user's doctor questions with pull-to-refresh and load-more. initData builds a
 * fixed query map through the presenter and asks for page 1. Refresh resets PAGE_NUM to 1, and
 * load-more increments it before each request. The presenter answers through onQuestionSucceed,
 * which replaces the list on page 1 and appends on later pages. It stops load-more when a page has
 * fewer than ten items. PAGE_NUM is the state shared by these three paths, and tapping a row opens
 * IssueDetailsActivity with that row's id, reply_id and type.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.UserDoctorAskAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.presenter.QuestionPresenter;
import com.selratec.app.feature.view.IQuestionView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 用户问医生界面
 */

public class CommonListActivity extends BaseActivity<IQuestionView<JsonObject>, QuestionPresenter>
        implements IQuestionView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.rv_list)
    RecyclerView mItemListView;

    // adapter
    private UserDoctorAskAdapter mDoctorAskAdapter;

    /**
     * The most recently parsed page, overwritten on each response.
     */
    private AggregationData mAskData;

    // key 列表
    private String[] mQuestionKey;

    // value 列表
    private String[] mQuestionValue;

    // 列表数据参数
    private Map<String, String> mParameter;

    // 页号
    private int PAGE_NUM;

    /**
     * From the "USER_ASK_MOLD" extra, -1 if absent; only 0 changes the title in initView.
     */
    private int mMold;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        initWindow(R.color.color_white);

    }

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter(this);
    }

    @Override
    protected void init() {
        setLoadSir("我的问医生");
        mTitleView.setActivity(this);
        mMold = getIntent().getIntExtra("USER_ASK_MOLD",-1);
        // Paging starts at 1, and onQuestionSucceed treats page 1 as replace rather than append.
        PAGE_NUM = 1;
    }

    @Override
    protected void initView() {
        if(mMold == 0){
            mTitleView.setTitle("我的问医生");
        }

        mSwipeLayout.setColorSchemeResources(R.color.color_green);
        mSwipeLayout.setOnRefreshListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mItemListView.setLayoutManager(mLayoutManager);
        mItemListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(5)));

        // Starts with no data; the empty layout shows until a page arrives.
        mDoctorAskAdapter = new UserDoctorAskAdapter(R.layout.adapter_user_ask_doctor_item,null);
        mDoctorAskAdapter.setOnLoadMoreListener(this,mItemListView);
        mDoctorAskAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mDoctorAskAdapter);

        // 设置列表子view点击事件
        mDoctorAskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CommonListActivity.this,IssueDetailsActivity.class);
                // Values come from the adapter's current data at the tapped position, so they
                // match the visible row even after appends.
                intent.putExtra("id",mDoctorAskAdapter.getData().get(position).id);
                intent.putExtra("reply_id",mDoctorAskAdapter.getData().get(position).reply_id);
                intent.putExtra("type",mDoctorAskAdapter.getData().get(position).type);
                UIUtils.startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Keys and values are paired by index, e.g. "pageSize" gets "10", which matches the
        // below-10 check that ends paging.
        mQuestionKey = new String[]{"pageSize", "is_me", "type", "is_reply_hosp_doctor_sign", "is_reply_customer_service_sign"};
        mQuestionValue = new String[]{String.valueOf(10),"true","1,2","true","true"};
        mParameter = mPresenter.getParameter(mQuestionKey, mQuestionValue);
        mPresenter.questionListData(PAGE_NUM, mParameter);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response replace the list instead of appending to it.
        PAGE_NUM = 1;
        mPresenter.questionListData(PAGE_NUM, mParameter);
    }

    /**
     * 我的医生问题记录返回数据
     *
     * @param data 返回数据
     */
    @Override
    public void onQuestionSucceed(JsonObject data) {
        MyLog.e("我的医生问题记录", data.toString());
        // The response nests the list twice: resultData is the object under "data", and listData
        // is the string under that object's own "data".
        String resultData = JsonUtil.getMsg(data.toString(), "data");
        String listData = JsonUtil.getMsg(resultData, "data");
        mAskData = JsonUtil.getResult(resultData, AggregationData.class);
        // The listData check comes first, so mAskData.data is only read when the list string is
        // not empty.
        if (StringUtils.isEmpty(listData) || mAskData.data.size() <= 0) {    // 列表没数据
            // An empty first page clears the list so the empty view shows; an empty later page
            // keeps what was already loaded.
            if (PAGE_NUM == 1) mDoctorAskAdapter.setNewData(null);
            mDoctorAskAdapter.loadMoreEnd();
        } else {   // 列表有数据
            if (PAGE_NUM == 1) {   // 初始化或刷新数据
                mDoctorAskAdapter.setNewData(mAskData.data);
            } else {
                mDoctorAskAdapter.addData(mAskData.data);
            }
            // A page below the page size means the end. For example 7 items on page 3 are appended
            // and load-more stops, while 10 items keep it open so the next scroll asks for page 4.
            if (mAskData.data.size() < 10) {  // 判断数据是否有更多
                mDoctorAskAdapter.loadMoreEnd();
            } else {
                mDoctorAskAdapter.loadMoreComplete();
            }

        }
        // Switches the load-state layout set up in setLoadSir to the content, then stops the
        // refresh spinner if a pull started this load.
        loadService.showSuccess();
        if (mSwipeLayout.isRefreshing()) mSwipeLayout.setRefreshing(false);
    }

    /**
     * load more  刷新数据
     */
    @Override
    public void onLoadMoreRequested() {
        // The page number advances before the request, so the response is appended as the next
        // page.
        ++PAGE_NUM;
        mPresenter.questionListData(PAGE_NUM, mParameter);
    }
}
