/*
 * Creates a new article or edits the one passed in the "article" intent extra. The header image is
 * picked through a one-item PictureSelector grid and uploaded as soon as it is picked, through a
 * second presenter. The URL returned by that upload is kept in mImageUrl. Submit checks the title,
 * image URL, description and content, then calls addArticle without an id or updateArticle with
 * the article's id. On a successful add, the screen returns result 200 and closes.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
 * 添加、编辑文章页面
 */
public class EditArticleActivity extends BaseActivity<IEditArticleView<JsonObject>, EditArticlePresenter>
        implements IEditArticleView<JsonObject>, IUploadFileView<JsonObject> {

    @BindView(R.id.top_title_view)
    TopTitleView mTopTitleView;
    @BindView(R.id.tv_article_title)
    TextView mArticleTitleView;
    @BindView(R.id.rv_image)
    RecyclerView mImageView;
    @BindView(R.id.et_description)
    EditText mDescriptionView;
    @BindView(R.id.et_content)
    EditText mContentView;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    /**
     * Created and attached in init and detached in onDestroy, separately from the base-class
     * mPresenter that handles article calls.
     */
    private UploadFilePresenter mUploadFilePresenter;
    //选择照片
    private int maxImgCount = 1;//最大选择数量
    private GridImageAdapter mGridImageAdapter;
    /**
     * The adapter is handed this same list, so items added here appear after notifyDataSetChanged.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//选择图片集合
    private AggregationData.AggregationInfoData mArticleData;//文章详情
    /**
     * Set from the upload response, or from title_image when editing, and cleared by the grid's
     * delete; submit refuses an empty value.
     */
    private String mImageUrl;//文章头图地址

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_article);
        initWindow(R.color.color_white);
    }

    @Override
    public EditArticlePresenter createPresenter() {
        return new EditArticlePresenter(this);
    }

    @Override
    protected void init() {
        // A null extra means add mode; a non-null one switches initView and submit to edit mode.
        mArticleData = (AggregationData.AggregationInfoData) getIntent().getSerializableExtra("article");
        mTopTitleView.setActivity(this);

        // initSelectImageView dereferences this presenter, so init must run before initView.
        mUploadFilePresenter = new UploadFilePresenter(this);
        mUploadFilePresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the screen being destroyed before init assigned the presenter.
        if (mUploadFilePresenter != null) {
            mUploadFilePresenter.detachView();
        }
    }

    @Override
    protected void initView() {
        initSelectImageView();
        if (mArticleData != null) {
            mArticleTitleView.setText(mArticleData.title);
            // The existing header is wrapped as a LocalMedia whose path is the stored URL, typed
            // "image" so tapping it opens the image preview.
            LocalMedia media = new LocalMedia();
            media.setPictureType("image");
            media.setPath(mArticleData.title_image);
            selectList.add(media);
            mGridImageAdapter.notifyDataSetChanged();
            mDescriptionView.setText(mArticleData.description);
            mContentView.setText(mArticleData.content);
            mImageUrl = mArticleData.title_image;
        }
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input made only of spaces counts as empty.
                String title = mArticleTitleView.getText().toString().trim();
                String description = mDescriptionView.getText().toString().trim();
                String content = mContentView.getText().toString().trim();
                if (StringUtils.isEmpty(title)) {
                    UIUtils.showToastSafe("文章标题不能为空");
                    return;
                }

                // Checks the uploaded URL, not selectList: an image picked whose upload has not
                // returned yet still fails here.
                if (StringUtils.isEmpty(mImageUrl)) {
                    UIUtils.showToastSafe("请上产文章头图");
                    return;
                }

                if (StringUtils.isEmpty(description)) {
                    UIUtils.showToastSafe("文章描述不能为空");
                    return;
                }

                if (StringUtils.isEmpty(content)) {
                    UIUtils.showToastSafe("文章内容不能为空");
                    return;
                }

                if (mArticleData == null) {
                    // The category id is fixed at 14, and keys line up with values by position, so
                    // both arrays must keep the same length and order.
                    String[] key = {"title","title_image","article_category_id","description","content"};
                    String[] value = {title, mImageUrl, String.valueOf(14), description, content};
                    mPresenter.addArticle(mPresenter.getParameter(key, value));
                } else {
                    // Edit mode adds "id" at the front of both arrays to keep the pairing.
                    String[] key = {"id","title","title_image","article_category_id","description","content"};
                    String[] value = {String.valueOf(mArticleData.id), title, mImageUrl, String.valueOf(14), description, content};
                    mPresenter.updateArticle(mPresenter.getParameter(key, value));
                }

            }
        });
    }

    /**
     * 文章头图选择
     */
    private void initSelectImageView() {
        // Four columns per row in the image grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mImageView.setLayoutManager(manager);
        mGridImageAdapter = new GridImageAdapter(this, mUploadFilePresenter.buildPictureSelector(PictureSelector.create(this), maxImgCount, maxImgCount, 4));
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(maxImgCount);
        mImageView.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // Per the case labels, 1 means image (open preview) and 2 means video (play by
                    // path); other values do nothing.
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1://图片
                            PictureSelector.create(EditArticleActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2://视频
                            PictureSelector.create(EditArticleActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void onDelClick(int position) {
                // Clearing the URL makes submit demand a fresh upload after the header image is
                // removed.
                mImageUrl = null;

            }
        });
    }

    @Override
    public void onAddArticleSucceed(JsonObject jsonObject) {
        MyLog.e("添加文章成功", jsonObject.toString());
        // Returns 200 instead of RESULT_OK, so the caller must test for 200.
        setResult(200);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String path = null;
            // Only request code 1, the picker result, is handled; other codes are ignored.
            switch (requestCode) {
                case 1:
                    // 图片选择
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : mediaList) {
                        selectList.add(media);
                        // Ends holding the last item's path, using the compressed file when one
                        // exists; with a limit of one, that is the single picked image.
                        path = media.isCompressed() ? media.getCompressPath() : media.getPath();
                    }
                    mGridImageAdapter.setList(selectList);
                    mGridImageAdapter.notifyDataSetChanged();
                    // The upload starts immediately, and mImageUrl is set only when onUploadFile
                    // returns.
                    mUploadFilePresenter.uploadFile(new File(path), "true", 1);
                    break;
            }
        }
    }

    @Override
    public void onUploadFile(JsonObject jsonObject, int id) {
        MyLog.e("上传图片", jsonObject.toString());
        // Reads the nested URL: the response's "data" field is extracted first, then its "url"
        // field, as in {"data":{"url":"..."}}.
        mImageUrl = JsonUtil.getMsg(JsonUtil.getMsg(jsonObject.toString(), "data"), "url");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDeleteArticle(JsonObject jsonObject) {

    }
}
