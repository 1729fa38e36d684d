/*
 * Sends a WeChat binding code to UserInfoModel.bindWechat and passes the JSON reply to the view's
 * onBindWechatSucceed.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IBindWechatView;
import com.selratec.app.model.UserInfoModel;
import com.google.gson.JsonObject;

public class BindWechatPresenter extends BasePresenter<IBindWechatView<JsonObject>> {

    public BindWechatPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * The code is forwarded as given, and each call creates a fresh model instance and callback.
     * Failures and errors fall through to BaseCallbackWrapper's default handling, since both
     * overrides only call super.
     */
    public void bindWechat(String code) {
        isAttachedView();
        UserInfoModel.newInstance(mContext)
                .bindWechat(code, new BaseCallbackWrapper<JsonObject>(getView()) {
                    @Override
                    public void onSuccess(JsonObject json) {
                        getView().onBindWechatSucceed(json);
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
