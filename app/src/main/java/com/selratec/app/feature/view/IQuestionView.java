/*
 * View callback that is handed question data of type T once it loads.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IQuestionView<T> extends IView {

    void onQuestionSucceed(T t);
}
