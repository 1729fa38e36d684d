/*
 * Sends a password change made of the old and new password through UserInfoModel and reports
 * success to the password view.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IUpdatePasswordView;
import com.selratec.app.model.UserInfoModel;
import com.google.gson.JsonObject;

/**
 * 修改密码
 */
public class UpdateUserPasswordPresenter extends BasePresenter<IUpdatePasswordView<JsonObject>> {
    public UpdateUserPasswordPresenter(BaseActivity context) {
        super(context);
    }


    /**
     * Both passwords are forwarded as given. Success goes to onUpdatePasswordSucceed without
     * calling super.onSuccess, while failure and error use BaseCallbackWrapper's own handling.
     */
    public void updateUserPassword(String old_password, String new_password) {
        isAttachedView();
        UserInfoModel.newInstance(mContext).updateUserPassword(old_password, new_password,
                new BaseCallbackWrapper<JsonObject>(getView()) {
                    @Override
                    public void onSuccess(JsonObject response) {
                        getView().onUpdatePasswordSucceed(response);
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
