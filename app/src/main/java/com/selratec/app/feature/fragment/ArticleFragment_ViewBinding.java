/*
 * Binds ArticleFragment's swipe layout and list fields to views found under a given root view, and
 * clears them again in unbind. The constructor must run on the UI thread after the layout exists,
 * and unbind may be called only once.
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

public class ArticleFragment_ViewBinding implements Unbinder {
    private ArticleFragment target;

    @UiThread
    public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is missing or the view has another type.
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mRefreshView'", SwipeRefreshLayout.class);
        target.mItemListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mItemListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleFragment target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshView = null;
        target.mItemListView = null;
    }
}
