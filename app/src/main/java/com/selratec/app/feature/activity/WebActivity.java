/*
 * Opens a single page in a WebView. newInstance puts the title and URL in the intent, and init
 * reads them back. initView sets up the back button and the web settings, and initData loads the
 * URL.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.utils.UIUtils;

/**
 * Shows one web page (a banner link) under a back button and the given title.
 */
public class WebActivity extends BaseActivity<IView, BasePresenter<IView>> implements IView {

    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Set from the "url" extra in init and loaded by initData.
     */
    private String mUrl;

    public static void newInstance(String title, String url) {
        // Started from the foreground activity, so callers need not pass a Context.
        Intent intent = new Intent(getForegroundActivity(), WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        UIUtils.startActivity(intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initWindow(R.color.color_white);
    }

    @Override
    public BasePresenter<IView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void init() {
        mUrl = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Turns on the DOM storage API, so pages that use localStorage can run.
        mWebSettings.setDomStorageEnabled(true);
        // Links open inside this WebView rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView releases its page and resources; it must not be used after this
        // point.
        mWebView.destroy();
        super.onDestroy();
    }
}
