/*
 * View contract that splits questions into those awaiting processing and those already processed.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IDoctorAnswersView<T> extends IView {

    void awaitProcessQuestionView(T t);

    void processedQuestionView(T t);
}
