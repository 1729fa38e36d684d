/*
 * View callback that is handed a result of type T after an expert application succeeds.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IApplyExpertView<T> extends IView {

    void onApplyExpertSucceed(T t);
}
