/*
 * Finds CommonListActivity's title view, swipe layout and list view and assigns them to its
 * fields, failing at once if an id is missing or has the wrong type. unbind clears the three
 * fields and may run only once.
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

public class CommonListActivity_ViewBinding implements Unbinder {
  private CommonListActivity target;

  @UiThread
  public CommonListActivity_ViewBinding(CommonListActivity target) {
    // Uses the window's decor view as the search root when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonListActivity_ViewBinding(CommonListActivity target, View source) {
    this.target = target;

    // The title view is looked up by R.id.title_view here. Each lookup throws with the field name
    // if its view is absent or of another class.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mItemListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mItemListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListActivity target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSwipeLayout = null;
    target.mItemListView = null;
  }
}
