/*
 * Binds MainActivity's tab RadioGroup and its four RadioButtons by id, and clears them in unbind,
 * which throws if called a second time.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view serves as the search root, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail, naming the field in the
    // message.
    target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'mTabGroup'", RadioGroup.class);
    target.mHomeBtn = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mHomeBtn'", RadioButton.class);
    target.mAdvisoryBtn = Utils.findRequiredViewAsType(source, R.id.rb_advisory, "field 'mAdvisoryBtn'", RadioButton.class);
    target.mExpertBtn = Utils.findRequiredViewAsType(source, R.id.rb_expert, "field 'mExpertBtn'", RadioButton.class);
    target.mMeBtn = Utils.findRequiredViewAsType(source, R.id.rb_me, "field 'mMeBtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mTabGroup = null;
    target.mHomeBtn = null;
    target.mAdvisoryBtn = null;
    target.mExpertBtn = null;
    target.mMeBtn = null;
  }
}
