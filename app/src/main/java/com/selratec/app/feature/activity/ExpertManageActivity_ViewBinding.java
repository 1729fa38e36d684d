/*
 * Binds the eleven views of ExpertManageActivity to its fields by id: the title, the avatar, three
 * count labels, the description label and five action rows. It nulls them all again on unbind.
 */
package com.selratec.app.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;

public class ExpertManageActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private ExpertManageActivity target;

    @UiThread
    public ExpertManageActivity_ViewBinding(ExpertManageActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertManageActivity_ViewBinding(ExpertManageActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the id is missing from the layout or
        // the view cannot be cast to the field's type.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'mTitleView'", TopTitleView.class);
        target.mUserImageView = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImageView'", CircleImageView.class);
        target.mArticleView = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'mArticleView'", TextView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mVideoView'", TextView.class);
        target.mFansView = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mFansView'", TextView.class);
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionView'", TextView.class);
        // The five action rows are SuperTextView instances, so the layout must declare that type
        // for these casts to succeed.
        target.mIntroBtn = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntroBtn'", SuperTextView.class);
        target.mArticleManageBtn = Utils.findRequiredViewAsType(source, R.id.tv_article_manage, "field 'mArticleManageBtn'", SuperTextView.class);
        target.mVideoManageBtn = Utils.findRequiredViewAsType(source, R.id.tv_video_manage, "field 'mVideoManageBtn'", SuperTextView.class);
        target.mFansManageBtn = Utils.findRequiredViewAsType(source, R.id.tv_fans_manage, "field 'mFansManageBtn'", SuperTextView.class);
        target.mMeReplyBtn = Utils.findRequiredViewAsType(source, R.id.tv_me_reply, "field 'mMeReplyBtn'", SuperTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExpertManageActivity target = this.target;
        // Throws on a second call instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field lets the views be released with the layout even if the activity
        // object lives on.
        target.mTitleView = null;
        target.mUserImageView = null;
        target.mArticleView = null;
        target.mVideoView = null;
        target.mFansView = null;
        target.mDescriptionView = null;
        target.mIntroBtn = null;
        target.mArticleManageBtn = null;
        target.mVideoManageBtn = null;
        target.mFansManageBtn = null;
        target.mMeReplyBtn = null;
    }
}
