/*
 * Shows one article or video page in a WebView and wraps it with native controls for going back,
 * collecting, commenting and sharing. newInstance builds the page URL with the stored TOKEN as a
 * query parameter and passes it as an extra; init then reads the extras and creates the extra
 * presenters, and initView loads the URL, so it depends on init having run first. The page calls
 * back through JsInterface to pay or follow, and presenter results come back through the view
 * callbacks. WeChat payment and QQ share results, along with some dialog dismissals, arrive as
 * messages on mHandler. Weibo results arrive through onNewIntent, and QQ results through
 * onActivityResult.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.CommonClassifyAdapter;
import com.selratec.app.application.AppManager;
import com.selratec.app.application.BaseApplication;
import com.selratec.app.application.loadsir.LoadingCallback;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.engine.CommonPullDataInterfaces;
import com.selratec.app.engine.RecyclerViewOnClickListener;
import com.selratec.app.feature.presenter.AddRemarkPresenter;
import com.selratec.app.feature.presenter.CollectPresenter;
import com.selratec.app.feature.presenter.FollowPresenter;
import com.selratec.app.feature.presenter.PayPresenter;
import com.selratec.app.feature.view.IAddRemarkView;
import com.selratec.app.feature.view.ICollectView;
import com.selratec.app.feature.view.IFollowView;
import com.selratec.app.feature.view.IPayView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.ImageUtils;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.MyIUiListener;
import com.selratec.app.wxapi.WXEntryActivity;
import com.selratec.app.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * The base-class presenter (mPresenter) is the CollectPresenter from createPresenter; the remark,
 * pay and follow presenters are built by hand in init and initSinaSdk and detached in onDestroy.
 */
