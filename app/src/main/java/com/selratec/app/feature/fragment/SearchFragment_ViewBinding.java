/*
 * Connects SearchFragment to its layout by finding the radio group, both radio buttons and the
 * pager by id, checking the type of each, and storing them in the fragment's fields; unbind sets
 * them back to null.
 */
package com.selratec.app.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.NoScrollViewPager;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mDoctorBtn = Utils.findRequiredViewAsType(source, R.id.rb_doctor, "field 'mDoctorBtn'", RadioButton.class);
    target.mExpertBtn = Utils.findRequiredViewAsType(source, R.id.rb_expert, "field 'mExpertBtn'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mDoctorBtn = null;
    target.mExpertBtn = null;
    target.mViewPager = null;
  }
}
