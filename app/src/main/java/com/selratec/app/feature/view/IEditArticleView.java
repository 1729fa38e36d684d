/*
 * View contract with callbacks for an added article and a deleted article.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IEditArticleView<T> extends IView {

    void onAddArticleSucceed(T t);

    void onDeleteArticle(T t);
}
