/*
 * View callback that is handed a result of type T after an amount update.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IUpdateAmountView<T> extends IView {

    void updateAmount(T t);
}
