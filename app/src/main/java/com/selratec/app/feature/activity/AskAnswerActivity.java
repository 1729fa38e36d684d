/*
 * Shows a paged, pull-to-refresh list of questions fetched through QuestionPresenter, always
 * filtered by the same fixed query parameters. initData asks for page 1. A swipe refresh resets to
 * page 1, and the adapter's load-more callback moves to the next page and asks again. Every
 * response lands in onQuestionSucceed, which replaces the rows on page 1 and appends them on later
 * pages. Paging stops once a page comes back short or empty. Tapping a row opens the detail screen
 * for that row's id and type.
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
import com.selratec.app.adapter.AskAnswerAdapter;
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

public class AskAnswerActivity extends BaseActivity<IQuestionView<JsonObject>, QuestionPresenter> implements IQuestionView<JsonObject>,
                                                                                SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Current page, shared by the refresh, load-more and success paths; onQuestionSucceed reads it
     * to choose between replacing and appending, so it must be set before each request is sent.
     */
    private int PAGE_NUM;

    @BindView(R.id.title_view)
    TopTitleView mTitleView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.rv_list)
    RecyclerView mItemListView;

    private AskAnswerAdapter mAskAnswerAdapter;

    /**
     * Last parsed response; only its data list is read.
     */
    private AggregationData mQuestionData;

    /**
     * Parallel with mParameterValue: key i is paired with value i when getParameter builds the
     * request.
     */
    private String[] mParameterKey;

    private String[] mParameterValue;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        initWindow(R.color.color_white);
        // Paging starts at 1, so the first successful response replaces the list.
        PAGE_NUM = 1;
    }

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter(this);
    }

    @Override
    protected void init() {
        setLoadSir("问答广场");
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("问答广场");
        mSwipeLayout.setColorSchemeResources(R.color.color_green);
        mSwipeLayout.setOnRefreshListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mItemListView.setLayoutManager(mLayoutManager);
        mItemListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));

        // Created with no rows; rows arrive later through setNewData or addData.
        mAskAnswerAdapter = new AskAnswerAdapter(R.layout.adapter_ask_answer,null);
        // Binding to the recycler view lets the adapter call onLoadMoreRequested when the user
        // scrolls to the end of the list.
        mAskAnswerAdapter.setOnLoadMoreListener(this,mItemListView);
        mAskAnswerAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mAskAnswerAdapter);

        mAskAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AskAnswerActivity.this , AskExpertDetailsActivity.class);
                // id and type are read from the tapped row's position in the adapter data, and
                // is_show is always sent as 1.
                intent.putExtra("id",mAskAnswerAdapter.getData().get(position).id);
                intent.putExtra("type", mAskAnswerAdapter.getData().get(position).type);
                intent.putExtra("is_show", 1);
                UIUtils.startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        mParameterKey = new String[]{"pageSize","type","adopt","is_answer_count_sign"};
        // pageSize is 10, and onQuestionSucceed compares each page's size with the same 10, so the
        // two values must change together.
        mParameterValue = new String[]{String.valueOf(10),String.valueOf(3),String.valueOf(0),"true"};
        mPresenter.questionListData(PAGE_NUM,mPresenter.getParameter(mParameterKey,mParameterValue));
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next success replace the rows instead of appending a
        // duplicate first page.
        PAGE_NUM = 1;
        mPresenter.questionListData(PAGE_NUM,mPresenter.getParameter(mParameterKey,mParameterValue));
    }

    @Override
    public void onQuestionSucceed(JsonObject object) {
        MyLog.e("问答广场列表数据",object.toString());
        // The response is nested: the outer "data" holds an object whose own "data" field is the
        // row list, and a blank inner field is treated as no rows.
        String mResult = JsonUtil.getMsg(object.toString(), "data");
        boolean isEmpty = StringUtils.isEmpty(JsonUtil.getMsg(mResult, "data"));
        if (!isEmpty) {
            mQuestionData = JsonUtil.getResult(mResult,AggregationData.class);
            if (PAGE_NUM == 1) {
                mAskAnswerAdapter.setNewData(mQuestionData.data);
            } else {
                mAskAnswerAdapter.addData(mQuestionData.data);
            }
            // Example: a page of 7 rows calls loadMoreEnd, so no further page is requested; a full
            // page of 10 calls loadMoreComplete and lets the adapter ask for the next one.
            if (mQuestionData.data.size() < 10) {
                mAskAnswerAdapter.loadMoreEnd();
            } else {
                mAskAnswerAdapter.loadMoreComplete();
            }
        } else {
            // An empty first page clears the list so the empty view can show. An empty later page
            // keeps the rows already loaded and only ends paging.
            if (PAGE_NUM == 1) {
                mAskAnswerAdapter.setNewData(null);
            }
            mAskAnswerAdapter.loadMoreEnd();
        }
        // Runs after either branch, so content is shown and the refresh spinner stops even when no
        // rows came back.
        loadService.showSuccess();
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the call asks for the page after the last one loaded.
        PAGE_NUM ++ ;
        mPresenter.questionListData(PAGE_NUM,mPresenter.getParameter(mParameterKey,mParameterValue));
    }


}
