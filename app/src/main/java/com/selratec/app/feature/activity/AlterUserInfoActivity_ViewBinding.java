/*
 * Looks up the three views of AlterUserInfoActivity by id and stores them in its fields, using
 * either the activity's decor view or a given root. unbind sets those fields back to null. A
 * lookup fails with an error that names the field when the view is missing or has another type.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.BhyEditText;
import com.selratec.app.widgets.TopTitleView;

public class AlterUserInfoActivity_ViewBinding implements Unbinder {
  private AlterUserInfoActivity target;

  @UiThread
  public AlterUserInfoActivity_ViewBinding(AlterUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterUserInfoActivity_ViewBinding(AlterUserInfoActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNickNameView'", BhyEditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterUserInfoActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mNickNameView = null;
    target.mSubmitBtn = null;
  }
}
