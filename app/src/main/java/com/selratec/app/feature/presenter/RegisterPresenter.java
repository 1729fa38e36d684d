/*
 * Registers a user from phone, password and code through the register model and passes the JSON
 * reply to the view's onSucceed. Failures defer to the wrapper's base handler, while network
 * errors show a toast instead.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IRegisterView;
import com.selratec.app.model.RegisterModel;
import com.selratec.app.utils.UIUtils;
import com.google.gson.JsonObject;

public class RegisterPresenter extends BasePresenter<IRegisterView<JsonObject>> {

    public RegisterPresenter(BaseActivity mContext) {
        super(mContext);
    }

    public void register(String phone, String password, String code) {
        isAttachedView();
        RegisterModel.newInstance(mContext).registerUser(phone, password, code, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onSucceed(jsonObject);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            // Replaces the base onError with a fixed network error toast. Whatever super.onError
            // does for the other presenters is skipped here.
            @Override
            public void onError() {
                UIUtils.showToastSafe("网络连接异常，请检查网络连接");
            }
        });
    }
}
