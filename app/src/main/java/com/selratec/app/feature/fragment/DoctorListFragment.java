/*
 * Shows a paged, pull-to-refresh list of doctors or service staff, where an integer tag from the
 * arguments picks which request fills the list and what tapping an item does. initData reads the
 * tag and a JSON parameter string, then requestNetData sends the request through
 * DoctorListPresenter or ExpertListPresenter. The success callbacks fill DoctorAdapter, replacing
 * its data on page 1 and appending on later pages. Item taps either open a detail screen or, when
 * a parameter was given, submit a question through AddQuestionPresenter, whose success callback
 * opens the order or issue screen. PAGE_NUM is the shared paging state: refresh, reload and
 * onPullData reset it to 1, load-more increments it, and the callbacks read it to choose replace
 * or append.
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
import com.selratec.app.adapter.DoctorAdapter;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.activity.BhyKefuActivity;
import com.selratec.app.feature.activity.DoctorActivity;
import com.selratec.app.feature.activity.HomeAdvisoryActivity;
import com.selratec.app.feature.activity.IssueDetailsActivity;
import com.selratec.app.feature.activity.QuestionOrderActivity;
import com.selratec.app.feature.presenter.AddQuestionPresenter;
import com.selratec.app.feature.presenter.DoctorListPresenter;
import com.selratec.app.feature.presenter.ExpertListPresenter;
import com.selratec.app.feature.view.IAddQuestionView;
import com.selratec.app.feature.view.IDoctorView;
import com.selratec.app.feature.view.IExpertListView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Implements three view interfaces so that this one fragment receives the callbacks of all three
 * presenters it creates, and DoctorPullInterfaces so that DoctorActivity, opened with this
 * fragment in the followed-list case, can ask for that list to be reloaded.
 */
