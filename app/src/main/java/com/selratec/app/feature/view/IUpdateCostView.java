/*
 * View callback that is handed a result of type T after a cost update.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IUpdateCostView<T> extends IView {

    void onUpdateCostSucceed(T t);
}
