/*
 * Binds the question screen's five views to its fields by ID and clears them again. The
 * two-argument constructor looks up each view in source and casts it. ButterKnife's
 * findRequiredViewAsType throws when an ID is missing or points to a view of another type, so any
 * layout change must keep these IDs and types.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class AskExpertIssueActivity_ViewBinding implements Unbinder {
  private AskExpertIssueActivity target;

  @UiThread
  public AskExpertIssueActivity_ViewBinding(AskExpertIssueActivity target) {
    // With no explicit root, the window's decor view is searched, so the binding must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskExpertIssueActivity_ViewBinding(AskExpertIssueActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'mQuestionView'", EditText.class);
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTextNum'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageView'", RecyclerView.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskExpertIssueActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mQuestionView = null;
    target.mTextNum = null;
    target.mImageView = null;
    target.mSubmitBtn = null;
  }
}
