/*
 * Looks up six views of an IssueDetailsActivity by resource id and stores them in its fields, then
 * clears those fields again in unbind. The one-argument constructor searches the activity window's
 * decor view, and unbind may run only once per binding.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class IssueDetailsActivity_ViewBinding implements Unbinder {
  private IssueDetailsActivity target;

  @UiThread
  public IssueDetailsActivity_ViewBinding(IssueDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueDetailsActivity_ViewBinding(IssueDetailsActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. It fails with the quoted
    // field name when the view is absent or of another type.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContentLayout'", RelativeLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.topTitleView, "field 'mTitleView'", TopTitleView.class);
    // The id recycler_view has to resolve to a SwipeRefreshLayout here, or this cast fails.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mAnswerListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mAnswerListView'", RecyclerView.class);
    target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'mAnswerLayout'", RelativeLayout.class);
    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mAnswerView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a second unbind hits the check above.
    this.target = null;

    target.mContentLayout = null;
    target.mTitleView = null;
    target.mRefreshLayout = null;
    target.mAnswerListView = null;
    target.mAnswerLayout = null;
    target.mAnswerView = null;
  }
}
