/*
 * Adapts Callback so that failures and network errors reach an optional IView as a toast followed
 * by that view's own onFailure or onError hook. Success and completion do nothing unless a
 * subclass overrides them. userNotLoginState deletes stored account info, shows the
 * session-expired notice and opens the login screen.
 */
package com.selratec.app.base.mvp;

import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.UIUtils;

/**
 * 包装回调对象
 * 处理通用错误
 *
 */

public class BaseCallbackWrapper<T> implements Callback<T> {
    /**
     * May be null; onFailure and onError then skip all UI feedback.
     */
    private IView view;

    public BaseCallbackWrapper(IView view) {
        this.view = view;
    }

    private static final String USER_SESSION_EXPIRE = "您的登录信息已过期，请重新登录";

    public void usersessionError() {
    }

    public void userNotLoginState() {
        SharedPreUtils.deleteAccountInfo();
        UIUtils.showToastSafe(USER_SESSION_EXPIRE);
        LoginActivity.newInstance(0);
    }

    @Override
    public void onFailure(String msg) {
        if (view != null) {
            view.showToast(msg);
            view.onFailure();
        }
    }

    @Override
    public void onError() {
        if (view != null) {
            view.showToast("网络连接异常，请检查网络连接");
            view.onError();
        }
    }

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onComplete() {

    }

}
