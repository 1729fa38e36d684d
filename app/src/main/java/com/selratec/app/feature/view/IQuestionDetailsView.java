/*
 * Base answer callback, which IUserQuestionDetailsView inherits and extends with four more
 * callbacks.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IQuestionDetailsView<T> extends IView {

    void onAnswerSucceed(T t);
}
