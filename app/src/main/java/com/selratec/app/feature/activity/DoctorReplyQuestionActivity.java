/*
 * Shows one question to a doctor-role user with its answers, and lets them post an answer with up
 * to three pictures. Loading runs as a chain: initData or a pull-to-refresh asks for the question
 * by the intent's id, onQuestionSucceed fills the header and then asks for its answers, and
 * onAnswerSucceed fills the list and ends the refresh. Tapping the answer bar opens an
 * AnswerPopup, and the callbacks onInitListView and onSubmit set up the picture grid and send the
 * answer. Picked pictures upload as soon as they are picked, and each finished upload rebuilds
 * imageUrl, so onSubmit sends imageUrl as it stands at that moment.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.DoctorRoleAnswerAdapter;
import com.selratec.app.adapter.GridImageAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.FullyGridLayoutManager;
import com.selratec.app.feature.pop.AnswerPopup;
import com.selratec.app.feature.presenter.ReplyQuestionPresenter;
import com.selratec.app.feature.presenter.UploadFilePresenter;
import com.selratec.app.feature.presenter.UserQuestionDetailsPresenter;
import com.selratec.app.feature.view.IReplyView;
import com.selratec.app.feature.view.IUploadFileView;
import com.selratec.app.feature.view.IUserQuestionDetailsView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.CalendarUtils;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 达人回答问题
 */
