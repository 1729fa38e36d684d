/*
 * Binds the title bar, content text and back button of AnswerSucceedActivity to its fields from
 * the layout, and clears those fields again on unbind.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class AnswerSucceedActivity_ViewBinding implements Unbinder {
  private AnswerSucceedActivity target;

  @UiThread
  public AnswerSucceedActivity_ViewBinding(AnswerSucceedActivity target) {
    // Without a source view, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerSucceedActivity_ViewBinding(AnswerSucceedActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentView'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBackBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSucceedActivity target = this.target;
    // A second unbind call fails here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the bindings end.
    target.mTitleView = null;
    target.mContentView = null;
    target.mBackBtn = null;
  }
}
