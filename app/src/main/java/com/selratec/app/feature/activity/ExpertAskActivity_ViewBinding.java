/*
 * Binds the views of ExpertAskActivity to its fields by id with ButterKnife's lookup helpers, and
 * clears them again on unbind.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class ExpertAskActivity_ViewBinding implements Unbinder {
    private ExpertAskActivity target;

    @UiThread
    public ExpertAskActivity_ViewBinding(ExpertAskActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertAskActivity_ViewBinding(ExpertAskActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field type; a missing or mistyped
        // view fails here, naming the field in the message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'mTitleView'", TopTitleView.class);
        target.mAskListView = Utils.findRequiredViewAsType(source, R.id.rv_ask, "field 'mAskListView'", RecyclerView.class);
        target.mAskBtn = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'mAskBtn'", TextView.class);
        target.mAnswerBtn = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mAnswerBtn'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExpertAskActivity target = this.target;
        // A second unbind throws rather than clearing twice; target is set to null first so that
        // this check works.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its views after unbinding.
        target.mRefreshLayout = null;
        target.mTitleView = null;
        target.mAskListView = null;
        target.mAskBtn = null;
        target.mAnswerBtn = null;
    }
}
