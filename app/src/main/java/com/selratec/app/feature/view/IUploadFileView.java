/*
 * Upload callback that also receives an int position alongside the result.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IUploadFileView<T> extends IView {

    void onUploadFile(T t, int position);
}
