/*
 * View callback that is handed classify data of type T for disease categories.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IDiseaseClassifyView<T> extends IView {

    void onClassifyData(T t);
}