public class DoctorReplyQuestionActivity extends BaseActivity<IUserQuestionDetailsView<JsonObject>, UserQuestionDetailsPresenter>
        implements IUserQuestionDetailsView<JsonObject>, DoctorRoleAnswerAdapter.ImageOnClickInterface, IUploadFileView<JsonObject>,
        IReplyView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AnswerPopup.EventClickListener {

    /**
     * DoctorReplyQuestionActivity_ViewBinding assigns these fields by view id and sets them back
     * to null in unbind.
     */
    @BindView(R.id.title)
    TopTitleView mTitleView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_user)
    CircleImageView mUserImageView;
    @BindView(R.id.tv_name)
    TextView mUserNameView;
    @BindView(R.id.tv_content)
    TextView mContentView;
    @BindView(R.id.rv_image)
    RecyclerView mImageListView;
    @BindView(R.id.tv_time)
    TextView mTimeView;
    @BindView(R.id.rv_list)
    RecyclerView mAnswerListView;
    @BindView(R.id.rl_answer)
    RelativeLayout mAnswerLayout;
    @BindView(R.id.tv_answer)
    TextView mAnswerView;

    /**
     * This and mReplyPresenter are built in createPresenter next to the main presenter and are
     * detached in onDestroy.
     */
    private UploadFilePresenter mUploadFilePresenter;
    private GridImageAdapter mGridImageAdapter;
    private ReplyQuestionPresenter mReplyPresenter;
    /**
     * Caps both the grid adapter and the picture selector.
     */
    private int maxImgCount = 3;
    /**
     * Pictures in the grid in display order; onActivityResult appends to it, and both the preview
     * and the position-based lookups in mItemClickListener index into it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The uploaded URLs of the pictures in the grid, each followed by a trailing comma, e.g. "a,b,".
     * Readers strip the last character before splitting, so the trailing comma must be kept.
     */
    private String imageUrl;
    // Each picked picture at the index that its upload carries as tag, and the URL that its upload
    // returned; imageUrl is built from these in grid order.
    private List<LocalMedia> mUploading = new ArrayList<>();
    /**
     * Nothing here removes entries or shrinks mUploading, so the index sent as an upload's tag
     * keeps pointing at the same picture even after pictures are deleted from the grid.
     */
    private Map<LocalMedia, String> mUploaded = new HashMap<>();

    private DoctorRoleAnswerAdapter mAnswerAdapter;
    private List<AggregationData.AggregationInfoData> mAnswerData;
    /**
     * id comes from the "id" extra, or -1 if it is missing; position comes from the "position"
     * extra and only controls whether the answer bar is shown.
     */
    private int id, position;    // 标识 adapter 的position

    /**
     * Null until a question response carries a non-empty data field.
     */
    private AggregationData.AggregationInfoData mQuestionData;

    /**
     * Built on the first tap of the answer bar and reused on later taps.
     */
    private AnswerPopup mPopup;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_reply_question);
        initWindow(R.color.color_white);
        // Starting empty means onSubmit sends an empty image value until an upload has finished.
        imageUrl = "";
    }

    @Override
    public UserQuestionDetailsPresenter createPresenter() {
        // Each extra presenter is attached with this activity as its view, so its results come
        // back through onUploadFile and onReplySucceed.
        mUploadFilePresenter = new UploadFilePresenter(this);
        mUploadFilePresenter.attachView(this);
        mReplyPresenter = new ReplyQuestionPresenter(this);
        mReplyPresenter.attachView(this);
        return new UserQuestionDetailsPresenter(this);
    }

    @Override
    protected void init() {
        setLoadSir("问诊");
        id = getIntent().getIntExtra("id", -1);
        position = getIntent().getIntExtra("position", -1);
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.color_green);
        mRefreshLayout.setOnRefreshListener(this);
        mAnswerLayout.setOnClickListener(this);

        // Only positions 0 and 1 show the answer bar; any other value, including the missing-extra
        // default of -1, hides it.
        if (position == 0 || position == 1) {
            mAnswerLayout.setVisibility(View.VISIBLE);
        } else {
            mAnswerLayout.setVisibility(View.GONE);
        }

        // Vertical scrolling is turned off so the answers list does not scroll by itself and
        // scrolling is left to its parent.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mAnswerListView.setLayoutManager(layoutManager);
        // The adapter starts with no data; onAnswerSucceed fills it.
        mAnswerAdapter = new DoctorRoleAnswerAdapter(R.layout.adapter_answer, null);
        mAnswerAdapter.setOnClickInterface(this);
        mAnswerListView.setAdapter(mAnswerAdapter);
    }

    @Override
    public void initData() {
        // Starts the load chain; onRefresh repeats the same call.
        mPresenter.questionItemData(id, false);
    }

    @Override
    public void onUserInfoSucceed(JsonObject object) {

    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onQuestionSucceed(JsonObject object) {
        MyLog.e("获取问题详情成功", object.toString());
        String result = JsonUtil.getMsg(object.toString(), "data");
        // With an empty data field the header stays as it was and no answers are requested, so
        // onAnswerSucceed does not run and the refresh spinner is not stopped.
        if (!StringUtils.isEmpty(result)) {
            mQuestionData = JsonUtil.getResult(result, AggregationData.AggregationInfoData.class);
            Glide.with(this).load(Util.launchUrl(mQuestionData.user.face)).into(mUserImageView);
            mUserNameView.setText(mQuestionData.user.name);
            mContentView.setText(mQuestionData.content);
            CalendarUtils.setTimeText(mQuestionData.create_time, mTimeView);
            // Example: a question created 5 hours ago gives surplus 5, and the label shows 19
            // hours left; at 24 hours or more the label text is left unchanged.
            int surplus = CalendarUtils.hoursBetween(mQuestionData.create_time);
            if (surplus < 24) {
                mAnswerView.setText(getString(R.string.app_sy_reply_time, 24 - surplus));
            }
            // Answers are requested with the id from the response, not the intent's id.
            mPresenter.questionAnswerData(mQuestionData.id);
        }
    }

    @Override
    public void onKefuSucceed(JsonObject object) {

    }

    @Override
    public void onScoreQuestion(JsonObject object) {

    }

    @Override
    public void onAnswerSucceed(JsonObject object) {
        MyLog.e("问题答案列表数据", object.toString());
        // The answer list sits two levels deep, under data.data. An empty result keeps the
        // current list.
        String result = JsonUtil.getMsg(JsonUtil.getMsg(object.toString(), "data"), "data");
        if (!StringUtils.isEmpty(result)) {
            mAnswerData = JsonUtil.getObjectList(result, AggregationData.AggregationInfoData.class);
            mAnswerAdapter.setNewData(mAnswerData);
        }
        // Runs even when the answer list was empty, so the loading state always ends once answers
        // come back.
        loadService.showSuccess();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Called by the answers adapter when an image is tapped; it passes the image views, their URLs
     * and the tapped index.
     */
    @Override
    public void onShowPic(List<View> rectList, List<String> list, int position) {
        showImage(rectList, list, position);
    }

    /**
     * Collects each view's screen x and y and its size into four parallel arrays, where index j
     * matches image j, and sends them to ImagePagerActivity. The two lists must be the same length
     * and in the same order.
     */
    public void showImage(List<View> imageLocation, List<String> image, int index) {
        int[] location = new int[imageLocation.size()];
        int[] Axis_Y = new int[imageLocation.size()];
        int[] Height = new int[imageLocation.size()];
        int[] Width = new int[imageLocation.size()];

        Intent i = new Intent(this, ImagePagerActivity.class);
        // The cast throws at runtime unless the list passed in is Serializable.
        i.putExtra("images", (Serializable) image);
        i.putExtra("position", index);
        for (int j = 0; j < imageLocation.size(); j++) {
            int[] screenPoint = new int[2];
            imageLocation.get(j).getLocationOnScreen(screenPoint);
            location[j] = screenPoint[0];
            Axis_Y[j] = screenPoint[1];
            Height[j] = imageLocation.get(j).getHeight();
            Width[j] = imageLocation.get(j).getWidth();
        }
        i.putExtra("left", location);
        i.putExtra("top", Axis_Y);
        i.putExtra("height", Height);
        i.putExtra("width", Width);
        startActivity(i);
        // Plays the enter animation on the new screen and no exit animation on this one.
        overridePendingTransition(R.anim.activity_enter_anim, 0);
    }

    @Override
    public void onRefresh() {
        mPresenter.questionItemData(id, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_answer:
                // Reusing one popup keeps the same instance across openings.
                if (mPopup == null) {
                    mPopup = new AnswerPopup(this, 0);
                }
                mPopup.showPop(mAnswerLayout);
                break;
        }
    }

    /**
     * Puts the picked pictures in a four-column grid backed by selectList, with at most
     * maxImgCount items.
     */
    @Override
    public void onInitListView(RecyclerView listView) {
        // 上传问题图片
        listView.setLayoutManager(new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false));
        PictureSelector pictureSelector = PictureSelector.create(this);
        mGridImageAdapter = new GridImageAdapter(this, mUploadFilePresenter.buildPictureSelector(pictureSelector, maxImgCount, maxImgCount, 4));
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(maxImgCount);
        listView.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(mItemClickListener);
    }

    private GridImageAdapter.OnItemClickListener mItemClickListener = new GridImageAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position, View v) {
            // The tapped position indexes selectList, so grid positions must match the list order;
            // an empty list ignores taps.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // Mapped types other than 1 (image preview) and 2 (video playback) do nothing.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(DoctorReplyQuestionActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(DoctorReplyQuestionActivity.this).externalPictureVideo(media.getPath());
                        break;
                }
            }
        }

        // The deleted picture has left selectList, so its URL leaves imageUrl.
        @Override
        public void onDelClick(int index) {
            imageUrl = Util.uploadedUrls(selectList, mUploaded);
            MyLog.e("上传的图片url", imageUrl);
        }
    };

    /**
     * Drops the trailing comma before sending, e.g. "a,b," becomes "a,b"; an empty imageUrl is
     * sent as it is. The question is addressed by the intent's id.
     */
    @Override
    public void onSubmit(String content) {
        // 提交答案
        if (!StringUtils.isEmpty(imageUrl)) {
            mReplyPresenter.replyQuestion(id, imageUrl.substring(0, imageUrl.length() - 1).trim(), content);
        } else {
            mReplyPresenter.replyQuestion(id, imageUrl, content);
        }
    }

    /**
     * type is the tag given to uploadFile, i.e. the index into mUploading, so each URL lands under
     * its own picture even if uploads finish out of order.
     */
    @Override
    public void onUploadFile(JsonObject object, int type) {
        MyLog.e("上传图片", object.toString());
        String result = JsonUtil.getMsg(object.toString(), "data");
        String url = JsonUtil.getMsg(result, "url");
        mUploaded.put(mUploading.get(type), url);
        imageUrl = Util.uploadedUrls(selectList, mUploaded);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and only request code 1 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 图片选择结果回调
                    List<LocalMedia> source = PictureSelector.obtainMultipleResult(data);
                    String imagePath = null;
                    // Every picked item is added to the grid and its path, compressed if
                    // available, is uploaded.
                    for (LocalMedia media : source) {
                        selectList.add(media);
                        mUploading.add(media);
                        imagePath = media.isCompressed() ? media.getCompressPath() : media.getPath();
                        // The tag is the index just added; picking two pictures first gives tags 0
                        // and 1, and a later pick continues with 2.
                        mUploadFilePresenter.uploadFile(new File(imagePath), "true", mUploading.size() - 1);
                    }
                    // The grid is refreshed once after the whole batch is added.
                    mGridImageAdapter.setList(selectList);
                    mGridImageAdapter.notifyDataSetChanged();

                    break;
            }
        }
    }

    @Override
    public void onReplySucceed(JsonObject object) {
        MyLog.e("达人回答问题返回数据", object.toString());
        // Closes the popup the answer came from and reloads the answer list by the intent's id;
        // the picked pictures and imageUrl are not reset here.
        mPopup.dismiss();
        mPresenter.questionAnswerData(id);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where createPresenter never ran.
        if (mUploadFilePresenter != null) {
            mUploadFilePresenter.detachView();
        }
        if (mReplyPresenter != null) {
            mReplyPresenter.detachView();
        }
    }
}
