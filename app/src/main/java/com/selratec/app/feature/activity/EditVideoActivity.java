/*
 * Lets the user create or edit a video article by picking one cover image and one video, uploading
 * each file as soon as it is picked, and then submitting the title, the content and the returned
 * URLs. When a serialized "video" extra is passed in, the screen is prefilled from it and submit
 * becomes an update that carries its id; otherwise submit adds a new article. The two grid
 * adapters are built with selectors from UploadFilePresenter. Picked files come back through
 * onActivityResult, which starts the upload, and the URL later arrives in onUploadFile, which
 * stores it in mImageUrl or mVideoUrl. EditArticlePresenter sends the final request, and
 * onAddArticleSucceed closes the screen.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.GridImageAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.FullyGridLayoutManager;
import com.selratec.app.feature.presenter.EditArticlePresenter;
import com.selratec.app.feature.presenter.UploadFilePresenter;
import com.selratec.app.feature.view.IEditArticleView;
import com.selratec.app.feature.view.IUploadFileView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑上传视频界面
 */
public class EditVideoActivity extends BaseActivity<IEditArticleView<JsonObject>, EditArticlePresenter>
        implements IEditArticleView<JsonObject>, IUploadFileView<JsonObject> {

    /**
     * These views are filled in by EditVideoActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.topTitleView)
    TopTitleView mTopTitleView;
    @BindView(R.id.loading_progress)
    ContentLoadingProgressBar mLoadingProgressBar;
    @BindView(R.id.tv_article_title)
    TextView mArticleTitleView;
    @BindView(R.id.rv_image)
    RecyclerView mImageView;
    @BindView(R.id.rv_video)
    RecyclerView mVideoView;
    @BindView(R.id.et_content)
    EditText mContentView;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    private GridImageAdapter mGridImageAdapter;
    private GridImageAdapter mGridVideoAdapter;
    /**
     * Passed as the selection limit to both grid adapters.
     */
    private int maxImgCount = 1;
    //照片
    private List<LocalMedia> selectList = new ArrayList<>();
    // 视频
    private List<LocalMedia> selectVideoList = new ArrayList<>();

    private UploadFilePresenter mUploadFilePresenter;

    /**
     * Server URLs of the uploaded video and cover; submit refuses to send while either is empty,
     * and deleting the matching grid item sets it back to null.
     */
    private String mVideoUrl;
    private String mImageUrl;

    /**
     * Non-null only when an existing article is being edited, and it decides between addArticle
     * and updateArticle on submit.
     */
    private AggregationData.AggregationInfoData mVideoData;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        // 初始化状态栏
        initWindow(R.color.color_white);
    }

    @Override
    public EditArticlePresenter createPresenter() {
        return new EditArticlePresenter(this);
    }

    @Override
    protected void init() {
        // Yields null when no "video" extra was passed, which leaves the screen in add mode.
        mVideoData = (AggregationData.AggregationInfoData) getIntent().getSerializableExtra("video");
        mTopTitleView.setActivity(this);
        // Must exist before initView, because both selector builders are called on it there;
        // attaching the view lets the upload results reach onUploadFile.
        mUploadFilePresenter = new UploadFilePresenter(this);
        mUploadFilePresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUploadFilePresenter != null) {
            mUploadFilePresenter.detachView();
        }
    }

    /**
     * The adapters are created first, because the prefill below calls notifyDataSetChanged on
     * them.
     */
    @Override
    protected void initView() {
        //图片选择
        initSelectImageView();
        // 视频选择
        initSelectVideoView();
        // 进度条设置颜色
        mLoadingProgressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(this, R.color.color_green), PorterDuff.Mode.MULTIPLY);

        // In edit mode the existing cover and video are shown by their remote paths, and their
        // URLs are copied so submit passes without a new upload.
        if (mVideoData != null) {
            mArticleTitleView.setText(mVideoData.title);
            // 添加到选择列表
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPictureType("image");
            localMedia.setPath(mVideoData.title_image);
            selectList.add(localMedia);
            mGridImageAdapter.notifyDataSetChanged();
            // 视频
            LocalMedia localVideoMedia = new LocalMedia();
            localVideoMedia.setPictureType("video");
            localVideoMedia.setPath(mVideoData.video);
            selectVideoList.add(localVideoMedia);
            mGridVideoAdapter.notifyDataSetChanged();

            mContentView.setText(mVideoData.content);

            mImageUrl = mVideoData.title_image;
            mVideoUrl = mVideoData.video;
        }

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (title, cover URL, video URL, content), and the first
                // empty one shows a toast and stops the submit.
                String title = mArticleTitleView.getText().toString().trim();
                String content = mContentView.getText().toString().trim();
                if (StringUtils.isEmpty(title)) {
                    UIUtils.showToastSafe("文章标题不能为空");
                    return;
                }
                if (StringUtils.isEmpty(mImageUrl)) {
                    UIUtils.showToastSafe("请上传视频封面图");
                    return;
                }
                if (StringUtils.isEmpty(mVideoUrl)) {
                    UIUtils.showToastSafe("请上传视频文件");
                    return;
                }
                if (StringUtils.isEmpty(content)) {
                    UIUtils.showToastSafe("介绍内容不能为空");
                    return;
                }
                // keys and values pair up by index. Adding sends five pairs; updating sends six,
                // with the article id first. Both send article_category_id as the string "15".
                if (mVideoData == null) {
                    String[] keys = new String[]{"title", "title_image", "article_category_id", "video", "content"};
                    String[] values = new String[]{title, mImageUrl, String.valueOf(15), mVideoUrl, content};
                    // 提交文章
                    mPresenter.addArticle(mPresenter.getParameter(keys, values));
                } else {
                    String[] keys = new String[]{"id", "title", "title_image", "article_category_id", "video", "content"};
                    String[] values = new String[]{String.valueOf(mVideoData.id), title, mImageUrl,
                            String.valueOf(15), mVideoUrl, content};
                    mPresenter.updateArticle(mPresenter.getParameter(keys, values));
                }
            }
        });
    }

    private void initSelectVideoView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        mVideoView.setLayoutManager(manager);
        mGridVideoAdapter = new GridImageAdapter(this, mUploadFilePresenter.buildVideoSelector(PictureSelector.create(this),
                1, 1, 4));
        mGridVideoAdapter.setList(selectVideoList);
        mGridVideoAdapter.setSelectMax(maxImgCount);
        mVideoView.setAdapter(mGridVideoAdapter);
        mGridVideoAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectVideoList, the same list the adapter displays.
                if (selectVideoList.size() > 0) {
                    LocalMedia media = selectVideoList.get(position);
                    // Only type code 2 opens the external video player; a tap on any other code
                    // does nothing.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 2:
                            // 预览视频
                            PictureSelector.create(EditVideoActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void onDelClick(int position) {
                // With the URL cleared, submit stops at the video check until a new video has been
                // uploaded.
                mVideoUrl = null;
            }
        });
    }

    private void initSelectImageView() {
        // 照片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        mImageView.setLayoutManager(manager);
        mGridImageAdapter = new GridImageAdapter(this, mUploadFilePresenter.buildPictureSelector(PictureSelector.create(this),
                1, 1, 4));
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(maxImgCount);
        mImageView.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList, which is also passed whole to the preview so it can
                // page through every image.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // Only type code 1 opens the image preview.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(EditVideoActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }

            @Override
            public void onDelClick(int position) {
                // With the URL cleared, submit stops at the cover check until a new image has been
                // uploaded.
                mImageUrl = null;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDeleteArticle(JsonObject jsonObject) {

    }

    @Override
    public void onAddArticleSucceed(JsonObject jsonObject) {
        MyLog.e("添加视频成功", jsonObject.toString());
        // Sends the caller result code 200; only the add path closes the screen here.
        setResult(200);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, leaves the lists and URLs unchanged.
        if (resultCode == RESULT_OK) {
            String path = null;
            switch (requestCode) {
                case 1:
                    // Each returned item is appended to selectList, but path keeps only the last
                    // item's value. For example, if two images come back, only the second one is
                    // uploaded.
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    // 已压缩则取压缩后的路径，否则取原图路径
                    for (LocalMedia media : mediaList) {
                        selectList.add(media);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                    }
                    mGridImageAdapter.setList(selectList);
                    mGridImageAdapter.notifyDataSetChanged();
                    // Code 1 matches the imageType 1 branch of onUploadFile, which stores the
                    // cover URL.
                    mUploadFilePresenter.uploadFile(new File(path), "true", 1);
                    break;
                case 2:
                    // 视频选择
                    selectVideoList = PictureSelector.obtainMultipleResult(data);
                    mGridVideoAdapter.setList(selectVideoList);
                    mGridVideoAdapter.notifyDataSetChanged();
                    for (LocalMedia videoMedia : selectVideoList) {
                        // path ends up as the path of the last item whose getMimeType is 2.
                        switch (videoMedia.getMimeType()) {
                            case 2: // 视频
                                path = videoMedia.getPath();
                                break;
                        }
                    }
                    // The progress bar is shown only for video uploads and is hidden in
                    // onUploadFile's type 2 branch.
                    mLoadingProgressBar.show();
                    mUploadFilePresenter.uploadFile(new File(path), "false", 2);
                    break;
            }
        }
    }

    @Override
    public void onUploadFile(JsonObject object, int imageType) {
        // Passes the raw response text with the key "data" to JsonUtil.getMsg, then passes that
        // result with the key "url" to get the stored URL.
        String data = JsonUtil.getMsg(object.toString(), "data");
        // An imageType other than 1 or 2 is ignored.
        if (imageType == 1) {
            MyLog.e("上传图片", object.toString());
            mImageUrl = JsonUtil.getMsg(data, "url");
        } else if (imageType == 2) {
            MyLog.e("上传视频", object.toString());
            mVideoUrl = JsonUtil.getMsg(data, "url");
            mLoadingProgressBar.hide();
        }
    }
}
