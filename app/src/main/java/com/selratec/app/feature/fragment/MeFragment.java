/*
 * Builds the profile tab: it switches between a login prompt and the user's details, fetches the
 * profile through the presenter, and routes each menu button to an activity. onVisible re-reads
 * the stored token each time the page shows. With a token it asks UserInfoPresenter for the
 * profile, which arrives as JSON in onUserInfoSucceed; that method fills mUserInfo, the avatar,
 * the name and the address, and stores the user id and role in SharedPreUtils. onClick reads
 * mUserToken and mUserInfo, so every button except feedback opens LoginActivity while logged out,
 * and some do nothing until the profile has loaded.
 */
package com.selratec.app.feature.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.UserInfoData;
import com.selratec.app.feature.activity.AskExpertActivity;
import com.selratec.app.feature.activity.CommonListActivity;
import com.selratec.app.feature.activity.ExpertManageActivity;
import com.selratec.app.feature.activity.FeedbackActivity;
import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.feature.activity.MakeExpertActivity;
import com.selratec.app.feature.activity.OpenBalanceActivity;
import com.selratec.app.feature.activity.SettingActivity;
import com.selratec.app.feature.activity.UserBalanceActivity;
import com.selratec.app.feature.activity.UserInfoActivity;
import com.selratec.app.feature.presenter.UserInfoPresenter;
import com.selratec.app.feature.view.IUserInfoView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

/**
 * The view interface and presenter are both typed on JsonObject, so the presenter hands the raw
 * profile JSON to onUserInfoSucceed and parsing happens here.
 */
public class MeFragment extends BaseFragment<IUserInfoView<JsonObject>, UserInfoPresenter> implements IUserInfoView<JsonObject>, View.OnClickListener {
    @BindView(R.id.rl_top)
    RelativeLayout mTopUserView;
    @BindView(R.id.tv_ask_doctor)
    SuperTextView mAskDoctorBtn;
    @BindView(R.id.tv_ask_expert)
    SuperTextView mAskExpertBtn;
    @BindView(R.id.tv_concern)
    SuperTextView mConcernBtn;
    @BindView(R.id.tv_collect)
    SuperTextView mCollectBtn;
    @BindView(R.id.tv_expert)
    SuperTextView mExpertBtn;
    @BindView(R.id.tv_balance)
    SuperTextView mBalanceBtn;
    @BindView(R.id.ll_login)
    LinearLayout mLoginLayout;
    @BindView(R.id.ll_user_info)
    LinearLayout mUserInfoLayout;
    @BindView(R.id.tv_name)
    TextView mNameView;
    @BindView(R.id.civ_user_icon)
    CircleImageView mUserIconView;
    @BindView(R.id.tv_setting)
    SuperTextView mSettingBtn;
    @BindView(R.id.tv_feedback)
    SuperTextView mFeedbackBtn;
    @BindView(R.id.tv_address)
    TextView mAddressView;


    /**
     * Refreshed only in onVisible, and an empty value means logged out; every login-gated branch
     * in onClick checks it, so a login made while this page stays visible is not seen until
     * onVisible runs again.
     */
    private String mUserToken;

    /**
     * Null until the first successful profile response; the logged-out branch of onVisible does
     * not clear it, but onClick checks the token before ever reading it.
     */
    private UserInfoData mUserInfo;
    /**
     * Shared across onClick: each click resets it, branches that only need a plain launch set it,
     * and the end of onClick starts it if it is non-null.
     */
    private Intent mIntent;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void initContentView() {
        // showSuccess is called right away, so this page never shows a loading or error
        // placeholder.
        setLoadSir();
        loadService.showSuccess();
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        initEvent();
        // Role comes from the value saved by onUserInfoSucceed on an earlier load, so the expert
        // label is right before the network answers; the -1 default and any role other than 0 or 4
        // leave the layout's own label.
        int role = SharedPreUtils.getInt("role", -1);
        if (role == 0) {
            mExpertBtn.setLeftString("成为达人");
        } else if (role == 4) {
            mExpertBtn.setLeftString("达人中心");
        }
    }

