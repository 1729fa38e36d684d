/*
 * View callback that is handed a result of type T after the pay password is set.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IPayPasswordView<T> extends IView {

    void onPayPasswordSucceed(T t);
}
