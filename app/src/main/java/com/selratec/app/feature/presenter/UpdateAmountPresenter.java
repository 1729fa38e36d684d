/*
 * Sends a code, amount and order number to the user info model to change an amount, and forwards
 * the JSON reply to the view's updateAmount. Failures and errors defer to the wrapper's base
 * handlers.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IUpdateAmountView;
import com.selratec.app.model.UserInfoModel;
import com.selratec.app.utils.StringUtils;
import com.google.gson.JsonObject;

public class UpdateAmountPresenter extends BasePresenter<IUpdateAmountView<JsonObject>> {
    public UpdateAmountPresenter(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * The request is always sent. The code check happens only when the reply comes back.
     */
    public void updateAmount(String code, String amount, String orderSn) {
        isAttachedView();
        UserInfoModel.newInstance(mContext).updateAmount(code, amount, orderSn, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // If StringUtils.isEmpty reports code as empty, the successful reply is dropped
                // and the view is never told.
                if (!StringUtils.isEmpty(code))
                    getView().updateAmount(jsonObject);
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