public class CommonWebActivity extends BaseActivity<ICollectView<JsonObject>, CollectPresenter>
        implements ICollectView<JsonObject>, IAddRemarkView<JsonObject>, IPayView<JsonObject>, IFollowView<JsonObject>, View.OnClickListener,
        TextWatcher, WbShareCallback {

    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.tv_title)
    TextView mTextView;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.btn_remark)
    TextView mRemarkBtn;
    @BindView(R.id.et_remark)
    EditText mRemarkView;
    @BindView(R.id.iv_collect)
    ImageView mCollectView;
    @BindView(R.id.iv_share)
    ImageView mShareView;
    /**
     * The article title and image URL, used only for share messages: the title as the share title,
     * and the image as the QQ image URL and the source of mBitmap.
     */
    private String article_title;
    private String article_image;

    private String mUrl;
    private String mTitle;
    /**
     * Content type from the caller; it is passed to the collect requests and mapped to a result
     * code on back. Like mTarget_id, it is -1 when the extra is absent.
     */
    private int mType;
    private int mTarget_id;
    private AddRemarkPresenter mRemarkPresenter;
    private BottomSheetDialog mDialog;
    /**
     * Share thumbnail, written by the background thread started in init and replaced by a
     * compressed copy in getImageObj.
     */
    private Bitmap mBitmap;
    /**
     * Current collected state; it is flipped only in the collect success callbacks, never on tap.
     */
    private boolean mIsCollect;
    private MyIUiListener mIUiListener;
    /**
     * Static so the caller's listener can be handed over before the activity exists; it is
     * replaced by each newInstance call and cleared in onDestroy.
     */
    private static CommonPullDataInterfaces sListening;
    private PayPresenter mPayPresenter;
    private FollowPresenter mFollowPresenter;

    /**
     * Starts the page from whichever activity AppManager reports as current. has_video == 1
     * selects the video route and any other value the article route, e.g. target_id 42 and token
     * "abc" give ".../#/article/app_item/42?Authorization=abc". The URL always contains '?' even
     * with an empty token, which the share code relies on when it cuts off the query.
     */
    public static void newInstance(int type, String title, int target_id, boolean is_collect, String article_title, String article_image, int has_video, CommonPullDataInterfaces listening) {
        sListening = listening;
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("target_id", target_id);
        intent.putExtra("is_collect", is_collect);
        intent.putExtra("article_title", article_title);
        intent.putExtra("article_image", article_image);
        if (has_video == 1) {
            intent.putExtra("url", "https://app.webhost.example/#/video/app_item/" + target_id + "?Authorization=" + SharedPreUtils.getString("TOKEN", ""));
        } else {
            intent.putExtra("url", "https://app.webhost.example/#/article/app_item/" + target_id + "?Authorization=" + SharedPreUtils.getString("TOKEN", ""));
        }
        UIUtils.startActivity(intent);
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        initWindow(R.color.color_white);
        // mHandler is a field initializer, so it already exists here; registering it lets the
        // WeChat entry activities post payment and share messages to this screen.
        WXPayEntryActivity.setHandler(mHandler);
        WXEntryActivity.setHandler(mHandler);
        // The same listener instance is reused for QQ/Qzone sharing and for forwarding results in
        // onActivityResult.
        mIUiListener = new MyIUiListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo delivers its share result as a new intent; shareHandler routes it to
        // onWbShareSuccess/Cancel/Fail, so it must have been created in initSinaSdk.
        shareHandler.doResultIntent(intent, this);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    // obj must be an Integer; the cast unboxes it. An error code of 0 reloads the
                    // page so it reflects the purchase, -2 means the user cancelled, and any other
                    // value is treated as a failure.
                    int errCode = (int) msg.obj;
                    if (errCode == 0) {
                        UIUtils.showToastSafe("支付成功");
                        mWebView.loadUrl(mUrl);
                    } else if (errCode == -2) {
                        UIUtils.showToastSafe("支付取消");
                    } else {
                        UIUtils.showToastSafe("支付失败");
                    }
                    break;
                case 2:
                    if (null != mDialog) {
                        mDialog.dismiss();
                    }
                    break;
                case 3:
                    if (null != mDialog) {
                        mDialog.dismiss();
                    }
                    Bundle bundle2 = (Bundle) msg.obj;
                    BaseApplication.getInstance().mTencent.shareToQQ(CommonWebActivity.this, bundle2, mIUiListener);
                    break;
                case 4:
                    if (null != mDialog) {
                        mDialog.dismiss();
                    }
                    Bundle bundle3 = (Bundle) msg.obj;
                    BaseApplication.getInstance().mTencent.shareToQzone(CommonWebActivity.this, bundle3, mIUiListener);
                    break;
            }
        }
    };
    private WbShareHandler shareHandler;

    @Override
    public void onAddCollectSucceed(JsonObject data) {

        MyLog.e("添加收藏成功", data.toString());
        mCollectView.setImageResource(R.mipmap.sy_collect);
        UIUtils.showToastSafe("收藏成功");
        // The flag is toggled rather than set, and the new value is pushed to the opener's
        // listener so its list can update.
        mIsCollect = !mIsCollect;
        if (sListening != null) {
            sListening.onPullData(mIsCollect);
        }
    }

    @Override
    public void onDeleteCollectSucceed(JsonObject data) {

        MyLog.e("取消收藏成功", data.toString());
        mCollectView.setImageResource(R.mipmap.sy_uncollect);
        UIUtils.showToastSafe("取消收藏成功");
        mIsCollect = !mIsCollect;
        if (sListening != null) {
            sListening.onPullData(mIsCollect);
        }
    }

    @Override
    public void onFetchSucceed(JsonObject data) {
    }

    @Override
    public CollectPresenter createPresenter() {
        return new CollectPresenter(this);
    }

    @Override
    public void reload(View v) {
        if (!StringUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void init() {
        setLoadSir("");

        // Missing extras fall back to -1 for the ints, false for the collect flag and null for the
        // strings.
        mType = getIntent().getIntExtra("type", -1);
        mTarget_id = getIntent().getIntExtra("target_id", -1);
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIsCollect = getIntent().getBooleanExtra("is_collect", false);
        article_title = getIntent().getStringExtra("article_title");
        article_image = getIntent().getStringExtra("article_image");

        // The thumbnail is fetched off the UI thread; share taps read mBitmap as it stands when
        // they happen.
        new Thread(new Runnable() {
            public void run() {
                mBitmap = ImageUtils.getInstance().returnBitmap(article_image);
            }
        }).start();

        mPayPresenter = new PayPresenter(this);
        mPayPresenter.attachView(this);
        MyLog.e("type", mType + "");
        MyLog.e("target_id", mTarget_id + "");
        mRemarkPresenter = new AddRemarkPresenter(this);
        mRemarkPresenter.attachView(this);

        initSinaSdk();
    }

    /**
     * Reuses an existing WbShareHandler and registers it. It also creates the follow presenter,
     * which JsInterface.flolow needs before any page call arrives.
     */
    private void initSinaSdk() {
        if (shareHandler == null) {
            shareHandler = new WbShareHandler(this);
        }
        shareHandler.registerApp();

        mFollowPresenter = new FollowPresenter(this);
        mFollowPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        // Icon state comes from the is_collect extra; afterwards only the collect callbacks change
        // it.
        mTextView.setText(mTitle);
        if (mIsCollect) {
            mCollectView.setImageResource(R.mipmap.sy_collect);
        } else {
            mCollectView.setImageResource(R.mipmap.sy_uncollect);
        }
        mBackBtn.setOnClickListener(this);
        mCollectView.setOnClickListener(this);
        mShareView.setOnClickListener(this);

        initWebView();

        mRemarkBtn.setOnClickListener(this);
        mRemarkView.addTextChangedListener(this);
    }

    /**
     * Enables JavaScript, zooming and DOM storage, and disables caching so each load fetches fresh
     * content. It exposes JsInterface to page scripts as window.android, then loads mUrl. The
     * WebViewClient hides the loading view when a page finishes and cancels any load that hits an
     * SSL error.
     */
    private void initWebView() {

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        // 自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        // 不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //显示缩放按钮
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new JsInterface(getContext()), "android");
        mWebView.setWebChromeClient(new WebChromeClient() {
        });
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the loading state shown by onActivityResult before a reload.
                loadService.showSuccess();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abort the load, so a page with a certificate error
                // stays unloaded.
                handler.cancel();
            }
        });
        if (!StringUtils.isEmpty(mUrl)) {
            // 不记录带令牌的查询部分
            MyLog.e("WEB-URL", mUrl.split("\\?")[0]);
            mWebView.loadUrl(mUrl);
        }
    }

    public class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void pay(String reward_id, int num) {
            if (!StringUtils.isEmpty(SharedPreUtils.getString("TOKEN", ""))) {
                RewardActivity.newInstance(Integer.parseInt(reward_id), num);
            } else {
                LoginActivity.newInstance(0);
            }
        }

        @JavascriptInterface
        public void flolow(int type, int target_id, boolean isFollow) {

            if (!StringUtils.isEmpty(SharedPreUtils.getString("TOKEN", ""))) {
                MyLog.e("type", type + "");
                MyLog.e("target_id", target_id + "");
                MyLog.e("isFollow", isFollow + "");
                if (!isFollow) {
                    mFollowPresenter.addFollow(type, target_id);
                } else {
                    mFollowPresenter.deleteFollow(target_id, type, 0);
                }
            } else {
                LoginActivity.newInstance(0);
            }
        }
    }

    @Override
    public void onAddRemarkSucceed(JsonObject data) {

        MyLog.e("评论内容返回信息", data.toString());
        // Toasts the response's "message" field; clearing the input also turns the send button
        // grey again through afterTextChanged.
        UIUtils.showToastSafe(JsonUtil.getMsg(data.toString(), "message"));
        mRemarkView.setText("");
    }

    @Override
    public void onPaySucceed(JsonObject data) {

        MyLog.e("生成订单返回的支付数据", data.toString());

        String response = JsonUtil.getMsg(data.toString(), "data");

        PayReq req = new PayReq();
        req.appId = JsonUtil.getMsg(response, "appid");
        req.partnerId = JsonUtil.getMsg(response, "partnerid");
        req.prepayId = JsonUtil.getMsg(response, "prepayid");
        req.packageValue = JsonUtil.getMsg(response, "package");
        req.nonceStr = JsonUtil.getMsg(response, "noncestr");
        req.timeStamp = JsonUtil.getMsg(response, "timestamp");
        req.sign = JsonUtil.getMsg(response, "sign");
        BaseApplication.wx_api.sendReq(req);
    }

    @Override
    public void onYuePaySucceed(JsonObject data) {
        // Balance payment completes on the server, so the page is just reloaded to show the new
        // state.
        MyLog.e("余额支付生成订单返回的支付数据", data.toString());
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Any character, even a space, colours the button blue; onClick trims before checking, so
        // whitespace-only text is still rejected there.
        if (s.length() > 0) {
            mRemarkBtn.setTextColor(getResources().getColor(R.color.color_blue));
        } else {
            mRemarkBtn.setTextColor(getResources().getColor(R.color.text_color_hui));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back maps types 14/15/16/17 to result codes 300/400/500/600; other types finish
                // without setting a result.
                if (mType == 14) {
                    setResult(300);
                } else if (mType == 15) {
                    setResult(400);
                } else if (mType == 16) {
                    setResult(500);
                } else if (mType == 17) {
                    setResult(600);
                }
                finish();
                break;
            case R.id.btn_remark:
                String comment = mRemarkView.getText().toString().trim();
                if (StringUtils.isEmpty(comment)) {
                    UIUtils.showToastSafe("请输入你要评论的内容");
                    return;
                }
                mRemarkPresenter.addRemark(1, mTarget_id, comment);
                break;
            case R.id.iv_collect:
                // Chooses the request from the current flag. deleteCollect takes (id, type) while
                // addCollect takes (type, id); a failed request leaves both the flag and the icon
                // unchanged.
                if (mIsCollect) {
                    mPresenter.deleteCollect(mTarget_id, mType);
                } else {
                    mPresenter.addCollect(mType, mTarget_id);
                }
                break;
            case R.id.iv_share:
                initShareView();
                break;
        }

    }

    /**
     * Builds a fresh bottom sheet on each tap and replaces mDialog. The grid has three columns,
     * and the six icon/label pairs are in the same order as the positions handled in onItemClick.
     */
    private void initShareView() {

        int[] ivIds = {R.mipmap.sy_share_wechat, R.mipmap.sy_share_wxcircle, R.mipmap.sy_share_qq, R.mipmap.sy_share_qzone, R.mipmap.sy_share_sina, R.mipmap.sy_share_copyurl};
        mDialog = new BottomSheetDialog(this);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // Returning false leaves the back key unconsumed after the dialog is dismissed.
        mDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        });

        View view = View.inflate(this, R.layout.layout_share_dialog, null);
        RecyclerView rv_share = view.findViewById(R.id.rv_share);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(v -> mDialog.dismiss());

        rv_share.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rv_share.setAdapter(new CommonClassifyAdapter(ivIds, new int[]{R.string.app_sy_share_wechat,
                R.string.app_sy_share_wxcircle, R.string.app_sy_share_qq, R.string.app_sy_share_qzone,
                R.string.app_sy_share_sina, R.string.app_sy_share_copyurl}));
        rv_share.addOnItemTouchListener(new RecyclerViewOnClickListener(this, rv_share, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    // The shared link is mUrl up to its last '?', dropping the token query:
                    // ".../app_item/42?Authorization=abc" becomes ".../app_item/42". A URL without
                    // '?' makes lastIndexOf return -1 and substring throw.
                    webpage.webpageUrl = mUrl.substring(0, mUrl.lastIndexOf("?"));
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = article_title;
                    msg.thumbData = ImageUtils.bmpToByteArray(mBitmap, false);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // Position 0 sends to a WeChat chat and position 1 to Moments; only the scene
                    // differs.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    BaseApplication.wx_api.sendReq(req);
                } else if (position == 1) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = mUrl.substring(0, mUrl.lastIndexOf("?"));
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = article_title;
                    msg.thumbData = ImageUtils.bmpToByteArray(mBitmap, false);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    BaseApplication.wx_api.sendReq(req);
                } else if (position == 2) {
                    // QQ sharing goes through mHandler (what 3), which dismisses the sheet before
                    // calling the SDK. QQ takes a single imageUrl string, while the Qzone branch
                    // below passes a list.
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", article_title);
                    params.putString("targetUrl", mUrl.substring(0, mUrl.lastIndexOf("?")));
                    params.putString("imageUrl", article_image);
                    Message message = new Message();
                    message.obj = params;
                    message.what = 3;
                    mHandler.sendMessage(message);
                } else if (position == 3) {
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", article_title);
                    params.putString("targetUrl", mUrl.substring(0, mUrl.lastIndexOf("?")));
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(article_image);
                    params.putStringArrayList("imageUrl", imageUrls);
                    Message message = new Message();
                    message.obj = params;
                    message.what = 4;
                    mHandler.sendMessage(message);
                } else if (position == 4) {
                    // Weibo gets both text and image; the result arrives via onNewIntent.
                    sendMessageToWb(true, true);
                } else if (position == 5) {
                    // Copy needs no callback, so the sheet is dismissed here directly.
                    ClipboardManager clipboard = (ClipboardManager) CommonWebActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", mUrl.substring(0, mUrl.lastIndexOf("?")));
                    clipboard.setPrimaryClip(clip);
                    UIUtils.showToastSafe("复制链接成功");
                    mDialog.dismiss();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        mDialog.setContentView(view);
        mDialog.show();
    }

    private void sendMessageToWb(boolean hasText, boolean hasImage) {
        sendMultiMessage(hasText, hasImage);
    }

    /**
     * Fills only the requested parts of the Weibo message before sharing it through shareHandler.
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage) {

        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj();
        }

        shareHandler.shareMessage(weiboMessage, false);
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // The title and the token-free link are joined with no separator, while actionUrl keeps
        // the full URL including its query.
        textObject.text = article_title + mUrl.substring(0, mUrl.lastIndexOf("?"));
        textObject.actionUrl = mUrl;
        return textObject;
    }

    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // Overwrites mBitmap with the compressed copy, so later shares start from the compressed
        // image.
        mBitmap = ImageUtils.getInstance().compressImage(mBitmap);
        imageObject.setImageObject(mBitmap);
        return imageObject;
    }

    @Override
    public void onWbShareSuccess() {
        // mDialog is null if no share sheet was ever opened on this screen.
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onWbShareCancel() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
        UIUtils.showToastSafe("分享取消");
    }

    @Override
    public void onWbShareFail() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
        UIUtils.showToastSafe("分享失败");
    }


    @Override
    public void addFollow(JsonObject data) {
        UIUtils.showToastSafe("关注成功");
        // Reloads so the page renders the new follow state.
        mWebView.reload();
    }

    @Override
    public void deleteFollow(JsonObject data) {
        UIUtils.showToastSafe("取消关注");
        mWebView.reload();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the base class finishes destruction. The presenters
        // attached in init and initSinaSdk are detached; each is checked for null in case init
        // never ran.
        mWebView.destroy();
        super.onDestroy();
        if (mRemarkPresenter != null) {
            mRemarkPresenter.detachView();
        }
        if (mPayPresenter != null) {
            mPayPresenter.detachView();
        }
        if (mFollowPresenter != null) {
            mFollowPresenter.detachView();
        }
        // 页面关闭后不再通知上一个列表；不经newInstance打开的页面因此没有监听
        if (isFinishing()) {
            sListening = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 200 shows the loading view and reloads the page, and onPageFinished clears it.
        // Every other result is passed to the QQ SDK; resultCode -1 is Activity.RESULT_OK, and the
        // share sheet is then closed.
        if (requestCode == 200) {
            //刷新页面
            loadService.showCallback(LoadingCallback.class);
            mWebView.loadUrl(mUrl);
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
            if (resultCode == -1) {
                Tencent.handleResultData(data, mIUiListener);
            }
            if (null != mDialog) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void initData() {

    }
}
