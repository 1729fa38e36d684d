/*
 * View callback that is handed message data of type T once it loads.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IMessageView<T> extends IView {

    void onMessageSucceed(T t);
}
