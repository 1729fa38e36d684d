/*
 * View callback that is handed the user balance as a value of type T.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IUserBalanceView<T> extends IView {

    void onUserBalanceSucceed(T t);
}
