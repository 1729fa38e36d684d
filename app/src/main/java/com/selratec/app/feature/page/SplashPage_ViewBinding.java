/*
 * Binds and releases SplashPage's image view for Butter Knife: the constructor looks up iv_image
 * in the source view and stores it in the page, and unbind clears it again.
 */
package com.selratec.app.feature.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;

public class SplashPage_ViewBinding implements Unbinder {
  private SplashPage target;

  @UiThread
  public SplashPage_ViewBinding(SplashPage target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashPage target = this.target;
    // A second unbind call fails here, since the first one nulls target before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
