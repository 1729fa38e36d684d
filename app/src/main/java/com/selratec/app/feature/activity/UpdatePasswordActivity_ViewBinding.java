/*
 * Connects UpdatePasswordActivity's view fields to the views in its layout and releases them
 * again. The one-argument constructor searches the window's decor view. The two-argument one
 * searches a given root and assigns each field by id and expected type. unbind sets the same
 * fields to null and may be called only once.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error message if the id is missing or the view has
    // another type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mOldPasswordView = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mOldPasswordView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordView'", EditText.class);
    target.mAffirmPasswordView = Utils.findRequiredViewAsType(source, R.id.et_affirm_password, "field 'mAffirmPasswordView'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mOldPasswordView = null;
    target.mPasswordView = null;
    target.mAffirmPasswordView = null;
    target.mSubmitBtn = null;
  }
}
