/*
 * Shows the user's balance and links to withdrawal, top-up and bill history. initData asks
 * UserBalancePresenter for the balance. onUserBalanceSucceed displays it and enables withdrawal
 * only when it is positive. Withdrawal and top-up are both started with request code 200, and
 * returning from either triggers a new balance request.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.feature.presenter.UserBalancePresenter;
import com.selratec.app.feature.view.IUserBalanceView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;

public class UserBalanceActivity extends BaseActivity<IUserBalanceView<JsonObject>, UserBalancePresenter> implements IUserBalanceView<JsonObject>, View.OnClickListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;

    @BindView(R.id.tv_user_balance)
    TextView mUserBalanceView;
    @BindView(R.id.tv_bill)
    SuperTextView mBillBtn;
    @BindView(R.id.btn_pay)
    Button mPayBtn;
    @BindView(R.id.btn_withdraw)
    Button mWithdrawBtn;

    private int mAmount;//用户余额
    /**
     * Read from the type extra, -1 when absent. The value 3 hides the top-up button in initView.
     */
    private int mType;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_balance);
        initWindow(R.color.color_white);
    }

    @Override
    public UserBalancePresenter createPresenter() {
        return new UserBalancePresenter(this);
    }

    @Override
    protected void init() {
        mType = getIntent().getIntExtra("type", -1);
        mTitleView.setActivity(this);
        setLoadSir("我的余额");
    }

    @Override
    protected void initView() {
        if (mType == 3) {
            //隐藏充值按钮
            mPayBtn.setVisibility(View.GONE);
        }
        mBillBtn.setOnClickListener(this);
        mPayBtn.setOnClickListener(this);
        mWithdrawBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.userBalance();
    }

    @Override
    public void onUserBalanceSucceed(JsonObject object) {
        loadService.showSuccess();
        MyLog.e("用户余额信息", object.toString());
        // The amount sits at data.amount and is an integer in hundredths of the displayed unit. It
        // is kept so the withdraw screen can receive it.
        mAmount = JsonUtil.getMsgInt(JsonUtil.getMsg(object.toString(), "data"), "amount");

        // Casting before dividing keeps the fraction: 12345 becomes 123.45, where integer division
        // would give 123.
        mUserBalanceView.setText(String.format(getString(R.string.app_sy_money), Util.formatNumber((double) mAmount / 100)));

        // A zero or negative balance disables withdrawal. For example, an amount of 0 keeps the
        // button disabled until a later refresh returns a positive value.
        if (mAmount > 0) {
            mWithdrawBtn.setEnabled(true);
        } else {
            mWithdrawBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw:
                Intent intent = new Intent(this, FetchActivity.class);
                // Passes the raw integer amount in hundredths, not the formatted text.
                intent.putExtra("amount", mAmount);
                UIUtils.startActivityForResult(intent, 200);
                break;
            case R.id.btn_pay:
                UIUtils.startActivityForResult(PayAccountActivity.class, 200);
                break;
            case R.id.tv_bill:
                UIUtils.startActivity(UserBillActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the balance is requested again however the opened
        // screen was closed.
        if (requestCode == 200) {
            mPresenter.userBalance();
        }
    }
}
