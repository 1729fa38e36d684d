/*
 * View callback that is handed an expert list of type T once it loads.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IExpertListView<T> extends IView {

    void onExpertListSucceed(T t);
}
