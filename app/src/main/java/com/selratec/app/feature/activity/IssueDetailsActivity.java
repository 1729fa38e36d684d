/*
 * An Activity that shows one question with its answers, a profile header for whoever answered, and
 * a rating footer. It also lets the asker post follow-up questions with up to three pictures, rate
 * the answers, follow the answerer and collect the question. requestNetData asks for the question,
 * and for the kefu profile or the doctor profile depending on mType. Each profile callback then
 * requests the answers, and onAnswerSucceed sets up the footer from mQuestionData, which
 * onQuestionSucceed fills in. Uploads, follow-ups, follows and collects go through their own
 * presenters, attached in init and detached in onDestroy. The static sListening, set by
 * newInstance, is told the new collect state after each collect change.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.AnswerAdapter;
import com.selratec.app.adapter.AskExpertImageAdapter;
import com.selratec.app.adapter.GridImageAdapter;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.CommonPullDataInterfaces;
import com.selratec.app.engine.FullyGridLayoutManager;
import com.selratec.app.engine.SpacesItemDecoration;
import com.selratec.app.feature.pop.AnswerPopup;
import com.selratec.app.feature.pop.RatingBarPopup;
import com.selratec.app.feature.presenter.AddQuestionPresenter;
import com.selratec.app.feature.presenter.CollectPresenter;
import com.selratec.app.feature.presenter.FollowPresenter;
import com.selratec.app.feature.presenter.UploadFilePresenter;
import com.selratec.app.feature.presenter.UserQuestionDetailsPresenter;
import com.selratec.app.feature.view.IAddQuestionView;
import com.selratec.app.feature.view.ICollectView;
import com.selratec.app.feature.view.IFollowView;
import com.selratec.app.feature.view.IUploadFileView;
import com.selratec.app.feature.view.IUserQuestionDetailsView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.CalendarUtils;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 个人中心 问题详情
 */

