/*
 * Uploads files for a view and builds click listeners that open PictureSelector for images or
 * videos. The listeners only start the picker; the chosen files come back through the host's
 * onActivityResult under request code 1 for images or 2 for videos. The host then passes the files
 * to uploadFile with a type tag, and that tag is echoed back in onUploadFile.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.adapter.GridImageAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IUploadFileView;
import com.selratec.app.model.UserInfoModel;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

/**
 * 上传文件
 */
public class UploadFilePresenter extends BasePresenter<IUploadFileView<JsonObject>> {
    public UploadFilePresenter(BaseActivity context) {
        super(context);
    }

    /**
     * The type value is never sent to the server. It is captured as final and handed back with the
     * response, so a view that starts several uploads can tell which one answered.
     */
    public void uploadFile(File file, String isupload, final int type) {
        isAttachedView();
        UserInfoModel.newInstance(mContext).uploadFile(file, isupload, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject response) {
                super.onSuccess(response);
                getView().onUploadFile(response, type);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }

    /**
     * 绑定图片选择器
     *
     * @param pictureSelector PictureSelector
     * @return onAddPicClickListener
     */
    public GridImageAdapter.onAddPicClickListener buildPictureSelector(final PictureSelector pictureSelector, final int maxImgCount, final int minImgCount, final int spanCount) {
        // Nothing opens until the adapter fires onAddPicClick. Each click starts a new picker
        // configured from the counts and span given here.
        return new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Images only, with a camera entry, PNG output and compression enabled. The result
                // returns under request code 1, the same value
                // UpdateInfoPresenter.setActivityResultImageFile treats as a gallery pick.
                pictureSelector.openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxImgCount)// 最大图片选择数量
                        .minSelectNum(minImgCount)// 最小选择数量
                        .imageSpanCount(spanCount)// 每行显示个数
                        .selectionMode(1)// 单选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .imageFormat(".png")
                        .compress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .hideBottomControls(true)//隐藏bottom图片列表
                        .openClickSound(false)// 是否开启点击声音
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(1);//结果回调onActivityResult code
            }
        };
    }


    /**
     * 选取视频
     */
    public GridImageAdapter.onAddPicClickListener buildVideoSelector(final PictureSelector pictureSelector, final int maxImgCount, final int minImgCount, final int spanCount) {
        // Videos only, with no camera entry, listing clips between 1 and 60 seconds. The result
        // uses request code 2, so the host can tell it apart from image picks.
        return new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                pictureSelector.openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(maxImgCount)// 最大选择数量
                        .minSelectNum(minImgCount)// 最小选择数量
                        .imageSpanCount(spanCount)// 每行显示个数
                        .selectionMode(1)// 单选
                        .isCamera(false)// 是否显示拍照按钮
                        .previewVideo(true)// 是否可预览视频
                        .enablePreviewAudio(true) // 是否可播放音频
                        .synOrAsy(true)//同步true或异步false 压缩
                        .videoMaxSecond(60)// 显示多少秒以内的视频or音频也可适用 int
                        .videoMinSecond(1)// 显示多少秒以内的视频or音频也可适用 int
                        .forResult(2);//结果回调onActivityResult code
            }
        };
    }

}
