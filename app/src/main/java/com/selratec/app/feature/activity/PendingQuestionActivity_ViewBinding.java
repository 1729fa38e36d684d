/*
 * Connects PendingQuestionActivity's fields to the views in its layout and later disconnects them.
 * The constructor looks up each view by id under a source view, casts it to the field's type and
 * stores it in the target's field. unbind() clears the held activity and every bound field, and it
 * may run only once. The pair follows ButterKnife's Unbinder contract, so whoever creates the
 * binding must also call unbind when the views are no longer used.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.BhyEditText;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.ExpandLayout;
import com.selratec.app.widgets.TopTitleView;

public class PendingQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, and the null check there
   * is what blocks a second unbind.
   */
  private PendingQuestionActivity target;

  @UiThread
  public PendingQuestionActivity_ViewBinding(PendingQuestionActivity target) {
    // Uses the window's decor view as the search root, so every id in the whole window can be
    // found; the content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PendingQuestionActivity_ViewBinding(PendingQuestionActivity target, View source) {
    this.target = target;

    // The quoted description is used only in ButterKnife's error message when the id is missing or
    // the view has another type, so a layout mismatch fails here at bind time rather than later.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mUserImageView = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImageView'", CircleImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameView'", TextView.class);
    target.mAgeView = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mAgeView'", TextView.class);
    target.mSexView = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSexView'", TextView.class);
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'mActionLayout'", LinearLayout.class);
    target.mRemarkView = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemarkView'", TextView.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'mAddBtn'", RelativeLayout.class);
    target.mUnfoldBtn = Utils.findRequiredViewAsType(source, R.id.tv_unfold, "field 'mUnfoldBtn'", TextView.class);
    target.mGoView = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'mGoView'", ImageView.class);
    target.mExpandLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'mExpandLayout'", ExpandLayout.class);
    target.mRemarkListView = Utils.findRequiredViewAsType(source, R.id.rv_remark_list, "field 'mRemarkListView'", RecyclerView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'mAnswerView'", BhyEditText.class);
    target.mReleaseBtn = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'mReleaseBtn'", TextView.class);
    target.mPreviewBtn = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mPreviewBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingQuestionActivity target = this.target;
    // A second call has nothing to clear and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so this binding no longer
    // keeps the activity alive.
    this.target = null;

    // Nulling each field releases the views; code that touches these fields after unbind will hit
    // a NullPointerException.
    target.mTitleView = null;
    target.mUserImageView = null;
    target.mUserNameView = null;
    target.mAgeView = null;
    target.mSexView = null;
    target.mActionLayout = null;
    target.mRemarkView = null;
    target.mAddBtn = null;
    target.mUnfoldBtn = null;
    target.mGoView = null;
    target.mExpandLayout = null;
    target.mRemarkListView = null;
    target.mListView = null;
    target.mAnswerView = null;
    target.mReleaseBtn = null;
    target.mPreviewBtn = null;
  }
}
