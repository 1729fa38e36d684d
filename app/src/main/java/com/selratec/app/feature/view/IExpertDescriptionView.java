/*
 * View callback that is handed a result of type T after a description update.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IExpertDescriptionView<T> extends IView {

    void onUpdateDescription(T t);
}
