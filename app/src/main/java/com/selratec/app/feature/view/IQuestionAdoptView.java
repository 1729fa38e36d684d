/*
 * View callback that is handed a result of type T after an answer is adopted.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IQuestionAdoptView<T> extends IView {

    void onAdoptAnswer(T t);
}
