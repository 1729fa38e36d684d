/*
 * Looks up the title bar and the three category grids of a DiseaseClassifyActivity by id, stores
 * them in its @BindView fields, and nulls those fields on unbind. Each lookup throws when the id
 * is absent from the layout or the view has another class.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.TopTitleView;

public class DiseaseClassifyActivity_ViewBinding implements Unbinder {
  private DiseaseClassifyActivity target;

  @UiThread
  public DiseaseClassifyActivity_ViewBinding(DiseaseClassifyActivity target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiseaseClassifyActivity_ViewBinding(DiseaseClassifyActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.ntb_title, "field 'mTitleView'", TopTitleView.class);
    target.mWomanListView = Utils.findRequiredViewAsType(source, R.id.rv_woman, "field 'mWomanListView'", RecyclerView.class);
    target.mManListView = Utils.findRequiredViewAsType(source, R.id.rv_man, "field 'mManListView'", RecyclerView.class);
    target.mOtherListView = Utils.findRequiredViewAsType(source, R.id.rv_other, "field 'mOtherListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseClassifyActivity target = this.target;
    // A second unbind throws, as the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mWomanListView = null;
    target.mManListView = null;
    target.mOtherListView = null;
  }
}
