/*
 * View callback that is handed a result of type T after a password update.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IUpdatePasswordView<T> extends IView {

    void onUpdatePasswordSucceed(T t);
}
