/*
 * Fills the title bar, tab strip and pager fields of a DiseaseSpecialActivity from the given view
 * by id, and nulls them on unbind. A missing id or a view of another class makes the lookup throw.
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

public class DiseaseSpecialActivity_ViewBinding implements Unbinder {
  private DiseaseSpecialActivity target;

  @UiThread
  public DiseaseSpecialActivity_ViewBinding(DiseaseSpecialActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiseaseSpecialActivity_ViewBinding(DiseaseSpecialActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.ntb_title, "field 'mTitleView'", TopTitleView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseSpecialActivity target = this.target;
    // Only the first unbind succeeds; later calls find the target gone and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
