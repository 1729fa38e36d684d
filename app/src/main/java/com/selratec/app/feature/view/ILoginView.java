/*
 * View callback that is handed a result of type T after login succeeds.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface ILoginView<T> extends IView {

    void onLoginSucceed(T t);
}
