/*
 * Loads one page of the user's bill records through UserInfoModel and passes the JSON response to
 * the bill view.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IUserBillView;
import com.selratec.app.model.UserInfoModel;
import com.google.gson.JsonObject;

/**
 * 用户账单
 */
public class UserBillPresenter extends BasePresenter<IUserBillView<JsonObject>> {

    public UserBillPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * The page number and page size are forwarded unchanged, and each page is a separate request.
     * Success goes to onUserBillSucceed; failure and error fall through to BaseCallbackWrapper.
     */
    public void userBill(int current_page, int items_per_page) {
        isAttachedView();
        UserInfoModel.newInstance(mContext).userBill(current_page, items_per_page, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject response) {
                getView().onUserBillSucceed(response);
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
