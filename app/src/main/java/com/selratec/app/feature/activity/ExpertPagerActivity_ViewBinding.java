/*
 * Connects ExpertPagerActivity's view fields to the views of its layout and clears them again. The
 * one-argument constructor searches from the activity's window decor view, and the two-argument
 * one fills each field by id. unbind sets every field and the stored target back to null, and a
 * second call throws IllegalStateException.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExpertPagerActivity_ViewBinding implements Unbinder {
  private ExpertPagerActivity target;

  @UiThread
  public ExpertPagerActivity_ViewBinding(ExpertPagerActivity target) {
    // Uses the decor view as the search root, so any view in the window's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertPagerActivity_ViewBinding(ExpertPagerActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another class; the quoted field name
    // is used in that error message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mUserImageView = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImageView'", CircleImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameView'", TextView.class);
    target.mGzBtn = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'mGzBtn'", TextView.class);
    target.mUserInfoView = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mUserInfoView'", TextView.class);
    target.mFansView = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mFansView'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertPagerActivity target = this.target;
    // A null target marks unbind as already done, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mUserImageView = null;
    target.mUserNameView = null;
    target.mGzBtn = null;
    target.mUserInfoView = null;
    target.mFansView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
