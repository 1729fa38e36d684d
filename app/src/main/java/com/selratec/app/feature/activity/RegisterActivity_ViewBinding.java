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

/**
 * Fills RegisterActivity's seven view fields by looking up their layout ids, and clears those
 * fields again in unbind.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // This form searches the whole window through its decor view, so the layout must already be
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all seven views.
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhoneNumberView'", EditText.class);
    target.mRegisterView = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mRegisterView'", TextView.class);
    target.mAuthCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'mAuthCodeBtn'", TextView.class);
    target.mAuthCodeView = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mAuthCodeView'", EditText.class);
    target.mForgetPasswordBtn = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'mForgetPasswordBtn'", TextView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mLoginBtn'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, and the fields are cleared through the local copy.
    this.target = null;

    target.mPhoneNumberView = null;
    target.mRegisterView = null;
    target.mAuthCodeBtn = null;
    target.mAuthCodeView = null;
    target.mForgetPasswordBtn = null;
    target.mLoginBtn = null;
    target.mNextBtn = null;
  }
}
