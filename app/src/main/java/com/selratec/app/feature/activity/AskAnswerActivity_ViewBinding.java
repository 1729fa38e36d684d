/*
 * Finds AskAnswerActivity's title bar, swipe layout and list view by their layout ids and stores
 * them in its fields; unbind clears them again. The one-argument constructor searches the activity
 * window's decor view. Each lookup fails if its id is missing or holds a view of another type.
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

public class AskAnswerActivity_ViewBinding implements Unbinder {
  private AskAnswerActivity target;

  @UiThread
  public AskAnswerActivity_ViewBinding(AskAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskAnswerActivity_ViewBinding(AskAnswerActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mItemListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mItemListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskAnswerActivity target = this.target;
    // Only one unbind is allowed: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSwipeLayout = null;
    target.mItemListView = null;
  }
}
