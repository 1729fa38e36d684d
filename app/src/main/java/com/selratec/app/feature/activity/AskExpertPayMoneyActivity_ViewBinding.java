/*
 * Binds the pay screen's title bar, amount field and pay button to its fields by ID, and clears
 * them in unbind. Each lookup throws if the layout lacks the ID or the view has another type.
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

public class AskExpertPayMoneyActivity_ViewBinding implements Unbinder {
  private AskExpertPayMoneyActivity target;

  @UiThread
  public AskExpertPayMoneyActivity_ViewBinding(AskExpertPayMoneyActivity target) {
    // Uses the window's decor view as the search root, so the binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskExpertPayMoneyActivity_ViewBinding(AskExpertPayMoneyActivity target, View source) {
    this.target = target;

    target.mTopTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTopTitleView'", TopTitleView.class);
    target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.ev_money, "field 'mMoneyView'", EditText.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPayBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskExpertPayMoneyActivity target = this.target;
    // Clearing target before the fields makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitleView = null;
    target.mMoneyView = null;
    target.mPayBtn = null;
  }
}
