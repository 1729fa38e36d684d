/*
 * View callback that is handed a result of type T after feedback is submitted.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IFeedbackView<T> extends IView {

    void onFeedbackSucceed(T t);
}
