/*
 * Shows one tab of a paged inquiry list, picked by the position and type passed to newInstance,
 * and opens DoctorReplyQuestionActivity when a row is tapped. onVisible builds the filter arrays
 * for the tab and asks QuestionPresenter for page one. Pull-to-refresh also restarts at page one,
 * while load-more advances PAGE_NUM and reuses the same arrays. onQuestionSucceed unwraps the
 * response and either replaces or appends rows depending on PAGE_NUM, which every request and the
 * callback share.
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
import com.selratec.app.adapter.InquiryAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.activity.DoctorReplyQuestionActivity;
import com.selratec.app.feature.presenter.QuestionPresenter;
import com.selratec.app.feature.view.IQuestionView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

@Deprecated
public class DoctorRoleQuestionFragment extends BaseFragment<IQuestionView<JsonObject>, QuestionPresenter> implements
        IQuestionView<JsonObject>, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page to request next; the success callback also reads it, and a value of 1 makes it replace
     * the list instead of appending.
     */
    private int PAGE_NUM;
    /**
     * Tab index read from the arguments, or -1 when absent; it picks the filter set in onVisible
     * and is passed to the adapter and the reply screen.
     */
    private int mPosition;
    /**
     * Sent as the type parameter in every filter set.
     */
    private int mType;
    @BindView(R.id.mSwipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list_view)
    RecyclerView mListView;

    /**
     * Parallel arrays: the key at index i pairs with the value at index i when getParameter builds
     * the request. Only onVisible assigns them.
     */
    private String[] parameterValue;
    private String[] parameterKey;

    /**
     * Holds only the most recently parsed page; the adapter keeps the accumulated rows.
     */
    private AggregationData mListData;//问诊列表数据
    private InquiryAdapter mAdapter;

    /**
     * Stores position and type in the arguments bundle so onCreate can read them back, also when
     * the system recreates the fragment.
     */
    public static DoctorRoleQuestionFragment newInstance(int position, int type) {
        DoctorRoleQuestionFragment fragment = new DoctorRoleQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getArguments().getInt("position", -1);
        mType = getArguments().getInt("type", -1);
    }

    @Override
    public void initContentView() {
        setLoadSir();
    }

    /**
     * Retries the current PAGE_NUM with the last-built arrays rather than going back to page one.
     */
    @Override
    public void reload(View v) {
        mAdapter.setPosition(mPosition);
        mPresenter.questionListData(PAGE_NUM, mPresenter.getParameter(parameterKey, parameterValue));
    }

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter(mContext);
    }

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.color_green);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        // Starts without data; rows arrive through setNewData or addData in onQuestionSucceed.
        mAdapter = new InquiryAdapter(R.layout.adapter_inquiry_item, null);
        // Tying load-more to the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mListView);
        mAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mListView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, DoctorReplyQuestionActivity.class);
                // The tapped position indexes the adapter's current data list, so the id comes
                // from the row as it is displayed.
                intent.putExtra("id", mAdapter.getData().get(position).id);
                intent.putExtra("position", mPosition);
                UIUtils.startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
    }

    /**
     * Rebuilds the request parameters on every visibility change and reloads the list from page
     * one.
     */
    @Override
    protected void onVisible() {
        // Tabs 0 and 1 differ only in is_temp_reply (0 versus 1), both with hour24 lte, while tab
        // 2 drops is_temp_reply and uses hour24 gt. For example, tab 1 with mType 3 sends
        // pageSize=10, is_temp_reply=1, hour24=lte, type=3.
        if (mPosition == 0) {
            parameterKey = new String[]{"pageSize", "is_temp_reply", "hour24", "type"};
            parameterValue = new String[]{String.valueOf(10), String.valueOf(0), "lte", String.valueOf(mType)};
        } else if (mPosition == 1) {
            parameterKey = new String[]{"pageSize", "is_temp_reply", "hour24", "type"};
            parameterValue = new String[]{String.valueOf(10), String.valueOf(1), "lte", String.valueOf(mType)};
        } else if (mPosition == 2) {
            parameterKey = new String[]{"pageSize", "hour24", "type"};
            parameterValue = new String[]{String.valueOf(10), "gt", String.valueOf(mType)};
        }
        // Going back to page one makes the response replace the list instead of being appended.
        PAGE_NUM = 1;
        mAdapter.setPosition(mPosition);
        mPresenter.questionListData(PAGE_NUM, mPresenter.getParameter(parameterKey, parameterValue));
    }

    @Override
    public void onQuestionSucceed(JsonObject bean) {
        MyLog.e("获取到的问诊列表数据", bean.toString());
        // The response is unwrapped twice: the outer data field is read as text, then checked for
        // its own data field before being parsed as AggregationData.
        String msg = JsonUtil.getMsg(bean.toString(), "data");
        if (!StringUtils.isEmpty(JsonUtil.getMsg(msg, "data"))) {
            mListData = JsonUtil.getResult(msg, AggregationData.class);
            if (PAGE_NUM == 1) {
                mAdapter.setNewData(mListData.data);
            } else {
                mAdapter.addData(mListData.data);
            }
            // A null list, or a page with fewer rows than the pageSize of 10, means there are no
            // more pages. For example, 7 rows ends load-more and 10 rows leaves it open.
            if (mListData.data == null || mListData.data.size() < 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.loadMoreEnd();
        }
        loadService.showSuccess();
        // The spinner is stopped only when a pull refresh started it.
        if (mRefreshLayout.isRefreshing()) mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request so that the callback appends the result.
        PAGE_NUM++;
        mPresenter.questionListData(PAGE_NUM, mPresenter.getParameter(parameterKey, parameterValue));
    }

    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        mPresenter.questionListData(PAGE_NUM, mPresenter.getParameter(parameterKey, parameterValue));
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_list_view;
    }
}
