/*
 * Connects AnswersListFragment's refresh layout and list fields to the views with their ids under
 * the given root, failing if a required view is absent, and sets both back to null in unbind.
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

public class AnswersListFragment_ViewBinding implements Unbinder {
    private AnswersListFragment target;

    @UiThread
    public AnswersListFragment_ViewBinding(AnswersListFragment target, View source) {
        this.target = target;

        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mRefreshView'", SwipeRefreshLayout.class);
        target.mItemListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mItemListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswersListFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshView = null;
        target.mItemListView = null;
    }
}
