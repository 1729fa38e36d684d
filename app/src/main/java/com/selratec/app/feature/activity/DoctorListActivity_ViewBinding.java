/*
 * Wires a DoctorListActivity to its layout. The constructors find the title bar, the tab indicator
 * and the view pager by id in the given view tree and store them in the activity's fields, and
 * unbind clears those fields again. The one-argument constructor searches the activity's window
 * decor view.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DoctorListActivity_ViewBinding implements Unbinder {
  private DoctorListActivity target;

  @UiThread
  public DoctorListActivity_ViewBinding(DoctorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorListActivity_ViewBinding(DoctorListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.ntb_title, "field 'mTitleView'", TopTitleView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListActivity target = this.target;
    // A second unbind call finds target already null and throws, so the bindings can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
