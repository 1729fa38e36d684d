/*
 * View callback that is handed a list result of type T for a classify screen.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IClassifyView<T> extends IView {

    void onListDataSucceed(T t);
}
