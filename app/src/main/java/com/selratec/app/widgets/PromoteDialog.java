/*
 * Shows an expert's promotion card in a dialog, with avatar, name, hospital and a QR code bitmap,
 * and lets the user save the QR code to the device gallery. Builder collects the expert data and
 * the bitmap, then create() inflates the layout, fills the views and wires the save button.
 * setUserInfo must be called before create(), because create() reads mUserInfo's fields directly.
 * The bitmap given to setQRCode is both displayed and the one that gets saved.
 */
package com.selratec.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.imagewatcher.SquareImageView;
import com.selratec.app.utils.ImageUtils;
import com.selratec.app.utils.Util;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;

public class PromoteDialog extends Dialog {

    public PromoteDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private Bitmap code;
        private ExpertListData mUserInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public void setUserInfo(ExpertListData userInfo){
            this.mUserInfo = userInfo;
        }

        public void setQRCode(Bitmap code){
            this.code = code;
        }

        /**
         * create() only builds and fills the dialog, and the caller still has to show it.
         */
        public PromoteDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PromoteDialog dialog = new PromoteDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_promote_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            ImageView ivAvatar = (ImageView) layout
                    .findViewById(R.id.iv_avatar);
            TextView tvName = layout.findViewById(R.id.tv_name);
            TextView tvOrgan = layout.findViewById(R.id.tv_hospital);
            SquareImageView ivQRCode = layout.findViewById(R.id.iv_QR_code);
            TextView tvSave = layout.findViewById(R.id.tv_save);
            ivQRCode.setImageBitmap(code);
            // Glide loads the avatar asynchronously from the value that Util.launchUrl returns for
            // the face field.
            Glide.with(context).load(Util.launchUrl(mUserInfo.face)).into(ivAvatar);
            tvName.setText(mUserInfo.name);
            tvOrgan.setText(mUserInfo.hospital);
            tvSave.setOnClickListener((View view) -> {
                File file = ImageUtils.getInstance().saveBitmap(context, code);
                if (file == null) {
                    return;
                }
                    // 其次把文件插入到系统图库
                    try {
                        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                file.getAbsolutePath(), ImageUtils.generateFileName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 最后通知图库更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getAbsolutePath())));
            });
            return dialog;
        }

    }

}
