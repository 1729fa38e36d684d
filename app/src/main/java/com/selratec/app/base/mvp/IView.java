/*
 * View contract a presenter drives: loading indicator, context, toast messages and failure and
 * error hooks.
 */
package com.selratec.app.base.mvp;

import android.content.Context;

public interface IView {
    void showLoading();

    void hideLoading();

    Context getContext();

    void showToast(String msg);

    void onFailure();

    void onError();
}