    @Override
    protected void onVisible() {
        // With a token, the user layout is shown and the profile is requested; the result fills
        // the views later in onUserInfoSucceed.
        mUserToken = SharedPreUtils.getString("TOKEN", "");
        if (!StringUtils.isEmpty(mUserToken)) {
            // INVISIBLE rather than GONE keeps each layout's space, so the header does not change
            // size when switching states.
            mLoginLayout.setVisibility(View.INVISIBLE);
            mUserInfoLayout.setVisibility(View.VISIBLE);
            mPresenter.userInfoData();
        } else {
            mLoginLayout.setVisibility(View.VISIBLE);
            mUserInfoLayout.setVisibility(View.INVISIBLE);
            // Only the avatar is reset on logout; the name and address text keep whatever was last
            // set.
            mUserIconView.setImageResource(R.mipmap.sy_user_icon);
        }
    }

    private void initEvent() {
        mTopUserView.setOnClickListener(this);
        mAskDoctorBtn.setOnClickListener(this);
        mAskExpertBtn.setOnClickListener(this);
        mConcernBtn.setOnClickListener(this);
        mCollectBtn.setOnClickListener(this);
        mExpertBtn.setOnClickListener(this);
        mBalanceBtn.setOnClickListener(this);
        mSettingBtn.setOnClickListener(this);
        mFeedbackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mIntent = null;
        switch (v.getId()) {
            //顶部个人信息
            case R.id.rl_top:
                // Opens the profile screen only once mUserInfo has loaded, passing its data object
                // as the userInfo extra.
                if (!StringUtils.isEmpty(mUserToken)) {
                    if (mUserInfo != null) {
                        mIntent = new Intent(mContext, UserInfoActivity.class);
                        mIntent.putExtra("userInfo", mUserInfo.data);
                    }
                } else {
                    // Every logged-out branch calls this same LoginActivity.newInstance(0) instead
                    // of setting mIntent.
                    LoginActivity.newInstance(0);
                }
                break;
            //问医生
            case R.id.tv_ask_doctor:
                if (!StringUtils.isEmpty(mUserToken)) {
                    mIntent = new Intent(mContext, CommonListActivity.class);
                    // AskExpertActivity is shared by several buttons; each one sends its own
                    // USER_ASK_MOLD value (1, 3 or 7) along with its own TAB_ARRAY titles, and
                    // this case instead sends 0 to CommonListActivity with no tabs.
                    mIntent.putExtra("USER_ASK_MOLD", 0);
                } else {
                    LoginActivity.newInstance(0);
                }
                break;
            //问达人
            case R.id.tv_ask_expert:
                if (!StringUtils.isEmpty(mUserToken)) {
                    mIntent = new Intent(mContext, AskExpertActivity.class);
                    mIntent.putExtra("USER_ASK_MOLD", 1);
                    mIntent.putExtra("TAB_ARRAY", new String[]{"待回复", "已回复", "已采纳"});
                } else {
                    LoginActivity.newInstance(0);
                }
                break;
            // 余额
            case R.id.tv_balance:
                if (!StringUtils.isEmpty(mUserToken)) {
                    // mUserInfo stays null until the profile request succeeds, so a click before
                    // that does nothing here and at the expert button.
                    if (mUserInfo == null) {
                        break;
                    }
                    // An amount_status of 0 opens OpenBalanceActivity for a result with request
                    // code 200 and returns early, skipping the final launch that would otherwise
                    // start mIntent a second time. Any other status starts UserBalanceActivity
                    // directly and leaves mIntent null.
                    if (mUserInfo.data.amount_status == 0) {
                        mIntent = new Intent(mContext, OpenBalanceActivity.class);
                        mIntent.putExtra("phone", mUserInfo.data.phone);
                        UIUtils.startActivityForResult(mIntent, 200);
                        return;
                    } else {
                        UIUtils.startActivity(UserBalanceActivity.class);
                    }
                } else {
                    LoginActivity.newInstance(0);
                }
                break;
            // 收藏
            case R.id.tv_collect:
                if (!StringUtils.isEmpty(mUserToken)) {
                    mIntent = new Intent(mContext, AskExpertActivity.class);
                    mIntent.putExtra("USER_ASK_MOLD", 3);
                    mIntent.putExtra("TAB_ARRAY", new String[]{"问医生", "问达人", "达人经验", "达人视频", "备孕科普", "备孕课堂"});
                } else {
                    LoginActivity.newInstance(0);
                }
                break;
            //关注
            case R.id.tv_concern:
                if (!StringUtils.isEmpty(mUserToken)) {
                    mIntent = new Intent(mContext, AskExpertActivity.class);
                    mIntent.putExtra("USER_ASK_MOLD", 7);

                    mIntent.putExtra("TAB_ARRAY", new String[]{"医生", "达人"});

                } else {
                    LoginActivity.newInstance(0);
                }
                break;
            case R.id.tv_expert:
                if (!StringUtils.isEmpty(mUserToken)) {
                    if (mUserInfo == null) {
                        break;
                    }
                    // Only roles 0 and 4 set a target, refreshing the label at the same time; for
                    // any other role mIntent stays null and the click does nothing.
                    if (mUserInfo.data.role == 0) {

                        mExpertBtn.setLeftString("成为达人");
                        mIntent = new Intent(mContext, MakeExpertActivity.class);

                    } else if (mUserInfo.data.role == 4) {
                        mExpertBtn.setLeftString("达人中心");
                        mIntent = new Intent(mContext, ExpertManageActivity.class);
                    }
                } else {
                    LoginActivity.newInstance(0);
                }
                break;
            // 意见反馈
            case R.id.tv_feedback:
                // Feedback is the one button not gated on the login token.
                UIUtils.startActivity(FeedbackActivity.class);
                break;
            //设置
            case R.id.tv_setting:
                if (!StringUtils.isEmpty(mUserToken)) {
                    if (mUserInfo != null) {
                        mIntent = new Intent(mContext, SettingActivity.class);
                        mIntent.putExtra("userInfo", mUserInfo.data);
                    }
                } else {
                    LoginActivity.newInstance(0);
                }
                break;

            default:
                break;
        }
        // Launches whatever the chosen branch left in mIntent; branches that started an activity
        // themselves or did nothing leave it null.
        if (mIntent != null) {
            UIUtils.startActivity(mIntent);
        }
    }

