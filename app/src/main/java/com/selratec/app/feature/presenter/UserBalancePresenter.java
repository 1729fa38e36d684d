/*
 * Fetches the current user's balance through UserInfoModel and passes the JSON response to the
 * balance view.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IUserBalanceView;
import com.selratec.app.model.UserInfoModel;
import com.google.gson.JsonObject;

/**
 * 用户余额
 */
public class UserBalancePresenter extends BasePresenter<IUserBalanceView<JsonObject>> {

    public UserBalancePresenter(BaseActivity context) {
        super(context);
    }

    /**
     * Takes no arguments. Success goes to onUserBalanceSucceed, while failure and error fall
     * through to BaseCallbackWrapper.
     */
    public void userBalance() {
        isAttachedView();
        UserInfoModel.newInstance(mContext).userAmount(new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject response) {
                getView().onUserBalanceSucceed(response);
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
