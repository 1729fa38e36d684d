/*
 * Shows an expert's profile summary and links to the screens that manage the expert's description,
 * articles, videos, fans and replies. initData asks the presenter for the stored user's expert
 * info. onExpertInfoSucceed parses the response into mExpertInfoData and fills in the avatar, the
 * counts and the description. The description editor is started for a result, and onActivityResult
 * writes the returned text straight into the view without reloading the profile. The other buttons
 * start their screens through one shared intent field.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.ExpertInfoData;
import com.selratec.app.feature.presenter.ExpertInfoPresenter;
import com.selratec.app.feature.view.IExpertInfoView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

/**
 * -------------------------------------------------
 * 悉知：达人管理
 * -------------------------------------------------
 */
public class ExpertManageActivity extends BaseActivity<IExpertInfoView<JsonObject>, ExpertInfoPresenter>
        implements IExpertInfoView<JsonObject>, View.OnClickListener {

    @BindView(R.id.topTitle)
    TopTitleView mTitleView;
    @BindView(R.id.user_image)
    CircleImageView mUserImageView;
    @BindView(R.id.tv_article)
    TextView mArticleView;
    @BindView(R.id.tv_video)
    TextView mVideoView;
    @BindView(R.id.tv_fans)
    TextView mFansView;
    @BindView(R.id.tv_description)
    TextView mDescriptionView;
    @BindView(R.id.tv_intro)
    SuperTextView mIntroBtn;
    @BindView(R.id.tv_article_manage)
    SuperTextView mArticleManageBtn;
    @BindView(R.id.tv_video_manage)
    SuperTextView mVideoManageBtn;
    @BindView(R.id.tv_fans_manage)
    SuperTextView mFansManageBtn;
    @BindView(R.id.tv_me_reply)
    SuperTextView mMeReplyBtn;

    private Intent mIntent;
    private ExpertInfoData mExpertInfoData;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_manage);
        initWindow(R.color.color_white);
    }

    @Override
    public ExpertInfoPresenter createPresenter() {
        return new ExpertInfoPresenter(this);
    }

    @Override
    public void initData() {
        // Uses the user id stored at login, or an empty string if none is stored.
        String userId = SharedPreUtils.getString("user_id", "");
        mPresenter.expertInfo(userId, 1, "true");
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mIntroBtn.setOnClickListener(this);
        mArticleManageBtn.setOnClickListener(this);
        mVideoManageBtn.setOnClickListener(this);
        mFansManageBtn.setOnClickListener(this);
        mMeReplyBtn.setOnClickListener(this);
    }

    /**
     * 获取用户信息成功
     *
     * @param result
     */
    @Override
    public void onExpertInfoSucceed(JsonObject result) {
        MyLog.e("达人信息", result.toString());
        String data = JsonUtil.getMsg(result.toString(), "data");
        mExpertInfoData = JsonUtil.getResult(data, ExpertInfoData.class);
        // The face value goes through Util.launchUrl before Glide loads it into the round avatar
        // view.
        Glide.with(this).load(Util.launchUrl(mExpertInfoData.face)).into(mUserImageView);
        // Each count is inserted into its own format string resource.
        mArticleView.setText(String.format(getString(R.string.app_sy_expert_article), mExpertInfoData.article_post_count));
        mVideoView.setText(String.format(getString(R.string.app_sy_expert_video), mExpertInfoData.article_post_video_count));
        mFansView.setText(String.format(getString(R.string.app_sy_expert_fans), mExpertInfoData.fans));

        // An empty description leaves the view's existing text in place.
        if (!StringUtils.isEmpty(mExpertInfoData.description)) {
            mDescriptionView.setText(mExpertInfoData.description);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_intro:
                // Request code 200 is the value onActivityResult checks. The early return skips
                // the shared start below, because this screen is started for a result instead.
                UIUtils.startActivityForResult(ExpertDescriptionActivity.class, 200);
                return;
            case R.id.tv_article_manage:
                // Article and video management open the same screen and are told apart by the type
                // extra: 0 for articles, 1 for videos.
                mIntent = new Intent(ExpertManageActivity.this, ExpertArticleActivity.class);
                mIntent.putExtra("type", 0);
                break;
            case R.id.tv_video_manage:
                mIntent = new Intent(this, ExpertArticleActivity.class);
                mIntent.putExtra("type", 1);
                break;
            case R.id.tv_fans_manage:
                mIntent = new Intent(this, FansManageActivity.class);
                break;
            case R.id.tv_me_reply:
                mIntent = new Intent(this, MeExpertReplyActivity.class);
                break;
        }
        // Each branch except the description one builds mIntent and falls through to this single
        // start.
        UIUtils.startActivity(mIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs request code 200 and returned data. The editor sets a result only after a
        // successful update, so backing out of it leaves the description unchanged.
        if (requestCode == 200 && data != null) {
            String description = data.getStringExtra("description");
            mDescriptionView.setText(description);
        }
    }

}
