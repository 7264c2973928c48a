/*
 * Hosts a WebView that loads a remote page passed in through the launching Intent, adds user, city
 * and platform query parameters to every http(s) URL it loads, and keeps a title stack in step
 * with the page history. initView reads the parameters, builds the WebView and title bar, then
 * sets up the clients and a JavaScript bridge. Back presses walk the web history before closing
 * the screen. A WeChat Pay flow runs through shared fields: a server order request answers via
 * payHandler, PrepayTask fetches a prepay order on a background thread, and sendWxPayRequest signs
 * and sends the app payment. A broadcast then triggers an order query; a paid result marks the
 * user as VIP and reloads the page.
 */
package com.belmeno.ui.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.belmeno.R;
import com.belmeno.entity.JumpBean;
import com.belmeno.entity.ShareBean;
import com.belmeno.entity.ShareSDKState;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.ui.BaseActivity;
import com.belmeno.ui.weddinginvitation.activity.InvitationFeedbackActivity;
import com.belmeno.widget.InvitationTitleView;
import com.belmeno.widget.OpenNotificationDialog;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.fragment.web.WebJsBridge;
import app.http.HttpHelper;
import app.util.ActivityHandler;
import app.util.AppCache;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.JumpHelper;
import app.util.LoadingManager;
import app.util.LogUtil;
import app.util.ShareHelper;
import app.util.SmsCodeCountdown;

