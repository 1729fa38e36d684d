/*
 * Looks up the ten views of DoctorReplyQuestionActivity by id, assigns them to its fields, and
 * clears those fields again in unbind.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selratec.app.R;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;

public class DoctorReplyQuestionActivity_ViewBinding implements Unbinder {
    private DoctorReplyQuestionActivity target;

    @UiThread
    public DoctorReplyQuestionActivity_ViewBinding(DoctorReplyQuestionActivity target) {
        // Looks views up from the window's decor view, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorReplyQuestionActivity_ViewBinding(DoctorReplyQuestionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type; the quoted field name
        // appears in that error.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TopTitleView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mUserImageView = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mUserImageView'", CircleImageView.class);
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mUserNameView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentView'", TextView.class);
        target.mImageListView = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageListView'", RecyclerView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
        target.mAnswerListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mAnswerListView'", RecyclerView.class);
        target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'mAnswerLayout'", RelativeLayout.class);
        target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mAnswerView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorReplyQuestionActivity target = this.target;
        // Unbinding may run only once; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before the fields, so any later unbind call fails at the check
        // above.
        this.target = null;

        target.mTitleView = null;
        target.mRefreshLayout = null;
        target.mUserImageView = null;
        target.mUserNameView = null;
        target.mContentView = null;
        target.mImageListView = null;
        target.mTimeView = null;
        target.mAnswerListView = null;
        target.mAnswerLayout = null;
        target.mAnswerView = null;
    }
}
