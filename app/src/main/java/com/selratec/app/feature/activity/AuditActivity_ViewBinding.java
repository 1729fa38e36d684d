/*
 * Looks up the audit screen's back button by ID and stores it in mBackBtn, throwing if the layout
 * lacks it or it is not a Button. unbind clears the field and throws if called twice.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;

public class AuditActivity_ViewBinding implements Unbinder {
  private AuditActivity target;

  @UiThread
  public AuditActivity_ViewBinding(AuditActivity target) {
    // The window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditActivity_ViewBinding(AuditActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBackBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
  }
}
