/*
 * Looks up the five views of the expert application form by id, stores them in
 * ApplyExpertActivity's fields, and nulls them again on unbind.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class ApplyExpertActivity_ViewBinding implements Unbinder {
  private ApplyExpertActivity target;

  @UiThread
  public ApplyExpertActivity_ViewBinding(ApplyExpertActivity target) {
    // The decor view is the root searched, and it holds these views only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyExpertActivity_ViewBinding(ApplyExpertActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails here rather than
    // leaving a null field.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mIDCareNOView = Utils.findRequiredViewAsType(source, R.id.et_IDCare, "field 'mIDCareNOView'", EditText.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageView'", RecyclerView.class);
    target.mReasonView = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mReasonView'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyExpertActivity target = this.target;
    // After the first unbind, target is null, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIDCareNOView = null;
    target.mImageView = null;
    target.mReasonView = null;
    target.mSubmitBtn = null;
  }
}
