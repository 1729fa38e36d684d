/*
 * ButterKnife view binder for MeFragment. The constructor looks up each view id inside the
 * inflated root and writes the result straight into the fragment's package-visible fields. unbind
 * nulls those fields and its own fragment reference, and a second call throws. It must be
 * constructed after inflation and before the fragment touches any bound view, since until then
 * those fields are null.
 */
package com.selratec.app.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.widgets.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value marks the bindings as already cleared.
     */
    private MeFragment target;

    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and the quoted field name appears in that error message.
        target.mTopUserView = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mTopUserView'", RelativeLayout.class);
        target.mAskDoctorBtn = Utils.findRequiredViewAsType(source, R.id.tv_ask_doctor, "field 'mAskDoctorBtn'", SuperTextView.class);
        target.mAskExpertBtn = Utils.findRequiredViewAsType(source, R.id.tv_ask_expert, "field 'mAskExpertBtn'", SuperTextView.class);
        target.mConcernBtn = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'mConcernBtn'", SuperTextView.class);
        target.mCollectBtn = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mCollectBtn'", SuperTextView.class);
        target.mExpertBtn = Utils.findRequiredViewAsType(source, R.id.tv_expert, "field 'mExpertBtn'", SuperTextView.class);
        target.mBalanceBtn = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceBtn'", SuperTextView.class);
        target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLoginLayout'", LinearLayout.class);
        target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mUserInfoLayout'", LinearLayout.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
        target.mUserIconView = Utils.findRequiredViewAsType(source, R.id.civ_user_icon, "field 'mUserIconView'", CircleImageView.class);
        target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mSettingBtn'", SuperTextView.class);
        target.mFeedbackBtn = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mFeedbackBtn'", SuperTextView.class);
        target.mAddressView = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied into a local and the field is cleared before the views are
        // nulled, so any later call fails the null check instead of running twice.
        MeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the fragment's references to the destroyed view hierarchy, so
        // any use after unbind sees null rather than a stale view.
        target.mTopUserView = null;
        target.mAskDoctorBtn = null;
        target.mAskExpertBtn = null;
        target.mConcernBtn = null;
        target.mCollectBtn = null;
        target.mExpertBtn = null;
        target.mBalanceBtn = null;
        target.mLoginLayout = null;
        target.mUserInfoLayout = null;
        target.mNameView = null;
        target.mUserIconView = null;
        target.mSettingBtn = null;
        target.mFeedbackBtn = null;
        target.mAddressView = null;
    }
}
