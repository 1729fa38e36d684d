/*
 * Fetches the list of expert tags with no arguments and passes the JsonObject to
 * onExpertTagsSucceed. The request goes through a new ExpertTagsModel from mContext, and failure
 * and error fall to the wrapper's defaults through super.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IExpertView;
import com.selratec.app.model.ExpertTagsModel;
import com.google.gson.JsonObject;

/**
 * 专家页
 */
public class ExpertPagePresenter extends BasePresenter<IExpertView<JsonObject>> {
    public ExpertPagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 专家标签
     */
    public void expertTagsData() {
        isAttachedView();
        ExpertTagsModel.newInstance(mContext).expertTagsData(new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onExpertTagsSucceed(jsonObject);
            }

            // An override that only calls super keeps the default handling; removing it would not
            // change behaviour.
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
