/*
 * Butter Knife binder for ImagePagerActivity: it finds the pager and the dot container by id under
 * the given root, the decor view by default. unbind nulls both fields and throws if called twice.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.FixMultiViewPager;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    // Fails at once if the layout lacks the id or holds another view type there.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.show_origin_pic_vp, "field 'mViewPager'", FixMultiViewPager.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'group'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.group = null;
  }
}
