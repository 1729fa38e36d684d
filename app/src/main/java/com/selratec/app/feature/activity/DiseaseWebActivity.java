/*
 * Shows one of two fixed topic web pages, chosen by the "position" extra, in a WebView with
 * JavaScript and DOM storage on. The WebView never follows a requested link itself. Instead, each
 * time a page finishes loading, its URL is checked: a doctor-detail URL opens the native doctor
 * screen, and a customer-service URL opens the service screen. An SSL error cancels the load and
 * shows the error state, from which reload loads the same URL again. On destroy, cookies and cache
 * are cleared and the WebView is torn down. The activity has no presenter.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.application.loadsir.ErrorCallback;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.log.MyLog;
import com.selratec.app.widgets.TopTitleView;

/**
 * 专题H5页
 */
public class DiseaseWebActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Position 0 or 1 picks a URL in init; any other value, including the default -1, leaves mUrl
     * null.
     */
    private int mPosition;
    private String mUrl;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initWindow(R.color.color_white);
    }

    @Override
    protected void init() {
        setLoadSir("");
        mTitleView.setActivity(this);
        mPosition = getIntent().getIntExtra("position", -1);
        if (mPosition == 0) {
            mUrl = "http://app.health-topics.example/#/special_subject/xgxlc?isHideHead=1";
        } else if (mPosition == 1) {
            mUrl = "http://app.health-topics.example/#/special_subject/dnlczhz?isHideHead=1";
        }
    }

    /**
     * 点击重新加载
     */
    @Override
    public void reload(View view) {
        mWebView.loadUrl(mUrl);
    }

    @SuppressLint({"NewApi", "JavascriptInterface"})
    @Override
    protected void initView() {
        //启用支持Javascript
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        //显示放大缩小 controler
        mWebSettings.setBuiltInZoomControls(true);
        mWebView.loadUrl(mUrl);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.supportMultipleWindows();
        mWebView.getSettings().setAllowContentAccess(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                MyLog.e("UnionPayAvtivity", "onJsAlert:" + message);
                AlertDialog alertDialog = new AlertDialog.Builder(DiseaseWebActivity.this).
                        setTitle("Alert").
                        setMessage(message).
                        setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).
                        create();
                alertDialog.show();
                result.confirm();
                return true;
            }
        });
        // Pages loaded from file URLs may not read other files or other origins through scripts.
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLog.e("Url", url);
                //医生详情页
                if (url.contains("doctor/item/")) {
                    // The doctor id is the text after the last "/". For example,
                    // ".../doctor/item/37" gives 37; a trailing slash or a query string is dropped
                    // first.
                    String idPart = url.split("\\?")[0].replaceAll("/+$", "");
                    // If the last path segment is not a number, for example ".../doctor/item/abc",
                    // the parse throws, the URL is only logged and no screen opens.
                    try {
                        int doctorId = Integer.valueOf(idPart.substring(idPart.lastIndexOf("/") + 1));
                        DoctorActivity.newInstance(doctorId, null, null);
                    } catch (NumberFormatException e) {
                        MyLog.e("Url", url);
                    }
                } else if (url.contains("customer_service/item/")) {
                    //在线客服
                    BhyKefuActivity.newInstance(16);
                }
                // The success state is shown after every finished page, whichever branch ran.
                loadService.showSuccess();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.e("Url", url);
                // Returning true keeps the WebView from loading the requested URL itself; the URL
                // is only logged.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Shows the error layout; the user's reload then calls reload, which requests mUrl
                // again.
                loadService.showCallback(ErrorCallback.class);
                //拒绝无效证书
                handler.cancel();
                MyLog.e("Url", error.toString());
            }
        });
        // This load runs after both clients are set, so onPageFinished and the SSL handler apply
        // to it.
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 100 and 200 reload the page; other results are ignored.
        if (requestCode == 200 || requestCode == 100) {
            //刷新
            mWebView.loadUrl(mUrl);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }
    };

    @Override
    protected void onDestroy() {
        // CookieSyncManager.getInstance throws unless createInstance has run, so the instance is
        // created first. removeAllCookie clears cookies for all of the app's WebViews, not just
        // this page.
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Detaching both clients first keeps callbacks from loads still in progress from reaching
        // this finishing activity.
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearCache(true);
        mWebView.destroy();
        // super unbinds the views, so the web view is released before it.
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; none of this class's code uses mPresenter.
        return null;
    }

    @Override
    public void initData() {

    }

}
