/*
 * View callback that is handed question data of type T for an expert.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IExpertAskView<T> extends IView {

    void onQuestionDataSucceed(T t);
}
