/*
 * Connects QuestionOrderActivity's title, doctor, price, option and order views to its fields, and
 * clears them again. Each lookup searches the given source view by id and casts the view to the
 * field's type. unbind drops the activity and nulls all twelve fields, and a second call throws.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;

public class QuestionOrderActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the binding as already cleared.
   */
  private QuestionOrderActivity target;

  @UiThread
  public QuestionOrderActivity_ViewBinding(QuestionOrderActivity target) {
    // Binding from the decor view covers the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionOrderActivity_ViewBinding(QuestionOrderActivity target, View source) {
    this.target = target;

    // The field-name string appears only in the exception raised when the id is absent or the
    // view's type differs.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopTitleView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentView'", TextView.class);
    target.mUserImageView = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImageView'", CircleImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameView'", TextView.class);
    target.mUserCompanyView = Utils.findRequiredViewAsType(source, R.id.tv_user_company, "field 'mUserCompanyView'", TextView.class);
    target.mPayMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mPayMoneyView'", TextView.class);
    target.mOrderBtn = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mOrderBtn'", TextView.class);
    // mMoneyLayout's visibility later decides questionType in the activity, so this id must point
    // to the options panel.
    target.mMoneyLayout = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mMoneyLayout'", LinearLayout.class);
    target.mCommonAskBtn = Utils.findRequiredViewAsType(source, R.id.ll_common_ask, "field 'mCommonAskBtn'", LinearLayout.class);
    target.mCommonAskMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_common_ask_money, "field 'mCommonAskMoneyView'", TextView.class);
    target.mFastAskBtn = Utils.findRequiredViewAsType(source, R.id.ll_fast_ask, "field 'mFastAskBtn'", LinearLayout.class);
    target.mFastAskMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_fast_ask_money, "field 'mFastAskMoneyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionOrderActivity target = this.target;
    // Repeated unbind calls fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, click handlers or lifecycle code still using them would hit a
    // NullPointerException.
    target.mTitleView = null;
    target.mContentView = null;
    target.mUserImageView = null;
    target.mUserNameView = null;
    target.mUserCompanyView = null;
    target.mPayMoneyView = null;
    target.mOrderBtn = null;
    target.mMoneyLayout = null;
    target.mCommonAskBtn = null;
    target.mCommonAskMoneyView = null;
    target.mFastAskBtn = null;
    target.mFastAskMoneyView = null;
  }
}
