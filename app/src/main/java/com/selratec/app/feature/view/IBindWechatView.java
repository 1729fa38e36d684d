/*
 * View callback that is handed a result of type T after a WeChat account is bound.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IBindWechatView<T> extends IView {

    void onBindWechatSucceed(T t);
}
