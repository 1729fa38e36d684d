/*
 * Butter Knife binder for EditArticleActivity: the constructor finds each bound view by id under a
 * root view, type-checks it and stores it into the activity's fields, and unbind() releases them.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class EditArticleActivity_ViewBinding implements Unbinder {
  private EditArticleActivity target;

  @UiThread
  public EditArticleActivity_ViewBinding(EditArticleActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set for the
    // required views to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditArticleActivity_ViewBinding(EditArticleActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field if the id is absent or the view
    // has the wrong type.
    target.mTopTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'mTopTitleView'", TopTitleView.class);
    target.mArticleTitleView = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'mArticleTitleView'", TextView.class);
    // The image grid is bound as a RecyclerView; the activity sets its layout manager and adapter
    // later, in initSelectImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageView'", RecyclerView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mDescriptionView'", EditText.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentView'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditArticleActivity target = this.target;
    // One-shot: calling unbind again after the target was cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the view references held by the activity.
    target.mTopTitleView = null;
    target.mArticleTitleView = null;
    target.mImageView = null;
    target.mDescriptionView = null;
    target.mContentView = null;
    target.mSubmitBtn = null;
  }
}
