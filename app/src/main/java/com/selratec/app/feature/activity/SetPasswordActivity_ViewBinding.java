/*
 * Binds the six views of SetPasswordActivity's layout into its fields and clears them on unbind,
 * following ButterKnife's Unbinder contract. The decor-view constructor forwards to the one that
 * does the lookups, so the content view must already be set. Labels, fields and button are all
 * required, and a missing id fails at bind time rather than later in initView or onClick. unbind
 * nulls the target first, so it can run only once.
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

public class SetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards makes a repeated unbind throw.
   */
  private SetPasswordActivity target;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    // Each id is looked up under source and cast to the stated widget class; the quoted name
    // identifies the field in the failure message.
    target.mRegisterOrPasswordView = Utils.findRequiredViewAsType(source, R.id.tv_register_password, "field 'mRegisterOrPasswordView'", TextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordView'", EditText.class);
    target.mVerifyPasswordView = Utils.findRequiredViewAsType(source, R.id.et_verify_password, "field 'mVerifyPasswordView'", EditText.class);
    target.mRegisterOrUpdateBtn = Utils.findRequiredViewAsType(source, R.id.btn_register_update, "field 'mRegisterOrUpdateBtn'", Button.class);
    target.mLoginView = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mLoginView'", TextView.class);
    target.mRegisterOrForgetPasswordView = Utils.findRequiredViewAsType(source, R.id.tv_register_or_password, "field 'mRegisterOrForgetPasswordView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding is marked used even while the
    // activity's references are being dropped.
    this.target = null;

    target.mRegisterOrPasswordView = null;
    target.mPasswordView = null;
    target.mVerifyPasswordView = null;
    target.mRegisterOrUpdateBtn = null;
    target.mLoginView = null;
    target.mRegisterOrForgetPasswordView = null;
  }
}
