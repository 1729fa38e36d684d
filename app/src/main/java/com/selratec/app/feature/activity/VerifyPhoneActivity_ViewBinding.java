/*
 * Binds VerifyPhoneActivity's four view fields to views found by id and clears them on unbind. The
 * one-argument constructor searches the activity's decor view; each lookup fails when a view is
 * missing or has the wrong type.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeView'", EditText.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneView'", SuperTextView.class);
    target.mAuthCodeView = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'mAuthCodeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCodeView = null;
    target.mPhoneView = null;
    target.mAuthCodeView = null;
  }
}
