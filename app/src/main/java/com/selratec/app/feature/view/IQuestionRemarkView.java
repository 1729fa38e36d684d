/*
 * View contract with callbacks for adding a remark and for pulling the existing remarks.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IQuestionRemarkView<T> extends IView {

    void onRemarkSucceed(T t);

    void onPullRemarkSucceed(T t);
}
