/*
 * Looks up AskExpertActivity's title bar, tab strip, divider and pager in the given root view and
 * assigns them to its fields; unbind sets them back to null. The one-argument constructor uses the
 * window's decor view as the root. The divider is fetched as a plain View with no type check. The
 * others are checked against their types, and a missing id fails at bind time.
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

public class AskExpertActivity_ViewBinding implements Unbinder {
  private AskExpertActivity target;

  @UiThread
  public AskExpertActivity_ViewBinding(AskExpertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskExpertActivity_ViewBinding(AskExpertActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mDivisionView = Utils.findRequiredView(source, R.id.division, "field 'mDivisionView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskExpertActivity target = this.target;
    // Only one unbind is allowed: target is cleared before the fields, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTabLayout = null;
    target.mDivisionView = null;
    target.mViewPager = null;
  }
}
