/*
 * Connects FansManageActivity's title, refresh layout and list fields to the layout's views by id,
 * and sets them back to null on unbind. When only the activity is given, the lookup starts at the
 * window's decor view, and each lookup fails on a missing or wrongly typed view.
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

public class FansManageActivity_ViewBinding implements Unbinder {
  private FansManageActivity target;

  @UiThread
  public FansManageActivity_ViewBinding(FansManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansManageActivity_ViewBinding(FansManageActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansManageActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
