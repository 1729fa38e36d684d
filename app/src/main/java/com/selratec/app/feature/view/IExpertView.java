/*
 * View callback that is handed expert tags of type T once they load.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IExpertView<T> extends IView {

    void onExpertTagsSucceed(T t);
}
