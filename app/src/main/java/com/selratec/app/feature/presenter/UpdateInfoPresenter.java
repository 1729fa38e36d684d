/*
 * Handles editing a user's profile: turning a camera or gallery result into an image file,
 * compressing it, uploading it, and sending the edited profile fields. The entry point for images
 * is setActivityResultImageFile, which resolves a file path through the media store and calls
 * uploadFile. That leads to compressFile and then to upload, which reports the server response to
 * the view through onUploadFile. updateUserInfo is a separate request whose response goes to
 * onUpdateUserInfo. Each request uses a fresh UserInfoModel built from mContext, and the presenter
 * keeps no state between calls.
 */
package com.selratec.app.feature.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IUpdateUserInfoView;
import com.selratec.app.log.MyLog;
import com.selratec.app.model.UserInfoModel;
import com.google.gson.JsonObject;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 修改个人信息
 */
public class UpdateInfoPresenter extends BasePresenter<IUpdateUserInfoView<JsonObject>> {
    public UpdateInfoPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * 压缩后上传文件
     */
    private void uploadFile(File file) {
        // Every upload from this presenter goes through compression first. The send happens later
        // from the compression callback, so this returns before anything is uploaded.
        compressFile(file);
    }

    private void upload(File file, String isupload) {
        isAttachedView();
        // The isupload flag is forwarded unchanged to the model; the only caller, compressFile's
        // success callback, always passes "true".
        UserInfoModel.newInstance(mContext).uploadFile(file, isupload, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject response) {
                // The wrapper's shared success handling runs before the view gets the response.
                // The success handler in updateUserInfo does not call super.onSuccess.
                super.onSuccess(response);
                getView().onUploadFile(response);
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
     * 修改用户信息
     */
    public void updateUserInfo(String file_id, String nickname, int sex, String weight, String birth, String height) {
        // All six profile fields are forwarded as given. Failure and error are left to
        // BaseCallbackWrapper's own handling.
        UserInfoModel.newInstance(mContext).updateUserInfo(file_id, nickname, sex, weight, birth, height,
                new BaseCallbackWrapper<JsonObject>(getView()) {
                    @Override
                    public void onSuccess(JsonObject response) {
                        getView().onUpdateUserInfo(response);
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

    private void compressFile(File file) {
        // Sizes are logged with integer division, so a 1536-byte file logs as 1KB and anything
        // under 1024 bytes logs as 0KB.
        MyLog.d("lubanLog", "图片的大小为：" + (file.length() / 1024) + "KB");
        MyLog.d("lubanLog", "图片的路径为：" + file.getPath());
        Luban.with(mContext)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        MyLog.d("lubanLog", "压缩后图片的大小为：" + (file.length() / 1024) + "KB");
                        // The compressed output, not the original file, is what gets uploaded.
                        upload(file, "true");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a compression failure only a log line is written; nothing is uploaded
                        // and the view gets no callback.
                        MyLog.d("lubanLog", e.toString());
                    }
                }).launch();
    }

    /**
     * Request code 0 handles a camera capture and 1 handles a gallery pick; other codes do
     * nothing. Both branches read the DATA column of the image's media-store row and upload that
     * path.
     */
    public void setActivityResultImageFile(int requestCode, int resultCode, Intent data) {
        Uri uri;
        switch (requestCode) {
            case 0://获取图片路径并上传
                Bitmap bm;
                // Only the camera branch checks the result code, so a cancelled capture stops here
                // before the intent is read.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                uri = data.getData();
                bm = (Bitmap) data.getExtras().get("data");
                // When the capture result carries no URI, the bitmap from the "data" extra is
                // inserted into the media store to get a content URI that the query below can
                // resolve.
                if (uri == null) {
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bm, null, null));
                    MyLog.e("图片的URI", uri + "");
                }
                String[] proj = {MediaStore.Images.Media.DATA};
                // 查询多媒体数据库
                Cursor cursor = mContext.managedQuery(uri, proj, null, null, null);
                // 获得图片路径所在列的索引值
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                cursor.moveToFirst();
                // 最后根据索引值获取图片路径
                String path = cursor.getString(column_index);
                uploadFile(new File(path));
                break;
            case 1://获取所选图片路径并上传
                // A null intent skips the lookup and upload entirely.
                if (data != null) {
                    uri = data.getData();
                    String[] proj1 = {MediaStore.Images.Media.DATA};
                    Cursor cursor1 = mContext.getContentResolver().query(uri, proj1, null, null, null);
                    cursor1.moveToFirst();
                    //最后根据索引值获取图片路径
                    String importPath = cursor1.getString(cursor1.getColumnIndex(proj1[0]));
                    cursor1.close();
                    MyLog.e("图片路径", importPath);
                    uploadFile(new File(importPath));
                }
                break;
            default:
                break;
        }
    }

}
