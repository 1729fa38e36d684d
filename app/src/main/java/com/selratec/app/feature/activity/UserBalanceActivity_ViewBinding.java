/*
 * Binds UserBalanceActivity's title, balance text, bill row and the top-up and withdraw buttons to
 * their layout views, and clears them in unbind. Each lookup is by id with a type check, starting
 * from the window's decor view unless another root is given. A second unbind throws.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class UserBalanceActivity_ViewBinding implements Unbinder {
  private UserBalanceActivity target;

  @UiThread
  public UserBalanceActivity_ViewBinding(UserBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBalanceActivity_ViewBinding(UserBalanceActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mUserBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_user_balance, "field 'mUserBalanceView'", TextView.class);
    // The bill row is looked up as a SuperTextView, matching the field type declared in the
    // activity.
    target.mBillBtn = Utils.findRequiredViewAsType(source, R.id.tv_bill, "field 'mBillBtn'", SuperTextView.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPayBtn'", Button.class);
    target.mWithdrawBtn = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'mWithdrawBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the next unbind call fails the check above.
    this.target = null;

    target.mTitleView = null;
    target.mUserBalanceView = null;
    target.mBillBtn = null;
    target.mPayBtn = null;
    target.mWithdrawBtn = null;
  }
}
