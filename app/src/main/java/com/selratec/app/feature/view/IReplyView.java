/*
 * View callback that is handed a result of type T after a reply is posted.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IReplyView<T> extends IView {

    void onReplySucceed(T t);
}
