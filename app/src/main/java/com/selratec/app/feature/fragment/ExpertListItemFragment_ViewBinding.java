/*
 * Butter Knife view binding for ExpertListItemFragment: the constructor fills the two @BindView
 * fields from the inflated layout, and unbind clears them again.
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

public class ExpertListItemFragment_ViewBinding implements Unbinder {
    private ExpertListItemFragment target;

    @UiThread
    public ExpertListItemFragment_ViewBinding(ExpertListItemFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has a different type; the quoted field name
        // appears in that error.
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeRefreshLayout.class);
        target.mItemListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mItemListView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExpertListItemFragment target = this.target;
        // Unbinding works only once; target is nulled, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeToLoadLayout = null;
        target.mItemListView = null;
    }
}
