/*
 * View contract with callbacks for a user-info update and a file upload.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IUpdateUserInfoView<T> extends IView {

    void onUpdateUserInfo(T t);

    void onUploadFile(T t);
}
