/*
 * Shows a web page preview of an invitation template in a WebView and sends the user on to create,
 * share or return with a chosen page. initView reads the launch extras and shows either the use
 * bar or the share bar based on type. It builds the final URL with addParam and loads it in
 * setWebView, under a loading dialog that the chrome client dismisses once progress reaches 100.
 * The page reports its current page through the "webtonative" bridge into nowSelectPageNum, which
 * the edit button hands back as the activity result. A broadcast receiver registered in initView
 * closes the screen, and onDestroy unregisters it and tears down the WebView.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.belmeno.R
import com.belmeno.entity.ShareBean
import com.belmeno.entity.invitation.XitieShareBean
import com.belmeno.ui.BaseActivity

import app.util.AppUtils
import app.util.CommonUtils
import app.util.AppCache
import app.util.JumpHelper

/**
 * 预览界面
 * 传递数据格式是网页链接
 */
class InvitationSimplePreviewActivity : BaseActivity() {

    private var type: Int = 0//1分享销售 0新人制作
    private var instId: String? = null //实例的id
    private var mContext: InvitationSimplePreviewActivity? = null
    /**
     * Filled from the "connet" extra, which must be present, because initView dereferences it with
     * !! before building the page URL.
     */
    private var url: String? = ""
    /**
     * Set only by onPause when the WebView is found, so onResume restarts page music only after a
     * real pause.
     */
    private var isOnPause = false
    private var tempId: String? = ""
    private var tagId: String? = ""
    private var shareBean: XitieShareBean? = null//分享参数
    private var progressDialog: Dialog?=null

    private var isVip: Int = 0//1是Vip新人模版需要vip才能使用
    /**
     * When the intent has extras but no such key, getInt returns 0, so addParam appends pages=0.
     * The value stays -1, and pages is omitted, only when the intent carries no extras at all.
     */
    private var choosePageNum: Int = -1//制作支持翻页的模版显示第几页
    /**
     * Holds the raw string the page last passed to azGetThisPageFn. While it is still empty, the
     * edit button does nothing.
     */
    private var nowSelectPageNum: String = ""
    private var vipUrl: String = ""//vip跳转连接

