/*
 * Shows one paged list of question and answer items with pull-to-refresh and load-more.
 * newInstance stores a tag and a request parameter string as arguments, which initData reads
 * before the first request. requestNetData turns the string into a request map once and passes it
 * with the page number to the QuestionPresenter, whose reply arrives in onQuestionSucceed.
 * PAGE_NUM is the shared cursor, reset to 1 by initData, onRefresh and reload and incremented by
 * onLoadMoreRequested, and a tap opens one of two detail screens chosen by the item's type.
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
import com.selratec.app.adapter.AnswersListAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.activity.AskExpertDetailsActivity;
import com.selratec.app.feature.activity.IssueDetailsActivity;
import com.selratec.app.feature.presenter.QuestionPresenter;
import com.selratec.app.feature.view.IQuestionView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.Map;

public class AnswersListFragment extends BaseFragment<IQuestionView<JsonObject>, QuestionPresenter>
        implements IQuestionView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.swipe_target)
    RecyclerView mItemListView;
    private Intent mIntent;
    private int PAGE_NUM;
    /**
     * Read from the arguments with a default of -1; here it only appears in the log tag.
     */
    private int mTag;
    /**
     * Request parameters as a string for JsonUtil.toMap; defaults to empty when the argument is
     * absent.
     */
    private String parameter;
    /**
     * Built from parameter on the first request and reused for every later page, so a changed
     * parameter string is not picked up afterward.
     */
    private Map<String, String> mRequestParam;

    private AnswersListAdapter mDoctorAskAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.layout_list_pager;
    }

    public static AnswersListFragment newInstance(int tag, String parameter) {
        AnswersListFragment fragment = new AnswersListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putString("parameter", parameter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    @Override
    public void initContentView() {
        setLoadSir();
    }

    @Override
    public void reload(View view) {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter(mContext);
    }

    @Override
    protected void initView() {
        mRefreshView.setColorSchemeResources(R.color.color_green);
        mRefreshView.setOnRefreshListener(this);
        initDoctorAskListView();
    }

    private void initDoctorAskListView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mItemListView.setLayoutManager(manager);
        mItemListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        mDoctorAskAdapter = new AnswersListAdapter(R.layout.adapter_doctor_ask_item, null);
        mDoctorAskAdapter.setOnLoadMoreListener(this, mItemListView);
        // Shown when the adapter holds no rows, as after onQuestionSucceed sets page 1 to null.
        mDoctorAskAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mDoctorAskAdapter);
        mDoctorAskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AggregationData.AggregationInfoData data = mDoctorAskAdapter.getData().get(position);
                // Types 1 and 2 open IssueDetailsActivity with id, type and reply_id; type 3 opens
                // AskExpertDetailsActivity with is_show set to 1.
                if (data.type == 1 || data.type == 2) {
                    mIntent = new Intent(mContext, IssueDetailsActivity.class);
                    mIntent.putExtra("id", data.id);
                    mIntent.putExtra("type", data.type);
                    mIntent.putExtra("reply_id", data.reply_id);
                } else if (data.type == 3) {
                    mIntent = new Intent(mContext, AskExpertDetailsActivity.class);
                    mIntent.putExtra("id", data.id);
                    mIntent.putExtra("type", data.type);
                    mIntent.putExtra("is_show", 1);
                }
                UIUtils.startActivity(mIntent);
            }
        });
    }

    @Override
    public void initData() {
        mTag = getArguments().getInt("tag", -1);
        parameter = getArguments().getString("parameter", "");
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    private void requestNetData(int page) {
        if (mRequestParam == null) {
            // Converted only once; later calls reuse the cached map.
            mRequestParam = JsonUtil.toMap(parameter);
        }
        mPresenter.questionListData(page, mRequestParam);
    }

    @Override
    public void onQuestionSucceed(JsonObject jsonObject) {
        MyLog.e("问题列表数据：" + mTag + "====", jsonObject.toString());
        String data = JsonUtil.getMsg(jsonObject.toString(), "data");
        String doctorMsg = JsonUtil.getMsg(data, "data");
        // The outer data field holds an object whose own data field is the row list; the string
        // form decides emptiness and the parsed object supplies the rows.
        AggregationData doctorData = JsonUtil.getResult(data, AggregationData.class);
        // An empty inner data value or an empty list ends load-more; on page 1 it also clears
        // the rows already shown.
        if (StringUtils.isEmpty(doctorMsg) || doctorData.data.size() <= 0) {
            if (PAGE_NUM == 1) {
                mDoctorAskAdapter.setNewData(null);
            }
            mDoctorAskAdapter.loadMoreEnd();
        } else {
            if (PAGE_NUM == 1) {
                mDoctorAskAdapter.setNewData(doctorData.data);
            } else {
                mDoctorAskAdapter.addData(doctorData.data);
            }
            // Fewer than 10 rows counts as the last page: 7 rows end load-more, while 10 rows
            // allow another request.
            if (doctorData.data.size() < 10) {
                mDoctorAskAdapter.loadMoreEnd();
            } else {
                mDoctorAskAdapter.loadMoreComplete();
            }
        }
        // Success is shown in every branch; an empty first page relies on the adapter's own empty
        // view rather than a LoadSir callback.
        loadService.showSuccess();
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 1 the next request asks for page 2 with the same mRequestParam.
        PAGE_NUM++;
        requestNetData(PAGE_NUM);
    }

}
