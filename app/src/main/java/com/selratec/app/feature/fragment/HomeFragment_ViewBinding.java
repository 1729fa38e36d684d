package com.selratec.app.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;

/**
 * Binds the five views from the fragment layout. findRequiredViewAsType fails if an id is missing
 * or the view has the wrong type.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    target.mMsgBtn = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mMsgBtn'", ImageView.class);
    target.mHotListView = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'mHotListView'", RecyclerView.class);
    target.mMessageCountView = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'mMessageCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // unbind() may run only once. A second call throws because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are cleared so the fragment does not keep the destroyed views after
    // unbinding.
    target.mRefreshView = null;
    target.mSearchBtn = null;
    target.mMsgBtn = null;
    target.mHotListView = null;
    target.mMessageCountView = null;
  }
}