    override fun initView() {
        mContext = this
        intent?.extras?.apply {
            //获取传递过来的数据
            url = getString("connet")
            tempId = getString("tempId")
            tagId = getString("tagId")
            type = getInt("type", 0)
            instId = getString("instId", "")
            choosePageNum = getInt("choosePageNum")
            isVip = getInt("vip", 0)
            // Reads the serializable twice, once for the null check and once for the cast. A value
            // of another type would fail the cast here.
            if (getSerializable("shareBean") != null) {
                shareBean = getSerializable("shareBean") as XitieShareBean
            }
            getString("vipUrl")?.let { vipUrl = it }

            // needHelp, helpLink and helpShare are declared further down but filled here, before
            // the click listener reads them.
            needHelp = getInt("needHelp", 0)
            helpLink = getString("helpLink", "")
            if (getSerializable("helpShare") != null) {
                helpShare = getSerializable("helpShare") as ShareBean
            }
        }

        //默认是我要使用
        if (type == 0) {
            // Type 0 shows the use bar. Any other value shows the share bar instead.
            findViewById<RelativeLayout>(R.id.rlUse).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.llshare).visibility = View.GONE

            if (needHelp == 1) {
                // With needHelp equal to 1, the create button is relabelled and its click opens
                // helpLink instead of starting creation.
                findViewById<TextView>(R.id.preview_create).text = "邀请好友助力解锁"
            }

        } else {
            //分享页面
            findViewById<RelativeLayout>(R.id.rlUse).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.llshare).visibility = View.VISIBLE
        }

        var addParam = addParam(url!!)
        setWebView(addParam)
        //注册广播
        InitReceiverMsg()

        initListener()
    }

    //对webView悬浮内容部分操作
    inner class WebToNativeJavascriptInterface {

        //翻页 发送H5
        fun goToPage(index: String) {
            // This method and backToTop2 have no @JavascriptInterface, so the page cannot call
            // them. Native code uses them to run page functions by loading a javascript: URL into
            // the same WebView.
            var mWebView = findViewById<WebView>(R.id.webview)
            mWebView!!.loadUrl("javascript:goToPageByIndex($index)")
        }

        //H5的页面更改后传递值
        @JavascriptInterface
        fun azGetThisPageFn(nowPage: String) {
            // The only method exposed to the page. The page calls it to report its current page
            // index, which the edit button later returns.
            nowSelectPageNum = nowPage
        }

        //返回顶部 发送 H5
        fun backToTop2() {
            var mWebView = findViewById<WebView>(R.id.webview)
            mWebView!!.loadUrl("javascript:backToTop()")
        }
    }

    //防止js攻击
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private fun dealJavascriptLeak() {
        // Removes the three named built-in interfaces. onDestroy calls this before it destroys the
        // WebView.
        val webview = findViewById<WebView>(R.id.webview)
        if (webview != null) {
            // 移除系统内置的三个引起漏洞的接口
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    //收到广播后关闭页面
    var receiverMSG: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(arg0: Context, intent: Intent) {
            // Finishes only for this exact action string, the same one InitReceiverMsg registers.
            if (intent.getAction() == "com.belmeno.ui.editorinvitations.activity.WeddingInvitationPreviewActivity") {
                finish()
            }
        }
    }
    /**
     * Guards onDestroy so that it unregisters only after a registration, and it is cleared once it
     * has done so.
     */
    private var isReceiver: Boolean = true//注册广播的标记


    override fun initData() {
    }

    override fun initLayout(): Int {
        return R.layout.invitation_preview_web
    }

    private fun InitReceiverMsg() {
        var intentFilter = IntentFilter()
        intentFilter.addAction("com.belmeno.ui.editorinvitations.activity.WeddingInvitationPreviewActivity")
        // Runs on every initView, registering the same receiver instance.
        registerReceiver(receiverMSG, intentFilter)
        isReceiver = true
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.txtEdit).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.txtTop).setOnClickListener(onClickListener)
        findViewById<Button>(R.id.preview_share).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.preview_create).setOnClickListener(onClickListener)
    }

    private fun showDialog() {
        val dialog = Dialog(this, R.style.NobackDialog)
        // The close icon only dismisses the dialog. The VIP button dismisses it and then opens
        // vipUrl only when that URL is non-empty.
        dialog.setContentView(R.layout.common_ist_vip_dialog);
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        ivClose.setOnClickListener(DialogDismissListener(dialog))
        val btnVip = dialog.findViewById<Button>(R.id.btnVip)
        btnVip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()
                if (CommonUtils.isObjectNotEmpty(vipUrl)) {
                    JumpHelper.openWebView(this@InvitationSimplePreviewActivity, vipUrl, "", null)
                }
            }

        })
        dialog.show()
    }

    override fun onDestroy() {
        try {
            // Any exception from unregistering is printed and swallowed, so cleanup of the dialog
            // and the WebView still runs.
            if (receiverMSG != null && isReceiver) unregisterReceiver(receiverMSG)
            isReceiver = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        progressDialog?.apply {
            if (isShowing) {
                progressDialog?.dismiss();
            }
        }


        val mWebView = findViewById<WebView>(R.id.webview)
        if (mWebView != null) {
            dealJavascriptLeak()
            // Detaches the WebView from its parent before clearing its cache and history and
            // destroying it.
            val parent = mWebView.parent
            (parent as ViewGroup).removeView(mWebView)
            mWebView.clearCache(true)
            mWebView.clearHistory()
            mWebView.destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        try {
            val mWebView = findViewById<WebView>(R.id.webview)
            if (mWebView != null) {
                // Asks the page to stop its music. isOnPause is set only if the WebView exists.
                mWebView!!.loadUrl("javascript:stopMusicFn()")
                isOnPause = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            // 暂停后回到此页，继续播放音乐
            if (isOnPause) {
                val mWebView = findViewById<WebView>(R.id.webview)
                if (mWebView != null) {
                    mWebView.onResume()
                    // Asks the page to resume music, then clears the flag so later resumes without
                    // a pause do nothing.
                    mWebView.loadUrl("javascript:playMusicFn()")
                }
                isOnPause = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    private fun setWebView(url: String?) {
        //加载网页，显示界面
        var mWebView: WebView = findViewById(R.id.webview)
        //当使用js编写的时候，这里也需要打开js
        var setJavaScriptEnabled = mWebView.settings
        // JavaScript must be on for the page scripts and the bridge to work. File access is turned
        // off.
        setJavaScriptEnabled.javaScriptEnabled = true
        setJavaScriptEnabled.setAllowFileAccess(false)
        // 设置可以支持缩放
        var mWebSettings = mWebView.settings
        mWebSettings.setBuiltInZoomControls(true) //显示放大缩小
        mWebSettings.setSupportZoom(true) //可以缩放
        mWebSettings.setDisplayZoomControls(false) //不显示webview缩放按钮
        //支持H5音视频无需点击即可自动播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page audio and video start without a user tap, on API 17 and later.
            mWebSettings.setMediaPlaybackRequiresUserGesture(false)
        }
        //跨越图片必须https链接协议 http协议不能提供图片http协议，因此设置兼容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode loads some http resources inside an https page, on API 21 and
            // later.
            mWebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        //排版适应屏幕
        mWebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //去除横向滚动条，不显示
        mWebView.isHorizontalScrollBarEnabled = false

        //设置纵向滚动条不可见，不显示
        mWebView.isVerticalScrollBarEnabled = false
        val webToNativeJavascriptInterface = WebToNativeJavascriptInterface()
        // The page reaches azGetThisPageFn through this name, as window.webtonative.
        mWebView.addJavascriptInterface(webToNativeJavascriptInterface, "webtonative")
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                //如果加载完成了
                if (newProgress >= 100) {
                    // Hides the loading dialog once progress reaches 100.
                    progressDialog?.dismiss()
                }
            }
        }
        mWebView.webViewClient = PreviewWebViewClient()
        // The dialog is shown before loadUrl, so it covers the whole load.
        showProgress()
        mWebView.loadUrl(url)

    }

    /**
     * 显示进度条
     */
    private fun showProgress() {
        // The dialog is created once and reused. It is shown only when the activity is not
        // finishing and the dialog is not already showing.
        if (progressDialog == null) {
            progressDialog = Dialog(this, R.style.NobackDialog)
            progressDialog!!.setContentView(R.layout.common_ist_progress_loading_dialog)
        }
        if (!isFinishing && progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    private var needHelp: Int = 0//是否需要邀请好友
    private var helpLink: String = ""//邀请邀请的连接
    private var helpShare: ShareBean? = null//邀请分享参数
    private val onClickListener = View.OnClickListener { v ->
        when (v!!.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.preview_create -> {
                // Every button except back and top first requires a login through ensureLoggedIn.
                if (CommonUtils.ensureLoggedIn()) {

                    // The gates run in order: a VIP template blocks non-VIP users with the dialog,
                    // then help-unlock redirects, and only then does creation start.
                    if (isVip == 1) {
                        val userBean = AppCache.getUserBean()
                        // A vip value of "0" on the cached user means a non-VIP user, so the
                        // upgrade dialog is shown.
                        if ("0" == userBean.vip) {
                            showDialog()
                            return@OnClickListener
                        }
                    }

                    if (needHelp == 1) {
                        JumpHelper.openWebView(mContext, helpLink, "模板解锁", helpShare)
                        return@OnClickListener
                    }

                    var bundle = Bundle()
                    bundle.putString("tempId", tempId)
                    bundle.putString("tagId", tagId)
                    bundle.putBoolean("isCreate", true)
                    openActivity(InvitationUserInfoActivity::class.java, bundle)
                }
            }
            R.id.preview_share -> {
                if (CommonUtils.ensureLoggedIn()) {
                    // Without a shareBean from the launch extras, the share button does nothing.
                    if (shareBean == null) return@OnClickListener
                    var bundle = Bundle()
                    bundle.putSerializable("shareBean", shareBean!!)
                    bundle.putString("instId", instId)
                    openActivity(InvitationShareActivity::class.java, bundle)
                }
            }
            R.id.txtEdit -> {
                if (CommonUtils.ensureLoggedIn()) {
                    // Returns the page index string as the "choosePageNum" result extra with
                    // RESULT_OK, then closes.
                    if (nowSelectPageNum.length > 0) {
                        var intent = Intent()
                        intent.putExtra("choosePageNum", nowSelectPageNum)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
            R.id.txtTop -> {
                // A fresh instance works, because backToTop2 looks up the WebView each time it
                // runs.
                var webToNativeJavascriptInterface = WebToNativeJavascriptInterface()
                webToNativeJavascriptInterface.backToTop2()
            }
        }
    }

    private fun addParam(url: String): String {
        val builder: StringBuilder = StringBuilder()
        builder.append(url)
        // Picks "&" or "?" as the first separator, depending on whether the URL already has a
        // query.
        if (url.contains("?")) {
            //存在? 直接添加新参
            builder.append("&")
        } else {
            //不存在?
            builder.append("?")
        }
        if (!url.contains("pages=")) {
            if (-1 != choosePageNum) {
                builder.append("pages=" + choosePageNum)
            }
        }
        if (!url.contains("&uid=")) {
            builder.append("&uid=")
            builder.append("" + AppUtils.getUserUid())
        }
        if (!url.contains("&city_id=")) {
            builder.append("&city_id=")
            builder.append("" + AppUtils.getCurrentCityId())
        }
        builder.append("&from_type=app")
        return builder.toString()
    }

}
