/*
 * Finds the five views that BindingPhoneActivity declares with @BindView and assigns them to its
 * fields. It fails at once if an id is missing from the layout or has the wrong type. unbind sets
 * the same fields back to null and may run only once per binder.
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

public class BindingPhoneActivity_ViewBinding implements Unbinder {
  private BindingPhoneActivity target;

  @UiThread
  public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so every view in the
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested class,
    // and the quoted field name appears in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'mTitleView'", TopTitleView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneView'", EditText.class);
    target.mAuthCodeView = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mAuthCodeView'", EditText.class);
    target.mAuthCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'mAuthCodeBtn'", TextView.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingPhoneActivity target = this.target;
    // A second unbind call throws here, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mPhoneView = null;
    target.mAuthCodeView = null;
    target.mAuthCodeBtn = null;
    target.mSubmitBtn = null;
  }
}
