/*
 * Looks up each view that EditVideoActivity needs by its id inside a root view and stores it in
 * the matching field, and unbind clears those fields again. The one-argument constructor uses the
 * activity window's decor view as the root, so it needs the content view to be set already.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class EditVideoActivity_ViewBinding implements Unbinder {
  private EditVideoActivity target;

  @UiThread
  public EditVideoActivity_ViewBinding(EditVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVideoActivity_ViewBinding(EditVideoActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has a
    // different class, and the quoted field name is used in that error message.
    target.mTopTitleView = Utils.findRequiredViewAsType(source, R.id.topTitleView, "field 'mTopTitleView'", TopTitleView.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgressBar'", ContentLoadingProgressBar.class);
    target.mArticleTitleView = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'mArticleTitleView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageView'", RecyclerView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mVideoView'", RecyclerView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentView'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditVideoActivity target = this.target;
    // target is nulled on the first call, so any later unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds the views after unbinding.
    target.mTopTitleView = null;
    target.mLoadingProgressBar = null;
    target.mArticleTitleView = null;
    target.mImageView = null;
    target.mVideoView = null;
    target.mContentView = null;
    target.mSubmitBtn = null;
  }
}
