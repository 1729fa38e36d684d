/*
 * Connects AdvisoryFragment's refresh layout and question list fields to the views with their ids
 * under the given root, failing if a required view is absent, and sets both fields back to null in
 * unbind.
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

public class AdvisoryFragment_ViewBinding implements Unbinder {
    private AdvisoryFragment target;

    @UiThread
    public AdvisoryFragment_ViewBinding(AdvisoryFragment target, View source) {
        this.target = target;

        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeRefreshLayout.class);
        target.mIssueListView = Utils.findRequiredViewAsType(source, R.id.rv_issue, "field 'mIssueListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvisoryFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeToLoadLayout = null;
        target.mIssueListView = null;
    }
}
