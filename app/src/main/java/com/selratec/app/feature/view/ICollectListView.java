/*
 * View contract with four callbacks that split collected items into videos, articles, asks and
 * answers, each typed T.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface ICollectListView<T> extends IView {

    void onCollectVideoSucceed(T t);

    void onCollectArticleSucceed(T t);

    void onCollectAskListSucceed(T t);

    void onCollectAnswerSucceed(T t);
}
