/*
 * Doctor-side screen for a pending question: it shows the asker's header, the question followed by
 * its answers, an expandable remarks list, and an answer box with preview and release. Loading is
 * chained through callbacks. initData asks for the question, onQuestionSucceed fills the header
 * and stores mQuestionData and then asks for the answers, onAnswerSucceed builds the list and then
 * asks for the remarks, and onPullRemarkSucceed fills the remarks and sizes the expandable area.
 * Three presenters share the work: the base presenter loads question data, mRemarkPresenter
 * handles remarks, and mReplyPresenter posts the answer. Release and preview read mQuestionData,
 * so they depend on the question having loaded.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.DoctorQuestionDetailsAdapter;
import com.selratec.app.adapter.PendingQuestionRemarkAdapter;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.bean.RemarkData;
import com.selratec.app.feature.presenter.QuestionRemarkPresenter;
import com.selratec.app.feature.presenter.ReplyQuestionPresenter;
import com.selratec.app.feature.presenter.UserQuestionDetailsPresenter;
import com.selratec.app.feature.view.IQuestionRemarkView;
import com.selratec.app.feature.view.IReplyView;
import com.selratec.app.feature.view.IUserQuestionDetailsView;
import com.selratec.app.imagewatcher.CustomDotIndexProvider;
import com.selratec.app.imagewatcher.CustomLoadingUIProvider;
import com.selratec.app.imagewatcher.GlideSimpleLoader;
import com.selratec.app.imagewatcher.ImageWatcherHelper;
import com.selratec.app.imagewatcher.MessagePicturesLayout;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.BhyEditText;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.ExpandLayout;
import com.selratec.app.widgets.TopTitleView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.util.List;

public class PendingQuestionActivity extends BaseActivity<IUserQuestionDetailsView<JsonObject>, UserQuestionDetailsPresenter> implements IUserQuestionDetailsView<JsonObject>, IQuestionRemarkView<JsonObject>, IReplyView<JsonObject>, View.OnClickListener, MessagePicturesLayout.Callback {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.user_image)
    CircleImageView mUserImageView;
    @BindView(R.id.tv_user_name)
    TextView mUserNameView;
    @BindView(R.id.tv_age)
    TextView mAgeView;
    @BindView(R.id.tv_sex)
    TextView mSexView;
    @BindView(R.id.ll_action)
    LinearLayout mActionLayout;
    @BindView(R.id.tv_remark)
    TextView mRemarkView;
    @BindView(R.id.rl_add)
    RelativeLayout mAddBtn;
    @BindView(R.id.tv_unfold)
    TextView mUnfoldBtn;
    @BindView(R.id.iv_go)
    ImageView mGoView;
    @BindView(R.id.rv_remark_list)
    RecyclerView mRemarkListView;
    @BindView(R.id.et_answer)
    BhyEditText mAnswerView;
    @BindView(R.id.tv_release)
    TextView mReleaseBtn;
    @BindView(R.id.tv_preview)
    TextView mPreviewBtn;
    @BindView(R.id.expand_layout)
    ExpandLayout mExpandLayout;
    @BindView(R.id.list_view)
    RecyclerView mListView;

    private DoctorQuestionDetailsAdapter mQuestionAdapter;
    private PendingQuestionRemarkAdapter mRemarkAdapter;
    private int mQuestionId;
    private AggregationData.AggregationInfoData mQuestionData;
    private QuestionRemarkPresenter mRemarkPresenter;
    private ReplyQuestionPresenter mReplyPresenter;
    private List<RemarkData> mRemarkData;
    private ImageWatcherHelper iwHelper;
    private int mReplyId;

    /**
     * Starts this screen from whatever activity AppManager reports as current, passing the
     * question and reply ids as extras.
     */
    public static void newInstance(int questionId, int replyId) {
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), PendingQuestionActivity.class);
        intent.putExtra("question_id", questionId);
        intent.putExtra("reply_id", replyId);
        UIUtils.startActivity(intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_question);
        initWindow(R.color.color_white);
    }

    @Override
    public UserQuestionDetailsPresenter createPresenter() {
        // The remark and reply presenters are created and attached here, alongside the main
        // presenter, so they exist before any click or callback can use them.
        mRemarkPresenter = new QuestionRemarkPresenter(this);
        mRemarkPresenter.attachView(this);
        mReplyPresenter = new ReplyQuestionPresenter(this);
        mReplyPresenter.attachView(this);
        return new UserQuestionDetailsPresenter(this);
    }

    @Override
    protected void init() {
        // Both ids default to -1 when the extra is missing.
        mQuestionId = getIntent().getIntExtra("question_id", -1);
        mReplyId = getIntent().getIntExtra("reply_id", -1);
    }

    @Override
    protected void initView() {
        mTitleView.setActivity(this);

        mActionLayout.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mUnfoldBtn.setOnClickListener(this);
        mReleaseBtn.setOnClickListener(this);
        mPreviewBtn.setOnClickListener(this);

        // A single image viewer instance, later used by onThumbPictureClick to show enlarged
        // pictures from the question list.
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader()) // 注册
                .setTranslucentStatus(UIUtils.calcStatusBarHeight(this))  // 状态栏高度
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图片
                .setIndexProvider(new CustomDotIndexProvider()) // 自定义图片序号指示器
                .setLoadingUIProvider(new CustomLoadingUIProvider());

        // The question list never scrolls by itself, so it moves with the surrounding page instead
        // of scrolling inside it.
        LinearLayoutManager mQuestionLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        mListView.setLayoutManager(mQuestionLayoutManager);
        // The adapter starts with no data and is filled in onAnswerSucceed. Picture taps are sent
        // back to this activity through the callback.
        mQuestionAdapter = new DoctorQuestionDetailsAdapter(R.layout.layout_doctor_question_item, null, 1).setPictureClickCallback(this);
        mListView.setAdapter(mQuestionAdapter);

        LinearLayoutManager mRemarkLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRemarkListView.setLayoutManager(mRemarkLayoutManager);
        mRemarkAdapter = new PendingQuestionRemarkAdapter(R.layout.layout_pending_question_remark_item, null);
        mRemarkListView.setAdapter(mRemarkAdapter);
    }

    @Override
    public void initData() {
        mPresenter.questionItemData(mQuestionId, true);
    }

    @Override
    public void onQuestionSucceed(JsonObject JsonData) {
        MyLog.e("医生端待处理问题详情:", JsonData.toString());
        String data = JsonUtil.getMsg(JsonData.toString(), "data");

        // mQuestionData is kept for later use: building the question cell, posting a reply,
        // previewing, and the name shown after a successful answer.
        AggregationData.AggregationInfoData questionData = JsonUtil.getResult(data, AggregationData.AggregationInfoData.class);
        mQuestionData = questionData;

        //加载图片
        Glide.with(this).load(Util.launchUrl(questionData.user.face)).into(mUserImageView);
        mUserNameView.setText(questionData.user.name);
        mAgeView.setText("年龄：" + questionData.age);
        // A sex of 1 shows the male label; every other value, 0 included, shows the female label.
        if (questionData.sex == 1) {
            mSexView.setText("性别：男");
        } else {
            mSexView.setText("性别：女");
        }

        //构造发表问题cell
        mPresenter.questionAnswerData(mQuestionId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the action row and the add button open the add-remark dialog. Once remarks
            // exist, the row is disabled, leaving only the add button.
            case R.id.ll_action:
            case R.id.rl_add:
                mRemarkPresenter.addRemarkDialog(this, mQuestionId);
                break;
            case R.id.tv_unfold:
                mExpandLayout.toggleExpand();
                break;
            case R.id.tv_release:

                // A blank answer stops here with a toast. Otherwise the release dialog gets the
                // question id, an empty string and the text, and a successful reply arrives in
                // onReplySucceed.
                String content = mAnswerView.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    UIUtils.showToastSafe("请输入问题答案");
                    return;
                }
                if (mQuestionData == null) {
                    return;
                }
                mReplyPresenter.releaseDialog(this, mQuestionData.id, "", content);

                break;
            case R.id.tv_preview:
                // Preview uses the same blank check and passes the loaded question and the typed
                // text to the preview screen.
                String content1 = mAnswerView.getText().toString();
                if (StringUtils.isEmpty(content1)) {
                    UIUtils.showToastSafe("请输入问题答案");
                    return;
                }
                if (mQuestionData == null) {
                    return;
                }
                QuestionPreviewActivity.newInstance(mQuestionData, content1);
                break;

        }
    }

    @Override
    public void onRemarkSucceed(JsonObject JsonData) {
        // After a remark is added, the whole remarks list is fetched again with the reply id and
        // question id, and shown by onPullRemarkSucceed.
        MyLog.e("添加问题备注成功", JsonData.toString());
        //请求问题备注
        mRemarkPresenter.pullRemarkData(this.mReplyId, mQuestionId);
    }

    @Override
    public void onPullRemarkSucceed(JsonObject JsonData) {

        MyLog.e("获取问题备注列表数据", JsonData.toString());
        // The list is nested two levels deep, under "data" and then "data" again.
        String data = JsonUtil.getMsg(JsonUtil.getMsg(JsonData.toString(), "data"), "data");
        if (!StringUtils.isEmpty(data)) {
            mRemarkData = JsonUtil.getObjectList(data, RemarkData.class);
            mRemarkAdapter.setNewData(mRemarkData);
            //需要显示添加备注/展开收起按钮
            if (mRemarkData.size() > 0) {
                mRemarkView.setText("备注：");
                mAddBtn.setVisibility(View.VISIBLE);
                mUnfoldBtn.setVisibility(View.VISIBLE);
                mGoView.setVisibility(View.GONE);
                mActionLayout.setEnabled(false);
            }
        } else {
            // No data means the screen is in add mode: the label changes, the add and unfold
            // buttons are hidden but keep their space, the arrow shows, and the row becomes
            // tappable.
            mRemarkView.setText("添加：");
            mAddBtn.setVisibility(View.INVISIBLE);
            mUnfoldBtn.setVisibility(View.INVISIBLE);
            mGoView.setVisibility(View.VISIBLE);
            mActionLayout.setEnabled(true);
        }

        // Measuring with zero specs, which means unspecified, gives the list's full natural
        // height. That height is handed to the expand layout and it is re-initialised, so its size
        // matches the current remarks after every reload.
        mRemarkListView.measure(0, 0);
        mExpandLayout.setViewHeight(mExpandLayout, mRemarkListView.getMeasuredHeight());
        mExpandLayout.initExpand(true);
    }

    @Override
    public void onReplySucceed(JsonObject JsonData) {
        MyLog.e("医生端回答问题成功", JsonData.toString());
        // After a successful reply, the success screen opens with the asker's name; this activity
        // is not closed.
        AnswerSucceedActivity.newInstance(mQuestionData.user.name);
    }

    @Override
    public void onAnswerSucceed(JsonObject JsonData) {
        MyLog.e("医生端 问题答案列表数据", JsonData.toString());
        // Like the remarks, the answers are two levels deep under "data". When that value is
        // empty, the list is not updated at all, so the question cell does not appear either.
        String answerData = JsonUtil.getMsg(JsonUtil.getMsg(JsonData.toString(), "data"), "data");
        if (!StringUtils.isEmpty(answerData)) {

            List<AggregationData.AggregationInfoData> dataList = JsonUtil.getObjectList(answerData, AggregationData.AggregationInfoData.class);

            // A question cell is built from the loaded question with is_answer set to 0 and put at
            // index 0, so it shows above the answers. Its user field is the same object as
            // mQuestionData.user, not a copy.
            AggregationData.AggregationInfoData question = new AggregationData().new AggregationInfoData();
            question.content = mQuestionData.content;
            question.create_time = mQuestionData.create_time;
            question.user = mQuestionData.user;
            question.user.face = mQuestionData.user.face;
            question.user.name = mQuestionData.user.name;
            question.images = mQuestionData.images;
            question.is_answer = 0;
            dataList.add(0, question);

            mQuestionAdapter.setNewData(dataList);
        }
        //请求问题备注
        mRemarkPresenter.pullRemarkData(this.mReplyId, mQuestionId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRemarkPresenter != null) {
            mRemarkPresenter.detachView();
        }
        if (mReplyPresenter != null) {
            mReplyPresenter.detachView();
        }
    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> sourceMap, List<Uri> index) {
        // Hands the tapped thumbnail, the source views and the image URIs to the viewer, which
        // opens an enlarged view starting at the tapped image.
        iwHelper.show(imageView, sourceMap, index);
    }

    /**
     * These callbacks come with the implemented view interfaces and do nothing on this screen.
     */
    @Override
    public void onScoreQuestion(JsonObject JsonData) {

    }

    @Override
    public void onKefuSucceed(JsonObject JsonData) {

    }

    @Override
    public void onUserInfoSucceed(JsonObject JsonData) {

    }
}
