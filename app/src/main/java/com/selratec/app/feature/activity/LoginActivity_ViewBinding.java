/*
 * Binds the fourteen input fields, buttons, layouts and labels of a LoginActivity to their views,
 * and releases them in unbind. The account form and the SMS form are bound together, so the layout
 * must contain all fourteen ids at once.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or the view isn't the stated class, and the quoted
    // string names the field in that error.
    target.mAccountLoginBtn = Utils.findRequiredViewAsType(source, R.id.tv_account_login, "field 'mAccountLoginBtn'", TextView.class);
    target.mSmsLoginBtn = Utils.findRequiredViewAsType(source, R.id.tv_sms_login, "field 'mSmsLoginBtn'", TextView.class);
    target.mSmsLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_sms_login, "field 'mSmsLoginLayout'", LinearLayout.class);
    target.mAccountLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_account_login, "field 'mAccountLoginLayout'", LinearLayout.class);
    target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mRegisterBtn'", TextView.class);
    // The field name mLoginBnt is written as it stands in LoginActivity, so renaming it there
    // means renaming it here too.
    target.mLoginBnt = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mLoginBnt'", Button.class);
    target.mForgetPasswordBtn = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'mForgetPasswordBtn'", TextView.class);
    target.mAccountView = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccountView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordView'", EditText.class);
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhoneNumberView'", EditText.class);
    target.mAuthCodeView = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mAuthCodeView'", EditText.class);
    // mAuthCodeBtn is bound as a TextView, so the field in LoginActivity must be declared as
    // TextView or a supertype.
    target.mAuthCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'mAuthCodeBtn'", TextView.class);
    target.mWxLoginBtn = Utils.findRequiredViewAsType(source, R.id.iv_wx_login, "field 'mWxLoginBtn'", ImageView.class);
    target.mAgreementView = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mAgreementView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mAccountLoginBtn = null;
    target.mSmsLoginBtn = null;
    target.mSmsLoginLayout = null;
    target.mAccountLoginLayout = null;
    target.mRegisterBtn = null;
    target.mLoginBnt = null;
    target.mForgetPasswordBtn = null;
    target.mAccountView = null;
    target.mPasswordView = null;
    target.mPhoneNumberView = null;
    target.mAuthCodeView = null;
    target.mAuthCodeBtn = null;
    target.mWxLoginBtn = null;
    target.mAgreementView = null;
  }
}