public class IssueDetailsActivity extends BaseActivity<IUserQuestionDetailsView<JsonObject>, UserQuestionDetailsPresenter>
        implements IUserQuestionDetailsView<JsonObject>, IUploadFileView<JsonObject>, IAddQuestionView<JsonObject>,
        View.OnClickListener, AnswerPopup.EventClickListener, IFollowView<JsonObject>, ICollectView<JsonObject>, RatingBarPopup.EventClickListener, AnswerAdapter.ImageOnClickInterface, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView mAnswerListView;
    @BindView(R.id.rl_answer)
    RelativeLayout mAnswerLayout;
    @BindView(R.id.rl_content)
    RelativeLayout mContentLayout;
    @BindView(R.id.tv_answer)
    TextView mAnswerView;
    /**
     * Pull-to-refresh container around the list. onRefresh reloads all data, and onAnswerSucceed
     * stops the spinner.
     */
    @BindView(R.id.recycler_view)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.topTitleView)
    TopTitleView mTitleView;
    /**
     * Right-hand image of the title bar, used as the collect toggle. Its icon follows mIs_collect.
     */
    private ImageView mTitleImage;
    private TextView mQuestionView, mTimeView;
    private RecyclerView mQuestionImageView;
    private TextView mUserNameView, mJobUnitsView, mJobView;
    private CircleImageView mUserImageView;
    /**
     * Follow toggle in the doctor header. Its background and text follow is_follow.
     */
    private TextView mGzView;
    private AnswerAdapter mAnswerAdapter;
    private AnswerPopup mPopup;
    private RatingBarPopup mRatingBarPop;
    private TextView mEvaluateTextView;
    private RelativeLayout mEvaluateBtn;
    private MaterialRatingBar mRatingBar;
    /**
     * Profile values written by onKefuSucceed or onUserInfoSucceed. onAnswerSucceed passes them to
     * the adapter. Only onUserInfoSucceed sets mProfessional_title.
     */
    private String mFace;
    private String mName;
    private String mProfessional_title;

    private GridImageAdapter mGridImageAdapter;
    private UploadFilePresenter mUploadPresenter;
    private AddQuestionPresenter mAddQuestionPresenter;
    private FollowPresenter mFollowPresenter;
    private CollectPresenter mCollectPresenter;

    /**
     * Question id from the intent, or -1 when the extra is missing. It is used for the question,
     * answer, score and collect requests.
     */
    private int mId;
    /**
     * Answerer's user id from the profile response. It is the target of follow and unfollow.
     */
    private int mDoctorId;
    /**
     * Limit on selected pictures, used both by the picker and by the grid adapter.
     */
    private int maxImgCount = 3;
    /**
     * Comma-joined URLs of finished uploads, each followed by a comma, for example "u1,u2,". Empty
     * when nothing has been uploaded.
     */
    private String imageUrl;
    // Each picked picture at the index that its upload carries as tag, and the URL that its upload
    // returned; imageUrl is built from these in grid order.
    private List<LocalMedia> mUploading = new ArrayList<>();
    private Map<LocalMedia, String> mUploaded = new HashMap<>();
    private String mUserId;
    /**
     * Whether the current user follows the answerer. Set by the profile callbacks and by the
     * follow and unfollow results.
     */
    private boolean is_follow;
    /**
     * mType chooses the profile request (1 means kefu, anything else means doctor) and is sent
     * with collect calls. mReplyId is the id for the profile request. mScore is the question's
     * score, shown when the question is already rated.
     */
    private int mType, mReplyId, mScore;
    private AskExpertImageAdapter mImageAdapter;
    /**
     * Answers whose is_answer is non-zero. A non-empty list is one of the conditions that enable
     * rating. It is set to null in onDestroy.
     */
    private List<AggregationData.AggregationInfoData> mAnswerDatas;
    private boolean mIs_collect;
    /**
     * Null until the first question result arrives. onSubmit(String) reads its fields, so a
     * follow-up needs the question loaded.
     */
    private AggregationData.AggregationInfoData mQuestionData;
    /**
     * Last answer payload. When it is non-null, at least one answer response has been handled.
     */
    private AggregationData mData;
    /**
     * Static, so it outlives any one instance. It is cleared in onDestroy only when the activity
     * is finishing.
     */
    private static CommonPullDataInterfaces sListening;


    /**
     * Stores the listener statically and starts this screen from the current activity. The extras
     * "id", "reply_id" and "type" are read back in init; a missing extra becomes -1 there.
     */
    public static void newInstance(int id, int reply_id, int type, CommonPullDataInterfaces listening) {
        sListening = listening;
        final Intent intent = new Intent(AppManager.getAppManager().currentActivity(), IssueDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("reply_id", reply_id);
        intent.putExtra("type", type);
        UIUtils.startActivity(intent);
    }

    /**
     * Picked pictures in grid order. GridImageAdapter is given this same list, which is then
     * changed in place.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_details);
        initWindow(R.color.color_white);
        mAnswerDatas = new ArrayList<>();
    }

    @Override
    public UserQuestionDetailsPresenter createPresenter() {
        return new UserQuestionDetailsPresenter(this);
    }

    @Override
    protected void init() {
        imageUrl = "";
        mUploadPresenter = new UploadFilePresenter(this);
        // Each extra presenter is attached so its results come back to this activity's view
        // callbacks. onDestroy detaches them.
        mUploadPresenter.attachView(this);
        mAddQuestionPresenter = new AddQuestionPresenter(this);
        mAddQuestionPresenter.attachView(this);


        mFollowPresenter = new FollowPresenter(this);
        mFollowPresenter.attachView(this);

        mCollectPresenter = new CollectPresenter(this);
        mCollectPresenter.attachView(this);

        mId = getIntent().getIntExtra("id", -1);
        mType = getIntent().getIntExtra("type", -1);
        mReplyId = getIntent().getIntExtra("reply_id", -1);
        mUserId = SharedPreUtils.getString("user_id", "");
        mTitleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 100 is set before finishing, but only when the title bar's back view
                // is used.
                setResult(100);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.color_green);
        mRefreshLayout.setOnRefreshListener(this);
        mTitleImage = mTitleView.getRightView();
        mTitleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collect state decides the call. Note the argument order: deleteCollect takes
                // (id, type), while addCollect takes (type, id).
                if (mIs_collect) {
                    mCollectPresenter.deleteCollect(mId, mType);
                } else {
                    mCollectPresenter.addCollect(mType, mId);
                }
            }
        });
        initAnswerListView();
        // Header 0 is the doctor view and header 1 is the question view. The single evaluate
        // footer may later be removed and re-added by onAnswerSucceed.
        mAnswerAdapter.addHeaderView(getHeaderDoctorView(), 0);
        mAnswerAdapter.addHeaderView(getHeaderQuestionView(), 1);
        mAnswerAdapter.addFooterView(getFooterEvaluateView(), 0);
        mAnswerLayout.setOnClickListener(this);
    }

    private View getFooterEvaluateView() {
        // Inflating against the list's parent gives layout params without attaching the view; the
        // adapter places it.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_issue_footer_evaluate,
                (ViewGroup) mAnswerListView.getParent(), false);
        return setEvaluateView(view);
    }

    /**
     * Stores the footer's rating views in fields. Each newly inflated footer replaces them, so the
     * fields always point to the latest footer.
     */
    private View setEvaluateView(View view) {
        mRatingBar = view.findViewById(R.id.rating_bar);
        mEvaluateBtn = view.findViewById(R.id.rl_evaluate);
        mEvaluateTextView = view.findViewById(R.id.tv_evaluate_text);
        mEvaluateBtn.setOnClickListener(this);
        return view;
    }

    private View getHeaderQuestionView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_issue_header_question,
                (ViewGroup) mAnswerListView.getParent(), false);
        return setQuestionView(view);
    }

    private View setQuestionView(View view) {
        mTimeView = view.findViewById(R.id.tv_time);
        mQuestionView = view.findViewById(R.id.tv_question);
        mQuestionImageView = view.findViewById(R.id.rv_question_image);
        // Three-column grid whose own vertical scrolling is turned off, so the outer answer list
        // does the scrolling.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mQuestionImageView.setLayoutManager(manager);
        mQuestionImageView.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(5)));
        // Starts with no data. onQuestionSucceed fills it from the comma-separated image list.
        mImageAdapter = new AskExpertImageAdapter(R.layout.adapter_ask_expert_image, null);
        mQuestionImageView.setAdapter(mImageAdapter);
        return view;
    }

    private View getHeaderDoctorView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_issue_header_doctor,
                (ViewGroup) mAnswerListView.getParent(), false);
        return setDoctorView(view);
    }

    private View setDoctorView(View view) {
        mUserImageView = view.findViewById(R.id.iv_user_icon);
        mUserNameView = view.findViewById(R.id.tv_user_name);
        mJobUnitsView = view.findViewById(R.id.tv_job_units);
        mGzView = view.findViewById(R.id.tv_gz);
        mJobView = view.findViewById(R.id.tv_job);
        mGzView.setOnClickListener(this);
        return view;
    }


    private void initAnswerListView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAnswerListView.setLayoutManager(manager);
        mAnswerAdapter = new AnswerAdapter(R.layout.adapter_answer, null);
        mAnswerAdapter.setOnClickInterface(this);
        mAnswerListView.setAdapter(mAnswerAdapter);
    }

    @Override
    public void initData() {
        MyLog.e("mReplyId", mReplyId + "");
        MyLog.e("mID", mId + "");
        requestNetData();
    }

    @Override
    public void onQuestionSucceed(JsonObject result) {
        MyLog.e("问题详情", result.toString());
        String data = JsonUtil.getMsg(result.toString(), "data");
        // Read before mQuestionData is overwritten, so it is true only for the first question
        // result this screen receives.
        boolean firstQuestion = mQuestionData == null;
        mQuestionData = JsonUtil.getResult(data, AggregationData.AggregationInfoData.class);
        String content = JsonUtil.getMsg(data, "content");
        String create_time = JsonUtil.getMsg(data, "create_time");
        mIs_collect = JsonUtil.getMsgBoolean(data, "is_collect");
        mScore = JsonUtil.getMsgInt(data, "score");
        String user_id = JsonUtil.getMsg(data, "user_id");
        int status = JsonUtil.getMsgInt(data, "status");
        int additional_question_total = JsonUtil.getMsgInt(data, "additional_question_total");
        String images = JsonUtil.getMsg(data, "images");
        JsonUtil.getMsgInt(data, "adopt");
        mQuestionView.setText(content);
        CalendarUtils.setTimeText(create_time, mTimeView);
        if (mIs_collect) {
            mTitleImage.setImageResource(R.mipmap.sy_collect);
        } else {
            mTitleImage.setImageResource(R.mipmap.sy_uncollect);
        }
        // The follow-up bar shows only for the asker, when status is above 0, fewer than 2
        // follow-ups have been used and the question is less than 24 hours old. Example: the
        // asker, status 1, one follow-up used, created 5 hours ago, so the bar shows; with 2 used
        // it hides.
        if (mUserId.equals(user_id) && status > 0
                && additional_question_total < 2
                && CalendarUtils.hoursBetween(create_time) < 24) {
            mAnswerLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The 50dp bottom margin keeps the content clear of the visible follow-up bar. Both
            // branches keep the content below the title view.
            params.setMargins(0, 0, 0, UIUtils.dip2px(50));
            params.addRule(RelativeLayout.BELOW, R.id.top_title_view);
            mContentLayout.setLayoutParams(params);
        } else {
            mAnswerLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            params.addRule(RelativeLayout.BELOW, R.id.top_title_view);
            mContentLayout.setLayoutParams(params);
        }
        if (!StringUtils.isEmpty(images)) {
            // "a.jpg,b.jpg" becomes two grid entries. The adapter is set again after its new data
            // is loaded.
            List<String> mList = Arrays.asList(images.split(","));
            mImageAdapter.setNewData(mList);
            mImageAdapter.setUserId(user_id);
            mQuestionImageView.setAdapter(mImageAdapter);
            mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // This local mId shadows the field. The stored user id is re-read, so only the
                    // question's owner can open the viewer from this grid.
                    String mId = SharedPreUtils.getString("user_id", "");
                    if (mId.equals(user_id)) {
                        showImage(mImageAdapter.getViews(), mImageAdapter.getData(), position);
                    }
                }
            });
        } else {
            mQuestionImageView.setVisibility(View.GONE);
        }
        // Shows the follow-ups left: with additional_question_total 0 it shows 2, with 2 it shows
        // 0.
        mAnswerView.setText(String.format(getResources().getString(R.string.app_sy_answer_num), 2 - additional_question_total));
        // Answers that arrived before the first question result are requested again so the footer
        // is set up.
        if (firstQuestion && mData != null) {
            mPresenter.questionAnswerData(mId);
        }
    }


    /**
     * Handles the kefu profile. The face URL is passed through Util.launchUrl before it is stored,
     * whereas onUserInfoSucceed stores the raw value and converts it only when loading it.
     * Hospital, division and title are not set here.
     */
    @Override
    public void onKefuSucceed(JsonObject result) {
        MyLog.e("客服信息", result.toString());
        String data = JsonUtil.getMsg(result.toString(), "data");
        mFace = JsonUtil.getMsg(data, "face");
        mFace = Util.launchUrl(mFace);
        mName = JsonUtil.getMsg(data, "name");
        is_follow = JsonUtil.getMsgBoolean(data, "is_follow");
        mDoctorId = JsonUtil.getMsgInt(data, "user_id");
        Glide.with(this).load(mFace).into(mUserImageView);
        mUserNameView.setText(mName);
        if (is_follow) {
            mGzView.setBackground(getResources().getDrawable(R.drawable.me_gz_bg_style));
            mGzView.setText(R.string.app_sy_str_followed);
        } else {
            mGzView.setBackground(getResources().getDrawable(R.drawable.me_gz_blue_bg_style));
            mGzView.setText(R.string.app_sy_str_follow);
        }
        // Answers are requested only after the profile has been stored, so onAnswerSucceed can
        // pass face and name to the adapter.
        mPresenter.questionAnswerData(mId);
    }

    /**
     * Rebuilds the real-answer list, shows all entries and sets up the rating footer from the
     * question's score and owner. The payload must contain a data list, because mData.data is
     * iterated directly.
     */
    @Override
    public void onAnswerSucceed(JsonObject result) {
        mAnswerDatas.clear();
        MyLog.e("问题答案", result.toString());
        String data = JsonUtil.getMsg(result.toString(), "data");
        mData = JsonUtil.getResult(data, AggregationData.class);
        // Doctor info goes to the adapter only when both face and name are present. A title, when
        // known, is appended after a space, as in "Name Title".
        if (!StringUtils.isEmpty(mFace) && !StringUtils.isEmpty(mName)) {
            if (!StringUtils.isEmpty(mProfessional_title)) {
                mAnswerAdapter.setDoctorInfo(mFace, mName + " " + mProfessional_title, mType);
            } else {
                mAnswerAdapter.setDoctorInfo(mFace, mName, mType);
            }
        }
        for (AggregationData.AggregationInfoData datas : mData.data) {
            if (datas.is_answer != 0) {
                mAnswerDatas.add(datas);
            }
        }
        // An empty list does not replace what the adapter already shows.
        if (mData.data.size() > 0) {
            mAnswerAdapter.setNewData(mData.data);
        }
        if (mQuestionData == null) {
            // The question has not arrived yet; onQuestionSucceed requests the answers again.
        } else if (mQuestionData.score > 0) {
            mRatingBar.setClickable(false);
            mEvaluateBtn.setClickable(false);
            mRatingBar.setRating(mScore);
            if (!mUserId.equals(mQuestionData.user_id + "")) {
                mEvaluateTextView.setText("用户评价");
            }
        } else {
            // The asker of an unrated question with at least one real answer gets an active
            // footer. Example: three entries, one with is_answer 0, gives two real answers, so
            // rating is enabled. Otherwise the footer is removed.
            if (mQuestionData.score <= 0 && mUserId.equals(mQuestionData.user_id + "") && mAnswerDatas.size() > 0) {
                // A footer removed by an earlier response is inflated again, which also rebinds
                // mRatingBar and mEvaluateBtn.
                if (mAnswerAdapter.getFooterLayoutCount() == 0) {
                    mAnswerAdapter.addFooterView(getFooterEvaluateView(), 0);
                }
                mRatingBar.setClickable(true);
                mEvaluateBtn.setClickable(true);
            } else {
                mAnswerAdapter.removeAllFooterView();
            }
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handles the doctor profile, which also carries the hospital, division and professional title
     * shown in the header.
     */
    @Override
    public void onUserInfoSucceed(JsonObject result) {
        MyLog.e("医生信息", result.toString());
        String data = JsonUtil.getMsg(result.toString(), "data");
        String division = JsonUtil.getMsg(data, "division");
        mFace = JsonUtil.getMsg(data, "face");
        String hospital = JsonUtil.getMsg(data, "hospital");
        mName = JsonUtil.getMsg(data, "name");
        mProfessional_title = JsonUtil.getMsg(data, "professional_title");
        is_follow = JsonUtil.getMsgBoolean(data, "is_follow");
        mDoctorId = JsonUtil.getMsgInt(data, "user_id");
        Glide.with(this).load(Util.launchUrl(mFace)).into(mUserImageView);
        mUserNameView.setText(mName + " " + mProfessional_title);
        mJobUnitsView.setText(hospital);
        mJobView.setText(division);
        if (is_follow) {
            mGzView.setBackgroundResource(R.drawable.me_gz_bg_style);
            mGzView.setText(R.string.app_sy_str_followed);
        } else {
            mGzView.setBackgroundResource(R.drawable.me_gz_blue_bg_style);
            mGzView.setText(R.string.app_sy_str_follow);
        }
        mPresenter.questionAnswerData(mId);
    }

    /**
     * Shows the server message, then reloads everything, so the footer is drawn again as rated.
     */
    @Override
    public void onScoreQuestion(JsonObject result) {
        UIUtils.showToastSafe(JsonUtil.getMsg(result.toString(), "message"));
        requestNetData();
    }

    /**
     * Click dispatch for the follow-up bar, the follow toggle and the evaluate footer. Each popup
     * is created once and then reused.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_answer:
                if (mPopup == null) {
                    mPopup = new AnswerPopup(this, 1);
                }
                mPopup.showPop(mAnswerLayout);
                break;
            case R.id.tv_gz:
                if (is_follow) {
                    // Follow and unfollow take their arguments in different orders:
                    // deleteFollow(id, 1, 0) and addFollow(1, id).
                    mFollowPresenter.deleteFollow(mDoctorId, 1, 0);
                } else {
                    mFollowPresenter.addFollow(1, mDoctorId);
                }
                break;
            case R.id.rl_evaluate:
                if (mRatingBarPop == null) {
                    mRatingBarPop = new RatingBarPopup(this);
                }
                mRatingBarPop.showPop(mEvaluateBtn);
                break;
        }
    }

    /**
     * Sets up the picture grid handed in: four columns, with the picker and the adapter limited to
     * maxImgCount. selectList is shared with the adapter, so later additions appear after
     * notifyDataSetChanged.
     */
    @Override
    public void onInitListView(RecyclerView mRecyclerView) {
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mGridImageAdapter = new GridImageAdapter(this, mUploadPresenter.buildPictureSelector(
                PictureSelector.create(this), maxImgCount, maxImgCount, 4));
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(maxImgCount);
        mRecyclerView.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList. An empty list ignores the click.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(IssueDetailsActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(IssueDetailsActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void onDelClick(int position) {
                // imageUrl has the form "u1,u2,u3," with a trailing comma. The deleted picture has
                // left selectList, so its URL leaves imageUrl.
                imageUrl = Util.uploadedUrls(selectList, mUploaded);
                MyLog.e("上传的图片url", imageUrl);
            }
        });
    }

    /**
     * Only requestCode 1 with RESULT_OK is handled, as a picture-picker result. Any other result
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 图片选择
                    List<LocalMedia> selectData = PictureSelector.obtainMultipleResult(data);
                    String picpath = null;
                    // Every picked item joins selectList and is uploaded.
                    for (LocalMedia media : selectData) {
                        selectList.add(media);
                        mUploading.add(media);
                        // The compressed file is uploaded when there is one, otherwise the
                        // original path.
                        picpath = media.isCompressed() ?
                                media.getCompressPath() : media.getPath();
                        File file = new File(picpath);
                        // The tag is the index of the media just added to mUploading. Example:
                        // with one entry already there, picking two gives tags 1 and 2. mUploading
                        // is never cleared here, so earlier tags stay valid.
                        mUploadPresenter.uploadFile(file, "true", mUploading.size() - 1);
                    }
                    mGridImageAdapter.setList(selectList);
                    mGridImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onSubmit(String content) {
        // Names pair by position with the values in mContent. getParameter turns the two arrays
        // into the request map.
        String[] mName = {"top_id", "images", "age", "sex", "content", "type", "reply_id"};
        // This sends imageUrl without the trailing comma that onUploadFile appends, so "u1,u2," is
        // sent as "u1,u2"; the field keeps its comma for a retry. The follow-up reuses top id,
        // age, sex, type and reply_id from the loaded question.
        String images = imageUrl;
        if (!StringUtils.isEmpty(imageUrl)) {
            images = imageUrl.substring(0, imageUrl.length() - 1);
        }
        String[] mContent = {mQuestionData.id + "", images, mQuestionData.age
                + "", mQuestionData.sex + "", content, mQuestionData.type
                + "", mQuestionData.reply_id + ""};
        Map<String, String> mMap = mPresenter.getParameter(mName, mContent);
        mAddQuestionPresenter.addQuestion(mMap);
    }


    /**
     * Uploads may finish in any order. Rebuilding from selectList keeps the URL order the same as
     * the grid, whatever order the responses come in.
     */
    @Override
    public void onUploadFile(JsonObject result, int position) {
        MyLog.e("上传图片", result.toString());
        String data = JsonUtil.getMsg(result.toString(), "data");
        // Each URL in imageUrl is followed by a comma. onSubmit depends on that trailing comma.
        mUploaded.put(mUploading.get(position), JsonUtil.getMsg(data, "url"));
        imageUrl = Util.uploadedUrls(selectList, mUploaded);
    }

    /**
     * After a follow-up is posted, the answers are reloaded and the picked pictures and URLs are
     * reset. mPopup exists at this point because the follow-up was sent from it.
     */
    @Override
    public void onAddQuestionSucceed(JsonObject result) {
        MyLog.e("添加追问成功", result.toString());
        mPresenter.questionAnswerData(mId);
        imageUrl = "";
        selectList.clear();
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.notifyDataSetChanged();
        mPopup.dismiss();
    }

    /**
     * Clearing sListening only when finishing keeps the listener across a recreation of the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUploadPresenter.detachView();
        mAddQuestionPresenter.detachView();
        mFollowPresenter.detachView();
        mCollectPresenter.detachView();
        mAnswerDatas = null;
        if (isFinishing()) {
            sListening = null;
        }
    }

    /**
     * Rating popup result: count is sent as the score, and onScoreQuestion handles the reply.
     */
    @Override
    public void onSubmit(int count) {
        mPresenter.scoreQuestion(mId, count);
        mRatingBarPop.dismiss();
    }

    @Override
    public void addFollow(JsonObject result) {
        UIUtils.showToastSafe(R.string.app_sy_follow);
        is_follow = true;
        mGzView.setBackgroundResource(R.drawable.me_gz_bg_style);
        mGzView.setText(R.string.app_sy_str_followed);
    }

    @Override
    public void deleteFollow(JsonObject result) {
        is_follow = false;
        UIUtils.showToastSafe(R.string.app_sy_cancel_follow);
        mGzView.setBackgroundResource(R.drawable.me_gz_blue_bg_style);
        mGzView.setText(R.string.app_sy_str_follow);
    }

    /**
     * The flag is flipped rather than set to true, and the listener receives the new value. The
     * icon is always set to the collected image here.
     */
    @Override
    public void onAddCollectSucceed(JsonObject result) {
        UIUtils.showToastSafe(JsonUtil.getMsg(result.toString(), "message"));
        mIs_collect = !mIs_collect;
        mTitleImage.setImageResource(R.mipmap.sy_collect);
        if (sListening != null) {
            sListening.onPullData(mIs_collect);
        }
    }

    @Override
    public void onDeleteCollectSucceed(JsonObject result) {
        UIUtils.showToastSafe(JsonUtil.getMsg(result.toString(), "message"));
        mIs_collect = !mIs_collect;
        mTitleImage.setImageResource(R.mipmap.sy_uncollect);
        if (sListening != null) {
            sListening.onPullData(mIs_collect);
        }
    }

    /**
     * 点击图片查看大图
     */
    @Override
    public void onShowPic(List<View> views, List<String> imageUrls, int position) {
        showImage(views, imageUrls, position);
    }

    /**
     * 打开图片查看器
     */
    public void showImage(List<View> views, List<String> imageUrls, int position) {
        int left = 0;
        int top = 0;
        int height = 0;
        int width = 0;

        // The array lengths follow views.size(), and index i of each array describes views.get(i).
        int left_ary[] = new int[views.size()];
        int top_ary[] = new int[views.size()];
        int height_ary[] = new int[views.size()];
        int width_ary[] = new int[views.size()];
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("images", (Serializable) imageUrls);
        intent.putExtra("position", position);
        for (int i = 0; i < views.size(); i++) {
            int[] location = new int[2];
            views.get(i).getLocationOnScreen(location);
            left = location[0];
            top = location[1];
            height = views.get(i).getHeight();
            width = views.get(i).getWidth();
            left_ary[i] = left;
            top_ary[i] = top;
            height_ary[i] = height;
            width_ary[i] = width;
        }
        intent.putExtra("left", left_ary);
        intent.putExtra("top", top_ary);
        intent.putExtra("height", height_ary);
        intent.putExtra("width", width_ary);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter_anim, 0);
    }

    @Override
    public void onRefresh() {
        requestNetData();
    }

    /**
     * Reloads the profile and the question. mType 1 asks for the kefu profile, anything else asks
     * for the doctor profile. The answers follow from the profile callback.
     */
    public void requestNetData() {
        if (mType == 1) {
            mPresenter.kefuInfoItemData(mReplyId, 1, true);
        } else {
            mPresenter.doctorInfoData(mReplyId, 1, "true");
        }
        mPresenter.questionItemData(mId, true);
    }
}
