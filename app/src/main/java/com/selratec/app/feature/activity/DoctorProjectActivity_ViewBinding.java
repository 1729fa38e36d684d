/*
 * Wires a DoctorProjectActivity to its layout. Each bound field, from the title bar and banner to
 * the follow button, text views and images, is found by id in the source view and cast to its
 * declared type, and unbind nulls the same fields. The one-argument constructor uses the
 * activity's window decor view as the source, so the content view must already be set.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class DoctorProjectActivity_ViewBinding implements Unbinder {
  private DoctorProjectActivity target;

  @UiThread
  public DoctorProjectActivity_ViewBinding(DoctorProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorProjectActivity_ViewBinding(DoctorProjectActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the constructor fail,
    // and the quoted field name appears in the error message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'mTitleView'", TopTitleView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mTopLayout'", RelativeLayout.class);
    target.mGzBtn = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'mGzBtn'", TextView.class);
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'mUserImage'", ImageView.class);
    target.mAdeptView = Utils.findRequiredViewAsType(source, R.id.tv_adept, "field 'mAdeptView'", TextView.class);
    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoView'", TextView.class);
    target.mAdeptInfoView = Utils.findRequiredViewAsType(source, R.id.tv_adept_info, "field 'mAdeptInfoView'", TextView.class);
    target.mDirectLayout = Utils.findRequiredViewAsType(source, R.id.rl_direct, "field 'mDirectLayout'", RelativeLayout.class);
    target.mServiceOneView = Utils.findRequiredViewAsType(source, R.id.tv_service_one, "field 'mServiceOneView'", TextView.class);
    target.mServiceThreeView = Utils.findRequiredViewAsType(source, R.id.tv_service_three, "field 'mServiceThreeView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorProjectActivity target = this.target;
    // A null target means unbind has already run; throwing keeps the release to a single call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binder no longer holds the activity.
    this.target = null;

    target.mTitleView = null;
    target.mTopLayout = null;
    target.mGzBtn = null;
    target.mUserImage = null;
    target.mAdeptView = null;
    target.mInfoView = null;
    target.mAdeptInfoView = null;
    target.mDirectLayout = null;
    target.mServiceOneView = null;
    target.mServiceThreeView = null;
    target.mImageView = null;
  }
}
