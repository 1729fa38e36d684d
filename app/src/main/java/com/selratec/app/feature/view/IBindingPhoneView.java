/*
 * View callback that is handed a result of type T after a phone number is bound.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IBindingPhoneView<T> extends IView {

    void onBindingSucceed(T t);
}
