/*
 * View contract with three callbacks for a pay result, a yue-pay result and a fetch result.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IPayView<T> extends IView {

    void onPaySucceed(T t);

    void onYuePaySucceed(T t);

    void onFetchSucceed(T t);
}
