/*
 * Binds ExpertFragment's five view fields to views found by id under the given root: the radio
 * group, the hot and expert buttons, the ViewPager and the edit icon. unbind sets all five back to
 * null. Each lookup throws when the id is missing or the view has another class. After the first
 * unbind target is null, so a second call throws IllegalStateException.
 */
package com.selratec.app.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;

public class ExpertFragment_ViewBinding implements Unbinder {
  private ExpertFragment target;

  @UiThread
  public ExpertFragment_ViewBinding(ExpertFragment target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mHotBtn = Utils.findRequiredViewAsType(source, R.id.rb_hot, "field 'mHotBtn'", RadioButton.class);
    target.mExpertBtn = Utils.findRequiredViewAsType(source, R.id.rb_expert, "field 'mExpertBtn'", RadioButton.class);
    // The field is typed ViewPager, so the view with id viewpager must be a ViewPager or a
    // subclass of it.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mEditBtn = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mEditBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mHotBtn = null;
    target.mExpertBtn = null;
    target.mViewPager = null;
    target.mEditBtn = null;
  }
}
