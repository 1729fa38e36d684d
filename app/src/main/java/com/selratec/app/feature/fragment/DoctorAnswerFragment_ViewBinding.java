/*
 * Binds DoctorAnswerFragment's tab bar, refresh layout and list from its view, and clears them on
 * unbind.
 */
package com.selratec.app.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;

public class DoctorAnswerFragment_ViewBinding implements Unbinder {
  private DoctorAnswerFragment target;

  /**
   * There is no decor-view constructor here: source must be the fragment's inflated content view,
   * since a fragment has no window of its own.
   */
  @UiThread
  public DoctorAnswerFragment_ViewBinding(DoctorAnswerFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorAnswerFragment target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is gone.
    target.mTabLayout = null;
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
