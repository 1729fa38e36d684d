/*
 * Butter Knife binder for DoctorUpdatePhoneActivity: its constructor looks up each @BindView
 * field's view by id under a root view and assigns it into the activity, and unbind() clears those
 * fields.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class DoctorUpdatePhoneActivity_ViewBinding implements Unbinder {
  private DoctorUpdatePhoneActivity target;

  @UiThread
  public DoctorUpdatePhoneActivity_ViewBinding(DoctorUpdatePhoneActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // required lookups cannot find their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorUpdatePhoneActivity_ViewBinding(DoctorUpdatePhoneActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'mTitleView'", TopTitleView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneView'", EditText.class);
    target.mAuthCodeView = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mAuthCodeView'", EditText.class);
    // The code button is bound as TextView, matching the field's declared type even though it acts
    // as a button.
    target.mAuthCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'mAuthCodeBtn'", TextView.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorUpdatePhoneActivity target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the views.
    target.mTitleView = null;
    target.mPhoneView = null;
    target.mAuthCodeView = null;
    target.mAuthCodeBtn = null;
    target.mSubmitBtn = null;
  }
}
