/*
 * Links ExpertArticleActivity's five @BindView fields to views looked up by id, and sets them back
 * to null on unbind.
 */
package com.selratec.app.feature.activity;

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
import com.selratec.app.widgets.TopTitleView;

public class ExpertArticleActivity_ViewBinding implements Unbinder {
    private ExpertArticleActivity target;

    @UiThread
    public ExpertArticleActivity_ViewBinding(ExpertArticleActivity target) {
        // With no explicit root view, the lookup searches the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertArticleActivity_ViewBinding(ExpertArticleActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type. The string names the field
        // in the error raised when it is missing or of another class.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'mTitleView'", TopTitleView.class);
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconView'", ImageView.class);
        target.mEditView = Utils.findRequiredViewAsType(source, R.id.tv_edit_article, "field 'mEditView'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertArticleActivity target = this.target;
        // unbind works once: target is cleared, so a second call throws. Nulling the fields
        // releases the activity's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mIconView = null;
        target.mEditView = null;
        target.mRefreshLayout = null;
        target.mListView = null;
    }
}
