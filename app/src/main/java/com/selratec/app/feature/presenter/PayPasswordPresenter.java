/*
 * Sends a code to the user info model to update the pay password, then reports the JSON reply to
 * the view through onPayPasswordSucceed. Failures and errors fall through to the wrapper's base
 * handlers.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IPayPasswordView;
import com.selratec.app.model.UserInfoModel;
import com.google.gson.JsonObject;

public class PayPasswordPresenter extends BasePresenter<IPayPasswordView<JsonObject>> {

    public PayPasswordPresenter(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * The code string goes unchanged to updatePayPassword. Only success is routed to a view
     * method; onFailure and onError just call super.
     */
    public void payPassword(String code) {
        isAttachedView();
        UserInfoModel.newInstance(mContext).updatePayPassword(code, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onPayPasswordSucceed(jsonObject);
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

}
