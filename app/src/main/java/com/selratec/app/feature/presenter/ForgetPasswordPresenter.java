/*
 * Resets a forgotten password from a phone number, a verification code and the new password, and
 * passes the success response to onUpdatePasswordSucceed. The three strings go unchanged to a new
 * ForgetPasswordModel from mContext. Failure uses the wrapper's default, while error shows a fixed
 * network toast instead.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IUpdatePasswordView;
import com.selratec.app.model.ForgetPasswordModel;
import com.selratec.app.utils.UIUtils;
import com.google.gson.JsonObject;

/**
 * 忘记密码
 */
public class ForgetPasswordPresenter extends BasePresenter<IUpdatePasswordView<JsonObject>> {
    public ForgetPasswordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 设置新密码：忘记密码
     * @param phone 手机号
     * @param code 验证码
     * @param newPassword 新密码
     */
    public void updatePassword(String phone, String code, String newPassword) {
        isAttachedView();
        ForgetPasswordModel.newInstance(mContext).updatePassword(phone, code, newPassword, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onUpdatePasswordSucceed(jsonObject);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }

            // Replaces the default error handling with a fixed network-error toast; super.onError
            // is not called.
            @Override
            public void onError() {
                UIUtils.showToastSafe("网络连接异常，请检查网络连接");
            }
        });
    }
}
