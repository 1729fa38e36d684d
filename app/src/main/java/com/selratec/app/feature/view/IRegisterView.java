/*
 * View callback that is handed a result of type T after registration succeeds.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IRegisterView<T> extends IView {

    void onSucceed(T t);
}
