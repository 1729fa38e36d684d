/*
 * Submits a feedback text and, on success, hands the server's JsonObject to onFeedbackSucceed. The
 * content goes unchanged to a new FeedbackModel from mContext, and failure and error use
 * BaseCallbackWrapper's defaults through the super calls.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IFeedbackView;
import com.selratec.app.model.FeedbackModel;
import com.google.gson.JsonObject;

/**
 * 发送意见
 */
public class FeedbackPresenter extends BasePresenter<IFeedbackView<JsonObject>> {
    public FeedbackPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 用户意见反馈
     * @param content 内容
     */
    public void userFeedback(String content) {
        isAttachedView();
        // The content is not trimmed or length-checked here, so an empty string is still
        // submitted.
        FeedbackModel.newInstance(mContext).userFeedback(content, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onFeedbackSucceed(jsonObject);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }
}
