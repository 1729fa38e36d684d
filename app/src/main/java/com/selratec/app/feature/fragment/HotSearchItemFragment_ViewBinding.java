/*
 * Connects HotSearchItemFragment to its inflated view: the constructor finds the required
 * FlowLayout with id fl_keyword and stores it in mKeywordView, and unbind clears it. Unbind works
 * once; a second call throws.
 */
package com.selratec.app.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.yang.flowlayoutlibrary.FlowLayout;

public class HotSearchItemFragment_ViewBinding implements Unbinder {
  private HotSearchItemFragment target;

  @UiThread
  public HotSearchItemFragment_ViewBinding(HotSearchItemFragment target, View source) {
    this.target = target;

    target.mKeywordView = Utils.findRequiredViewAsType(source, R.id.fl_keyword, "field 'mKeywordView'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchItemFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeywordView = null;
  }
}
