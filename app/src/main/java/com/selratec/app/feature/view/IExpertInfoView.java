/*
 * View callback that is handed expert info of type T once it loads.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IExpertInfoView<T> extends IView {

    void onExpertInfoSucceed(T t);
}
