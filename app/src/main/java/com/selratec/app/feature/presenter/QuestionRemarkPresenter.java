/*
 * Adds and lists remarks on a question. Two add requests, one for the question and one for the
 * patient, both report success through onRemarkSucceed. pullRemarkData fetches a page of remarks
 * for onPullRemarkSucceed. Two dialog helpers collect remark text in an edit dialog and refuse
 * empty input before calling the matching add request. None of the three requests calls
 * isAttachedView or overrides onError, so errors use the wrapper's default handling.
 */
package com.selratec.app.feature.presenter;

import android.content.Context;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IQuestionRemarkView;
import com.selratec.app.model.QuestionModel;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.CustomDialog;
import com.google.gson.JsonObject;

public class QuestionRemarkPresenter extends BasePresenter<IQuestionRemarkView<JsonObject>> {

    public QuestionRemarkPresenter(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * Sends the remark for the question with this id. Success and patient remarks share
     * onRemarkSucceed, so the view cannot tell which one finished.
     */
    public void addQuestionRemark(int id, String content) {
        QuestionModel.newInstance(mContext).addQuestionRemark(id, content, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onRemarkSucceed(jsonObject);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    /**
     * Same flow as addQuestionRemark, but goes through QuestionModel.addPatientRemark.
     */
    public void addPatientRemark(int id, String content) {
        QuestionModel.newInstance(mContext).addPatientRemark(id, content, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onRemarkSucceed(jsonObject);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    /**
     * Fetches a page of remarks for id. Only onSuccess and onFailure are overridden here.
     */
    public void pullRemarkData(int id, int page) {
        QuestionModel.newInstance(mContext).pullRemark(id, page, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onPullRemarkSucceed(jsonObject);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    /**
     * The mContext parameter hides the presenter's field, so the dialog is built on whatever
     * context the caller passes.
     */
    public void addRemarkDialog(Context mContext, int id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle("添加备注");
        // 确定按钮
        builder.setConfirmButton("确认", (dialog, content) -> {
            // On empty content a toast is shown and the method returns before dismiss. The dialog
            // stays open for the user to type again.
            if (StringUtils.isEmpty(content)) {
                UIUtils.showToastSafe("备注内容不能为空");
                return;
            }
            // The request is sent before dismissing the dialog, and its result arrives later
            // through the view callback.
            addQuestionRemark(id, content);
            dialog.dismiss();
        });
        // 取消按钮
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        CustomDialog dialog = builder.createEditDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Identical to addRemarkDialog except that confirming calls addPatientRemark.
     */
    public void addPatientRemarkDialog(Context mContext, int id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle("添加备注");
        // 确定按钮
        builder.setConfirmButton("确认", (dialog, content) -> {
            if (StringUtils.isEmpty(content)) {
                UIUtils.showToastSafe("备注内容不能为空");
                return;
            }
            addPatientRemark(id, content);
            dialog.dismiss();
        });
        // 取消按钮
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        CustomDialog dialog = builder.createEditDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
