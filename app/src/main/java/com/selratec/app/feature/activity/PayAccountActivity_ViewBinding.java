/*
 * Binds PayAccountActivity's title bar, amount field and pay button by id and expected type,
 * failing on a missing or mistyped view, and clears them on unbind.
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

public class PayAccountActivity_ViewBinding implements Unbinder {
  private PayAccountActivity target;

  @UiThread
  public PayAccountActivity_ViewBinding(PayAccountActivity target) {
    // Searches from the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayAccountActivity_ViewBinding(PayAccountActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mMoneyView'", EditText.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPayBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAccountActivity target = this.target;
    // A repeated unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMoneyView = null;
    target.mPayBtn = null;
  }
}
