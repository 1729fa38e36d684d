/*
 * Binds PayActivity's four annotated view fields to views found by id under a root view. unbind
 * clears them. Binding fails with a message naming the field if a view is missing or has the wrong
 * type.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // With no root given, the activity window's decor view is used, so the whole content hierarchy
    // is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mYueBtn = Utils.findRequiredViewAsType(source, R.id.ll_yue, "field 'mYueBtn'", LinearLayout.class);
    target.mWxBtn = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'mWxBtn'", LinearLayout.class);
    target.mYueView = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'mYueView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mYueBtn = null;
    target.mWxBtn = null;
    target.mYueView = null;
  }
}
