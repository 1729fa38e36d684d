/*
 * Builds a full-screen bottom sheet for changing the user icon, and it shows itself as soon as it
 * is constructed, so creating it is the call that displays it. Of its three buttons, two report a
 * camera or gallery choice to the given listener and then close the popup, and the third just
 * closes it.
 */
package com.selratec.app.feature.pop;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selratec.app.R;
import com.selratec.app.application.BaseApplication;

/**
 * 设置头像的pop
 */
public class AlterUserIconPopup extends PopupWindow {

    public AlterUserIconPopup(final EventClickListener listener,View parent) {
        View view = View.inflate(BaseApplication.getInstance(), R.layout.alter_image_pop, null);

        view.startAnimation(AnimationUtils.loadAnimation(BaseApplication.getInstance(), R.anim.fade_ins));

        LinearLayout ll_popup = view.findViewById(R.id.ll_popup);

        ll_popup.startAnimation(AnimationUtils.loadAnimation(BaseApplication.getInstance(), R.anim.push_bottom_in));

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);

        // The popup is shown here, inside the constructor, with parent as its anchor; the caller
        // never calls a show method.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        ImageButton itemCamera = view.findViewById(R.id.item_camera);
        ImageButton itemFoto = view.findViewById(R.id.item_photo);
        Button itemCancel = view.findViewById(R.id.item_cancel);

        //拍照
        itemCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first and the popup is dismissed afterwards, so the
                // callback runs while the sheet is still on screen.
                listener.onOpenCamera();
                dismiss();
            }
        });
        itemFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开相册
                listener.onOpenGallery();
                dismiss();
            }
        });
        //取消
        itemCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses; the listener gets no call.
                dismiss();
            }
        });
    }


    public interface EventClickListener {
        void onOpenCamera();

        void onOpenGallery();
    }
}
