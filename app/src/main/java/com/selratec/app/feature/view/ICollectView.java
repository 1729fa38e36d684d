/*
 * View contract with callbacks for a successful add-collect and a successful delete-collect.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface ICollectView<T> extends IView {

    void onAddCollectSucceed(T t);

    void onDeleteCollectSucceed(T t);
}
