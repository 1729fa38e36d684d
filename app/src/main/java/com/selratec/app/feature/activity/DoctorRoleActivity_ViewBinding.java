/*
 * Looks up the tab group and its three buttons in DoctorRoleActivity by id, assigns them to its
 * fields, and clears them in unbind.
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

public class DoctorRoleActivity_ViewBinding implements Unbinder {
    private DoctorRoleActivity target;

    @UiThread
    public DoctorRoleActivity_ViewBinding(DoctorRoleActivity target) {
        // Views are looked up from the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorRoleActivity_ViewBinding(DoctorRoleActivity target, View source) {
        this.target = target;

        // A missing view or a view of another type throws, naming the field.
        target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'mTabGroup'", RadioGroup.class);
        target.mInquiryBtn = Utils.findRequiredViewAsType(source, R.id.rb_inquiry, "field 'mInquiryBtn'", RadioButton.class);
        target.mMessageBtn = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'mMessageBtn'", RadioButton.class);
        target.mMeBtn = Utils.findRequiredViewAsType(source, R.id.rb_doctor_me, "field 'mMeBtn'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorRoleActivity target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mTabGroup = null;
        target.mInquiryBtn = null;
        target.mMessageBtn = null;
        target.mMeBtn = null;
    }
}
