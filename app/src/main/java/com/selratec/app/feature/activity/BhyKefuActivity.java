/*
 * Shows a customer-service profile and lets the user follow it or start an advisory chat with it.
 * newInstance passes a user id, initData asks the main presenter for the profile, and
 * onKefuSucceed fills the views and stores the follow state and the user id returned by the
 * server. A second presenter, FollowPresenter, is attached in init and detached in onDestroy. Its
 * addFollow and deleteFollow callbacks flip is_follow and restyle the follow button. The question,
 * answer, score and user-info callbacks of the main view interface take no action here.
 */
package com.selratec.app.feature.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.feature.presenter.FollowPresenter;
import com.selratec.app.feature.presenter.UserQuestionDetailsPresenter;
import com.selratec.app.feature.view.IFollowView;
import com.selratec.app.feature.view.IUserQuestionDetailsView;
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

public class BhyKefuActivity extends BaseActivity<IUserQuestionDetailsView<JsonObject>, UserQuestionDetailsPresenter>
        implements IUserQuestionDetailsView<JsonObject>, IFollowView<JsonObject>, View.OnClickListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.user_img)
    CircleImageView mUserImageView;
    @BindView(R.id.user_name)
    TextView mUserNameView;
    @BindView(R.id.tv_gz)
    TextView mGzView;
    @BindView(R.id.tv_score)
    TextView mScoreView;
    @BindView(R.id.tv_proficient)
    TextView mProficientView;
    @BindView(R.id.tv_description)
    TextView mDescriptionView;
    @BindView(R.id.btn_ask)
    Button mAskBtn;
    /**
     * mUserId is used only to request the profile.
     */
    private int mUserId,mUser_id;
    /**
     * Follow state as last reported by the server; a tap on the follow button branches on it.
     */
    private boolean is_follow;
    private FollowPresenter mFollowPresenter;

    public static void newInstance(int userId){
        Intent intent=new Intent(getForegroundActivity(), BhyKefuActivity.class);
        intent.putExtra("user_id",userId);
        // Launched from the current foreground activity with request code 100.
        UIUtils.startActivityForResult(intent, 100);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        initWindow(R.color.color_white);
    }

    @Override
    public UserQuestionDetailsPresenter createPresenter() {
        return new UserQuestionDetailsPresenter(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
        // A missing extra gives -1, which is then sent as the profile id.
        mUserId=getIntent().getIntExtra("user_id",-1);
        mUser_id=mUserId;
        // Attached at once so its responses reach this activity's addFollow and deleteFollow.
        mFollowPresenter = new FollowPresenter(this);
        mFollowPresenter.attachView(this);
    }

    @Override
    protected void initView() {
       mGzView.setOnClickListener(this);
       mAskBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.kefuInfoItemData(mUserId,1,true);
    }

    @Override
    public void onUserInfoSucceed(JsonObject result) {

    }

    @Override
    public void onKefuSucceed(JsonObject result) {
        MyLog.e("备好孕客服信息",result.toString());
        String dataJson = JsonUtil.getMsg(result.toString(), "data");
        // Follow and ask actions use the id returned by the server, not the one passed in the
        // intent; it holds the intent id until this response arrives.
        mUser_id=JsonUtil.getMsgInt(dataJson,"user_id");
        String face=JsonUtil.getMsg(dataJson,"face");
        is_follow =JsonUtil.getMsgBoolean(dataJson,"is_follow");
        String name=JsonUtil.getMsg(dataJson,"name");
        String proficient=JsonUtil.getMsg(dataJson,"proficient");
        String score=JsonUtil.getMsg(dataJson,"score");
        String description=JsonUtil.getMsg(dataJson,"description");
        Glide.with(this).load(Util.launchUrl(face)).into(mUserImageView);
        mUserNameView.setText(name);
        mProficientView.setText(proficient);
        mScoreView.setText(score);
        mDescriptionView.setText(description);

        // The button's style and text match is_follow, so the next tap sends the opposite request.
        if(is_follow){
            mGzView.setBackgroundResource(R.drawable.me_gz_bg_style);
            mGzView.setText(R.string.app_sy_str_followed);
        }else{
            mGzView.setBackgroundResource(R.drawable.me_gz_blue_bg_style);
            mGzView.setText(R.string.app_sy_str_follow);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_ask:
                    // A non-empty stored user_id counts as signed in; without one, the login
                    // screen opens instead of the advisory screen.
                    if(!StringUtils.isEmpty(SharedPreUtils.getString("user_id", ""))){
                        Intent intent=new Intent(BhyKefuActivity.this, HomeAdvisoryActivity.class);
                            intent.putExtra("position",1);
                            intent.putExtra("user_id",mUser_id);
                            UIUtils.startActivity(intent);
                    }else {
                            LoginActivity.newInstance(0);
                    }
                    break;

            case R.id.tv_gz:

                    // is_follow changes only when a follow callback arrives, so the button keeps
                    // its old state until then; the two calls take the id in different argument
                    // positions.
                    if(is_follow){
                        mFollowPresenter.deleteFollow(mUser_id, 1, 0);
                    }else {
                        mFollowPresenter.addFollow(1, mUser_id);
                    }
        }

    }

    @Override
    public void addFollow(JsonObject obj) {
        // Repeats the followed styling from onKefuSucceed so the button stays consistent without
        // refetching the profile.
        is_follow =true;
        mGzView.setBackgroundResource(R.drawable.me_gz_bg_style);
        UIUtils.showToastSafe("关注成功");
        mGzView.setText(R.string.app_sy_str_followed);
    }

    @Override
    public void deleteFollow(JsonObject obj) {
        is_follow = false;
        mGzView.setBackgroundResource(R.drawable.me_gz_blue_bg_style);
        UIUtils.showToastSafe("取消关注");
        mGzView.setText(R.string.app_sy_str_follow);
    }

    @Override
    public void onQuestionSucceed(JsonObject result) {

    }

    @Override
    public void onAnswerSucceed(JsonObject result) {

    }

    @Override
    public void onScoreQuestion(JsonObject result) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before init created the follow presenter.
        if (mFollowPresenter != null)
            mFollowPresenter.detachView();
    }
}
