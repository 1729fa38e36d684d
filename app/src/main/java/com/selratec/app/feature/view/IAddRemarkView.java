/*
 * View callback that is handed a result of type T after a remark is added.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IAddRemarkView<T> extends IView {

    void onAddRemarkSucceed(T t);
}
