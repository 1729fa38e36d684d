/*
 * Shows one question with its answers and lets the viewer collect it, adopt an answer as best, or
 * post an answer with up to three uploaded images. newInstance stores a static listener and starts
 * the screen with id and type; init reads the extras and attaches the four extra presenters;
 * initView builds the answer list with two header views. Loading is a chain: initData or a
 * pull-to-refresh asks for the question, onQuestionSucceed fills the headers and then requests the
 * answers, and onAnswerSucceed fills the list and ends the refresh. mQuestionData must be loaded
 * before the collect button or adoption is used. imageUrl collects uploaded image URLs for
 * onSubmit and onDelClick.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.AskExpertAdapter;
import com.selratec.app.adapter.AskExpertImageAdapter;
import com.selratec.app.adapter.GridImageAdapter;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.CommonPullDataInterfaces;
import com.selratec.app.engine.FullyGridLayoutManager;
import com.selratec.app.feature.pop.AnswerPopup;
import com.selratec.app.feature.presenter.CollectPresenter;
import com.selratec.app.feature.presenter.QuestionAdoptPresenter;
import com.selratec.app.feature.presenter.ReplyQuestionPresenter;
import com.selratec.app.feature.presenter.UploadFilePresenter;
import com.selratec.app.feature.presenter.UserQuestionDetailsPresenter;
import com.selratec.app.feature.view.ICollectView;
import com.selratec.app.feature.view.IQuestionAdoptView;
import com.selratec.app.feature.view.IReplyView;
import com.selratec.app.feature.view.IUploadFileView;
import com.selratec.app.feature.view.IUserQuestionDetailsView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.CustomDialog;
import com.selratec.app.widgets.TopTitleView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskExpertDetailsActivity extends BaseActivity<IUserQuestionDetailsView<JsonObject>, UserQuestionDetailsPresenter> implements IUserQuestionDetailsView<JsonObject>,
        IQuestionAdoptView<JsonObject>, ICollectView<JsonObject>, IUploadFileView<JsonObject>, IReplyView<JsonObject>, View.OnClickListener, AskExpertAdapter.OnQuestionAdoptListenter,
        AskExpertAdapter.ImageOnClickInterface, AnswerPopup.EventClickListener,SwipeRefreshLayout.OnRefreshListener {

    private CircleImageView      mQuestionerImageView;
    private TextView             mQuestionerName;
    private TextView             mCreateTimeView;
    private TextView             mTagView;
    private TextView             mReviewView;
    private TextView             mRewardView;
    private TextView             mContentView;
    private AskExpertAdapter     mAskExperAdapter;
    private AskExpertImageAdapter mImageAdapter;
    private LinearLayout         mMoneyLayout;
    private RecyclerView         mQuestionImageListView;
    /**
     * Static, so it outlives the calling screen and holds whatever listener the last newInstance
     * call passed; after each collect change it receives the new is_collect value.
     */
    private static CommonPullDataInterfaces sListening;

    /**
     * Launches from AppManager's current activity, passing only id and type, so the is_show extra
     * read in init is absent and defaults to -1.
     */
    public static void newInstance(int id, int type, CommonPullDataInterfaces listening) {
        sListening = listening;
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), AskExpertDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        UIUtils.startActivity(intent);
    }

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.rv_list)
    RecyclerView mListView;
    @BindView(R.id.rl_answer)
    RelativeLayout mAnswerLayout;
    @BindView(R.id.tv_answer)
    TextView mAnswerBtn;
    private UploadFilePresenter mUploadPresenter;
    private AnswerPopup mPopup;
    private QuestionAdoptPresenter mAdoptPresenter;
    private CollectPresenter mCollectPresenter;
    private ReplyQuestionPresenter mReplyPresenter;
    private AggregationData.AggregationInfoData mQuestionData;
    private AggregationData mAskData;
    private int                                  mId;
    private int                                  mType;
    /**
     * Stays -1 when the is_show extra is absent, and the answer bar in onQuestionSucceed is then
     * never shown.
     */
    private int                                      mIsShowEditAnswer;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_expert_details);
        initWindow(R.color.color_white);
    }

    @Override
    public UserQuestionDetailsPresenter createPresenter() {
        return new UserQuestionDetailsPresenter(this);
    }

    @Override
    protected void init() {
        setLoadSir("问达人");
        // The field starts as null, and Java string concatenation would turn the first += in
        // onUploadFile into "null…", so it must be reset before any upload.
        imageUrl = "";
        mId = getIntent().getIntExtra("id", -1);
        mType = getIntent().getIntExtra("type", -1);
        mIsShowEditAnswer = getIntent().getIntExtra("is_show", -1);
        mAdoptPresenter = new QuestionAdoptPresenter(this);
        mAdoptPresenter.attachView(this);
        mCollectPresenter = new CollectPresenter(this);
        mCollectPresenter.attachView(this);
        mUploadPresenter = new UploadFilePresenter(this);
        mUploadPresenter.attachView(this);
        mReplyPresenter = new ReplyQuestionPresenter(this);
        mReplyPresenter.attachView(this);

        mTitleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 200 is set only on the title bar's back view; other ways of leaving
                // this screen do not set it here.
                AskExpertDetailsActivity.this.setResult(200);
                AskExpertDetailsActivity.this.finish();
            }
        });

    }

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.color_green);
        mRefreshLayout.setOnRefreshListener(this);
        initEvent();

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(manager);
        mAskExperAdapter = new AskExpertAdapter(R.layout.adapter_ask_expert, null);
        mAskExperAdapter.setOnClickInterface(this);
        mListView.setAdapter(mAskExperAdapter);

        // The question header goes at index 0 and the asker header at index 1; these calls also
        // fill the header view fields that the success callbacks write into, so they must run
        // first.
        mAskExperAdapter.addHeaderView(getHeaderQuestionView(), 0);
        mAskExperAdapter.addHeaderView(getHeaderQuestionerView(), 1);
    }

    private View getHeaderQuestionerView() {
        // Inflating against the list's parent with attachToRoot false only supplies layout params;
        // the view is attached later as an adapter header.
        return setQuestionerView(LayoutInflater.from(getContext()).inflate(R.layout.layout_expert_heade_questioner, (ViewGroup) mListView.getParent(), false));
    }

    private View setQuestionerView(View view) {
        mQuestionerImageView = view.findViewById(R.id.iv_questioner_image);
        mQuestionerName = view.findViewById(R.id.tv_questioner_name);
        mCreateTimeView = view.findViewById(R.id.tv_create_time);
        mReviewView = view.findViewById(R.id.tv_review);
        mTagView = view.findViewById(R.id.tv_tag_view);
        return view;
    }

    private View getHeaderQuestionView() {
        return setQuestionView(LayoutInflater.from(getContext()).inflate(R.layout.layout_expert_head_question, (ViewGroup) mListView.getParent(), false));
    }

    private View setQuestionView(View view) {

        mMoneyLayout = view.findViewById(R.id.ll_money);
        mRewardView = view.findViewById(R.id.tv_reward);
        mContentView = view.findViewById(R.id.tv_content);
        mQuestionImageListView = view.findViewById(R.id.rv_question_images);
        // A three-column grid that cannot scroll vertically, so the question images lay out fully
        // inside the header and the outer answer list does the scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };

        mQuestionImageListView.setLayoutManager(layoutManager);
        mImageAdapter = new AskExpertImageAdapter(R.layout.adapter_ask_expert_image, null);
        mQuestionImageListView.setAdapter(mImageAdapter);

        return view;
    }

    private void initEvent() {
        mTitleView.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mQuestionData, which is only set by onQuestionSucceed, and chooses delete
                // or add from the current collect flag.
                if (mQuestionData.is_collect) {
                    mCollectPresenter.deleteCollect(mId, mType);
                } else {
                    mCollectPresenter.addCollect(mType, mId);
                }
            }
        });
        mAnswerLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.questionItemData(mId, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_answer:
                // Created once on first tap and reused for every later tap.
                if (mPopup == null) {
                    mPopup = new AnswerPopup(this, 0);
                }
                mPopup.showPop(mAnswerLayout);
                break;
        }
    }

    @Override
    public void onQuestionSucceed(JsonObject response) {
        MyLog.e("问题详情",response.toString());
        // The question object is the "data" field of the response.
        mQuestionData = JsonUtil.getResult(JsonUtil.getMsg(response.toString(), "data"), AggregationData.AggregationInfoData.class);
        // reward is shown divided by 100, for example 1250 becomes 12.5 before Util.formatNumber;
        // zero or negative hides the money row instead.
        if (mQuestionData.reward <= 0) {
            mMoneyLayout.setVisibility(View.GONE);
        } else {
            mRewardView.setText(Util.formatNumber(mQuestionData.reward / 100.0));
        }
        mContentView.setText(mQuestionData.content);
        mQuestionerName.setText(mQuestionData.user.name);
        mCreateTimeView.setText(mQuestionData.create_time);

        Glide.with(this)
                .load(Util.launchUrl(mQuestionData.user.face))
                .into(mQuestionerImageView);
        if (mQuestionData.is_collect) {
            mTitleView.getRightView().setImageResource(R.mipmap.sy_collect);
        } else {
            mTitleView.getRightView().setImageResource(R.mipmap.sy_uncollect);
        }

        // The answer bar appears only if is_show was supplied, the stored "user_id" string differs
        // from the asker's id, and adopt is 0. It is never hidden again here.
        if (mIsShowEditAnswer != -1 && !SharedPreUtils.getString("user_id","").equals(String.valueOf(mQuestionData.user_id)) && mQuestionData.adopt==0) {
            mAnswerLayout.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(mQuestionData.images)) {
            mQuestionImageListView.setVisibility(View.VISIBLE);
            // images is a comma-separated string, so "a.jpg,b.jpg" gives two grid items;
            // Arrays.asList returns a fixed-size list backed by the split array.
            final List<String> imgstirng = Arrays.asList(mQuestionData.images.split(","));

            mImageAdapter.setNewData(imgstirng);
            mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the adapter's item views with the URLs so showImage can read each
                    // thumbnail's on-screen position.
                    List<View> imageViews = mImageAdapter.getViews();
                    List<String> strings = mImageAdapter.getData();
                    showImage(imageViews, strings, position);

                }
            });

        } else {
            mQuestionImageListView.setVisibility(View.GONE);
        }
        // Gives the answer adapter the adopt state and the asker's id before the answers arrive,
        // so rows are drawn with these values.
        mAskExperAdapter.setData(mQuestionData.adopt, mQuestionData.user_id, this);
        // Answers are requested only after the question loads, which keeps the header values in
        // place before the list fills.
        mPresenter.questionAnswerData(mId);
    }

    @Override
    public void onAnswerSucceed(JsonObject response) {
        MyLog.e("问题答案",response.toString());
        // The answer payload nests twice: the outer "data" is parsed as AggregationData, and the
        // inner "data" string is read only to test for emptiness.
        String data = JsonUtil.getMsg(response.toString(), "data");
        String data2 = JsonUtil.getMsg(data, "data");
        mAskData = JsonUtil.getResult(data, AggregationData.class);

        if (!StringUtils.isEmpty(data2) && mAskData.data.size()>0) {
            mAskExperAdapter.setNewData(mAskData.data);
            // The count shown is the number of answers received in this one response.
            mReviewView.setText(String.format(getString(R.string.app_sy_review), mAskData.data.size()));
        } else {
            mTagView.setVisibility(View.INVISIBLE);
            mReviewView.setText(String.format(getString(R.string.app_sy_review), 0));
        }
        // All answers come in a single request, so paging is always marked as finished.
        mAskExperAdapter.loadMoreEnd();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Switches the BaseActivity load-state view to content after the answers, the last step of
        // the loading chain.
        loadService.showSuccess();
    }

    @Override
    public void onAdopt(int id) {
        adoptAffirm(id);
    }

    /**
     * Adoption is sent only from the positive button, and touching outside the dialog does not
     * close it, so an accidental tap cannot submit or dismiss.
     */
    private void adoptAffirm(final int id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("确认");
        builder.setMessage("确认采纳为最佳答案，确认后不可更改?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mAdoptPresenter.questionAdoptAnswer(id);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        CustomDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onAdoptAnswer(JsonObject response) {
        MyLog.e("采纳最佳答案成功返回数据", response.toString());
        // Marks the adapter as adopted (1) without changing mQuestionData.adopt, then reloads the
        // answers so the rows redraw.
        mAskExperAdapter.setData(1, mQuestionData.user_id, this);
        mPresenter.questionAnswerData(mId);
    }

    @Override
    protected void onDestroy() {
        // Detaches the four presenters attached in init; the null checks cover init never having
        // run.
        super.onDestroy();
        if (mAdoptPresenter != null)
            mAdoptPresenter.detachView();
        if (mCollectPresenter != null)
            mCollectPresenter.detachView();
        if (mUploadPresenter != null)
            mUploadPresenter.detachView();
        if (mReplyPresenter != null)
            mReplyPresenter.detachView();
        if (isFinishing())
            sListening = null;
    }

    @Override
    public void onAddCollectSucceed(JsonObject object) {
        UIUtils.showToastSafe(JsonUtil.getMsg(object.toString(), "message"));
        // Flips the local flag instead of reloading, and the icon is set to the collected image to
        // match.
        mQuestionData.is_collect = !mQuestionData.is_collect;
        mTitleView.getRightView().setImageResource(R.mipmap.sy_collect);
        if (sListening != null) {
            sListening.onPullData(mQuestionData.is_collect);
        }
    }

    @Override
    public void onDeleteCollectSucceed(JsonObject object) {
        UIUtils.showToastSafe(JsonUtil.getMsg(object.toString(), "message"));
        // Same toggle as adding, in reverse: the flag flips and the icon shows not collected.
        mQuestionData.is_collect = !mQuestionData.is_collect;
        mTitleView.getRightView().setImageResource(R.mipmap.sy_uncollect);
        if (sListening != null) {
            sListening.onPullData(mQuestionData.is_collect);
        }
    }

    @Override
    public void onShowPic(List<View> view, List<String> images, int position) {
        showImage(view,images,position);
    }

    /**
     * Builds four arrays parallel to the views list with each view's screen left, top, height and
     * width, for the pager's opening animation; position 2 opens the pager on the third image.
     */
    public void showImage(List<View> view,List<String> images,int position) {
        int[] location = new int[view.size()];
        int[] locationY = new int[view.size()];
        int[] height = new int[view.size()];
        int[] width = new int[view.size()];
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("images", (Serializable) images);
        intent.putExtra("position", position);

        for (int i = 0; i < view.size(); i++) {
            int locations[] = new int[2];
            // getLocationOnScreen fills the two-element array with x then y.
            view.get(i).getLocationOnScreen(locations);
            location[i] = locations[0];
            locationY[i] = locations[1];
            height[i] = view.get(i).getHeight();
            width[i] = view.get(i).getWidth();
        }
        intent.putExtra("left", location);
        intent.putExtra("top", locationY);
        intent.putExtra("height", height);
        intent.putExtra("width", width);
        startActivity(intent);
        // Enter animation for the pager, and 0 for no exit animation on this screen.
        overridePendingTransition(R.anim.activity_enter_anim, 0);
    }

    /**
     * Limit on picked images, passed both to the picture selector and to the grid adapter.
     */
    private int maxImgCount= 3;
    private GridImageAdapter mGridImageAdapter;
    /**
     * Grows with every pick in onActivityResult and backs the picker grid and its previews.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Comma-terminated list of the uploaded URLs of the pictures in the grid, for example "u1,u2,".
     */
    private String imageUrl;
    // Each picked picture at the index that its upload carries as tag, and the URL that its upload
    // returned; imageUrl is built from these in grid order.
    private List<LocalMedia> mUploading = new ArrayList<>();
    private Map<LocalMedia, String> mUploaded = new HashMap<>();
    @Override
    public void onInitListView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mGridImageAdapter = new GridImageAdapter(this, mUploadPresenter.buildPictureSelector(PictureSelector.create(this), maxImgCount, maxImgCount,4));
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(maxImgCount);
        recyclerView.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview only when something is picked; the media type decides between image
                // preview and video playback.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_IMAGE:
                            PictureSelector.create(AskExpertDetailsActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(AskExpertDetailsActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void onDelClick(int position) {
                // The deleted picture has left selectList, so its URL leaves imageUrl.
                imageUrl = Util.uploadedUrls(selectList, mUploaded);
                MyLog.e("上传的图片url", imageUrl);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and request code 1 is the picture selector.
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            switch (requestCode) {
                case 1:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        this.selectList.add(media);
                        mUploading.add(media);
                        // Each picked item's compressed or original path is uploaded in turn.
                        path = media.isCompressed() ? media.getCompressPath() : media.getPath();
                        File file = new File(path);
                        // Upload completion lands in onUploadFile with the picture's index in
                        // mUploading as tag.
                        mUploadPresenter.uploadFile(file, "true", mUploading.size() - 1);
                    }
                    mGridImageAdapter.setList(this.selectList);
                    mGridImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onSubmit(String content) {
        // Strips the trailing comma so "u1,u2," is sent as "u1,u2"; with no uploads the empty
        // string is sent as is.
        if (!StringUtils.isEmpty(imageUrl)) {
            mReplyPresenter.replyQuestion(mId, imageUrl.substring(0, imageUrl.length() - 1), content);
        } else {
            mReplyPresenter.replyQuestion(mId, imageUrl, content);
        }
    }

    @Override
    public void onUserInfoSucceed(JsonObject response) {

    }

    @Override
    public void onKefuSucceed(JsonObject response) {

    }

    @Override
    public void onUploadFile(JsonObject response, int tag) {
        MyLog.e("上传图片", response.toString());
            String t = JsonUtil.getMsg(response.toString(), "data");
            mUploaded.put(mUploading.get(tag), JsonUtil.getMsg(t, "url"));
            imageUrl = Util.uploadedUrls(selectList, mUploaded);
    }

    @Override
    public void onReplySucceed(JsonObject response) {
        MyLog.e("达人回答问题返回数据",response.toString());
        // The reply comes from the popup, so mPopup exists here; it is closed and the answers
        // reload to show the new one.
        mPopup.dismiss();
        imageUrl = "";
        selectList.clear();
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.notifyDataSetChanged();
        mPresenter.questionAnswerData(mId);
    }

    @Override
    public void onScoreQuestion(JsonObject response) {

    }

    @Override
    public void onRefresh() {
        // Reloads the question; the chain through onAnswerSucceed stops the spinner.
        mPresenter.questionItemData(mId, true);

    }
}
