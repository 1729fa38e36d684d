/*
 * Fills the profile screen's eight view fields by id for ButterKnife and clears them on unbind.
 * The one-argument constructor uses the window's decor view as the search root, and the
 * two-argument one accepts any root view that contains these ids. Each lookup fails immediately if
 * a view is missing or has the wrong type, so a layout change that drops or retypes one of these
 * ids breaks the screen as soon as it is bound.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;

public class BhyKefuActivity_ViewBinding implements Unbinder {
  private BhyKefuActivity target;

  @UiThread
  public BhyKefuActivity_ViewBinding(BhyKefuActivity target) {
    // The decor view covers the whole window, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BhyKefuActivity_ViewBinding(BhyKefuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
    // naming the field in the message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mUserImageView = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'mUserImageView'", CircleImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
    target.mGzView = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'mGzView'", TextView.class);
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreView'", TextView.class);
    target.mProficientView = Utils.findRequiredViewAsType(source, R.id.tv_proficient, "field 'mProficientView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionView'", TextView.class);
    target.mAskBtn = Utils.findRequiredViewAsType(source, R.id.btn_ask, "field 'mAskBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BhyKefuActivity target = this.target;
    // Binding can be cleared only once; a repeated unbind throws because the target was already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity is null, so view code running after unbind
    // cannot use them.
    target.mTitleView = null;
    target.mUserImageView = null;
    target.mUserNameView = null;
    target.mGzView = null;
    target.mScoreView = null;
    target.mProficientView = null;
    target.mDescriptionView = null;
    target.mAskBtn = null;
  }
}
