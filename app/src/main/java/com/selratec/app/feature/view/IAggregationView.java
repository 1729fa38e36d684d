/*
 * View contract with two callbacks, one for a first aggregation result and one for a further page.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IAggregationView<T> extends IView {

    void aggregation(T t);

    void aggregationMoreData(T t);
}
