/*
 * Submits an application to become an expert, made of a name, a phone number and a description,
 * through ExpertInfoModel. A successful JSON reply is passed to the view's onApplyExpertSucceed,
 * and failures and errors are left to BaseCallbackWrapper's default handling.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IApplyExpertView;
import com.selratec.app.model.ExpertInfoModel;
import com.google.gson.JsonObject;

public class ApplyExpertPresenter extends BasePresenter<IApplyExpertView<JsonObject>> {

    public ApplyExpertPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * The three strings go to the model unchanged; nothing here checks them for null or empty
     * values.
     */
    public void applyExpert(String name, String phone, String desc) {
        isAttachedView();
        ExpertInfoModel.newInstance(mContext)
                .applyExpert(name, phone, desc, new BaseCallbackWrapper<JsonObject>(getView()) {
                    @Override
                    public void onSuccess(JsonObject json) {
                        getView().onApplyExpertSucceed(json);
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
