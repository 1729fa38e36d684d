/*
 * Binds the title view, MagicIndicator tab strip and ViewPager of a MeExpertReplyActivity, and
 * clears them in unbind.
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

public class MeExpertReplyActivity_ViewBinding implements Unbinder {
  private MeExpertReplyActivity target;

  @UiThread
  public MeExpertReplyActivity_ViewBinding(MeExpertReplyActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeExpertReplyActivity_ViewBinding(MeExpertReplyActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.topTitleView, "field 'mTitleView'", TopTitleView.class);
    // The view at tab_layout must be a MagicIndicator, or the lookup fails naming mTabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeExpertReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw at the check above.
    this.target = null;

    target.mTitleView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
