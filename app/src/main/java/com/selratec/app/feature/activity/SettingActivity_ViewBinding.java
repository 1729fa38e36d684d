/*
 * Binds SettingActivity's title view, three setting rows and exit button into its fields through
 * ButterKnife's Unbinder contract. The lookups must run after the content view is set and before
 * initView attaches click listeners. unbind clears all five fields and may be called only once.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The target is null after unbind, and that null is what makes a second unbind throw.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each id is looked up under source and cast to its class; the three rows must be
    // SuperTextView, or the cast fails here.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'mTitleView'", TopTitleView.class);
    target.mBandingPhoneBtn = Utils.findRequiredViewAsType(source, R.id.tv_binding_phone, "field 'mBandingPhoneBtn'", SuperTextView.class);
    target.mBandingWx = Utils.findRequiredViewAsType(source, R.id.tv_wx_bind, "field 'mBandingWx'", SuperTextView.class);
    target.mUpdatePasswordBtn = Utils.findRequiredViewAsType(source, R.id.tv_update_password, "field 'mUpdatePasswordBtn'", SuperTextView.class);
    target.mExitBtn = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'mExitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding counts as used even
    // while the clearing runs.
    this.target = null;

    target.mTitleView = null;
    target.mBandingPhoneBtn = null;
    target.mBandingWx = null;
    target.mUpdatePasswordBtn = null;
    target.mExitBtn = null;
  }
}
