/*
 * View callback that is handed an article result of type T once it arrives.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IArticleView<T> extends IView {

    void onArticleSucceed(T t);
}
