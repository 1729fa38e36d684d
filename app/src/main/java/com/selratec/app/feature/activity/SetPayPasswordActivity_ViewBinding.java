/*
 * Binds SetPayPasswordActivity's title view and password-entry widget into its fields through
 * ButterKnife's Unbinder contract. It must run after the content view is set and before init uses
 * either field. unbind clears both fields and works only once.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;
import com.selratec.app.widgets.payUI.PayPasswordView;

public class SetPayPasswordActivity_ViewBinding implements Unbinder {
  private SetPayPasswordActivity target;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target, View source) {
    // The target is kept only for unbind; both views are required, so a missing id fails here.
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'mTitleView'", TopTitleView.class);
    target.mPayPasswordView = Utils.findRequiredViewAsType(source, R.id.pay_password_view, "field 'mPayPasswordView'", PayPasswordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw instead of silently clearing again.
    this.target = null;

    target.mTitleView = null;
    target.mPayPasswordView = null;
  }
}
