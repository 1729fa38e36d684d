/*
 * Recharges an account through WeChat Pay. A button click converts the entered amount to fen and
 * asks PayPresenter to create an order. onPaySucceed copies the returned payment fields into a
 * PayReq and sends it through the app's WeChat API object. The outcome arrives later as a message
 * to mHandler, which onCreate registers with WXPayEntryActivity. The handler shows a toast and, on
 * success, returns result 200 and closes.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.application.BaseApplication;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.feature.presenter.PayPresenter;
import com.selratec.app.feature.view.IPayView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.TopTitleView;
import com.selratec.app.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class PayAccountActivity extends BaseActivity<IPayView<JsonObject>, PayPresenter> implements IPayView<JsonObject> {
    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.et_money)
    EditText mMoneyView;
    @BindView(R.id.btn_pay)
    Button mPayBtn;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int result = (int) msg.obj;
                if (result == 0) {
                    UIUtils.showToastSafe("支付成功");
                    // Result 200 is handed back to the screen that started this one, marking the
                    // recharge as paid.
                    setResult(200);
                    finish();
                } else if (result == -2) {
                    UIUtils.showToastSafe("支付取消");
                } else {
                    UIUtils.showToastSafe("支付失败");
                }
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account);
        initWindow(R.color.color_white);
        // Registered before any payment is sent, so the payment result has a receiver.
        WXPayEntryActivity.setHandler(mHandler);
    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(mMoneyView.getText().toString().trim())) {
                    // Converts yuan to fen: 12.34 becomes 1234. The cast truncates any fraction of
                    // a fen, and text that is not a number is answered with the input prompt.
                    double amount;
                    try {
                        amount = Double.parseDouble(mMoneyView.getText().toString());
                    } catch (NumberFormatException e) {
                        UIUtils.showToastSafe("请输入充值金额");
                        return;
                    }
                    int requestNumber = (int) Util.mul(100.0, amount);
                    MyLog.e("支付金额", requestNumber + "");
                    // Keys and values line up by index: type gets the fixed value 4 and money gets
                    // the amount in fen, for example 1234 for 12.34.
                    String[] keys = {"type", "money"};
                    String[] values = {String.valueOf(4), String.valueOf(requestNumber)};
                    mPresenter.payOrder(mPresenter.getParameter(keys, values));
                } else {
                    UIUtils.showToastSafe("请输入充值金额");
                }
            }
        });
    }

    @Override
    public void onFetchSucceed(JsonObject jsonObject) {

    }

    @Override
    public void onPaySucceed(JsonObject jsonObject) {
        MyLog.e("生成订单返回的支付数据", jsonObject.toString());
        // The payment fields sit under a nested "data" object. Each field is read from that
        // substring by its lowercase key and stored in the matching PayReq field.
        String data = JsonUtil.getMsg(jsonObject.toString(), "data");
        PayReq req = new PayReq();
        req.appId = JsonUtil.getMsg(data, "appid");
        req.partnerId = JsonUtil.getMsg(data, "partnerid");
        req.prepayId = JsonUtil.getMsg(data, "prepayid");
        req.packageValue = JsonUtil.getMsg(data, "package");
        req.nonceStr = JsonUtil.getMsg(data, "noncestr");
        req.timeStamp = JsonUtil.getMsg(data, "timestamp");
        req.sign = JsonUtil.getMsg(data, "sign");
        // The request is handed to WeChat, and the outcome arrives asynchronously through
        // mHandler, not as a return value.
        BaseApplication.wx_api.sendReq(req);
    }

    @Override
    public void onYuePaySucceed(JsonObject jsonObject) {

    }

    @Override
    public void initData() {

    }
}
