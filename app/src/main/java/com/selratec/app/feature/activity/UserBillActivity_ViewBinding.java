/*
 * Binds UserBillActivity's title, refresh layout and bill list to their layout views by id and
 * checked type. unbind sets them back to null and throws if called twice.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class UserBillActivity_ViewBinding implements Unbinder {
  private UserBillActivity target;

  @UiThread
  public UserBillActivity_ViewBinding(UserBillActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBillActivity_ViewBinding(UserBillActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mBillListView = Utils.findRequiredViewAsType(source, R.id.rv_bill_view, "field 'mBillListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRefreshLayout = null;
    target.mBillListView = null;
  }
}