    @Override
    public void onUserInfoSucceed(JsonObject data) {
        MyLog.e("获取到的用户信息", data.toString());
        // The JSON is re-serialised to a string so JsonUtil can map it into UserInfoData, and
        // every field below is read from its data object.
        mUserInfo = JsonUtil.getResult(data.toString(), UserInfoData.class);

        Glide.with(mContext).load(Util.launchUrl(mUserInfo.data.headimgurl)).into(mUserIconView);
        mNameView.setText(mUserInfo.data.nick_name);

        // An empty location leaves the address view's previous text in place.
        if (!StringUtils.isEmpty(mUserInfo.data.location_name)) {
            mAddressView.setText(mUserInfo.data.location_name);
        }

        if (mUserInfo.data.role == 0) {
            mExpertBtn.setLeftString("成为达人");
        } else if (mUserInfo.data.role == 4) {
            mExpertBtn.setLeftString("达人中心");
        }

        // The id and role are persisted so that initView can choose the expert label on the next
        // creation before any request returns.
        SharedPreUtils.setString("user_id", String.valueOf(mUserInfo.data.id));
        SharedPreUtils.setInt("role", mUserInfo.data.role);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses reflection to set the support Fragment's private mChildFragmentManager to null
        // after the view is gone, so that getChildFragmentManager builds a fresh one the next time
        // it is used. The field name must match the support library in use; if the lookup fails,
        // it is rethrown as a RuntimeException and crashes.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
