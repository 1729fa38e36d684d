// Stand-in for the Weibo share SDK: Weibo is not rebuilt, so every share fails and the failure reaches the callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;
    private boolean failedSharePending;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /**
     * The Weibo app is not there, so the share fails; the failure goes to the activity, when it is
     * a WbShareCallback, through doResultIntent on the main thread.
     */
    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        failedSharePending = true;
        if (activity instanceof WbShareCallback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    doResultIntent(null, (WbShareCallback) activity);
                }
            });
        }
    }

    /** Reports a failed share, once, if one is pending. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (failedSharePending && callback != null) {
            failedSharePending = false;
            callback.onWbShareFail();
        }
    }
}
