package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

/**
 * Callback view for adding a question; T is whatever type the presenter delivers.
 */
public interface IAddQuestionView<T> extends IView {

    void onAddQuestionSucceed(T t);
}
