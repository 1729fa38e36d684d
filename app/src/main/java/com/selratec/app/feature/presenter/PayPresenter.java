/*
 * Drives order payment. Each of the two pay requests and fetchOrder goes through the pay model and
 * routes success to its own view callback. showPayPasswordView builds a bottom sheet with a digit
 * keypad and a password box. Each dialog has its own buffer, which the keypad fills and mirrors
 * into the box. When the box reports a finished password, that password is written into the
 * caller's params map and yuePayOrder is sent with it. In every request, failures and errors defer
 * to the callback wrapper's base handlers.
 */
package com.selratec.app.feature.presenter;

import android.support.design.widget.BottomSheetDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.activity.SetPayPasswordActivity;
import com.selratec.app.feature.view.IPayView;
import com.selratec.app.model.PayModel;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.payUI.PayKeyBoardView;
import com.selratec.app.widgets.payUI.PayPasswordView;
import com.selratec.app.widgets.payUI.listeners.InputPassWordFinshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.Map;

public class PayPresenter extends BasePresenter<IPayView<JsonObject>> {

    public PayPresenter(BaseActivity mContext) { super(mContext); }

    /**
     * The params map is passed as-is to PayModel.payOrder, and a successful reply goes to
     * onPaySucceed.
     */
    public void payOrder(Map<String, String> params) {
        isAttachedView();
        PayModel.newInstance(mContext).payOrder(params, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onPaySucceed(jsonObject);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }

    /**
     * Also called by the password dialog once input is finished; by then params already holds the
     * "pay_password" entry.
     */
    public void yuePayOrder(Map<String, String> params) {
        isAttachedView();
        PayModel.newInstance(mContext).yuePayOrder(params, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onYuePaySucceed(jsonObject);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }

    /**
     * Unlike the pay requests, this does not call isAttachedView first. showLoad, type and sn are
     * forwarded unchanged to the model.
     */
    public void fetchOrder(boolean showLoad, int type, String sn) {
        PayModel.newInstance(mContext).fetchOrder(showLoad, type, sn, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onFetchSucceed(jsonObject);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }

    // 显示密码框
    public void showPayPasswordView(Map<String, String> params) {
        // The typed digits live only in this buffer. It is captured by the keypad listener, so
        // every dialog instance starts from an empty password.
        StringBuffer payPassword = new StringBuffer();
        //创建dialog
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);   //点击外部区域，是否消失
        // Although the dialog is set not to cancel, the back key still closes it by dismissing
        // here. Returning false leaves the key event unconsumed.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
            }
            return false;
        });
        //dialog 的布局
        View dialogView = View.inflate(mContext, R.layout.dialog_pay, null);
        ImageView imgClose = dialogView.findViewById(R.id.dialog_pay_img_close);
        TextView tv_update_password = dialogView.findViewById(R.id.tv_update_password);        //修改密码
        PayPasswordView payPasswordView = dialogView.findViewById(R.id.pay_password);               //密码框
        PayKeyBoardView payKeyBoardView = dialogView.findViewById(R.id.dialog_pay_pkv);   //密码键盘
        //设置密码键盘的点击事件
        payKeyBoardView.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keypad positions 0 to 8 append digits 1 to 9, position 10 appends 0, and
                // position 11 deletes the last digit; position 9 does nothing. For example,
                // tapping positions 0, 10 and 4 builds "105". A digit is added only while the
                // buffer is shorter than the box's getPassLength, which caps the input length.
                if (position < 9) {
                    if (payPasswordView.getPassLength() > payPassword.length()) {
                        payPassword.append(position + 1);
                        payPasswordView.setPassWord(payPassword.toString().trim());
                    }
                } else if (position == 10) {
                    if (payPasswordView.getPassLength() > payPassword.length()) {
                        payPassword.append(0);
                        payPasswordView.setPassWord(payPassword.toString().trim());
                    }
                } else if (position == 11){
                    // Deleting on an empty buffer is skipped, so repeated backspace taps cannot
                    // underflow the delete range.
                    if (payPassword.length() > 0) {
                        payPassword.delete(payPassword.length() - 1, payPassword.length());
                        payPasswordView.setPassWord(payPassword.toString().trim());
                    }
                }
            }
        });
        /**
         * 关闭按钮
         */
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //密码输入结束
        payPasswordView.addInputPassWordFinshListener(new InputPassWordFinshListener() {
            @Override
            public void onInputPassWordFinsh(String password) {
                // This writes into the caller's map, so the password entry stays in params after
                // the dialog closes.
                params.put("pay_password", password);
                yuePayOrder(params);
                dialog.dismiss();
            }
        });

        //修改密码
        tv_update_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SetPayPasswordActivity with request code 200. The payment dialog stays
                // open underneath it.
                UIUtils.startActivityForResult(SetPayPasswordActivity.class, 200);
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }
}
