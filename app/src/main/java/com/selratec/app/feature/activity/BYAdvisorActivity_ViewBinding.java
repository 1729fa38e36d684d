/*
 * Binds BYAdvisorActivity's title bar to mTitleView by ID, throwing when the layout lacks that ID
 * or the view is not a TopTitleView. unbind nulls the field and throws if it is called a second
 * time.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class BYAdvisorActivity_ViewBinding implements Unbinder {
  private BYAdvisorActivity target;

  @UiThread
  public BYAdvisorActivity_ViewBinding(BYAdvisorActivity target) {
    // The root is the window's decor view, so binding must follow setContentView or the lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BYAdvisorActivity_ViewBinding(BYAdvisorActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BYAdvisorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
