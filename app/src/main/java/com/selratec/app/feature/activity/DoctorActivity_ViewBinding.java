/*
 * Finds the title bar, the two ask layouts, the three text buttons, the profile and follow views
 * and the two price views of a DoctorActivity by resource ID and assigns them to its fields;
 * unbind nulls each of them again.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;

public class DoctorActivity_ViewBinding implements Unbinder {
  private DoctorActivity target;

  @UiThread
  public DoctorActivity_ViewBinding(DoctorActivity target) {
    // Uses the decor view as the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorActivity_ViewBinding(DoctorActivity target, View source) {
    // Kept only so unbind can reach the fields it clears.
    this.target = target;

    // Each lookup throws if its ID is missing or the view has another type, so a layout lacking
    // any of these IDs fails as soon as binding runs.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    // ll_common_ask and ll_fast_ask are bound as plain LinearLayouts; DoctorActivity only sets
    // click listeners on them.
    target.mCommonAskBtn = Utils.findRequiredViewAsType(source, R.id.ll_common_ask, "field 'mCommonAskBtn'", LinearLayout.class);
    target.mFastAskBtn = Utils.findRequiredViewAsType(source, R.id.ll_fast_ask, "field 'mFastAskBtn'", LinearLayout.class);
    target.mMeAskBtn = Utils.findRequiredViewAsType(source, R.id.tv_me_ask, "field 'mMeAskBtn'", SuperTextView.class);
    target.mOtherAskBtn = Utils.findRequiredViewAsType(source, R.id.tv_other_ask, "field 'mOtherAskBtn'", SuperTextView.class);
    target.mEssayBtn = Utils.findRequiredViewAsType(source, R.id.tv_essay, "field 'mEssayBtn'", SuperTextView.class);
    target.mUserImageView = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mUserImageView'", CircleImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameView'", TextView.class);
    target.mUserProfessional = Utils.findRequiredViewAsType(source, R.id.tv_user_professional, "field 'mUserProfessional'", TextView.class);
    target.mUserHospitalView = Utils.findRequiredViewAsType(source, R.id.tv_user_works, "field 'mUserHospitalView'", TextView.class);
    // DoctorActivity swaps this TextView's text and background to show the follow state.
    target.mGzView = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'mGzView'", TextView.class);
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreView'", TextView.class);
    target.mProficientView = Utils.findRequiredViewAsType(source, R.id.tv_proficient, "field 'mProficientView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionView'", TextView.class);
    target.mCommonAskMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_common_ask_money, "field 'mCommonAskMoneyView'", TextView.class);
    target.mFastAskMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_fast_ask_money, "field 'mFastAskMoneyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorActivity target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code reading them after unbind would
    // fail.
    target.mTitleView = null;
    target.mCommonAskBtn = null;
    target.mFastAskBtn = null;
    target.mMeAskBtn = null;
    target.mOtherAskBtn = null;
    target.mEssayBtn = null;
    target.mUserImageView = null;
    target.mUserNameView = null;
    target.mUserProfessional = null;
    target.mUserHospitalView = null;
    target.mGzView = null;
    target.mScoreView = null;
    target.mProficientView = null;
    target.mDescriptionView = null;
    target.mCommonAskMoneyView = null;
    target.mFastAskMoneyView = null;
  }
}
