/*
 * Shows one doctor's profile and lets the user ask, open the doctor's other pages, or follow and
 * unfollow. newInstance starts it with a doctor ID and, optionally, an ExpertListData that fills
 * the views at once. initData also asks DoctorPresenter for the details, and onDoctorInfoSucceed
 * replaces mDoctor and refills the views. A separate FollowPresenter sends follow changes and
 * reports back through addFollow and deleteFollow, which flip mDoctor.is_follow and the button's
 * look. init must run before initView and initData, which read the fields it sets, and leaving by
 * back calls the static sListening first.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.feature.presenter.DoctorPresenter;
import com.selratec.app.feature.presenter.FollowPresenter;
import com.selratec.app.feature.view.IDoctorInfoView;
import com.selratec.app.feature.view.IFollowView;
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
 * Acts as the view for two presenters: the DoctorPresenter from createPresenter and the
 * FollowPresenter built in init.
 */
public class DoctorActivity extends BaseActivity<IDoctorInfoView<JsonObject>, DoctorPresenter> implements IDoctorInfoView<JsonObject>
        , IFollowView<JsonObject>, View.OnClickListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.ll_common_ask)
    LinearLayout mCommonAskBtn;
    @BindView(R.id.ll_fast_ask)
    LinearLayout mFastAskBtn;
    @BindView(R.id.tv_me_ask)
    SuperTextView mMeAskBtn;
    @BindView(R.id.tv_other_ask)
    SuperTextView mOtherAskBtn;
    @BindView(R.id.tv_essay)
    SuperTextView mEssayBtn;
    @BindView(R.id.iv_user_image)
    CircleImageView mUserImageView;
    @BindView(R.id.tv_user_name)
    TextView mUserNameView;
    @BindView(R.id.tv_user_professional)
    TextView mUserProfessional;
    @BindView(R.id.tv_user_works)
    TextView mUserHospitalView;
    @BindView(R.id.tv_gz)
    TextView mGzView;
    @BindView(R.id.tv_score)
    TextView mScoreView;
    @BindView(R.id.tv_proficient)
    TextView mProficientView;
    @BindView(R.id.tv_description)
    TextView mDescriptionView;
    @BindView(R.id.tv_common_ask_money)
    TextView mCommonAskMoneyView;
    @BindView(R.id.tv_fast_ask_money)
    TextView mFastAskMoneyView;

    private Intent mIntent;
    private FollowPresenter mFollowPresenter;

    /**
     * Stays -1 when no ID was passed, and initData then sends no request.
     */
    private int mDoctorID;
    /**
     * Reread on every onResume, so a login made on another screen is seen on return; an empty
     * value means nobody is logged in.
     */
    private String mUserId;
    /**
     * Null until passed in the intent or loaded; onClick and the follow callbacks read it.
     */
    private ExpertListData mDoctor;

    /**
     * Static, so the listener is shared by every instance until the screen finishes; each
     * newInstance call replaces it.
     */
    private static DoctorPullInterfaces sListening;

    /**
     * Starts the screen from the foreground activity with request code 200; the doctor extra is
     * put only when exp is non-null, so init then reads null for it.
     */
    static public void newInstance(int doctor_id, ExpertListData exp, DoctorPullInterfaces listening) {
        sListening = listening;
        Intent intent = new Intent(getForegroundActivity(), DoctorActivity.class);
        intent.putExtra("user_id", doctor_id);
        if (exp != null) {
            intent.putExtra("doctor", exp);
        }
        UIUtils.startActivityForResult(intent, 200);
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);
        initWindow(R.color.color_white);
    }


    @Override
    public DoctorPresenter createPresenter() {
        return new DoctorPresenter(this);
    }

    @Override
    protected void init() {
        // Reads the extras newInstance puts; a missing user_id gives -1.
        mDoctorID = getIntent().getIntExtra("user_id", -1);
        mDoctor = getIntent().getParcelableExtra("doctor");

        mFollowPresenter = new FollowPresenter(this);
        // Lets the presenter call addFollow and deleteFollow here; onDestroy detaches it again.
        mFollowPresenter.attachView(this);

        mTitleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Tells the caller before closing, the same as the back key in onKeyDown.
                if (sListening != null) {
                    sListening.onPullData();
                }
                DoctorActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserId = SharedPreUtils.getString("user_id", "");
    }

    @Override
    protected void initView() {
        if (mDoctor != null) {
            setViewData(mDoctor);
        }
        mCommonAskBtn.setOnClickListener(this);
        mFastAskBtn.setOnClickListener(this);
        mMeAskBtn.setOnClickListener(this);
        mOtherAskBtn.setOnClickListener(this);
        mEssayBtn.setOnClickListener(this);
        mGzView.setOnClickListener(this);
    }

    /**
     * Fills every profile view from one record and picks the follow button's text and background
     * from is_follow.
     */
    private void setViewData(ExpertListData mDoctor) {
        mTitleView.setTitle(mDoctor.name);
        Glide.with(this)
                .load(Util.launchUrl(mDoctor.face))
                .into(mUserImageView);
        mUserNameView.setText(mDoctor.name);
        mUserProfessional.setText(mDoctor.division + " " + mDoctor.professional_title);
        mUserHospitalView.setText(mDoctor.hospital);
        if (mDoctor.is_follow) {
            mGzView.setBackgroundResource(R.drawable.me_gz_bg_style);
            mGzView.setText(R.string.app_sy_str_followed);
        } else {
            mGzView.setBackgroundResource(R.drawable.me_gz_blue_bg_style);
            mGzView.setText(R.string.app_sy_str_follow);
        }
        mScoreView.setText(mDoctor.score);
        mProficientView.setText(mDoctor.proficient);
        mDescriptionView.setText(mDoctor.description);
        // cost and quick_cost are divided by 100 as doubles to keep the fraction: 1250 gives 12.5,
        // where int division would give 12.
        mCommonAskMoneyView.setText(String.format(getString(R.string.app_sy_common_ask_money), Util.formatNumber(((double) mDoctor.cost / (double) 100))));
        mFastAskMoneyView.setText(String.format(getString(R.string.app_sy_fast_ask_money), Util.formatNumber((double) mDoctor.quick_cost / (double) 100)));
    }


    @Override
    public void initData() {
        // Requests even when a doctor came with the intent, so the views are filled from the extra
        // first and again on success.
        if (mDoctorID != -1) {
            mPresenter.doctorInfoData(mDoctorID, 1, "true");
        }
    }


    @Override
    public void onClick(View view) {
        // Reset first so that cases which start no screen, such as follow or the login redirect,
        // launch nothing below.
        mIntent = null;
        // Every case reads mDoctor, which is null if no doctor was passed and the info request
        // has not returned yet; until then a tap does nothing.
        if (mDoctor == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_common_ask:
                // An empty user_id means nobody is logged in: open LoginActivity and stop without
                // starting the ask screen.
                if (StringUtils.isEmpty(mUserId)) {
                    LoginActivity.newInstance(0);
                    return;
                }
                mIntent = new Intent(this, HomeAdvisoryActivity.class);
                mIntent.putExtra("position", 3);
                mIntent.putExtra("user_id", mDoctorID);
                mIntent.putExtra("doctor", mDoctor);
                // The price of this ask type goes along: cost here, quick_cost in the fast case.
                mIntent.putExtra("money", mDoctor.cost);
                break;
            case R.id.ll_fast_ask:
                if (StringUtils.isEmpty(mUserId)) {
                    LoginActivity.newInstance(0);
                    return;
                }
                mIntent = new Intent(this, HomeAdvisoryActivity.class);
                mIntent.putExtra("position", 4);
                mIntent.putExtra("user_id", mDoctorID);
                mIntent.putExtra("doctor", mDoctor);
                mIntent.putExtra("money", mDoctor.quick_cost);
                break;
            case R.id.tv_me_ask:
                if (StringUtils.isEmpty(mUserId)) {
                    LoginActivity.newInstance(0);
                    return;
                }
                mIntent = new Intent(this, DoctorAskActivity.class);
                mIntent.putExtra("position", 0);
                mIntent.putExtra("doctor", mDoctor);
                break;
            // This case and tv_essay run without a login check.
            case R.id.tv_other_ask:
                mIntent = new Intent(this, DoctorAskActivity.class);
                mIntent.putExtra("position", 1);
                mIntent.putExtra("doctor", mDoctor);
                break;
            case R.id.tv_essay:
                mIntent = new Intent(this, DoctorAskActivity.class);
                mIntent.putExtra("doctor", mDoctor);
                mIntent.putExtra("position", 2);
                break;
            case R.id.tv_gz:
                if (StringUtils.isEmpty(mUserId)) {
                    LoginActivity.newInstance(0);
                    return;
                }
                // Chooses the request from the current state; the button only changes once the
                // presenter calls addFollow or deleteFollow.
                if (mDoctor.is_follow) {
                    mFollowPresenter.deleteFollow(Integer.valueOf(mDoctor.user_id), 1, 0);
                } else {
                    mFollowPresenter.addFollow(1, Integer.valueOf(mDoctor.user_id));
                }
                break;
        }
        // Set only by the cases that built an intent.
        if (mIntent != null) {
            UIUtils.startActivity(mIntent);
        }
    }


    @Override
    public void addFollow(JsonObject data) {
        MyLog.e("关注医生成功", data.toString());
        // Updating the model makes the next tap on tv_gz send the opposite request.
        mDoctor.is_follow = true;
        mGzView.setText(R.string.app_sy_str_followed);
        mGzView.setBackgroundResource(R.drawable.me_gz_bg_style);
        UIUtils.showToastSafe("关注成功");
    }

    @Override
    public void deleteFollow(JsonObject data) {
        MyLog.e("取消关注医生成功", data.toString());
        mDoctor.is_follow = false;
        mGzView.setBackgroundResource(R.drawable.me_gz_blue_bg_style);
        mGzView.setText(R.string.app_sy_str_follow);
        UIUtils.showToastSafe("取消关注");
    }

    @Override
    public void onDoctorInfoSucceed(JsonObject data) {
        MyLog.e("获取到的医生详细信息", data.toString());
        // Parses the data member of the response as ExpertListData, replacing any doctor from the
        // intent.
        mDoctor = JsonUtil.getResult(JsonUtil.getMsg(data.toString(), "data"), ExpertListData.class);
        // Takes the loaded record's user_id as the doctor ID used by the ask intents.
        mDoctorID = mDoctor.user_id;
        setViewData(mDoctor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFollowPresenter.detachView();
        // Clears the listener only when the screen is really closing, not when it is recreated
        // after a configuration change.
        if (isFinishing()) {
            sListening = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts on the first back press only, ignoring auto-repeats from a held key, and tells the
        // caller before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (sListening != null) {
                sListening.onPullData();
            }
            finish();
        }
        return false;
    }

    /**
     * Implemented by whoever calls newInstance; it is called when the user leaves this screen by
     * back.
     */
    public interface DoctorPullInterfaces {
        void onPullData();
    }
}
