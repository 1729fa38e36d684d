/*
 * Butter Knife binder for HomeAdvisoryActivity. The constructor finds each view named by the
 * activity's @BindView fields under the window's decor view, unless another root is given, and
 * casts it into the field. unbind sets all seven fields back to null.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class HomeAdvisoryActivity_ViewBinding implements Unbinder {
  private HomeAdvisoryActivity target;

  @UiThread
  public HomeAdvisoryActivity_ViewBinding(HomeAdvisoryActivity target) {
    // The one-argument form searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeAdvisoryActivity_ViewBinding(HomeAdvisoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing from the layout or has another view
    // type, naming the field in its message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'mTitleView'", TopTitleView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'mQuestionView'", EditText.class);
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTextNum'", TextView.class);
    target.mSexGroupView = Utils.findRequiredViewAsType(source, R.id.rg_sex_group, "field 'mSexGroupView'", RadioGroup.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageView'", RecyclerView.class);
    target.mAgeView = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'mAgeView'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdvisoryActivity target = this.target;
    // A second unbind throws, since target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mQuestionView = null;
    target.mTextNum = null;
    target.mSexGroupView = null;
    target.mImageView = null;
    target.mAgeView = null;
    target.mSubmitBtn = null;
  }
}
