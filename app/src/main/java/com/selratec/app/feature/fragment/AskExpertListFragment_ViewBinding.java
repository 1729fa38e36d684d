/*
 * Binds AskExpertListFragment's swipe layout and list fields to views under a given root view, and
 * nulls them in unbind. The constructor runs on the UI thread after the layout exists, and unbind
 * may be called only once.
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

public class AskExpertListFragment_ViewBinding implements Unbinder {
    private AskExpertListFragment target;

    @UiThread
    public AskExpertListFragment_ViewBinding(AskExpertListFragment target, View source) {
        this.target = target;

        // Fails immediately if the layout lacks either id or the view has a different type.
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeRefreshLayout.class);
        target.mItemListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mItemListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AskExpertListFragment target = this.target;
        // The first unbind clears target, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeToLoadLayout = null;
        target.mItemListView = null;
    }
}
