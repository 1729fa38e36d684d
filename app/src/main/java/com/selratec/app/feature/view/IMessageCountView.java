/*
 * View callback that is handed a message count of type T.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IMessageCountView<T> extends IView {

    void onMessageCountSucceed(T t);
}
