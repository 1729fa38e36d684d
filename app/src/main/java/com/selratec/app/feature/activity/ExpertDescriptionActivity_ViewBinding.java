/*
 * Binds the title, description field and submit button of ExpertDescriptionActivity to its fields,
 * and clears them on unbind.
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

public class ExpertDescriptionActivity_ViewBinding implements Unbinder {
    private ExpertDescriptionActivity target;

    @UiThread
    public ExpertDescriptionActivity_ViewBinding(ExpertDescriptionActivity target) {
        // Looks the views up under the window's decor view, which holds the content the activity
        // has already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertDescriptionActivity_ViewBinding(ExpertDescriptionActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the field name if the id is absent or the view has
        // another type.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'mTitleView'", TopTitleView.class);
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mDescriptionView'", BhyEditText.class);
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit , "field 'mSubmitBtn'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExpertDescriptionActivity target = this.target;
        // Unbinding twice throws; the target reference is dropped before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mDescriptionView = null;
        target.mSubmitBtn = null;
    }
}
