/*
 * Sends a new expert description text and, on success, passes the server's JsonObject to
 * onUpdateDescription. The string goes to a new ExpertInfoModel from mContext, and failure and
 * error defer to BaseCallbackWrapper through super.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IExpertDescriptionView;
import com.selratec.app.model.ExpertInfoModel;
import com.google.gson.JsonObject;

/**
 * 专家简介
 */
public class ExpertDescriptionPresenter extends BasePresenter<IExpertDescriptionView<JsonObject>> {
    public ExpertDescriptionPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 更新医生简介
     * @param desc 简介
     */
    public void updateExpertDescription(String desc) {
        isAttachedView();
        // desc is not checked here, so an empty or null string is passed on as it is.
        ExpertInfoModel.newInstance(mContext).updateDescription(desc, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onUpdateDescription(jsonObject);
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
