/*
 * Binds UserInfoActivity's seven view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, while the two-argument
 * one searches any given root; each lookup fails when a view is missing or has the wrong type,
 * naming the field in the error.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mUserIconView = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mUserIconView'", CircleImageView.class);
    target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickNameView'", TextView.class);
    target.mSexBtn = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSexBtn'", SuperTextView.class);
    target.mBirthdayBtn = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthdayBtn'", SuperTextView.class);
    target.mCityBtn = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCityBtn'", SuperTextView.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // unbind may run only once: the target is dropped before the fields are cleared, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mUserIconView = null;
    target.mNickNameView = null;
    target.mSexBtn = null;
    target.mBirthdayBtn = null;
    target.mCityBtn = null;
    target.mSubmitBtn = null;
  }
}
