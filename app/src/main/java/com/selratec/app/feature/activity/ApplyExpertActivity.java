/*
 * Collects an expert application: an ID number, up to two ID card photos and a reason. Picked
 * photos go from onActivityResult into selectList, which the grid shows, and into mUploading, and
 * each one starts an upload tagged with its index in mUploading. onUploadFile stores the returned
 * URL in mUploaded and rebuilds imageUrl, and onDelClick rebuilds it as well. Submit checks the
 * three inputs and sends them through ApplyExpertPresenter. The upload presenter is attached in
 * init and detached in onDestroy, apart from mPresenter.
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

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.GridImageAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.engine.FullyGridLayoutManager;
import com.selratec.app.feature.presenter.ApplyExpertPresenter;
import com.selratec.app.feature.presenter.UploadFilePresenter;
import com.selratec.app.feature.view.IApplyExpertView;
import com.selratec.app.feature.view.IUploadFileView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请成为达人: ID card number, photos of the ID card and a reason. Each picked photo is uploaded
 * at once; imageUrl holds the uploaded URLs of the photos in the grid as a comma-terminated
 * string, e.g. "a,b,".
 * On success the review notice (AuditActivity) opens.
 */
public class ApplyExpertActivity extends BaseActivity<IApplyExpertView<JsonObject>, ApplyExpertPresenter>
        implements IApplyExpertView<JsonObject>, IUploadFileView<JsonObject> {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.et_IDCare)
    EditText mIDCareNOView;
    @BindView(R.id.rv_image)
    RecyclerView mImageView;
    @BindView(R.id.et_description)
    EditText mReasonView;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    /**
     * The pictures shown in the grid, in order; the adapter and the preview both read this list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter mGridImageAdapter;
    // 身份证正反面
    private int maxImgCount = 2;
    private UploadFilePresenter mUploadFilePresenter;
    private String imageUrl;
    // Each picked picture at the index that its upload carries as tag, and the URL that its upload
    // returned; imageUrl is built from these in grid order.
    private List<LocalMedia> mUploading = new ArrayList<>();
    /**
     * mUploading is only ever appended to, so an upload's tag keeps pointing at its picture after
     * a grid deletion; mUploaded is keyed by the picture object.
     */
    private Map<LocalMedia, String> mUploaded = new HashMap<>();

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_expert);
        initWindow(R.color.color_white);
    }

    @Override
    public ApplyExpertPresenter createPresenter() {
        return new ApplyExpertPresenter(this);
    }

    @Override
    protected void init() {
        // Created before initView, which builds the picture selector with it.
        mUploadFilePresenter = new UploadFilePresenter(this);
        mUploadFilePresenter.attachView(this);
        mTitleView.setActivity(this);
        mTitleView.setTitle("申请成为达人");
    }

    @Override
    protected void initView() {
        initSelectImageView();

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: ID number, photos, reason. The first one that fails
                // shows its toast, and nothing is sent.
                if (mPresenter.judgeEmpty(mIDCareNOView)) {
                    UIUtils.showToastSafe("请输入身份证号");
                    return;
                }
                // imageUrl stays null until an upload returns or a photo is deleted, so submitting
                // before any upload has returned stops here.
                if (imageUrl == null || imageUrl.isEmpty()) {
                    UIUtils.showToastSafe("请上传身份证照片");
                    return;
                }
                if (mPresenter.judgeEmpty(mReasonView)) {
                    UIUtils.showToastSafe("请填写申请理由");
                    return;
                }
                // Sent as id_number, id_number_image ("a,b" without the trailing comma) and reason.
                mPresenter.applyExpert(mIDCareNOView.getText().toString().trim(),
                        imageUrl.substring(0, imageUrl.length() - 1),
                        mReasonView.getText().toString().trim());
            }
        });
    }

    @Override
    public void initData() {

    }

    private void initSelectImageView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mImageView.setLayoutManager(manager);
        mGridImageAdapter = new GridImageAdapter(this, mUploadFilePresenter.buildPictureSelector(PictureSelector.create(this), maxImgCount, maxImgCount, 4));
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(maxImgCount);
        mImageView.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview starts at the tapped photo's position in selectList; with no photos
                // there is nothing to show.
                if (selectList.size() > 0) {
                    // 预览图片
                    PictureSelector.create(ApplyExpertActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                }
            }

            @Override
            public void onDelClick(int position) {
                // The deleted photo has left selectList, so its URL leaves imageUrl.
                imageUrl = Util.uploadedUrls(selectList, mUploaded);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled; a cancelled pick leaves the
        // lists and uploads unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // 图片选择结果回调
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : list) {
                selectList.add(media);
                mUploading.add(media);
                // The compressed copy is uploaded when the picker produced one; otherwise the
                // original file is.
                String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
                // Example: with two photos already sent, a new pick makes mUploading size 3, so
                // its upload carries tag 2 and onUploadFile(data, 2) maps back to it.
                mUploadFilePresenter.uploadFile(new File(path), "true", mUploading.size() - 1);
            }
            // The grid shows the new photos at once, before their uploads finish.
            mGridImageAdapter.setList(selectList);
            mGridImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUploadFile(JsonObject data, int position) {
        MyLog.e("上传身份证照片", data.toString());
        // The URL sits at data.url in the reply.
        String url = JsonUtil.getMsg(JsonUtil.getMsg(data.toString(), "data"), "url");
        // The URL is recorded by picture, not by grid position, so it stays with its photo if an
        // earlier photo is deleted first.
        mUploaded.put(mUploading.get(position), url);
        imageUrl = Util.uploadedUrls(selectList, mUploaded);
    }

    @Override
    public void onApplyExpertSucceed(JsonObject json) {
        MyLog.e("申请达人成功", json.toString());
        UIUtils.startActivity(AuditActivity.class);
        // Finishing here means that going back from the review notice does not return to the
        // filled form.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The upload presenter was attached by hand in init, so it is detached here too.
        mUploadFilePresenter.detachView();
    }
}
