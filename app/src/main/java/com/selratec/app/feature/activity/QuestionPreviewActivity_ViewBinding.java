/*
 * Connects QuestionPreviewActivity's patient, question, doctor and answer views and its two
 * buttons to its fields, and releases them again. The constructor finds each id under the source
 * view and casts it to the field's type. unbind clears the activity reference and all eleven
 * fields, and a second call throws.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;

public class QuestionPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the null check there relies on it.
   */
  private QuestionPreviewActivity target;

  @UiThread
  public QuestionPreviewActivity_ViewBinding(QuestionPreviewActivity target) {
    // Searching from the decor view requires the layout to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionPreviewActivity_ViewBinding(QuestionPreviewActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes ButterKnife throw with this field
    // description.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mPatientImageView = Utils.findRequiredViewAsType(source, R.id.iv_patient_image, "field 'mPatientImageView'", CircleImageView.class);
    target.mPatientNameView = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'mPatientNameView'", TextView.class);
    // mQuestionTimeView and mAnswerTimeView are both TextViews that initView fills with formatted
    // times.
    target.mQuestionTimeView = Utils.findRequiredViewAsType(source, R.id.tv_iv_question_time, "field 'mQuestionTimeView'", TextView.class);
    target.mQuestionContentView = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'mQuestionContentView'", TextView.class);
    target.mDoctorImageView = Utils.findRequiredViewAsType(source, R.id.iv_doctor_image, "field 'mDoctorImageView'", CircleImageView.class);
    target.mDoctorNameView = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mDoctorNameView'", TextView.class);
    target.mAnswerTimeView = Utils.findRequiredViewAsType(source, R.id.tv_answer_time, "field 'mAnswerTimeView'", TextView.class);
    target.mQuestionAnswerView = Utils.findRequiredViewAsType(source, R.id.tv_question_answer, "field 'mQuestionAnswerView'", TextView.class);
    target.mAlterBtn = Utils.findRequiredViewAsType(source, R.id.tv_alter, "field 'mAlterBtn'", TextView.class);
    target.mReleaseBtn = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'mReleaseBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionPreviewActivity target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the views so the activity no longer holds them after unbind.
    target.mTitleView = null;
    target.mPatientImageView = null;
    target.mPatientNameView = null;
    target.mQuestionTimeView = null;
    target.mQuestionContentView = null;
    target.mDoctorImageView = null;
    target.mDoctorNameView = null;
    target.mAnswerTimeView = null;
    target.mQuestionAnswerView = null;
    target.mAlterBtn = null;
    target.mReleaseBtn = null;
  }
}
