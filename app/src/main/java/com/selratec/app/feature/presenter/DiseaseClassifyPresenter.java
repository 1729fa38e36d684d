/*
 * Fetches disease classification data with no parameters and hands the resulting JsonObject to the
 * view's onClassifyData. The request goes through a new DiseaseModel built from mContext, and
 * failure and error are left to BaseCallbackWrapper's defaults through the super calls.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IDiseaseClassifyView;
import com.selratec.app.model.DiseaseModel;
import com.google.gson.JsonObject;

/**
 * 疾病分类数据
 */
public class DiseaseClassifyPresenter extends BasePresenter<IDiseaseClassifyView<JsonObject>> {
    public DiseaseClassifyPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 疾病分类数据
     */
    public void diseaseClassifyData() {
        isAttachedView();
        DiseaseModel.newInstance(mContext).diseaseClassifyData(new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onClassifyData(jsonObject);
            }

            // Overridden only to call super, so behaviour is the same as the wrapper's default.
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