import java.io.StringReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * WebView 容器，用于加载远端 WEB 内容
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Message codes that payHandler switches on; placeWxOrder and queryPayStatus pass them to
     * HttpHelper so each response reaches the matching parser.
     */
    public static final int createOrderWhat = 10027009; // 订单创建回调
    public static final int queryOrderWhat = 9764865;   // 订单查询回调
    /**
     * Set to this in initView; listeners, dialogs and SDK calls use it as their Context, so it is
     * null before initView runs.
     */
    public WebViewActivity activity;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.titlebar)
    public InvitationTitleView titlebar;//头部菜单栏
    @BindView(R.id.fl_webview)
    public FrameLayout flWebview;
    /**
     * Passed with shareBean and shareHelper into the JavaScript bridge in setupWebView;
     * shareCurrentPage builds its own local state instead.
     */
    public ShareSDKState shareState = new ShareSDKState();
    public WebJsBridge jsBridge;
    public OpenNotificationDialog notificationDialog;

    /**
     * Created in initView with the application context and added to flWebview, then set back to
     * null in onDestroy, which is why the lifecycle and key handlers check it first.
     */
    public WebView webView;
    /**
     * Holds the launch URL, replaced in initView by the version with query parameters appended;
     * applyTitleOverrides and onResume test it for the points mall path.
     */
    public String currentUrl = "";//当前连接
    /**
     * The launch URL before parameters are appended; the .mp4 check reads this one.
     */
    public String originalUrl = "";
    public String pageTitle = "";//页面传递的标题
    public ShareBean shareBean = null;
    /**
     * Receives the part after the first colon of a mailto:, geo: or tel: link, so "tel:123" gives
     * "123".
     */
    public String schemeTarget = "";//自定义协议
    public String userId = "";
    public boolean needsReload = false;//是否加载实时数据

    /**
     * The value the bar last showed, read at each progress callback and used as the start of
     * animateProgressValue.
     */
    public int progressValue;//进度条数值
    /**
     * Stops the fade-out from starting twice when several callbacks report 100; the fade's end
     * listener resets it.
     */
    public boolean progressComplete = false;//判断是否进度条执行完操作
    /**
     * titleFixed and titleOverridden each stop incoming page titles from replacing the title bar
     * text, while pageTitles still records them.
     */
    public boolean titleFixed = false;//是否固定标题
    /**
     * One entry is pushed per onReceivedTitle callback and one popped per back step, so the last
     * entry is taken as the title of the page being returned to.
     */
    public List<String> pageTitles = new ArrayList<>();//历史浏览标题堆栈
    public boolean isSplash = false;//是否因为闪屏跳转
    public JumpBean jumpBean;
    public boolean titleOverridden = false;//标题是否被覆盖
    // 微信支付
    public PayReq payReq;
    /**
     * Filled on the PrepayTask background thread by requestUnifiedOrder and returned from
     * doInBackground; if the IP lookup fails it keeps whatever it held before.
     */
    public Map<String, String> wxPayResult;//微信支付结果

    public IWXAPI wxApi;         //微信 API

    /**
     * Set only when registerVipReceiver runs, so onDestroy skips unregistering when initView
     * returned early.
     */
    public boolean receiverRegistered = false;
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A VIP refresh broadcast triggers the order status query; queryPayStatus does nothing
            // until an order id exists.
            if (intent.getAction().equals("BROADCAST_WEBVIEW_VIP_REFRESH_TAG")) {
                queryPayStatus();
            }
        }
    };
    /**
     * The prepay map stored by onPostExecute; sendWxPayRequest reads its prepay_id.
     */
    public Map<String, String> prepayParams;//预支付
    public ShareHelper shareHelper;

    /**
     * Set in onPause after asking the page to stop audio, so onResume resumes audio and reloads
     * only after a pause really happened.
     */
    public boolean audioPaused = false;
    public String orderId = "";
    public String orderTitle = "";
    public double orderMoney = 0.00;

    /**
     * Routes HTTP responses by message code: order creation goes to parseCreateOrderJson, which
     * starts PrepayTask, and order queries go to onQueryOrderResponse. msg.obj is converted with
     * toString, so both parsers receive the raw response text.
     */
    public ActivityHandler payHandler = new ActivityHandler(activity) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case createOrderWhat: {
                    parseCreateOrderJson(msg.obj.toString());
                    break;
                }

                case queryOrderWhat:
                    onQueryOrderResponse(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * The device address written into spbill_create_ip of the unified order.
     */
    public String clientIp = ""; //调起微信支付的设备IP
    /**
     * Collects every string that buildPaySignatureWithLog signs, one block per call.
     */
    public StringBuffer signLog = new StringBuffer();

    /**
     * 初始化标题栏
     */
    private void setupTitleBar() {
        titlebar
                .setTitle(CommonUtils.isNotBlank(pageTitle) ? pageTitle : "");
        titlebar.setStateVisibility(View.GONE);
        // The share action is wired only when share data came with the launch; otherwise no right
        // listener is set here.
        if (shareBean == null) {
            titlebar.showShareIcon(1);
        } else {
            titlebar.showShareIcon(View.VISIBLE);
            titlebar.setRightListener(v -> shareCurrentPage());
        }
        titlebar
                .setLeftListener(v -> {
                    // A page opened from the splash screen has nothing behind it, so back goes to
                    // the home or login screen first.
                    if (isSplash) {
                        goHome();
                        finish();
                    } else {
                        try {
                            // Back walks the web history first and pops the title stack in the
                            // same step so the bar shows the previous page's title; return skips
                            // finish.
                            if (null != webView && webView.canGoBack()) {
                                webView.goBack();
                                if (pageTitles.size() > 0) {
                                    pageTitles.remove(pageTitles.size() - 1);
                                    pageTitle = getLastPageTitle();
                                    if (!titleFixed && !titleOverridden) {
                                        titlebar.setTitle(CommonUtils.isNotBlank(pageTitle) ? pageTitle : "");
                                    }
                                }
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when there is no history or navigation threw.
                        finish();
                    }
                });
    }

    /**
     * Creates and registers the WeChat client that sendWxPayRequest later uses; placeWxOrder calls
     * this before any payment request.
     */
    private void registerWxApp() {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private void shareCurrentPage() {
        // The page title is a fallback that the share title overwrites; sharing happens only when
        // shareBean is present, otherwise the method does nothing.
        ShareSDKState shareState = new ShareSDKState();
        shareState.setTitle(pageTitle);
        if (null != shareBean) {
            shareState.setTitle(shareBean.getShare_title());
            shareState.setImageurl(shareBean.getShare_photo());
            shareState.setUrl(shareBean.getShare_link());
            shareState.setContent(shareBean.getShare_content());
            AppUtils.shareAndReport(activity, shareBean.getShare_link(), shareState);
        }
    }

    private void goHome() {
        AppUtils.jumpToHomeOrLogin(this, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeUnsafeJsInterfaces() {
        // Remove unsafe Java exposure interface.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public void initData() {

    }


    /**
     * 创建随机串
     */
    private String createNonceStr() {
        // Hashes the decimal text of a random integer from 0 to 9999, so the nonce is the MD5 hex
        // digest of a string such as "4821".
        return MD5.getMessageDigest(String.valueOf(new Random()
                .nextInt(10000)).getBytes());
    }

    /**
     * 开始微信支付
     */
    private void sendWxPayRequest() {
        // Runs from onPostExecute after a SUCCESS prepay result; it needs payReq and wxApi from
        // placeWxOrder and prepay_id from prepayParams.
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = "YOUR_WX_MCH_ID";
        payReq.prepayId = prepayParams.get("prepay_id");
        // Fixed package value that WeChat Pay app payments use.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = createNonceStr();
        // Seconds since the epoch, not milliseconds.
        payReq.timeStamp = String.valueOf(currentUnixSeconds());

        // Pairs are added in ascending key order and buildPaySignatureWithLog signs them in list
        // order, so a new key must go in its sorted position.
        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

        // The signature covers the six fields above; it is set after them, so sign itself is not
        // part of the signed string.
        payReq.sign = buildPaySignatureWithLog(signParams);
        wxApi.sendReq(payReq);
    }

    /**
     * 生成预支付单并获取支付所需信息
     */
    public class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Map<String, String> result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            LogUtil.logError("asouirgerg", "---->" + result);
            // The result is stored even on failure; null means the unified order call produced no
            // map.
            prepayParams = result;
            String returnCode = result != null ? result.get("return_code") : null;
            // A FAIL in either return_code or result_code ends the flow with a toast; only a
            // SUCCESS return_code without a failing result_code starts the payment, and a null
            // result does neither.
            if ("FAIL".equals(returnCode) || (result != null && "FAIL".equals(result.get("result_code")))) {
                SmsCodeCountdown.showToast("支付未成功！", Toast.LENGTH_LONG);
            }
            // 预支付订单获取成功
            else if ("SUCCESS".equals(returnCode)) {
                // 开始微信支付
                sendWxPayRequest();
            }
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, showing a dialog while the prepay order
            // is fetched.
            progressDialog = ProgressDialog.show(activity, "提示", "正在获取预支付订单");
        }

        @Override
        public Map<String, String> doInBackground(Void... params) {
            // Runs off the main thread because the HTTP request blocks; the result comes from the
            // wxPayResult field, not from a return value of requestUnifiedOrder.
            if (!CommonUtils.isNetworkConnected(activity)) {
                SmsCodeCountdown.showToast("网络未连接", Toast.LENGTH_LONG);
            } else {
                // 向微信服务器请求获取预支付订单
                requestUnifiedOrder();
            }
            return wxPayResult;
        }
    }

    private long currentUnixSeconds() {
        // Divides milliseconds by 1000 with truncation, so 12345 ms gives 12.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 解析页面参数
     *
     * @return true 表示参数有误，false表示正常
     */
    private boolean parseIntentParams() {
        // Returns true when nothing usable was passed, and initView then stops before creating the
        // WebView. A JumpBean supplies the link and share data from its parameter map; otherwise
        // the Intent extras must carry a non-empty "connet" URL.
        if (null != jumpBean) {
            Map<String, String> linkmap = jumpBean.getParams();
            currentUrl = linkmap.get("link");
            originalUrl = linkmap.get("link");
            userId = AppUtils.getUserUid();
            shareBean = jumpBean.getShare();
            return false;
        } else if (getIntent() == null || getIntent().getExtras() == null) {
            return true;
        } else {
            userId = AppUtils.getUserUid();
            // The splash flag defaults to false, so on a normal launch back closes the page
            // instead of opening home.
            isSplash = getIntent().getExtras().getBoolean("isspalsh", false);

            currentUrl = getIntent().getExtras().getString("connet");
            // A missing or empty URL counts as invalid, so the title and share extras are read
            // only when a URL is present.
            if (CommonUtils.isNullOrEmpty(currentUrl)) {
                return true;
            } else {
                originalUrl = getIntent().getExtras().getString("connet");
                pageTitle = getIntent().getExtras().getString("titleText");
                shareBean = (ShareBean) getIntent().getExtras().getSerializable("share_content_new");


                return false;
            }
        }
    }

    /**
     * 查询支付状态
     */
    private void queryPayStatus() {
        // Without an order id from parseCreateOrderJson there is nothing to query, so broadcasts
        // before an order do nothing.
        if (CommonUtils.isNullOrEmpty(orderId)) {
            return;
        }
        LoadingManager.getInstance().showLoadingMessage(activity, "支付结果确认中...");
        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no", orderId);
        // The request tag matches one cancelled in onDestroy, and queryOrderWhat routes the reply
        // to onQueryOrderResponse.
        HttpHelper.requestData(map, "wexin/order/query", 1, payHandler, queryOrderWhat, "chongzhiorder", false);
    }

    private void initShareSdk() {
        // Must run before setupWebView, which hands shareHelper to the JavaScript bridge.
        MobSDK.init(activity);
        shareHelper = new ShareHelper();
        shareHelper.setContext(activity);
        shareHelper.setCommonListener(data -> {
            // Every share callback dismisses loading; only the "complete" key reports success.
            LoadingManager.getInstance().dismissLoading();
            if ("complete".equals(data.get("oper_key"))) {
                SmsCodeCountdown.showToast("分享成功", Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void initView() {
        // Assigned first because every later step passes activity as its Context.
        activity = this;
        jumpBean = null;
        if (jumpBean != null) {
            JumpHelper.openLoginWithJump(this, jumpBean);
            return;
        }

        // Stops early on bad parameters, leaving no WebView and no receiver; onDestroy checks for
        // both.
        if (parseIntentParams()) {
            return;
        }

        // webview
        webView = new WebView(getApplicationContext());
        // The WebView is built on the application context, so it does not hold this activity as
        // its Context.
        flWebview.addView(webView);
        // 头部菜单栏
        setupTitleBar();
        // 为请求URL构建协议参数
        currentUrl = this.appendQueryParams(currentUrl);
        // 标题特殊处理
        applyTitleOverrides(pageTitle);
        // 特殊处理：播放视频链接
        if (CommonUtils.isNotBlank(originalUrl) && originalUrl.endsWith(".mp4")) {
            // A link ending in .mp4 opens the video player and closes this screen before any
            // receiver is registered or page loaded.
            AppUtils.playVideo(activity, originalUrl);
            finish();
            return;
        }

        // 注册会员刷新广播
        registerVipReceiver();

        //初始化分享sdk
        initShareSdk();

        //载入webview页面
        setupWebView(currentUrl);

    }

    /**
     * 注册会员刷新广播
     */
    public void registerVipReceiver() {
        // The flag is set here so that onDestroy knows to unregister.
        receiverRegistered = true;
        IntentFilter locationFilter = new IntentFilter();
        locationFilter.addAction("BROADCAST_WEBVIEW_VIP_REFRESH_TAG");
        registerReceiver(refreshReceiver, locationFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // 清理webview
        if (null != webView) {
            // Before destroy, the WebView is detached from its parent and its cache and history
            // are cleared.
            removeUnsafeJsInterfaces();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }

            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();

        try {
            // Unregistering is guarded by the flag and any exception is caught, so a receiver that
            // was never registered cannot break teardown.
            if (null != refreshReceiver && receiverRegistered) {
                unregisterReceiver(refreshReceiver);
            }
            receiverRegistered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These tags match the ones used by placeWxOrder and queryPayStatus, so pending payment
        // requests are cancelled with the screen.
        HttpHelper.cancelRequest("chongzhi");
        HttpHelper.cancelRequest("chongzhiorder");
    }

    @SuppressLint("AddJavascriptInterface")
    private void setupWebView(String url) {
        // webview 设置
        WebSettings webSettings = webView.getSettings();
        // Pages get JavaScript, file access, pinch zoom without on-screen buttons, geolocation and
        // no HTTP cache, so each load fetches fresh content.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // On Lollipop and later, mixed content uses compatibility mode; older versions keep the
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置滚动条样式
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        jsBridge = new WebJsBridge(activity, webView);
        // The bridge is exposed to page script as the global "webtonative", carrying the share
        // data and helper set up earlier in initView.
        webView.addJavascriptInterface(jsBridge.setShareParam(shareBean, shareState, shareHelper), "webtonative");

        webView.setWebChromeClient(new WebChromeClient() {

            // 为webview设置定位权限
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Every origin that asks gets location access, and with retain set to false the
                // grant is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // 进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reads the bar's current value first so an animation starts from what is shown,
                // not from the last callback.
                progressValue = progressBar.getProgress();
                // The first 100 fills the bar and fades it out; further 100s before the fade ends
                // go to the value animation instead.
                if (newProgress >= 100 && !progressComplete) {
                    progressComplete = true;
                    progressBar.setProgress(newProgress);
                    fadeOutProgressBar(progressBar.getProgress());
                } else {
                    animateProgressValue(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title callback pushes one entry and updates pageTitle even when the bar is
                // locked, so the back handlers can pop it later.
                pageTitles.add(title);
                pageTitle = title;
                if (!titleFixed && !titleOverridden) {
                    titlebar.setTitle(CommonUtils.isNotBlank(pageTitle)?pageTitle:"");
                }
            }
        });

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url,
                                      Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A null URL goes back to the WebView's own handling.
                if (url == null)
                    return false;
                // mailto:, geo: and tel: links never load in the page; tel: goes to the dialer
                // with the text after the colon, the others to any app that can view them, with
                // failures only logged.
                if (url.startsWith("mailto:") || url.startsWith("geo:")
                        || url.startsWith("tel:")) {
                    schemeTarget = url.substring(url.indexOf(":") + 1, url.length());
                    if (url.startsWith("tel:")) {
                        AppUtils.dialPhone(activity, schemeTarget);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                try {
                    // Any other non-http(s) scheme is handed to an app; if none can take it the
                    // exception is swallowed and the load is still cancelled.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                // http(s) links are loaded in this WebView with query parameters appended, so
                // every page in the session receives uid, city and platform.
                webView.loadUrl(appendQueryParams(url));
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
            }
        };
        webView.setWebViewClient(webViewClient);

        // Loads only after both clients are set, so the first page's progress, titles and links go
        // through them.
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != webView) {
            boolean canGoBack = webView.canGoBack();
            // Back is consumed while there is history: on the home URL formatted with userId it
            // closes the screen, otherwise it goes back and pops the title stack like the title
            // bar's back button.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack) {
                if (webView.getUrl().equals(
                        String.format(AppConfig.homeUrlFormat, userId))) {
                    finish();
                } else {
                    webView.goBack();

                    if (pageTitles.size() > 0) {
                        pageTitles.remove(pageTitles.size() - 1);
                        pageTitle = getLastPageTitle();
                        if (!titleFixed && !titleOverridden) {
                            titlebar.setTitle(CommonUtils.isNotBlank(pageTitle)?pageTitle:"");
                        }
                    }
                }
                return true;
            }
        }

        // With no history, a splash launch goes home before the default back handling runs.
        if (isSplash && keyCode == KeyEvent.KEYCODE_BACK) {
            goHome();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        try {
            if (webView != null) {
                // Asks the page to run its closeAudio function and marks the pause so onResume can
                // undo it.
                webView.loadUrl("javascript:closeAudio()");
                audioPaused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results for requests the page made through the bridge are forwarded to it.
        if (null != jsBridge) {
            jsBridge.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (null != notificationDialog) {
                // Cancels the notification dialog and clears the title bar's right text.
                notificationDialog.setCancle();
                titlebar.setRightText("");
            }
            if (audioPaused) {
                if (webView != null) {
                    webView.loadUrl("javascript:playAudio()");
                    // After a pause, pages flagged for live data and the points mall page reload
                    // so they show current data.
                    if (needsReload || currentUrl.contains("member-point_goods_lst")) {
                        webView.reload();
                    }
                }
                audioPaused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLocalIpAddress() {
        try {
            // Returns the first address on any interface that is neither loopback nor link-local,
            // which may be IPv6; null when none is found or listing interfaces fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()&&!inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return null;
    }

    public String getLastPageTitle() {
        // An empty stack gives empty text.
        if (pageTitles.size() > 0) {
            return pageTitles.get(pageTitles.size() - 1);
        }

        return "";
    }

    public void requestUnifiedOrder() {
        // Runs on the PrepayTask background thread. With Wi-Fi off it scans the network interfaces
        // for an address; with Wi-Fi on it converts the Wi-Fi IP integer.
        WifiManager wifiManager = (WifiManager) this.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (!wifiManager.isWifiEnabled()) {
            clientIp = getLocalIpAddress();
        } else {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            clientIp = intToIpString(ipAddress);
        }

        // Without an IP the request is skipped and wxPayResult keeps its earlier value.
        if (null == clientIp || clientIp.length() == 0) {
            SmsCodeCountdown.showToast("未获取到IP地址，请重试", Toast.LENGTH_LONG);
            return;
        }

        String entity = "";
        String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
        entity = buildUnifiedOrderXml();
        LogUtil.logWarn("orion", "" + entity);

        // Blocking POST of the XML body to the unified order endpoint; the reply is decoded with
        // the default charset and parsed into a flat map.
        byte[] buf = Util.httpPost(url, entity);

        String content = new String(buf);

        LogUtil.logWarn("orion", "" + content);

        wxPayResult = parseXmlResponse(content);
    }

    private String appendQueryParams(String url) {
        if (null == url) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append(url);
        if (!url.contains("?")) {
            buffer.append("?");
        } else {
            buffer.append("&");
        }

        // 用户UID
        if (!url.contains("uid=")) {
            buffer.append("uid=");
            buffer.append("" + userId);
        }

        // 当前城市ID
        if (!url.contains("&city_id=")) {
            buffer.append("&city_id=");
            buffer.append("" + AppUtils.getCurrentCityId());
        }

        // 平台信息
        if (!url.contains("&platform=android")) {
            buffer.append("&platform=android");
        }

        // Appended without a presence check, so a URL that passes through here twice carries it
        // twice.
        return buffer.append("&from_type=app").toString();
    }

    public Map<String, String> parseXmlResponse(String xml) {

        // Flattens a one-level XML reply: every start tag except the root "xml" maps to its text
        // content, a repeated tag keeps its last value, and any parse error gives null. For
        // example, "<xml><return_code>SUCCESS</return_code></xml>" yields {return_code=SUCCESS}.
        try {
            Map<String, String> xmlMap = new HashMap<>();
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(new StringReader(xml));
            int event = pullParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {

                // getName is null for events that are not tags; only the START_TAG case uses it.
                String nodeName = pullParser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)) {
                            // nextText leaves the parser on the end tag, so the next() below moves
                            // on to the following element.
                            xmlMap.put(nodeName, pullParser.nextText());
                        }
                        break;
                }
                event = pullParser.next();
            }
            return xmlMap;
        } catch (Exception e) {
            LogUtil.logWarn("orion", e.toString());
        }
        return null;
    }

    // 当进度条达到最大时使用进度淡出动画
    private void fadeOutProgressBar(final int originalProgress) {
        // Over 1.5 seconds the bar fades from opaque to transparent while its value rises from
        // originalProgress to 100; starting from 60, at fraction 0.5 it shows 60 + 40 × 0.5 = 80.
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha",
                1.0f, 0.0f);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                int progress = originalProgress
                        + (int) ((100 - originalProgress) * value);
                progressBar.setProgress(progress);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the bar is reset to 0 and hidden, and progressComplete is cleared so
                // a later page can fade it again.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                progressComplete = false;
            }
        });
        animator.start();
    }

    @Override
    public int initLayout() {
        return R.layout.common_webview_activity;
    }

    private void onQueryOrderResponse(String response) {
        // Loading is dismissed first so it ends on every reply, parseable or not.
        LoadingManager.getInstance().dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONObject throws when data is missing; the catch then ends the method with no
            // toast and no change.
            JSONObject dataObject = jsonObject.getJSONObject("data");
            SmsCodeCountdown.showToast(jsonObject.optString("message"), Toast.LENGTH_LONG);

            // pay_status is compared as text, so both 2 and "2" count as paid; the cached user is
            // then marked VIP and the page reloaded to show it.
            if (dataObject != null && "2".equals(dataObject.getString("pay_status") + "")) {
                // 支付成功引起页面刷新逻辑
                UserBaseBean userBean = AppCache.getUserBean();
                userBean.setVip("1");
                AppCache.saveUserBean(userBean);
                if (CommonUtils.isNotBlank(currentUrl) && null != webView) {
                    webView.reload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseCreateOrderJson(String response) {
        try {
            // Stores the server's order id, title and money, which buildUnifiedOrderXml reads,
            // then starts PrepayTask; a missing field gives empty text, or NaN for money, and
            // invalid JSON starts nothing.
            JSONObject jsonObject = new JSONObject(response);
            orderId = jsonObject.optString("fid");
            orderTitle = jsonObject.optString("title");
            orderMoney = jsonObject.optDouble("money");
            AppConfig.payType = 5;
            // 请求预支付订单
            new PrepayTask().execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String buildXmlBody(List<NameValuePair> params) {
        // Wraps each pair in an element of its own name inside a root xml element, in list order,
        // so appid=A gives "<xml><appid>A</appid></xml>".
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");
            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");
        LogUtil.logWarn("orion", sb.toString());
        return sb.toString();
    }

    private String buildPaySignature(List<NameValuePair> params) {
        // Joins pairs as name=value& in list order, adds the key parameter and returns the
        // uppercase MD5 hex digest; [a=1, b=2] signs "a=1&b=2&key=" followed by the key.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");

        String appSign = MD5.getMessageDigest(sb.toString().getBytes())
                .toUpperCase();
        LogUtil.logWarn("orion", appSign);
        return appSign;
    }

    private String buildUnifiedOrderXml() {
        StringBuffer xmlBuffer = new StringBuffer();
        try {
            // Returns null when no order id is set; otherwise lists the order fields in ascending
            // key order, signs them, adds sign last and renders the XML.
            String nonceStr = createNonceStr();
            if (orderId == null || orderId.length() == 0) {
                SmsCodeCountdown.showToast("未获取到订单号！", Toast.LENGTH_LONG);
                return null;
            }
            xmlBuffer.append("</xml>");
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams
                    .add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
            packageParams.add(new BasicNameValuePair("body", orderTitle));
            // 编码方式
            packageParams.add(new BasicNameValuePair("input_charset", "UTF-8"));
            packageParams.add(new BasicNameValuePair("mch_id",
                    "YOUR_WX_MCH_ID"));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url",
                    AppConfig.baseUrl + "wexin/order/callback"));
            packageParams.add(new BasicNameValuePair("out_trade_no", orderId));
            packageParams
                    .add(new BasicNameValuePair("spbill_create_ip", clientIp));
            // orderMoney × 1000 / 10 equals money × 100, truncated to an int; 12.5 gives 1250 for
            // total_fee, and a NaN amount gives 0.
            int fee = (int) ((1000 * orderMoney) / 10);
            packageParams
                    .add(new BasicNameValuePair("total_fee", fee + ""));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            String sign = buildPaySignature(packageParams);
            // sign is added after signing, so it is not part of its own signature.
            packageParams.add(new BasicNameValuePair("sign", sign));

            String xmlstring = buildXmlBody(packageParams);
            // Re-decodes the default-charset bytes as ISO-8859-1, which maps each byte to exactly
            // one char.
            return new String(xmlstring.getBytes(), "ISO8859-1");
        } catch (Exception e) {

        }
        return null;
    }

    private void placeWxOrder(String productName, double money0) {
        // 初始化支付参数
        payReq = new PayReq();

        // 注册微信支付
        registerWxApp();

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("money", productName);
        hashMap.put("gold", money0);
        hashMap.put("trade_type", 3);
        HttpHelper.requestData(hashMap, "wexin/order/create", 1, payHandler, createOrderWhat, "chongzhi", false);
    }

    private String intToIpString(int paramInt) {
        return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "."
                + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
    }

    /**
     * 标题特殊处理
     */
    private void applyTitleOverrides(String title) {
        // The tutorial title switches the right action to a feedback screen and locks the title
        // bar against later page titles.
        if (CommonUtils.isNotBlank(title) && "请帖教程".equals(title)) {
            titlebar.setRightText("意见反馈");
            titlebar.setRightTextColor(getResources().getColor(R.color.color_4a4a4a));
            titlebar.setRightListener(v -> openActivity(InvitationFeedbackActivity.class));
            titleOverridden = true;
        }
        // 积分商城
        if (currentUrl.contains("member-point_goods_lst")) {
            // The points mall requires a logged-in user; otherwise the screen finishes.
            if (!CommonUtils.ensureLoggedIn()){
                finish();
            }
        }
    }

    private String buildPaySignatureWithLog(List<NameValuePair> params) {
        // Same signing as buildPaySignature, but it also appends the string being signed to
        // signLog before hashing.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");
        signLog.append("sign str\n" + sb.toString() + "\n\n");
        String appSign = MD5.getMessageDigest(sb.toString().getBytes())
                .toUpperCase();
        LogUtil.logWarn("orion", appSign);
        return appSign;
    }

    // 进度条数据动画变化
    private void animateProgressValue(int newProgress) {
        // Animates the bar from the value read at the callback to the new one over 300 ms, slowing
        // toward the end.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar,
                "progress", progressValue, newProgress);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }
}
