/*
 * Binds AskExpertAdoptListFragment's swipe layout and list fields to views found under a given
 * root view, and sets them back to null in unbind. Binding must happen on the UI thread after the
 * layout exists, and unbinding is allowed only once.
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

public class AskExpertAdoptListFragment_ViewBinding implements Unbinder {
    private AskExpertAdoptListFragment target;

    @UiThread
    public AskExpertAdoptListFragment_ViewBinding(AskExpertAdoptListFragment target, View source) {
        this.target = target;

        // Fails at once if either id is missing from the layout or refers to a view of another
        // type.
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeRefreshLayout.class);
        target.mItemListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mItemListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AskExpertAdoptListFragment target = this.target;
        // target is cleared on the first unbind, so any second call throws instead of running
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeToLoadLayout = null;
        target.mItemListView = null;
    }
}
