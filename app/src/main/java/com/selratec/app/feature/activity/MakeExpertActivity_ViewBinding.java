/*
 * Binds the title view, item grid and submit button of a MakeExpertActivity by id, and clears them
 * in unbind.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class MakeExpertActivity_ViewBinding implements Unbinder {
  private MakeExpertActivity target;

  @UiThread
  public MakeExpertActivity_ViewBinding(MakeExpertActivity target) {
    // Looks the views up under the window's decor view, which needs the content layout set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeExpertActivity_ViewBinding(MakeExpertActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent or the view has a different
    // class.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.topTitleView, "field 'mTitleView'", TopTitleView.class);
    target.mListItemView = Utils.findRequiredViewAsType(source, R.id.rv_list_item, "field 'mListItemView'", RecyclerView.class);
    target.mApplyExpertBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mApplyExpertBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeExpertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that calling unbind twice throws.
    this.target = null;

    target.mTitleView = null;
    target.mListItemView = null;
    target.mApplyExpertBtn = null;
  }
}
