/*
 * Same callback signature as IDoctorInfoView, so one method can serve both.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IDoctorView<T> extends IView {

    void onDoctorInfoSucceed(T t);
}