public class DoctorListFragment extends BaseFragment<IDoctorView<JsonObject>, DoctorListPresenter>
        implements IDoctorView<JsonObject>, IAddQuestionView<JsonObject>,
        IExpertListView<JsonObject>, DoctorActivity.DoctorPullInterfaces,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Tags 0, 1, 4 and 8 call doctorList, 2 calls kufuList, and 7 calls expertFollowData; any
     * other value, including the -1 default, sends no request.
     */
    private int mTag;
    /**
     * Raw JSON text from the arguments; it is parsed into the filter map for tags 4, 7 and 8, and
     * for tags 0, 1 and 2 a non-empty value turns item taps into question submissions.
     */
    private String parameter;
    /**
     * The last tapped item, kept so that onAddQuestionSucceed can put it and its cost into the
     * order intent.
     */
    private ExpertListData mDoctorItemData;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.swipe_target)
    RecyclerView mItemListView;

    /**
     * Built only on the first request and then reused for every later page and refresh, so the
     * filters never change while this fragment lives.
     */
    private Map<String, String> mRequestParam;
    private AddQuestionPresenter mAddPresenter;
    private ExpertListPresenter mFollowPresenter;// 关注的医生列表

    private Intent mIntent;
    /**
     * mKey and mValue are parallel arrays, matched by index, that getParameter turns into the
     * request map.
     */
    private String[] mKey;
    private String[] mValue;
    private DoctorAdapter mDoctorAdapter;
    /**
     * One-based page number; it is also read by the success callbacks, so it must be set before
     * each request.
     */
    private int PAGE_NUM;

    /**
     * Stores tag and parameter in the fragment arguments, which initData reads back.
     */
    public static DoctorListFragment newInstance(int tag, String parameter) {
        DoctorListFragment fragment = new DoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putString("parameter", parameter);
        fragment.setArguments(bundle);
        return fragment;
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

    /**
     * Every caller passes PAGE_NUM; only case 8 reads the page argument, while the other cases
     * read the field, which holds the same value.
     */
    private void requestNetData(int page) {
        switch (mTag) {
            case 0:
                if (mRequestParam == null) {
                    // A page size of 10 matches the full-page check in the success callbacks; case
                    // 1 sends the same filter plus is_unitary=1.
                    mKey = new String[]{"pageSize", "is_follow_sign"};
                    mValue = new String[]{String.valueOf(10), String.valueOf(1)};
                    mRequestParam = mPresenter.getParameter(mKey, mValue);
                }
                mPresenter.doctorList(PAGE_NUM, mRequestParam);
                break;
            case 1:
                if (mRequestParam == null) {
                    mKey = new String[]{"pageSize", "is_unitary", "is_follow_sign"};
                    mValue = new String[]{String.valueOf(10), String.valueOf(1), String.valueOf(1)};
                    mRequestParam = mPresenter.getParameter(mKey, mValue);
                }
                mPresenter.doctorList(PAGE_NUM, mRequestParam);
                break;
            case 2:// 我的客服
                // Service staff are paged with a literal size of 10 and no filter map.
                mPresenter.kufuList(PAGE_NUM, 10);
                break;
            case 4:// 医生列表
                if (mRequestParam == null) {
                    // The caller-supplied JSON object becomes the filter map, so its keys are sent
                    // as request parameters.
                    mRequestParam = JsonUtil.toMap(parameter);
                }
                mPresenter.doctorList(PAGE_NUM, mRequestParam);
                break;
            case 8:
                if (mRequestParam == null) {
                    mRequestParam = JsonUtil.toMap(parameter);
                }
                mPresenter.doctorList(page, mRequestParam);
                break;
            case 7:// 关注医生列表
                if (mRequestParam == null) {
                    mRequestParam = JsonUtil.toMap(parameter);
                }
                mFollowPresenter.expertFollowData(PAGE_NUM, mRequestParam);
                break;
        }
    }

    /**
     * Besides the returned list presenter, creates and attaches the question and followed-list
     * presenters; those two are detached by hand in onDestroy.
     */
    @Override
    public DoctorListPresenter createPresenter() {
        mAddPresenter = new AddQuestionPresenter(mContext);
        mAddPresenter.attachView(this);

        mFollowPresenter = new ExpertListPresenter(mContext);
        mFollowPresenter.attachView(this);

        return new DoctorListPresenter(mContext);
    }

    @Override
    protected void initView() {
        mRefreshView.setColorSchemeResources(R.color.color_green);
        mRefreshView.setOnRefreshListener(this);
        initDoctorListView();
    }

    /**
     * 初始化列表组件
     */
    private void initDoctorListView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置横纵向
        mItemListView.setLayoutManager(manager);
        mItemListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));
        // Starts with no data; the empty layout shows until the first response arrives.
        mDoctorAdapter = new DoctorAdapter(R.layout.adapter_doctor_item, null);
        // Binding load-more to the RecyclerView makes onLoadMoreRequested fire when the user
        // scrolls to the last item.
        mDoctorAdapter.setOnLoadMoreListener(this, mItemListView);
        mItemListView.setAdapter(mDoctorAdapter);
        mDoctorAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mDoctorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, and the item is stored before
            // jumping so later callbacks can use it.
            mDoctorItemData = mDoctorAdapter.getData().get(position);
            jumpEvents(mDoctorItemData);
        });
    }

    /**
     * 点击跳转
     */
    private void jumpEvents(ExpertListData data) {
        // Item clicks depend on the same tag; cases 0, 1 and 2 send the parsed parameter plus
        // reply_id as the question, and leave the list's own filter mRequestParam as it is.
        switch (mTag) {
            case 0:
                // initData defaults parameter to an empty string, so without one a tap only opens
                // the doctor's screen.
                if (!StringUtils.isEmpty(parameter)) {
                    Map<String, String> question = JsonUtil.toMap(parameter);
                    // The tapped person's user_id becomes the reply_id of the question.
                    question.put("reply_id", String.valueOf(data.user_id));
                    mAddPresenter.addQuestion(question);
                } else {
                    DoctorActivity.newInstance(data.user_id, data, null);
                }
                break;
            case 1:
                if (!StringUtils.isEmpty(parameter)) {
                    Map<String, String> question = JsonUtil.toMap(parameter);
                    question.put("reply_id", String.valueOf(data.user_id));
                    mAddPresenter.addQuestion(question);
                } else {
                    // Unlike case 0, a plain tap here opens the advisory screen with mode 2 and
                    // the doctor's cost.
                    HomeAdvisoryActivity.newInstance(2, data.user_id, data, data.cost);
                }
                break;
            case 4:// 医生列表
                DoctorActivity.newInstance(data.user_id, data, null);
                break;
            case 2:// 我的客服
                if (!StringUtils.isEmpty(parameter)) {
                    Map<String, String> question = JsonUtil.toMap(parameter);
                    question.put("reply_id", String.valueOf(data.user_id));
                    mAddPresenter.addQuestion(question);
                } else {
                    BhyKefuActivity.newInstance(data.user_id);
                }
                break;
            case 8:
                DoctorActivity.newInstance(data.user_id, data, null);
                break;
            case 7:// 关注的医生
                // Followed entries carry target_id as a string, which is parsed to an int; a
                // non-numeric value throws NumberFormatException.
                if (data.role == 1) {// 客服
                    BhyKefuActivity.newInstance(Integer.parseInt(data.target_id));
                } else {
                    // Passing this gives DoctorActivity the pull callback that reaches onPullData.
                    DoctorActivity.newInstance(Integer.parseInt(data.target_id), data, this);
                }
                break;
        }
    }

    @Override
    public void initData() {
        // A missing tag gives -1, which matches no case, so nothing is requested.
        mTag = getArguments().getInt("tag", -1);
        parameter = getArguments().getString("parameter", "");
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    @Override
    public void reload(View v) {
        PAGE_NUM = 1;
        requestNetData(PAGE_NUM);
    }

    /**
     * 回调接口：重新加载关注列表数据
     */
    @Override
    public void onPullData() {
        // Calls the followed-list presenter directly instead of going through requestNetData, so
        // it depends on mRequestParam having been built by an earlier tag-7 request.
        PAGE_NUM = 1;
        mFollowPresenter.expertFollowData(PAGE_NUM, mRequestParam);
    }

    @Override
    public void onAddQuestionSucceed(JsonObject object) {
        MyLog.e("添加问题成功", object.toString());
        // The question record sits in the response's data field; an empty field skips all
        // navigation.
        String result = JsonUtil.getMsg(object.toString(), "data");
        if (!StringUtils.isEmpty(result)) {
            AggregationData.AggregationInfoData dealItemData = JsonUtil.getResult(result, AggregationData.AggregationInfoData.class);
            // For tag 2 the issue details screen opens straight away, with no order step.
            if (mTag == 2) { // 我的客服的点击回调
                mIntent = new Intent(AppManager.getAppManager().currentActivity(), IssueDetailsActivity.class);
                mIntent.putExtra("id", dealItemData.id);
                mIntent.putExtra("type", dealItemData.type);
                mIntent.putExtra("reply_id", dealItemData.reply_id);
                UIUtils.startActivity(mIntent);
            } else if (mTag == 1) {
                mIntent = new Intent(AppManager.getAppManager().currentActivity(), QuestionOrderActivity.class);
                String[] keyStrings = {"type", "target_id", "doctor_id"};
                // The order type is 1 here and 2 in the tag-0 branch, and only this branch also
                // passes the doctor's cost as money.
                String[] valueStrings = {String.valueOf(1), String.valueOf(dealItemData.id), String.valueOf(dealItemData.reply_id)};
                mIntent.putExtra("parameter", JsonUtil.toJson(mPresenter.getParameter(keyStrings, valueStrings)));
                mIntent.putExtra("doctor", mDoctorItemData);
                mIntent.putExtra("id", dealItemData.id);
                mIntent.putExtra("type", dealItemData.type);
                mIntent.putExtra("reply_id", dealItemData.reply_id);
                mIntent.putExtra("content", dealItemData.content);
                mIntent.putExtra("money", mDoctorItemData.cost);
                // Opened with request code 200, so the result returns to whatever handles that
                // code.
                UIUtils.startActivityForResult(mIntent, 200);
            } else if (mTag == 0) {
                mIntent = new Intent(AppManager.getAppManager().currentActivity(), QuestionOrderActivity.class);
                String[] keyStrings = {"type", "target_id", "doctor_id"};
                String[] valueStrings = {String.valueOf(2), String.valueOf(dealItemData.id), String.valueOf(dealItemData.reply_id)};
                mIntent.putExtra("parameter", JsonUtil.toJson(mPresenter.getParameter(keyStrings, valueStrings)));
                mIntent.putExtra("doctor", mDoctorItemData);
                mIntent.putExtra("id", dealItemData.id);
                mIntent.putExtra("type", dealItemData.type);
                mIntent.putExtra("reply_id", dealItemData.reply_id);
                mIntent.putExtra("content", dealItemData.content);
                UIUtils.startActivityForResult(mIntent, 200);
            }
        }
    }


    /**
     * 医生列表
     */
    @Override
    public void onDoctorInfoSucceed(JsonObject userInfo) {
        MyLog.e("获取到的医生列表数据", userInfo.toString());
        // The response nests its payload twice: the outer data holds an object whose own data
        // field is the list, and only that inner field is tested for emptiness.
        String str = JsonUtil.getMsg(userInfo.toString(), "data");
        if (!StringUtils.isEmpty(JsonUtil.getMsg(str, "data"))) {
            // Tells the adapter which list it is showing; onExpertListSucceed does not set this.
            mDoctorAdapter.setDoctorType(mTag);
            ExpertListData expertData = JsonUtil.getResult(str, ExpertListData.class);
            if (PAGE_NUM == 1) {
                mDoctorAdapter.setNewData(expertData.data);
            } else {
                mDoctorAdapter.addData(expertData.data);
            }
            // A full page of 10 means more may follow. For example, with 23 records, pages 1 and 2
            // each return 10 and call loadMoreComplete, then page 3 returns 3 and calls
            // loadMoreEnd.
            if (expertData.data != null && expertData.data.size() >= 10) {
                mDoctorAdapter.loadMoreComplete();
            } else {
                mDoctorAdapter.loadMoreEnd();
            }
        } else {
            // An empty first page clears the list so the empty view appears; an empty later page
            // keeps the items already shown and only stops load-more.
            if (PAGE_NUM == 1) {
                mDoctorAdapter.setNewData(null);
            }
            mDoctorAdapter.loadMoreEnd();
        }
        // Hides the loading state set up in initContentView and stops the refresh spinner if a
        // pull started this request.
        loadService.showSuccess();
        if (mRefreshView.isRefreshing()) mRefreshView.setRefreshing(false);
    }

    /**
     * 关注医生列表
     */
    @Override
    public void onExpertListSucceed(JsonObject userInfo) {
        MyLog.e("获取到关注列表数据", userInfo.toString());
        String str = JsonUtil.getMsg(userInfo.toString(), "data");
        // Parsed and paged the same way as onDoctorInfoSucceed, using the same size-10 rule to end
        // load-more.
        if (!StringUtils.isEmpty(JsonUtil.getMsg(str, "data"))) {
            ExpertListData expertData = JsonUtil.getResult(str, ExpertListData.class);
            if (PAGE_NUM == 1) {
                mDoctorAdapter.setNewData(expertData.data);
            } else {
                mDoctorAdapter.addData(expertData.data);
            }
            if (expertData.data != null && expertData.data.size() >= 10) {
                mDoctorAdapter.loadMoreComplete();
            } else {
                mDoctorAdapter.loadMoreEnd();
            }
        } else {
            if (PAGE_NUM == 1) {
                mDoctorAdapter.setNewData(null);
            }
            mDoctorAdapter.loadMoreEnd();
        }
        loadService.showSuccess();
        if (mRefreshView.isRefreshing()) mRefreshView.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is advanced before the request so that the callback sees the new page and
        // appends rather than replaces.
        PAGE_NUM++;
        requestNetData(PAGE_NUM);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks skip any presenter that was never created.
        if (null != mAddPresenter) {
            mAddPresenter.detachView();
        }
        if (null != mFollowPresenter) {
            mFollowPresenter.detachView();
        }
    }

    @Override
    public int getContentViewId() {
        // This layout must contain the swipeToLoadLayout and swipe_target views bound above.
        return R.layout.layout_list_pager;
    }
}
