/*
 * Logs a user in by one of three routes, each tagged with a login type: name and password, phone
 * and code, or a WeChat OpenId. Every route uses a new LoginModel from mContext and sends success
 * to onLoginSucceed. All three replace the wrapper's handling: failure toasts the server message,
 * and error toasts a fixed network-error text.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.ILoginView;
import com.selratec.app.model.LoginModel;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.google.gson.JsonObject;

/**
 * 用户登录
 */
public class LoginPresenter extends BasePresenter<ILoginView<JsonObject>> {
    public LoginPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 用户登录：账号密码
     * @param type 登录类型
     * @param name 用户名
     * @param password 密码
     */
    public void userLogin(int type, String name, String password) {
        isAttachedView();
        // name and password are forwarded unchanged; the presenter makes no empty-field checks.
        LoginModel.newInstance(mContext).userLogin(type, name, password, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onLoginSucceed(jsonObject);
            }

            @Override
            public void onFailure(String message) {
                UIUtils.showToastSafe(message);
            }

            @Override
            public void onError() {
                UIUtils.showToastSafe("网络连接异常，请检查网络连接");
            }
        });
    }

    /**
     * 用户登录：手机验证
     * @param type 登录类型
     * @param phone 手机号
     * @param code 验证码
     */
    public void phoneLogin(int type, String phone, String code) {
        isAttachedView();
        LoginModel.newInstance(mContext).phoneLogin(type, phone, code, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Success is forwarded only when StringUtils.isEmpty(code) is false. A request
                // sent with an empty code still runs, but its success response is dropped without
                // any view call.
                if (!StringUtils.isEmpty(code)) {
                    getView().onLoginSucceed(jsonObject);
                }
            }

            @Override
            public void onFailure(String message) {
                UIUtils.showToastSafe(message);
            }

            @Override
            public void onError() {
                UIUtils.showToastSafe("网络连接异常，请检查网络连接");
            }
        });
    }

    /**
     * 微信登录
     * @param type 登录类型
     * @param openId 微信OpenId
     */
    public void wxLogin(int type, String openId) {
        // openId reaches the model unchanged together with type, and success takes the same
        // onLoginSucceed path as the other routes.
        LoginModel.newInstance(mContext).wxLogin(type, openId, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onLoginSucceed(jsonObject);
            }

            @Override
            public void onFailure(String message) {
                UIUtils.showToastSafe(message);
            }

            @Override
            public void onError() {
                UIUtils.showToastSafe("网络连接异常，请检查网络连接");
            }
        });
    }
}
