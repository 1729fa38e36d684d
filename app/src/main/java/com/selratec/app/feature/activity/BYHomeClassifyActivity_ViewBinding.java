/*
 * Fills the activity's title, refresh and list view fields by id for ButterKnife and clears them
 * again on unbind.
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

public class BYHomeClassifyActivity_ViewBinding implements Unbinder {
  private BYHomeClassifyActivity target;

  @UiThread
  public BYHomeClassifyActivity_ViewBinding(BYHomeClassifyActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BYHomeClassifyActivity_ViewBinding(BYHomeClassifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mItemListView = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mItemListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BYHomeClassifyActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRefreshView = null;
    target.mItemListView = null;
  }
}
