/*
 * Receives the WeChat payment result and forwards it to a Handler that another screen registers
 * through setHandler. Each intent goes to the shared API object in BaseApplication, which calls
 * onResp. A pay-type response is posted as message what 1 with the SDK error code boxed in obj,
 * and then the activity closes. Requests from WeChat are ignored.
 */
package com.selratec.app.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selratec.app.application.BaseApplication;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

//支付页面回调
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private static Handler mHandler;
	private Message msg;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.wx_api.handleIntent(getIntent(),this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Makes later getIntent calls return this newest intent rather than the one that first
		// started the activity.
		setIntent(intent);
		BaseApplication.wx_api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onResp(BaseResp resp) {
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){


			Log.d(TAG, "onPayFinish,errCode=" + resp.errCode);
			int errCode = resp.errCode;

			msg = Message.obtain();
			msg.what = 1;
			// Success, cancel and failure codes all pass through unchanged, so the receiver must
			// interpret them.
			msg.obj = errCode;
			mHandler.sendMessage(msg);

			finish();

		}
	}

	/**
	 * Must be called before a payment result arrives, because onResp sends to the Handler without
	 * a null check.
	 */
	public static void setHandler(android.os.Handler handler) {
		mHandler = handler;
	}

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	@Override
	protected void init() {

	}

	@Override
	public void initData() {

	}

	@Override
	protected void initView() {

	}
}
