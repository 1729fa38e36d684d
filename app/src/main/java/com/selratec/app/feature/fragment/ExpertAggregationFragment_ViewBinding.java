/*
 * Binds ExpertAggregationFragment's swipe layout and RecyclerView fields to views found by id
 * under the given root, and sets both fields to null in unbind. A lookup throws when the id is
 * missing or the view has another class. After the first unbind target is null, so a second call
 * throws IllegalStateException.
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

public class ExpertAggregationFragment_ViewBinding implements Unbinder {
  private ExpertAggregationFragment target;

  @UiThread
  public ExpertAggregationFragment_ViewBinding(ExpertAggregationFragment target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeRefreshLayout.class);
    target.mItemListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mItemListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertAggregationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToLoadLayout = null;
    target.mItemListView = null;
  }
}
