/*
 * Binds DoctorRoleQuestionFragment's swipe layout and RecyclerView fields to views found by id
 * under the given root, and clears them in unbind. Each lookup throws when the id is missing or
 * the view has another class. unbind sets target to null, so calling it a second time throws
 * IllegalStateException.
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

public class DoctorRoleQuestionFragment_ViewBinding implements Unbinder {
  private DoctorRoleQuestionFragment target;

  @UiThread
  public DoctorRoleQuestionFragment_ViewBinding(DoctorRoleQuestionFragment target, View source) {
    this.target = target;

    // The swipe layout is looked up by R.id.mSwipeLayout, so it follows regenerated resource ids.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorRoleQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
