/*
 * Binds the views of SetMoneyActivity's layout into its fields through ButterKnife's Unbinder
 * contract, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the lookup root, and the two-argument one does the lookups. The activity's content view
 * must therefore be set before either constructor is called. unbind works once: it drops the held
 * target first, so a second call throws instead of clearing twice.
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

public class SetMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; null after unbind marks this binding as used up.
   */
  private SetMoneyActivity target;

  @UiThread
  public SetMoneyActivity_ViewBinding(SetMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMoneyActivity_ViewBinding(SetMoneyActivity target, View source) {
    this.target = target;

    // Each lookup searches under source for the id and casts the view to the given class; the
    // quoted field name appears in the error message if the view is absent.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'mTitleView'", TopTitleView.class);
    target.mCostMoneyView = Utils.findRequiredViewAsType(source, R.id.et_cost_money, "field 'mCostMoneyView'", EditText.class);
    target.mQuickMoneyView = Utils.findRequiredViewAsType(source, R.id.et_quick_money, "field 'mQuickMoneyView'", EditText.class);
    target.mCommonMoney = Utils.findRequiredViewAsType(source, R.id.tv_common_money, "field 'mCommonMoney'", TextView.class);
    target.mQuickMoney = Utils.findRequiredViewAsType(source, R.id.tv_quick_money, "field 'mQuickMoney'", TextView.class);
    target.mSubmitAuditBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit_audit, "field 'mSubmitAuditBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCostMoneyView = null;
    target.mQuickMoneyView = null;
    target.mCommonMoney = null;
    target.mQuickMoney = null;
    target.mSubmitAuditBtn = null;
  }
}
