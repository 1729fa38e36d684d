/*
 * Runs the payment step for an order whose details arrive as a JSON string in the "parameter"
 * extra. The user can pay from their account balance or through WeChat Pay. Balance payment needs
 * the user's info first, so the balance button is only meaningful after onUserInfoSucceed has
 * stored mUserInfo. A WeChat payment is sent by onPaySucceed through BaseApplication.wx_api. Its
 * outcome comes back as a message to mHandler, which is registered with WXPayEntryActivity in
 * onCreate, before any payment can start. Both payment paths finish the same way: they read "type"
 * from the parameter map, may reopen a detail screen, set result 200 and close.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.application.BaseApplication;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.UserInfoData;
import com.selratec.app.feature.presenter.PayPresenter;
import com.selratec.app.feature.presenter.UserInfoPresenter;
import com.selratec.app.feature.view.IPayView;
import com.selratec.app.feature.view.IUserInfoView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.selratec.app.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

public class PayActivity extends BaseActivity<IPayView<JsonObject>, PayPresenter> implements IPayView<JsonObject>, IUserInfoView<JsonObject>, View.OnClickListener {

    /**
     * Order parameters parsed from the "parameter" extra; the code reads "money" for the balance
     * check and "type" for routing, and passes the whole map to the presenter.
     */
    private Map<String, String> mParameter;
    /**
     * mId, mType and mReplyId are not used for payment; they are only forwarded as extras to the
     * detail screen opened after success.
     */
    private int mId;
    private int mType;
    private int mReplyId;

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.ll_yue)
    LinearLayout mYueBtn;
    @BindView(R.id.ll_wx)
    LinearLayout mWxBtn;
    @BindView(R.id.tv_yue)
    TextView mYueView;
    private UserInfoPresenter mUserInfoPresenter;
    /**
     * Stays null until onUserInfoSucceed runs; onClick reads its amount_status and amount.
     */
    private UserInfoData mUserInfo;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initWindow(R.color.color_white);
        //微信支付传handler
        WXPayEntryActivity.setHandler(mHandler);
    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected void init() {
        // Each extra defaults to -1 when it is absent, and that -1 is forwarded as is.
        mParameter = JsonUtil.toMap(getIntent().getStringExtra("parameter"));
        mId = getIntent().getIntExtra("id", -1);
        mType = getIntent().getIntExtra("type", -1);
        mReplyId = getIntent().getIntExtra("reply_id", -1);

        mTitleView.setActivity(this);
        // A second presenter for user info, attached to this activity here and detached in
        // onDestroy.
        mUserInfoPresenter = new UserInfoPresenter(this);
        mUserInfoPresenter.attachView(this);

        MyLog.e("mParameter", mParameter.toString());
    }

    @Override
    protected void initView() {
        mYueBtn.setOnClickListener(this);
        mWxBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mUserInfoPresenter.userInfoData();
    }

    @Override
    public void onUserInfoSucceed(JsonObject JsonData) {
        MyLog.e("获取到的用户信息", JsonData.toString());
        // The response is parsed into UserInfoData and its data field is kept; amount_status and
        // amount then drive the balance button.
        mUserInfo = (UserInfoData) JsonUtil.getResult(JsonData.toString(), UserInfoData.class).data;
        // When amount_status is 0 the balance account is treated as not opened: the label shows
        // the opening prompt in grey, and tapping it goes to OpenBalanceActivity instead of
        // paying.
        if (mUserInfo.amount_status == 0) {
            mYueView.setText("余额支付(现在开通)");
            mYueView.setTextColor(getResources().getColor(R.color.text_color_hui));

        } else {
            mYueView.setText("余额支付");
            mYueView.setTextColor(getResources().getColor(R.color.text_color));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_yue:
                if (mUserInfo == null) {
                    mUserInfoPresenter.userInfoData();
                } else if (mUserInfo.amount_status == 0) {
                    UIUtils.startActivity(new Intent(this, OpenBalanceActivity.class).putExtra("phone", mUserInfo.phone));
                } else {
                    // "money" is parsed as a whole integer. The balance must cover it: with money
                    // "50", an amount of 49 shows the insufficient-balance toast, while 50 opens
                    // the pay-password view.
                    int params = Integer.valueOf(mParameter.get("money"));
                    if (mUserInfo.amount >= params) {
                        mPresenter.showPayPasswordView(mParameter);
                    } else {
                        UIUtils.showToastSafe("您的余额已不足");
                    }
                }
                break;
            case R.id.ll_wx:
                // WeChat path: the presenter creates the order, and the server's signed payment
                // data comes back in onPaySucceed.
                mPresenter.payOrder(mParameter);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFetchSucceed(JsonObject JsonData) {

    }

    @Override
    public void onPaySucceed(JsonObject JsonData) {
        MyLog.e("生成订单返回的支付数据", JsonData.toString());
        // The payment fields sit in a nested "data" object, so that object is taken as a string
        // and each field is read from it.
        String data = JsonUtil.getMsg(JsonData.toString(), "data");
        //生成订单返回的参数
        PayReq req = new PayReq();
        // Every PayReq field is copied from the server response under its lowercase key, including
        // sign; nothing is computed or signed on the device.
        req.appId = JsonUtil.getMsg(data, "appid");
        req.partnerId = JsonUtil.getMsg(data, "partnerid");
        req.prepayId = JsonUtil.getMsg(data, "prepayid");
        req.packageValue = JsonUtil.getMsg(data, "package");
        req.nonceStr = JsonUtil.getMsg(data, "noncestr");
        req.timeStamp = JsonUtil.getMsg(data, "timestamp");
        req.sign = JsonUtil.getMsg(data, "sign");
        //调起微信支付
        BaseApplication.wx_api.sendReq(req);
    }

    @Override
    public void onYuePaySucceed(JsonObject JsonData) {
        MyLog.e("余额支付生成订单返回的支付数据", JsonData.toString());
        //通知原页面刷新数据
        int type = Integer.valueOf(mParameter.get("type"));
        if (type == 1 || type == 2) {
            Intent intent = new Intent(this, IssueDetailsActivity.class);
            intent.putExtra("id", mId);
            intent.putExtra("type", mType);
            intent.putExtra("reply_id", mReplyId);
            UIUtils.startActivity(intent);
            setResult(200);
        } else if (type == 3) {
            Intent intent = new Intent(this, AskExpertDetailsActivity.class);
            intent.putExtra("id", mId);
            intent.putExtra("type", mType);
            intent.putExtra("reply_id", mReplyId);
            UIUtils.startActivity(intent);
            setResult(200);
        } else if (type == 5 || type == 6) {
            setResult(200);
        }

        // The activity always closes after a balance payment succeeds, whatever the type.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserInfoPresenter.detachView();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 1 are handled; their obj must be an Integer result code,
            // or the cast fails.
            if (msg.what == 1) {
                int code = (Integer) msg.obj;
                // Code 0 follows the same routing and closing as onYuePaySucceed. Code -2 is a
                // cancel, and any other code is a failure; in both cases the screen stays open so
                // the user can choose again.
                if (code == 0) {
                    UIUtils.showToastSafe("支付成功");

                    //通知原页面刷新数据
                    int type = Integer.valueOf(mParameter.get("type"));
                    if (type == 1 || type == 2) {
                        Intent intent = new Intent(PayActivity.this, IssueDetailsActivity.class);
                        intent.putExtra("id", mId);
                        intent.putExtra("type", mType);
                        intent.putExtra("reply_id", mReplyId);
                        UIUtils.startActivity(intent);
                        setResult(200);
                    } else if (type == 3) {
                        Intent intent = new Intent(PayActivity.this, AskExpertDetailsActivity.class);
                        intent.putExtra("id", mId);
                        intent.putExtra("type", mType);
                        intent.putExtra("reply_id", mReplyId);
                        UIUtils.startActivity(intent);
                        setResult(200);
                    } else if (type == 5 || type == 6) {
                        setResult(200);
                    }
                    finish();
                } else if (code == -2) {
                    UIUtils.showToastSafe("支付取消");
                } else {
                    UIUtils.showToastSafe("支付失败");
                }
            }
        }
    };
}
