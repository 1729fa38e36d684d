/*
 * Fills the five @BindView fields of AskExpertDetailsActivity by looking up their ids in a root
 * view, and nulls them again on unbind.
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

public class AskExpertDetailsActivity_ViewBinding implements Unbinder {
  private AskExpertDetailsActivity target;

  @UiThread
  public AskExpertDetailsActivity_ViewBinding(AskExpertDetailsActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskExpertDetailsActivity_ViewBinding(AskExpertDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field when the id is missing or the view
    // has the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", RecyclerView.class);
    target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'mAnswerLayout'", RelativeLayout.class);
    target.mAnswerBtn = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mAnswerBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskExpertDetailsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the fields so the activity is not kept by this binding.
    this.target = null;

    target.mRefreshLayout = null;
    target.mTitleView = null;
    target.mListView = null;
    target.mAnswerLayout = null;
    target.mAnswerBtn = null;
  }
}
