/*
 * Offers two requests for binding a phone, both sent through UserInfoModel.bindPhone with a phone
 * number and a second string. authCode passes its type as that second string and ignores a
 * successful reply. bindingPhone passes the entered code and forwards the JSON reply to the view's
 * onBindingSucceed.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IBindingPhoneView;
import com.selratec.app.model.UserInfoModel;
import com.selratec.app.utils.UIUtils;
import com.google.gson.JsonObject;

public class BindingPhonePresenter extends BasePresenter<IBindingPhoneView<JsonObject>>{

    public BindingPhonePresenter(BaseActivity activity){
        super(activity);
    }

    public void authCode(String phone, String type) {
        isAttachedView();
        UserInfoModel.newInstance(mContext)
                .bindPhone(phone, type, new BaseCallbackWrapper<JsonObject>(getView()) {
                    // Success is left empty, so the view hears nothing when this request goes
                    // through; only failures surface, as a toast.
                    @Override
                    public void onSuccess(JsonObject json) {

                    }

                    @Override
                    public void onFailure(String message) {
                        UIUtils.showToastSafe(message);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                    }
                });
    }

    public void bindingPhone(String phone, String code) {
        isAttachedView();
        UserInfoModel.newInstance(mContext)
                .bindPhone(phone, code, new BaseCallbackWrapper<JsonObject>(getView()) {
                    @Override
                    public void onSuccess(JsonObject json) {
                        getView().onBindingSucceed(json);
                    }

                    // Both methods show the failure message as a toast instead of the wrapper's
                    // default handling, while errors still use the default.
                    @Override
                    public void onFailure(String message) {
                        UIUtils.showToastSafe(message);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                    }
                });
    }
}
