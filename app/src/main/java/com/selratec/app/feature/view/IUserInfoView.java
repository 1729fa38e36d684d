/*
 * View callback that is handed user info of type T once it loads.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IUserInfoView<T> extends IView {

    void onUserInfoSucceed(T t);
}
