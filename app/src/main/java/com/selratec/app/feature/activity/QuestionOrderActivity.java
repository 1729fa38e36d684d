/*
 * Order screen for asking a doctor a question, which turns the caller's request into a payment
 * request. Intent extras supply a JSON parameter map, the doctor data, ids, the question text and
 * an optional fixed price. With a fixed price the option panel is hidden; otherwise the user picks
 * common ask (type 1, cost) or fast ask (type 2, quick_cost). The order button writes the chosen
 * money and type into the parameter map and starts PayActivity for request code 200. When that
 * request returns, this screen reports 200 to its own caller and closes.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;
import com.bumptech.glide.Glide;

import java.util.Map;

/**
 * description: 订单页面
 */
public class QuestionOrderActivity extends BaseActivity<IView, BasePresenter<IView>>
        implements View.OnClickListener {

    /**
     * Read as a Parcelable in init; initData reads its face, name and hospital fields in every
     * case, so the extra must be present.
     */
    private ExpertListData mDoctorData;
    private String mContent;
    /**
     * Price in the unit the code divides by 100.0 for display: 1500 is formatted from 15.0. A
     * value of -1 means no fixed price was passed; otherwise it holds the price that onClick sends
     * as "money".
     */
    private int money;

    @BindView(R.id.title_view)
    TopTitleView mTitleView; // 标题

    @BindView(R.id.ll_money)
    LinearLayout mMoneyLayout; // 金额布局

    @BindView(R.id.tv_pay_money)
    TextView mPayMoneyView; // 实付款

    @BindView(R.id.tv_order)
    TextView mOrderBtn; // 下单

    @BindView(R.id.user_image)
    CircleImageView mUserImageView; // 用户头像

    @BindView(R.id.tv_user_name)
    TextView mUserNameView; // 用户名字

    @BindView(R.id.tv_user_company)
    TextView mUserCompanyView; // 用户公司

    @BindView(R.id.tv_content)
    TextView mContentView; // 内容

    @BindView(R.id.ll_common_ask)
    LinearLayout mCommonAskBtn; // 普通问

    @BindView(R.id.tv_common_ask_money)
    TextView mCommonAskMoneyView; // 普通问钱数

    @BindView(R.id.ll_fast_ask)
    LinearLayout mFastAskBtn; // 快速问

    @BindView(R.id.tv_fast_ask_money)
    TextView mFastAskMoneyView; // 快速问钱数

    /**
     * Each defaults to -1 when its extra is missing and is forwarded unchanged to PayActivity.
     */
    private int mId, mType, mReply_id; // id  咨询类型 reply_id

    /**
     * Parsed from the "parameter" extra; onClick overwrites its "money" and "type" keys before
     * turning it back into JSON for PayActivity.
     */
    private Map<String, String> mParameter; // 参数

    /**
     * 1 for common ask and 2 for fast ask, or the parameter map's own "type" when a fixed price
     * hides the choice.
     */
    private int questionType; // 问题类型

    private Intent mIntent;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_pay);
        initWindow(R.color.color_white);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected void init() {
        String parameter = getIntent().getStringExtra("parameter");
        mDoctorData = getIntent().getParcelableExtra("doctor");
        mId = getIntent().getIntExtra("id", -1);
        mType = getIntent().getIntExtra("type", -1);
        mReply_id = getIntent().getIntExtra("reply_id", -1);
        mContent = getIntent().getStringExtra("content");
        money = getIntent().getIntExtra("money", -1); // -1 表示没有传入固定金额

        // Every later use of mParameter depends on this parse, including reading "type" in
        // initData and the puts in onClick.
        mParameter = JsonUtil.toMap(parameter);

        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mOrderBtn.setOnClickListener(this);
        mCommonAskBtn.setOnClickListener(this);
        mFastAskBtn.setOnClickListener(this);

        // Only -1 falls to the choice branch; any other value, including 0, is shown as a fixed
        // price.
        if (money != -1) {
            // INVISIBLE hides the options but keeps their space, and initData tests this
            // visibility to pick questionType, so initView must run before initData.
            mMoneyLayout.setVisibility(View.INVISIBLE);
            mPayMoneyView.setText(String.format(getString(R.string.app_sy_money), Util.formatNumber(money / 100.0)));
        } else {
            mMoneyLayout.setVisibility(View.VISIBLE);

            mCommonAskMoneyView.setText(String.format(getString(R.string.app_sy_common_ask_money), Util.formatNumber(mDoctorData.cost / 100.0)));
            mFastAskMoneyView.setText(String.format(getString(R.string.app_sy_fast_ask_money), Util.formatNumber(mDoctorData.quick_cost / 100.0)));

            // Selects common ask by default, so ordering without a tap sends cost with type 1.
            money = mDoctorData.cost;

            mPayMoneyView.setText(String.format(getString(R.string.app_sy_money), Util.formatNumber(mDoctorData.cost / 100.0)));
        }
    }

    @Override
    public void initData() {
        mContentView.setText(mContent);

        // Loads the doctor's picture from the URL that Util.launchUrl builds from the face field.
        Glide.with(this)
                .load(Util.launchUrl(mDoctorData.face))
                .into(mUserImageView);

        mUserNameView.setText(mDoctorData.name + "  " + mDoctorData.professional_title);
        mUserCompanyView.setText(mDoctorData.hospital + "  " + mDoctorData.division);

        // Matches the common ask default chosen in initView, or keeps the caller's type when a
        // fixed money hides the choice; the ask buttons change it later.
        questionType = mMoneyLayout.getVisibility() == View.VISIBLE ? 1 : Integer.valueOf(mParameter.get("type"));
    }

    /**
     * getDrawable on Activity needs API 21, and this annotation silences that lint check for the
     * button styling below.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_ask:
                money = mDoctorData.cost;
                questionType = 1;
                mPayMoneyView.setText(String.format(getString(R.string.app_sy_money), Util.formatNumber(mDoctorData.cost / 100.0)));
                // Gives the chosen option the solid style and the other option the light style, so
                // the highlight follows the selection.
                mCommonAskBtn.setBackground(getDrawable(R.drawable.blue_5_radius_bg_style));
                mFastAskBtn.setBackground(getDrawable(R.drawable.blue_light_5_radius_bg_style));
                break;
            case R.id.ll_fast_ask:
                money = mDoctorData.quick_cost;
                questionType = 2;
                mPayMoneyView.setText(String.format(getString(R.string.app_sy_money), Util.formatNumber(mDoctorData.quick_cost / 100.0)));
                mCommonAskBtn.setBackground(getDrawable(R.drawable.blue_light_5_radius_bg_style));
                mFastAskBtn.setBackground(getDrawable(R.drawable.blue_5_radius_bg_style));
                break;
            case R.id.tv_order: // 下单
                // Sends the fixed price or the last selected price, as a string.
                mParameter.put("money", String.valueOf(money));
                mIntent = new Intent(this, PayActivity.class);
                // The "type" in the parameter JSON is the ask type, while the separate "type"
                // extra below carries mType unchanged.
                mParameter.put("type", String.valueOf(questionType));
                mIntent.putExtra("parameter", JsonUtil.toJson(mParameter));
                mIntent.putExtra("id", mId);
                mIntent.putExtra("type", mType);
                mIntent.putExtra("reply_id", mReply_id);
                // The request code 200 is the one onActivityResult matches.
                UIUtils.startActivityForResult(mIntent, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked and resultCode is ignored, so any return from this
        // request passes 200 to the caller and closes the order screen.
        if (requestCode == 200) {
            setResult(200);
            this.finish();
        }
    }
}
