/*
 * Receives the WeChat SDK's callbacks and passes results to another screen. Each incoming intent
 * goes to the shared WeChat API object in BaseApplication, which calls onReq or onResp on this
 * activity. On success, onResp posts a Message to a static Handler that the other screen registers
 * through setHandler: what 1 carries the auth code, and what 2 carries nothing. A response of type
 * 1 or 2 closes the activity, and requests from WeChat are only logged.
 */
package com.selratec.app.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selratec.app.application.BaseApplication;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.log.MyLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

//登录页面回调

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * Static so the screen that calls setHandler and the instance WeChat launches share it; it
	 * must be set before a success response, since onResp sends to it unchecked.
	 */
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
		BaseApplication.wx_api.handleIntent(intent,this);
		// Handles results that arrive while this activity is already running; unlike the pay
		// activity it does not call setIntent, so getIntent keeps the first intent.
		System.out.println("WXEntryActivity onNewIntent");
	}


	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
			case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
				MyLog.e("REQ", req.toString());
				break;
			case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
				MyLog.e("REQ", req.toString());
				break;
			default:
				break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Type 1 is handled as an auth response, as the cast to SendAuth.Resp below relies on.
		if (resp.getType() == 1) {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					//拒绝授权
					finish();
					break;
				case BaseResp.ErrCode.ERR_OK:
					//用户同意
					String code = ((SendAuth.Resp) resp).code;
					// Obtained from the shared pool; the receiving Handler gets the code as a
					// String in obj.
					msg = Message.obtain();
					msg.what = 1;
					msg.obj = code;
					mHandler.sendMessage(msg);
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					//用户取消
					finish();
					break;
				default:
					finish();
					break;
			}
		}else if (resp.getType() == 2){
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					//拒绝授权
					finish();
					break;
				case BaseResp.ErrCode.ERR_OK:
					//用户同意
					msg = Message.obtain();
					// No obj is set, so the receiver learns only that the type-2 action succeeded.
					msg.what = 2;
					mHandler.sendMessage(msg);
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					//用户取消
					finish();
					break;
				default:
					finish();
					break;
			}
		}
	}

	/**
	 * Replaces any earlier handler, so the last screen to register receives the results.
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
