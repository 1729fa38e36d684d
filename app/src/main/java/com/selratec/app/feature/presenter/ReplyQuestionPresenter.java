/*
 * Posts an answer, with an image URL and text, to a question through the expert info model and
 * reports success via onReplySucceed. releaseDialog asks the user to confirm before the post is
 * sent. Failures and errors defer to the wrapper's base handlers.
 */
package com.selratec.app.feature.presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IReplyView;
import com.selratec.app.model.ExpertInfoModel;
import com.selratec.app.widgets.CustomDialog;
import com.google.gson.JsonObject;

public class ReplyQuestionPresenter extends BasePresenter<IReplyView<JsonObject>> {

    public ReplyQuestionPresenter(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * id, imgUrl and content go unchanged to ExpertInfoModel.replyQuestion.
     */
    public void replyQuestion(int id, String imgUrl, String content) {
        isAttachedView();
        ExpertInfoModel.newInstance(mContext).replyQuestion(id, imgUrl, content, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onReplySucceed(jsonObject);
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
     * The mContext parameter hides the presenter's field, and the dialog is built on the caller's
     * context. The values to post are captured now, so edits made while the dialog is open are not
     * sent.
     */
    public void releaseDialog(Context mContext, int id, String imgUrl, String content) {

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTileCancle(false);
        builder.setMessage("确认发布?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed first and replyQuestion is then sent with the captured
                // values.
                dialog.dismiss();
                replyQuestion(id, imgUrl, content);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog cannot be closed by an outside touch; only the two buttons dismiss it.
        CustomDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

}
