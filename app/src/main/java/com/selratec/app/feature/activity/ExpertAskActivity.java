/*
 * Shows a paged, pull-to-refresh list of expert questions and opens the ask, answer, detail or
 * login screens from it. init builds the fixed query parameters once. initData, onRefresh and
 * onLoadMoreRequested each send those parameters to the presenter with the page number held in
 * PAGE_NUM. onQuestionSucceed reads that same field to decide whether the response replaces or
 * extends the adapter's items. The stored user id and role are read again on every resume; they
 * set whether the answer button shows and where the ask button leads.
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
import com.selratec.app.adapter.AskAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.presenter.QuestionPresenter;
import com.selratec.app.feature.view.IQuestionView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * -------------------------------------------------
 * 悉知：达人问答
 * -------------------------------------------------
 */
public class ExpertAskActivity extends BaseActivity<IQuestionView<JsonObject>, QuestionPresenter>
        implements IQuestionView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.topTitle)
    TopTitleView mTitleView;
    @BindView(R.id.rv_ask)
    RecyclerView mAskListView;
    @BindView(R.id.tv_ask)
    TextView mAskBtn;
    @BindView(R.id.tv_answer)
    TextView mAnswerBtn;

    private AskAdapter mAskAdapter;
    /**
     * Stored role, where -1 means none is stored and leaves the answer button as the layout
     * declares it.
     */
    private int mRole;
    private AggregationData mAskData;
    /**
     * Current page, starting at 1; requests and responses share it, so it must still hold the
     * requested page when onQuestionSucceed runs.
     */
    private int PAGE_NUM;
    private String[] mQuestionValue;
    private Map<String, String> mParameter;
    /**
     * Empty when no user id is stored, which the ask button treats as not logged in.
     */
    private String mUserId;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_ask);
        initWindow(R.color.color_white);
    }

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);

        // Keys and values are paired by position; the page size of 10 here is also the count
        // onQuestionSucceed uses to detect the last page, so both must change together.
        String[] questionKey = new String[]{"pageSize", "type", "adopt", "is_answer_adopt_sign"};
        mQuestionValue = new String[]{String.valueOf(10), String.valueOf(3), "true", "true"};

        mParameter = mPresenter.getParameter(questionKey, mQuestionValue);

        PAGE_NUM = 1;

        setLoadSir(getString(R.string.app_sy_classify7));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume rather than once, so a login finished in another screen takes effect
        // when the user comes back here.
        mUserId = SharedPreUtils.getString("user_id", "");
        mRole = SharedPreUtils.getInt("role", -1);
        // Role 0 hides the answer button and any other stored role shows it.
        if (mRole != -1) {
            if (mRole == 0) {
                mAnswerBtn.setVisibility(View.GONE);
            } else {
                mAnswerBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.color_green);
        mRefreshLayout.setOnRefreshListener(this);
        mAskBtn.setOnClickListener(this);
        mAnswerBtn.setOnClickListener(this);
        initAskListView();
    }

    /**
     * 初始化布局列表
     */
    private void initAskListView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAskListView.setLayoutManager(manager);
        mAskListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        // Starts with no data; items arrive only through setNewData and addData in
        // onQuestionSucceed.
        mAskAdapter = new AskAdapter(R.layout.adapter_ask_item, null);
        // Ties the load-more callback to this list, so reaching its end calls onLoadMoreRequested.
        mAskAdapter.setOnLoadMoreListener(this, mAskListView);
        mAskListView.setAdapter(mAskAdapter);
        mAskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExpertAskActivity.this, AskExpertDetailsActivity.class);
                // Passes the clicked question's id, reply id and type, looked up by position in
                // the adapter's current data.
                intent.putExtra("id", mAskAdapter.getData().get(position).id);
                intent.putExtra("reply_id", mAskAdapter.getData().get(position).reply_id);
                intent.putExtra("type", mAskAdapter.getData().get(position).type);
                UIUtils.startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        mPresenter.questionListData(PAGE_NUM, mParameter);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets to the first page so the response replaces the list instead of appending to it.
        PAGE_NUM = 1;
        mPresenter.questionListData(PAGE_NUM, mParameter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_answer:
                UIUtils.startActivity(AskAnswerActivity.class);
                break;
            case R.id.tv_ask:
                // Without a stored user id the user is sent to log in instead of to the question
                // form.
                if (!StringUtils.isEmpty(mUserId)) {
                    UIUtils.startActivity(AskExpertIssueActivity.class);
                } else {
                    LoginActivity.newInstance(0);
                }
                break;
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Pre-increments so the request asks for the next page: after page 1 this sends 2, and the
        // response is then appended.
        mPresenter.questionListData(++PAGE_NUM, mParameter);
    }

    /**
     * 获取达人问答列表成功
     *
     * @param result
     */
    @Override
    public void onQuestionSucceed(JsonObject result) {
        MyLog.e("获取达人问答的问题列表", result.toString());
        String data = JsonUtil.getMsg(result.toString(), "data");
        // The response nests a list under data.data; an empty inner value ends paging and, on
        // page 1, clears the items already shown.
        if (!StringUtils.isEmpty(JsonUtil.getMsg(data, "data"))) {
            mAskData = JsonUtil.getResult(data, AggregationData.class);
            // Page 1 replaces the list; later pages append to it.
            if (PAGE_NUM == 1) {
                mAskAdapter.setNewData(mAskData.data);
            } else {
                mAskAdapter.addData(mAskData.data);
            }
            // A page shorter than the page size of 10 is taken as the last one: 7 items ends
            // loading, while exactly 10 lets another load-more request follow.
            if (mAskData.data.size() < 10) {
                mAskAdapter.loadMoreEnd();
            } else {
                mAskAdapter.loadMoreComplete();
            }
        } else {
            if (PAGE_NUM == 1) {
                mAskAdapter.setNewData(null);
            }
            mAskAdapter.loadMoreEnd();
        }
        // Clears the loading placeholder and stops the refresh spinner after every successful
        // response, empty or not.
        loadService.showSuccess();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

    }
}
