/*
 * Binds DoctorAskActivity's eight view fields by looking up their ids under a root view, and
 * clears them again when unbound. The single-argument constructor uses the activity's decor view
 * as that root, so it only works once the content view is set.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;

public class DoctorAskActivity_ViewBinding implements Unbinder {
  private DoctorAskActivity target;

  @UiThread
  public DoctorAskActivity_ViewBinding(DoctorAskActivity target) {
    // Searches the whole window, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorAskActivity_ViewBinding(DoctorAskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a layout change fails here instead of leaving a null field.
    target.mUserImageView = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mUserImageView'", CircleImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameView'", TextView.class);
    target.mUserProfessional = Utils.findRequiredViewAsType(source, R.id.tv_user_professional, "field 'mUserProfessional'", TextView.class);
    target.mUserHospitalView = Utils.findRequiredViewAsType(source, R.id.tv_user_works, "field 'mUserHospitalView'", TextView.class);
    target.mGzView = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'mGzView'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mAskListView = Utils.findRequiredViewAsType(source, R.id.rv_ask, "field 'mAskListView'", RecyclerView.class);
  }

  /**
   * Usable once: the target is cleared before the fields, and a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoctorAskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImageView = null;
    target.mUserNameView = null;
    target.mUserProfessional = null;
    target.mUserHospitalView = null;
    target.mGzView = null;
    target.mSwipeLayout = null;
    target.mTitleView = null;
    target.mAskListView = null;
  }
}
