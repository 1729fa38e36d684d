/*
 * Wires a DoctorMessageActivity to its layout. The constructors find the title bar, the
 * swipe-refresh container and the RecyclerView by id and store them in the activity's bound
 * fields, and unbind nulls them. The one-argument form searches the window decor view, so it works
 * only after setContentView has set the layout.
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

public class DoctorMessageActivity_ViewBinding implements Unbinder {
  private DoctorMessageActivity target;

  @UiThread
  public DoctorMessageActivity_ViewBinding(DoctorMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorMessageActivity_ViewBinding(DoctorMessageActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'mTitleView'", TopTitleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorMessageActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
