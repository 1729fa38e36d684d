/*
 * Connects DoctorMeFragment's twelve annotated view fields to the views inside a given root view.
 * The constructor looks up each id and casts the view to the field's type. unbind sets all of them
 * back to null so the fragment no longer holds the views, and it may run only once.
 */
package com.selratec.app.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.DoctorBannerView;

public class DoctorMeFragment_ViewBinding implements Unbinder {
  private DoctorMeFragment target;

  @UiThread
  public DoctorMeFragment_ViewBinding(DoctorMeFragment target, View source) {
    this.target = target;

    target.mDoctorBannerView = Utils.findRequiredViewAsType(source, R.id.doctor_info_view, "field 'mDoctorBannerView'", DoctorBannerView.class);
    target.mUserIconView = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mUserIconView'", CircleImageView.class);
    target.mUserImageBtn = Utils.findRequiredViewAsType(source, R.id.rl_user_image, "field 'mUserImageBtn'", RelativeLayout.class);
    target.mBindingPhonrBtn = Utils.findRequiredViewAsType(source, R.id.tv_binding_phone, "field 'mBindingPhonrBtn'", SuperTextView.class);
    target.mSetMoneyBtn = Utils.findRequiredViewAsType(source, R.id.tv_set_money, "field 'mSetMoneyBtn'", SuperTextView.class);
    target.mCollectBtn = Utils.findRequiredViewAsType(source, R.id.tv_me_collect, "field 'mCollectBtn'", SuperTextView.class);
    target.mPatientBtn = Utils.findRequiredViewAsType(source, R.id.tv_me_patient, "field 'mPatientBtn'", SuperTextView.class);
    target.mPromoteBtn = Utils.findRequiredViewAsType(source, R.id.tv_me_promote, "field 'mPromoteBtn'", SuperTextView.class);
    target.mAddressBtn = Utils.findRequiredViewAsType(source, R.id.tv_me_address, "field 'mAddressBtn'", SuperTextView.class);
    target.mLabBtn = Utils.findRequiredViewAsType(source, R.id.tv_me_lab, "field 'mLabBtn'", SuperTextView.class);
    target.mOpinionBtn = Utils.findRequiredViewAsType(source, R.id.tv_opinion, "field 'mOpinionBtn'", SuperTextView.class);
    target.mExitLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_exit_login, "field 'mExitLoginBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorMeFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoctorBannerView = null;
    target.mUserIconView = null;
    target.mUserImageBtn = null;
    target.mBindingPhonrBtn = null;
    target.mSetMoneyBtn = null;
    target.mCollectBtn = null;
    target.mPatientBtn = null;
    target.mPromoteBtn = null;
    target.mAddressBtn = null;
    target.mLabBtn = null;
    target.mOpinionBtn = null;
    target.mExitLoginBtn = null;
  }
}
