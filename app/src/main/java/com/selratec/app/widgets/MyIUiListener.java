/*
 * Result callback for Tencent SDK sharing: an error and a cancel each show a toast, and a
 * completed share does nothing.
 */
package com.selratec.app.widgets;

import com.selratec.app.utils.UIUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class MyIUiListener implements IUiListener {

    @Override
    public void onComplete(final Object response) {

    }

    @Override
    public void onError(UiError e) {
        UIUtils.showToastSafe("分享失败");
    }

    @Override
    public void onCancel() {
        UIUtils.showToastSafe("取消分享");
    }
}
