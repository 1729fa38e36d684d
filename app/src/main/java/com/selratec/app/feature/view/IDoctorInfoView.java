/*
 * Same callback signature as IDoctorView, so one method can serve both.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IDoctorInfoView<T> extends IView {

    void onDoctorInfoSucceed(T t);
}
