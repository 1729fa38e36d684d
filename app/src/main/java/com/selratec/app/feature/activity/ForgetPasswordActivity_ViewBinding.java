/*
 * Wires ForgetPasswordActivity's six view fields, the phone and code entries and four buttons, to
 * views by id. unbind nulls them all, so the activity keeps no view references.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name when the id is absent or the view is not the stated
    // class.
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhoneNumberView'", EditText.class);
    target.mAuthCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'mAuthCodeBtn'", TextView.class);
    target.mAuthCodeView = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mAuthCodeView'", EditText.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mLoginBtn'", TextView.class);
    target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.tv_register_or_password, "field 'mRegisterBtn'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextBtn'", Button.class);
  }

  /**
   * The annotation makes any override call this body, which does the clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target is nulled first, so only the first unbind succeeds and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberView = null;
    target.mAuthCodeBtn = null;
    target.mAuthCodeView = null;
    target.mLoginBtn = null;
    target.mRegisterBtn = null;
    target.mNextBtn = null;
  }
}
