/*
 * Connects CollectFragment's refresh layout and list fields to their views by id when the view is
 * built. The lookup throws if a view is missing or has another type. unbind clears both fields and
 * the target reference.
 */
package com.selratec.app.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  @UiThread
  public CollectFragment_ViewBinding(CollectFragment target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mItemListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mItemListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFragment target = this.target;
    // Clearing target first means a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mItemListView = null;
  }
}
