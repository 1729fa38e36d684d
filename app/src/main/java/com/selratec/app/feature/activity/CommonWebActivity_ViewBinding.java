/*
 * Looks up seven views of a CommonWebActivity by id and stores them in its fields, then sets those
 * fields back to null on unbind. Utils.findRequiredViewAsType throws when no view has the id or
 * the view is not of the given class, and its message names the field.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    // With no root given, views are searched across the whole window through its decor view, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
    target.mCollectView = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mCollectView'", ImageView.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mShareView'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mRemarkView = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemarkView'", EditText.class);
    target.mRemarkBtn = Utils.findRequiredViewAsType(source, R.id.btn_remark, "field 'mRemarkBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebActivity target = this.target;
    // Unbinding works only once: the target is dropped in the next step, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTextView = null;
    target.mCollectView = null;
    target.mShareView = null;
    target.mWebView = null;
    target.mRemarkView = null;
    target.mRemarkBtn = null;
  }
}
