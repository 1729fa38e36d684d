/*
 * View callback that is handed the user bill data as a value of type T.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IUserBillView<T> extends IView {

    void onUserBillSucceed(T t);
}
