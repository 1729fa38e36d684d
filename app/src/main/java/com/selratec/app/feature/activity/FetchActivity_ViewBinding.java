/*
 * Attaches FetchActivity's title, amount entry, balance text and withdraw button fields to their
 * views, and releases them in unbind.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class FetchActivity_ViewBinding implements Unbinder {
  private FetchActivity target;

  @UiThread
  public FetchActivity_ViewBinding(FetchActivity target) {
    // The root defaults to the window's decor view, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetchActivity_ViewBinding(FetchActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws at bind time with the field's name, rather than
    // leaving a null to fail later.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.ttv_title, "field 'mTitleView'", TopTitleView.class);
    target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mMoneyView'", EditText.class);
    target.mFetchMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_fetch_money, "field 'mFetchMoneyView'", TextView.class);
    target.mFetchBtn = Utils.findRequiredViewAsType(source, R.id.btn_fetchbtn_fetch, "field 'mFetchBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetchActivity target = this.target;
    // target is nulled first, so only the first unbind succeeds and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMoneyView = null;
    target.mFetchMoneyView = null;
    target.mFetchBtn = null;
  }
}
