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

/**
 * Fills RewardActivity's title, amount and pay-button fields from the layout by id, and clears
 * them in unbind.
 */
public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // The lookup runs over the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different type makes the lookup throw.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTitleView'", TopTitleView.class);
    target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.ev_money, "field 'mMoneyView'", EditText.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPayBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMoneyView = null;
    target.mPayBtn = null;
  }
}
