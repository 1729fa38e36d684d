/*
 * Lets the user withdraw part of a balance held in integer cents. The balance comes from the
 * "amount" extra and is shown on screen. An entered yuan amount must be at least one yuan and no
 * more than the balance; only then does a bottom-sheet PIN pad open. Once the PIN is full, the
 * presenter is asked to withdraw and the sheet closes. onFetchSucceed then shows the reply's
 * message and lowers the shown balance by payMoney, the field that links the click check to that
 * callback.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.feature.presenter.PayPresenter;
import com.selratec.app.feature.view.IPayView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.TopTitleView;
import com.selratec.app.widgets.payUI.PayKeyBoardView;
import com.selratec.app.widgets.payUI.PayPasswordView;
import com.selratec.app.widgets.payUI.listeners.InputPassWordFinshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

public class FetchActivity extends BaseActivity<IPayView<JsonObject>, PayPresenter>
        implements IPayView<JsonObject>, View.OnClickListener {
    /**
     * Balance in cents, or -1 when the extra is absent.
     */
    private int mAmount;
    /**
     * Cents from the last entry that parsed in onClick; onFetchSucceed subtracts it from mAmount.
     */
    private int payMoney;

    @BindView(R.id.ttv_title)
    TopTitleView mTitleView;
    @BindView(R.id.et_money)
    EditText mMoneyView;
    @BindView(R.id.tv_fetch_money)
    TextView mFetchMoneyView;
    @BindView(R.id.btn_fetchbtn_fetch)
    Button mFetchBtn;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch);
        initWindow(R.color.color_white);
    }

    @Override
    protected void init() {
        mAmount = getIntent().getIntExtra("amount", -1);
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mFetchBtn.setOnClickListener(this);
        // Cents become yuan for display, so 12345 becomes 123.45 before Util.formatNumber, and a
        // missing extra gives -0.01.
        mFetchMoneyView.setText(String.format(getString(R.string.app_sy_fetch_money),
                Util.formatNumber(mAmount / 100.0)));
    }

    @Override
    public void initData() {

    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    public void onPaySucceed(JsonObject response) {

    }

    @Override
    public void onYuePaySucceed(JsonObject response) {

    }

    @Override
    public void onFetchSucceed(final JsonObject response) {
        MyLog.e("提现返回数据", response.toString());
        UIUtils.showToastSafe(JsonUtil.getMsg(response.toString(), "message"));
        // The compound assignment changes mAmount as well as the text, so later checks in onClick
        // use the lower balance. For example, 50000 minus 1234 leaves 48766, shown as 487.66.
        mFetchMoneyView.setText(String.format(getString(R.string.app_sy_fetch_money),
                Util.formatNumber((mAmount -= payMoney) / 100.0)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fetchbtn_fetch:
                String moneyAmount = mMoneyView.getText().toString();
                if (!StringUtils.isEmpty(moneyAmount)) {
                    // Yuan text becomes integer cents. For example, "12.34" gives 1234. The cast
                    // truncates, so any fraction of a cent is dropped. Text that is not a number
                    // asks for the amount again.
                    try {
                        payMoney = ((int) Util.mul(100.0, Double.parseDouble(moneyAmount)));
                    } catch (NumberFormatException e) {
                        UIUtils.showToastSafe("请输入提现金额");
                        break;
                    }
                    // 100 cents is one yuan, so "0.99" (99) is refused and "1" (100) passes; the
                    // balance check comes after.
                    if (payMoney >= 100) {
                        if (mAmount >= payMoney) {
                            showFetchPasswordView(payMoney);
                        } else {
                            UIUtils.showToastSafe("没有足够的提现金额");
                        }
                    } else {
                        UIUtils.showToastSafe("提款金额最小为1元");
                    }
                } else {
                    UIUtils.showToastSafe("请输入提现金额");
                }
                break;
        }
    }

    private void showFetchPasswordView(final int money) {
        // Typed digits collect here. The dialog's listeners share this buffer, and it starts empty
        // each time the dialog opens.
        final StringBuffer psd = new StringBuffer();
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The back key closes the sheet even though it is not cancelable; returning false lets the
        // event carry on.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        View dialogView = View.inflate(this, R.layout.dialog_pay, null);
        ImageView closeView = dialogView.findViewById(R.id.dialog_pay_img_close);
        TextView updatePasswordView = dialogView.findViewById(R.id.tv_update_password);
        final PayPasswordView myModuleDialogPayPv = dialogView.findViewById(R.id.pay_password);
        final PayKeyBoardView dialogPayPkv = dialogView.findViewById(R.id.dialog_pay_pkv);
        dialogPayPkv.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keypad positions 0 to 8 add the digits 1 to 9, position 10 adds 0, 11 deletes
                // the last digit, and 9 does nothing. Digits stop once the buffer reaches the
                // view's password length.
                if (position < 9) {
                    if (myModuleDialogPayPv.getPassLength() > psd.length()) {
                        psd.append(position + 1);
                        myModuleDialogPayPv.setPassWord(psd.toString().trim());
                    }
                } else if (position == 10) {
                    if (myModuleDialogPayPv.getPassLength() > psd.length()) {
                        psd.append("0");
                        myModuleDialogPayPv.setPassWord(psd.toString().trim());
                    }
                } else if (position == 11) {
                    if (psd.length() > 0) {
                        psd.delete(psd.length() - 1, psd.length());
                        myModuleDialogPayPv.setPassWord(psd.toString().trim());
                    }
                }

            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        myModuleDialogPayPv.addInputPassWordFinshListener(new InputPassWordFinshListener() {
            @Override
            public void onInputPassWordFinsh(String password) {
                // money is the amount captured when the dialog opened. The sheet closes at once,
                // without waiting for the presenter's reply.
                mPresenter.fetchOrder(false, money, password);
                dialog.dismiss();
            }
        });
        updatePasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pay-password screen with request code 200.
                UIUtils.startActivityForResult(SetPayPasswordActivity.class, 200);
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

}
