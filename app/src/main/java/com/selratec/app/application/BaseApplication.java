/*
 * Keeps the Application in a static field and, when the process starts, creates the IWXAPI and
 * Tencent objects from the ids in Constant. It then sets the error, empty and loading pages as
 * LoadSir's defaults, which BaseActivity and BaseFragment register against.
 */
package com.selratec.app.application;

import android.app.Application;

import com.selratec.app.application.loadsir.EmptyCallback;
import com.selratec.app.application.loadsir.ErrorCallback;
import com.selratec.app.application.loadsir.LoadingCallback;
import com.kingja.loadsir.core.LoadSir;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * Application：微信、QQ 的 API 对象和 LoadSir 的页面状态
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static IWXAPI wx_api;

    public Tencent mTencent;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        wx_api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        mTencent = Tencent.createInstance(Constant.APP_TX_ID, this);
        // Pages registered with LoadSir start on the loading page until they call showSuccess.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }
}
