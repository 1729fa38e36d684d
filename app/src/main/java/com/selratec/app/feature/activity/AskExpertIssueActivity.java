/*
 * Collects a question for an expert: text typed into a field with a live length counter, plus up
 * to maxImgCount pictures picked into a four-column grid. Each picked picture is uploaded right
 * away through UploadFilePresenter, tagged with its index in mUploading. onUploadFile records the
 * returned URL and rebuilds imageUrl from selectList, so deleting a picture also drops its URL.
 * Submit packs top_id, images, content and type into a JSON string and opens
 * AskExpertPayMoneyActivity for a result. When that screen returns result 200, this one finishes
 * too.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.GridImageAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.engine.FullyGridLayoutManager;
import com.selratec.app.feature.presenter.AddQuestionPresenter;
import com.selratec.app.feature.presenter.UploadFilePresenter;
import com.selratec.app.feature.view.IAddQuestionView;
import com.selratec.app.feature.view.IUploadFileView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view of two presenters: the AddQuestionPresenter from createPresenter, used here
 * only for judgeEmpty and getParameter, and the UploadFilePresenter built in init, which calls
 * back onUploadFile.
 */
public class AskExpertIssueActivity extends BaseActivity<IAddQuestionView<JsonObject>, AddQuestionPresenter> implements IAddQuestionView<JsonObject>, IUploadFileView<JsonObject> {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.et_question)
    EditText mQuestionView;
    @BindView(R.id.tv_num)
    TextView mTextNum;
    @BindView(R.id.rv_image)
    RecyclerView mImageView;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter mGridImageAdapter;
    /**
     * The same cap goes to buildPictureSelector and to the adapter's setSelectMax.
     */
    private int maxImgCount = 3;
    private UploadFilePresenter mUploadFilePresenter;
    /**
     * Stays null until the first upload succeeds; then the uploaded URLs of the pictures in the
     * grid, each followed by ",". Readers strip the trailing comma before use.
     */
    private String imageUrl;
    // Each picked picture at the index that its upload carries as tag, and the URL that its upload
    // returned; imageUrl is built from these in grid order.
    private List<LocalMedia> mUploading = new ArrayList<>();
    private Map<LocalMedia, String> mUploaded = new HashMap<>();

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_expert_issue);
        initWindow(R.color.color_white);
    }

    @Override
    public AddQuestionPresenter createPresenter() {
        return new AddQuestionPresenter(this);
    }

    @Override
    protected void init() {
        // Built here rather than in createPresenter because this screen has two presenters;
        // initSelectImageView reads this field, so init must run before initView.
        mUploadFilePresenter = new UploadFilePresenter(this);
        mUploadFilePresenter.attachView(this);
        mTitleView.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init has run.
        if (mUploadFilePresenter != null) {
            mUploadFilePresenter.detachView();
        }
    }

    @Override
    protected void initView() {
        initSelectImageView();
        initAdvisoryTextView();

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty question blocks submit even when pictures have already been uploaded.
                if (mPresenter.judgeEmpty(mQuestionView)) {
                    UIUtils.showToastSafe("请输入您要描述的问题");
                    return;
                }
                String content = mQuestionView.getText().toString();
                Intent intent = new Intent(AskExpertIssueActivity.this, AskExpertPayMoneyActivity.class);
                // Keys and values pair up by position. images holds only uploads that have already
                // returned, e.g. imageUrl "u1,u2," becomes "u1,u2", and a null or empty imageUrl
                // sends an empty string; top_id is fixed at 0 and type at 3.
                Map<String, String> parameter = mPresenter.getParameter(
                        new String[]{"top_id", "images", "content", "type"},
                        new String[]{String.valueOf(0), imageUrl == null || imageUrl.isEmpty() ? "" : imageUrl.substring(0, imageUrl.length() - 1), content,
                                String.valueOf(3)}
                );
                // The pay screen reads this extra in its init and sends the resulting map to
                // addQuestion.
                intent.putExtra("parameter", JsonUtil.toJson(parameter));
                // Request code 200 matches onActivityResult, which closes this screen when the pay
                // screen returns result 200; Back from it keeps the question.
                UIUtils.startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 咨询内容
     */
    private void initAdvisoryTextView() {
        mQuestionView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole text on every change, e.g. 12 characters show
                // "12/150"; this watcher only updates the label.
                mTextNum.setText(s.toString().length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initSelectImageView() {
        // Four columns, vertical, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mImageView.setLayoutManager(manager);
        mGridImageAdapter = new GridImageAdapter(this, mUploadFilePresenter.buildPictureSelector(PictureSelector.create(this), maxImgCount, maxImgCount, 4));
        // selectList is shared with the adapter; later picks in onActivityResult are added to this
        // same list.
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(maxImgCount);
        mImageView.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Clicks made while no picture has been picked do nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Value 1 previews the whole selection from the clicked position, value 2
                    // plays the clicked video from its path, and any other value does nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(AskExpertIssueActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(AskExpertIssueActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void onDelClick(int position) {
                // The deleted image has left selectList, so its URL leaves imageUrl.
                imageUrl = Util.uploadedUrls(selectList, mUploaded);
                MyLog.e("上传的图片url", imageUrl);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK picker results are handled here; the pay screen's code 200 differs from
        // RESULT_OK, so it reaches the else branch.
        if (resultCode == RESULT_OK) {
            // 图片选择
            if (requestCode == 1) {
                // 图片、视频、音频选择结果回调
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // Each picked media is uploaded in turn, so several files may be uploaded per
                // result.
                String path = null;
                for (LocalMedia media : list) {
                    selectList.add(media);
                    mUploading.add(media);
                    // 是否压缩
                    if (media.isCompressed()) {
                        path = media.getCompressPath();
                    } else {
                        path = media.getPath();
                    }
                    // The tag mUploading.size() - 1 is the index where the media was just stored,
                    // so onUploadFile can find it again; e.g. with two earlier picks, the next two
                    // get tags 2 and 3. mUploading is only ever appended to, so a tag stays valid
                    // after deletions.
                    mUploadFilePresenter.uploadFile(new File(path), "true", mUploading.size() - 1);
                }
                // The grid refreshes before any upload returns, so pictures appear at once while
                // imageUrl catches up.
                mGridImageAdapter.setList(selectList);
                mGridImageAdapter.notifyDataSetChanged();
                // With an empty result list, nothing is uploaded.
            }
        } else if (requestCode == 200 && resultCode == 200) {
            // Reached when AskExpertPayMoneyActivity sets result 200 after its own pay screen
            // returns.
            finish();
        }
    }

    @Override
    public void onAddQuestionSucceed(JsonObject data) {

    }

    @Override
    public void onUploadFile(JsonObject data, int apiId) {
        MyLog.e("上传图片", data.toString());
        // The URL is read from data.url in the response, and mUploading.get(apiId) maps the tag
        // back to the picked media.
        String result = JsonUtil.getMsg(data.toString(), "data");
        String url = JsonUtil.getMsg(result, "url");
        mUploaded.put(mUploading.get(apiId), url);
        // The string is rebuilt from selectList instead of appended to, so uploads that finish out
        // of order still produce grid order.
        imageUrl = Util.uploadedUrls(selectList, mUploaded);
        MyLog.e("imageUrl", imageUrl);
    }
}
