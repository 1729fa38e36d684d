/*
 * Connects DoctorRoleMessageFragment's three annotated fields, the title bar, the refresh layout
 * and the list, to views in a given root. unbind sets them back to null and may run only once.
 */
package com.selratec.app.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;

public class DoctorRoleMessageFragment_ViewBinding implements Unbinder {
  private DoctorRoleMessageFragment target;

  @UiThread
  public DoctorRoleMessageFragment_ViewBinding(DoctorRoleMessageFragment target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mTitleView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorRoleMessageFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
