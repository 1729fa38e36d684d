/*
 * Binds DoctorListFragment's refresh layout and list, found by the ids swipeToLoadLayout and
 * swipe_target, and nulls them on unbind.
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

public class DoctorListFragment_ViewBinding implements Unbinder {
  private DoctorListFragment target;

  @UiThread
  public DoctorListFragment_ViewBinding(DoctorListFragment target, View source) {
    // source is the fragment's content view; both lookups fail if their id is missing or holds
    // another view type.
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mItemListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mItemListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListFragment target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mItemListView = null;
  }
}
