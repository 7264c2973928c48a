/*
 * Hosts a WebView that shows an invitation either for editing or as a finished video preview, and
 * connects that page to native screens and server calls. initView reads the launch extras and
 * picks one of four bottom toolbars. loadWebPage configures the WebView and registers
 * WebToNativeBridge under the JavaScript name "webtonative". The page calls back through the
 * bridge: sendXitieInfo delivers the invitation model and reveals the toolbar, and the edit
 * callbacks lead either to the image crop picker (after the storage permission) or to a text
 * dialog whose upload result is pushed back into the page. Other screens report changes through a
 * broadcast; the activity then reloads xitieBean from AppCache and calls JavaScript functions via
 * javascript: URLs. Shared state includes xitieBean, nowSelectPageNum and choosePageNum, the crop
 * bundle, and cropUrl/cropFilePath.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import invitation.service.InvitationModel
import app.ui.dialog.CommonPromptDialog
import app.util.AppCache
import app.util.AppUtils
import com.belmeno.utils.FileUtils
import app.util.IntentLauncher
import app.util.LoadingManager
import app.util.LogUtil
import app.util.ResourceUtils
import app.util.SmsCodeTimer
import app.util.StringUtils
import app.list.JsonParser
import app.analytics.SensorsTracker
import app.net.ApiCallback
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import com.google.gson.JsonObject
import com.ralrafen.Matisse
import com.ralrafen.MimeType
import com.ralrafen.engine.impl.GlideEngine
import com.ralrafen.filter.GifSizeFilter
import com.ralrafen.internal.entity.CaptureStrategy
import com.belmeno.R
import com.belmeno.app.GaudetenetApplication
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.entity.invitation.XitieMusicBean
import com.belmeno.entity.invitation.XitiePageBean
import com.belmeno.entity.invitation.XitiePayBean
import com.belmeno.entity.invitation.XitieShapeBean
import com.belmeno.entity.invitation.XitieShapeBeanH5Respons
import com.belmeno.entity.shence.ShenceBaseParam
import com.belmeno.entity.shence.ShenceXitieParam
import com.belmeno.ui.BaseActivity
import com.belmeno.widget.IstActionDialog
import com.mjhttplibrary.base.MJBaseHttpResult
import kotlinx.android.synthetic.main.invitation_web_activity.*
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.Serializable
import java.util.Objects

/**
 * Every setting comes from the extras read in initView, so the screen must be launched with
 * editUrl or previewUrl. Without either, it finishes at once.
 */
class InvitationWebPagesActivity : BaseActivity() {
    /**
     * Assigned in initView. Each later use null-checks it, so dialogs and the picker are skipped
     * if they are reached before initView runs.
     */
    private var mContext: InvitationWebPagesActivity? = null
    /**
     * Defaults to true only when the intent has no extras. When extras exist but lack "isVideo",
     * initView sets it to false.
     */
    private var isVideo = true

    private var progressDialog: Dialog? = null

    /*输入框*/
    private var inputDialog: Dialog? = null
    /**
     * These flags and URLs choose the mode. A non-empty previewUrl always wins over editUrl and
     * means the finished-video toolbar.
     */
    private var isLongPic = false
    private var editUrl: String? = null
    private var previewUrl: String? = null
    /**
     * Guards unregisterReceiver in onDestroy, so the receiver is released once and the flag is
     * then reset to false.
     */
    private var isReceiver = true

    override fun initLayout(): Int = R.layout.invitation_web_activity

    /**
     * Reads the extras, loads the page, then shows the one toolbar matching isVideo, previewUrl
     * and isLongPic. Each toolbar is wired to the click listener for its mode.
     */
    override fun initView() {
        mContext = this
        var bun: Bundle? = null
        // When there are no extras, every field keeps its declared default. In that case isVideo
        // stays true and both URLs stay null, so the activity finishes below.
        if (intent != null && intent.extras != null) {
            bun = intent.extras
            if (bun != null) {
                isVideo = bun.getBoolean("isVideo", false)
                isLongPic = bun.getBoolean("isLongPic", false)
                editUrl = bun.getString("editUrl")
                previewUrl = bun.getString("previewUrl")
                // A missing key gives 0. For the finished-video modify button, 0 means "show the
                // warning dialog" instead of reopening the editor.
                xitieStatus = bun.getInt("xitieStatus",0)
                // These replace the declared empty tracking params wholesale. trackParams and
                // sendXitieInfo later mutate them in place.
                baseParam = bun.getSerializable("baseParam") as ShenceBaseParam
                xitieParam = bun.getSerializable("xitieParam") as ShenceXitieParam
            }
        }
        // The suffix starts with '&', so it extends the query string the URL already carries. For
        // example, a URL ending in "?id=1" becomes
        // "?id=1&from_type=app&platform=android&ver_name=" followed by the app's version name.
        if (StringUtils.isStringNotEmpty(previewUrl)) {
            previewUrl += "&from_type=app&platform=android&ver_name=${AppUtils.getAppVersionName(GaudetenetApplication.getAppContext())}"
            loadWebPage(previewUrl!!)
        } else {
            // If neither URL is usable, nothing is loaded. The return also skips all listener
            // wiring below.
            if (StringUtils.isStringEmpty(editUrl)) {
                finish()
                return
            }
            if (StringUtils.isStringNotEmpty(editUrl)) {
                editUrl += "&from_type=app&platform=android&ver_name=${AppUtils.getAppVersionName(GaudetenetApplication.getAppContext())}"
            }
            loadWebPage(editUrl!!)
        }

        // Exits in every mode. The back button is wired here, outside the mode branches.
        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Toolbars start INVISIBLE, which keeps their space but hides them; sendXitieInfo flips
        // the chosen one to VISIBLE once the page delivers its data. The others are GONE, so they
        // take no space.
        if (isVideo) {
            if (StringUtils.isStringNotEmpty(previewUrl)) {
                /* 预览成功 修改 生成Mp4*/
                videoFinish.visibility = View.INVISIBLE
                commonCreate.visibility = View.GONE
                commonCreateLong.visibility = View.GONE
                videoCreate.visibility = View.GONE
                cl_invitation_video_modify.setOnClickListener(onVideoFinishClickListener)
                cl_invitation_video_set.setOnClickListener(onVideoFinishClickListener)
                cl_invitation_video_music.setOnClickListener(onVideoFinishClickListener)
                cl_invitation_share.setOnClickListener(onVideoFinishClickListener)
            } else {
                /*视频模板 修改 预览 生成mp4*/
                videoCreate.visibility = View.INVISIBLE
                commonCreate.visibility = View.GONE
                videoFinish.visibility = View.GONE
                commonCreateLong.visibility = View.GONE
                cl_invitation_set.setOnClickListener(onVideoClickListener)
                cl_invitation_preview.setOnClickListener(onVideoClickListener)
                cl_invitation_generate.setOnClickListener(onVideoClickListener)

                // Previous/next page stepping is wired only in video edit mode, where the page is
                // navigated one page at a time.
                btn_previous.setOnClickListener(onVideoClickListener)
                btn_next_page.setOnClickListener(onVideoClickListener)
            }
        } else {
            // A long-image invitation gets a reduced toolbar: settings, preview and send only.
            if (isLongPic) {
                commonCreate.visibility = View.GONE
                videoCreate.visibility = View.GONE
                videoFinish.visibility = View.GONE
                commonCreateLong.visibility = View.INVISIBLE
                tv_set_long.setOnClickListener(commonClickListener)
                tv_look_long.setOnClickListener(commonClickListener)
                tv_send_long.setOnClickListener(commonClickListener)
            } else {
                // Plain H5 editing gets the full toolbar, including add page, music and page
                // order.
                commonCreate.visibility = View.INVISIBLE
                videoCreate.visibility = View.GONE
                videoFinish.visibility = View.GONE
                tv_add.setOnClickListener(commonClickListener)
                tv_music.setOnClickListener(commonClickListener)
                tv_set.setOnClickListener(commonClickListener)
                tv_look.setOnClickListener(commonClickListener)
                tv_order.setOnClickListener(commonClickListener)
                tv_send.setOnClickListener(commonClickListener)
            }

        }
    }

    /*
         * 开始裁切
         */
    private fun startCrop() {
        var xitieShapeBean: XitieShapeBean? = null
        if (bundle.getSerializable("xitieShapeBean") == null) {
            xitieShapeBean = XitieShapeBean()
        } else {
            xitieShapeBean = bundle.getSerializable("xitieShapeBean") as XitieShapeBean
        }
        var xitieShapeBeanH5Respons: XitieShapeBeanH5Respons? = null
        if (bundle.getSerializable("xitieShapeBeanH5Response") == null) {
            xitieShapeBeanH5Respons = XitieShapeBeanH5Respons()
        } else {
            xitieShapeBeanH5Respons = bundle.getSerializable("xitieShapeBeanH5Response") as XitieShapeBeanH5Respons
        }
        // The shape's location size is multiplied by the template size, so it acts as a ratio. For
        // example, width "0.5" with sampleWidth 750 gives "375.0".
        val locationInfo = xitieShapeBean.locationInfo
        if (isVideo) {
            /* 按模板尺寸计算裁切宽高 */
            xitieShapeBeanH5Respons.width = (locationInfo.width.toFloat() * sampleWidth.toFloat()).toString()
            xitieShapeBeanH5Respons.height = (locationInfo.height.toFloat() * sampleHeight.toFloat()).toString()
            // Empty zoomIn gives 2.0, a value parsing to 0 also gives 2.0, and any other value is
            // used as parsed. So "1.5" gives 1.5 and "0" gives 2.0.
            xitieShapeBeanH5Respons.zoomIn = if (StringUtils.isStringEmpty(xitieShapeBean.zoomIn)) 2.0 else if (xitieShapeBean.zoomIn.toDouble() != 0.0) xitieShapeBean.zoomIn.toDouble() else 2.0
        } else {
            // Outside video mode, a size supplied by the page is kept. Only a missing one is
            // derived, from the fixed 750 by 1334 base; for example, a width ratio of 0.4 gives
            // "300.0".
            if (StringUtils.isStringEmpty(xitieShapeBeanH5Respons.width)) {
                xitieShapeBeanH5Respons.width = (locationInfo.width.toFloat() * 750f).toString()
            }
            if (StringUtils.isStringEmpty(xitieShapeBeanH5Respons.height)) {
                xitieShapeBeanH5Respons.height = (locationInfo.height.toFloat() * 1334f).toString()
            }
        }
        xitieShapeBeanH5Respons.isVideo = isVideo
        // For xitieType 1 outside video mode, the loop sets true for each page until it meets a
        // page that has photos and pageAllReplace 1, then sets false and stops. Pages with flags
        // [0,1] and photos on page 1 end false; no matching page ends true. An empty page list
        // leaves the flag untouched. Any other xitieType gives false.
        if (xitieBean?.xitieType == 1) {
            if (!isVideo) {
                if (xitieBean != null && xitieBean!!.pages != null && xitieBean!!.pages.size > 0) {
                    for (i in xitieBean!!.pages.indices) {
                        if (xitieBean!!.pages[i].photoCount > 0 && xitieBean!!.pages[i].pageAllReplace == 1) {
                            xitieShapeBeanH5Respons.showMutablePic = false
                            break
                        } else {
                            xitieShapeBeanH5Respons.showMutablePic = true
                        }
                    }
                }
            }
        } else {
            xitieShapeBeanH5Respons.showMutablePic = false
        }
        /* 裁切图缓存目录 */
        val fileThemePath = StringBuilder()
        // Throws NullPointerException when external storage has no cache dir, since requireNonNull
        // rejects null before the path is built.
        fileThemePath.append(Objects.requireNonNull(mContext?.externalCacheDir)!!.absoluteFile.toString())
                .append(File.separator).append("/mijiang/crop/")
        val path = fileThemePath.toString()
        val activity = mContext
        if (activity != null) {
            // The result returns to the activity under request code 1004. The output size is the
            // width and height strings parsed back to float, so a non-numeric size from the page
            // throws NumberFormatException here. Capture goes through the
            // "com.belmeno.fileprovider" authority, and GIFs are limited by the 480 by 480, 5 MB
            // filter.
            Matisse.from(activity).choose(MimeType.ofImage()).countable(true).showPreview(false).xitieMode(true).xitieShape(xitieShapeBeanH5Respons)
                    .videoWidth(xitieShapeBeanH5Respons.width.toFloat())
                    .videoHeight(xitieShapeBeanH5Respons.height.toFloat())
                    .captureStrategy(CaptureStrategy(true, "com.belmeno.fileprovider"))
                    .maxSelectable(1)
                    .addFilter(GifSizeFilter(480, 480, 5 * 1024 * 1024))
                    .gridExpectedSize(activity.resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .customCropDir(path)
                    .forResult(1004)
        }
    }

    /**
     * Clears the shared bundle first, so no entry from an earlier edit survives. Returns that same
     * field instance rather than a copy.
     */
    private fun putCropParams(xitieShapeBean: XitieShapeBean, xitieShapeBeanH5Response: XitieShapeBeanH5Respons): Bundle {
        bundle.clear()
        bundle.putSerializable("xitieShapeBeanH5Response", xitieShapeBeanH5Response)
        bundle.putSerializable("xitieShapeBean", xitieShapeBean)
        return bundle
    }

    /**
     * Applies the server's updated invitation after a text edit. A response without a xitie does
     * nothing at all: no toast and no page update. Otherwise it replaces and caches the model,
     * tells the home screen to refresh, and sends the element id with its crop URL to the page.
     */
    private fun handleSingleXitieResult(singleXitieBean: SingleXitieBean?, semanticsXitieShapeBean: XitieShapeBeanH5Respons) {
        if (singleXitieBean?.xitie == null) return
        xitieBean = singleXitieBean?.xitie
        AppCache.saveInvitationXitie(xitieBean)
        sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
        SmsCodeTimer.showToast("保存成功", 1)
        // The lookup runs against the newly saved model, so the crop URL reflects the server's
        // state after the edit.
        val xitieShapeBean = findShapeBean(semanticsXitieShapeBean)
        // An empty string is sent when the shape or its text photo info is not found.
        val txt = xitieShapeBean?.textPhotoInfo?.cropUrl ?: ""
        val jsonObject = JsonObject()
        jsonObject.addProperty("eleId", semanticsXitieShapeBean.eleId)
        jsonObject.addProperty("cropUrl", txt)
        var txtInfo = ""
        txtInfo = jsonObject.toString()
        // The JSON has the form {"eleId":...,"cropUrl":...} and is passed to the page's
        // updateTxtInfo function.
        WebToNativeBridge().updateTxtInfo2(txtInfo)
    }

    /**
     * 根据入参，找到对应的基础素材模型
     *
     * @param bean
     * @return
     */
    private fun findShapeBean(bean: XitieShapeBeanH5Respons): XitieShapeBean? {
        for (beanPage in xitieBean?.pages!!) {
            if (beanPage.pageId == bean.pageId) {
                for (shapeTemp in beanPage.shapes) {
                    if (shapeTemp.shapeId == bean.shapeId) {
                        return shapeTemp
                    }
                }
            }
        }
        return null
    }

    /**
     * Sends the four ids and the new text to the server. Both outcomes dismiss the loading shown
     * by the dialog's confirm button. A failure shows no message.
     */
    private fun uploadTextContent(bean: XitieShapeBeanH5Respons, textContent: String) {
        val paramsMap = ArrayMap<String, String>()
        paramsMap["xitieId"] = bean.xitieId
        paramsMap["pageId"] = bean.pageId
        paramsMap["shapeId"] = bean.shapeId
        paramsMap["textContent"] = textContent
        InvitationModel.getInstance(mContext).changeXitieShapeTxt(paramsMap, object : ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
            override fun onSuccess(result: MJBaseHttpResult<SingleXitieBean>, path: String) {
                LoadingManager.getInstance().dismissLoading()
                handleSingleXitieResult(result.data, bean)
            }

            override fun onFailure(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
            }
        })
    }

    /* 提交文本 弹窗 */
    private fun showTextEditDialog(bean: XitieShapeBeanH5Respons, textContentDesc: String?) {
        // A new Dialog is built on each call and stored in inputDialog, replacing any earlier
        // reference.
        inputDialog = Dialog(this, R.style.transparentDialog)
        val layout = LinearLayout.inflate(
                this, R.layout.invitation_viewpager_activity_edit_text,
                null
        )
        inputDialog?.setContentView(layout)
        val etTextPic = layout.findViewById<EditText>(R.id.etTextPic)
        val tvSure = layout.findViewById<TextView>(R.id.tvSure)
        // A null description pre-fills an empty field.
        etTextPic.setText(if (textContentDesc != null) textContentDesc else "")
        // Loading is shown before the upload starts, and the dialog closes right away without
        // waiting for the server.
        tvSure.setOnClickListener { view ->
            LoadingManager.getInstance().showLoadingMessage(mContext, ResourceUtils.getString2(R.string.tips_loadind))
            uploadTextContent(bean, etTextPic.text.toString())
            inputDialog?.dismiss()
        }
        val window = inputDialog?.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.dialogWindowAnim)
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
            // Together with the requestFocus after show, this opens the keyboard as soon as the
            // bottom sheet appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        inputDialog?.show()
        etTextPic.isFocusable = true
        etTextPic.isFocusableInTouchMode = true
        etTextPic.requestFocus()
    }

    /**
     * 1 when the page last reported music playing, 0 otherwise. onResume uses it to decide between
     * playMusic and stopMusic; it starts at 0, so music stays stopped until the page reports
     * playing.
     */
    private var musicTag = 0

    inner class WebToNativeBridge {
        /**
         * 切换到第几页
         */
        fun gotoPage(pageNum: Int) {
            // Records the index before the page confirms it. azGetThisPageFn overwrites it later
            // if the page reports a different page.
            nowSelectPageNum = pageNum
            // Every push below looks the WebView up again and silently skips when it is absent.
            if (findViewById<WebView>(R.id.webview) != null) {
                val view = findViewById<WebView>(R.id.webview)
                view.loadUrl("javascript:goToPageByIndex($pageNum)")
            }
        }

        fun scrollToTop() {
            if (findViewById<WebView>(R.id.webview) != null) {
                val view = findViewById<WebView>(R.id.webview)
                view.loadUrl("javascript:backToTop()")
            }
        }

        fun playMusic() {
            if (findViewById<WebView>(R.id.webview) != null) {
                val view = findViewById<WebView>(R.id.webview)
                view.loadUrl("javascript:playMusicFn()")
            }
        }

        fun stopMusic() {
            if (findViewById<WebView>(R.id.webview) != null) {
                val view = findViewById<WebView>(R.id.webview)
                view.loadUrl("javascript:stopMusicFn()")
            }
        }

        /**
         * 加页后把页面列表同步给H5，并跳到新页
         *
         * @param xitie
         */
        fun addPages(xitie: XitieBean, newIndx: Int) {
            val listBean: MutableList<XitiePageBean> = ArrayList()
            if (xitie.pages != null) {
                listBean.addAll(xitie.pages)
                var jb = ""
                try {
                    jb = JsonParser.getInstance().toJson(listBean)
                } catch (e: Exception) {
                }
                LogUtil.logDebug("JavascriptInterface", "add - > $jb")
                SmsCodeTimer.showToast("添加成功", 1)
                if (findViewById<WebView>(R.id.webview) != null) {
                    val view = findViewById<WebView>(R.id.webview)
                    view.loadUrl("javascript:updateAdd('$jb', '$newIndx')")
                }
                gotoPage(newIndx)
            }
        }

        /**
         * 排序后把页面列表同步给H5，并跳到指定页
         *
         * @param xitie
         */
        fun updateOrder2(xitie: XitieBean, newIndx: Int) {
            val listBean: MutableList<XitiePageBean> = ArrayList()
            if (xitie.pages != null) {
                listBean.addAll(xitie.pages)
                var jb = ""
                try {
                    jb = JsonParser.getInstance().toJson(listBean)
                } catch (e: Exception) {
                }
                LogUtil.logDebug("JavascriptInterface", "order - > $jb")
                SmsCodeTimer.showToast("修改成功", 1)
                if (findViewById<WebView>(R.id.webview) != null) {
                    val view = findViewById<WebView>(R.id.webview)
                    view.loadUrl("javascript:updateOrder('$jb', '$newIndx')")
                }
                gotoPage(newIndx)
            }
        }

        /**
         * Has no try block, so a serialization exception propagates to the broadcast receiver that
         * called it.
         */
        fun updateMusic2(musicInfo: XitieMusicBean) {
            var txtInfo = ""
            txtInfo = JsonParser.getInstance().toJson(musicInfo)
            if (findViewById<WebView>(R.id.webview) != null) {
                val view = findViewById<WebView>(R.id.webview)
                view.loadUrl("javascript:updateMusic('$txtInfo')")
            }
        }

        /**
         * Receives the {eleId, cropUrl} JSON built by the receiver's case 1016.
         */
        fun updatePicInfo2(txtInfo: String) {
            LogUtil.logInfo("JavascriptInterface", "jb.toString()=$txtInfo")
            if (findViewById<WebView>(R.id.webview) != null) {
                val view = findViewById<WebView>(R.id.webview)
                view.loadUrl("javascript:updatePicInfo('$txtInfo')")
            }
        }

        fun updateTxtInfo2(txtInfo: String) {
            LogUtil.logInfo("JavascriptInterface", "jb.toString()=$txtInfo")
            if (findViewById<WebView>(R.id.webview) != null) {
                val view = findViewById<WebView>(R.id.webview)
                view.loadUrl("javascript:updateTxtInfo('$txtInfo')")
            }
        }

        /**
         * 操作音乐 回调
         *
         * @param status 1正在播放、0暂停播放
         */
        @JavascriptInterface
        fun musicActionCallBack(status: String?) {
            // Any status other than "0", including null, counts as playing. So "1" gives 1 and "0"
            // gives 0.
            musicTag = if ("0" != status) 1 else 0
            LogUtil.logInfo("JavascriptInterface", "musicActionCallBack=$status")
        }

        /**
         * 本地图片临时存储  点击编辑按钮 回调
         */
        @JavascriptInterface
        fun editePic(shapeInfo: String) {
            // Parses the tapped shape and stores both models in the shared bundle for startCrop.
            // It then asks for storage permission with code 800. On a parse failure it shows a
            // toast but still requests the permission, and the bundle keeps whatever was last
            // stored.
            runOnUiThread {
                var semanticsXitieShapeBean: XitieShapeBeanH5Respons? = XitieShapeBeanH5Respons()
                var xitieShapeBean: XitieShapeBean? = null
                try {
                    semanticsXitieShapeBean = JsonParser.getInstance().fromJson(shapeInfo, XitieShapeBeanH5Respons::class.java)
                    xitieShapeBean = findShapeBean(semanticsXitieShapeBean!!)
                } catch (e: Exception) {
                    runOnUiThread { SmsCodeTimer.showToast("数据解析异常", 1) }
                    xitieShapeBean = null
                }
                if (xitieShapeBean != null) {
                    putCropParams(xitieShapeBean, semanticsXitieShapeBean!!)
                }
                val activity = mContext
                if (activity != null) {
                    // The grant is answered in onRequestPermissionsResult, which starts the crop.
                    PermissionRequest.with(activity).requestCode(800).permission("android.permission.READ_EXTERNAL_STORAGE").send()
                }
            }
        }

        /**
         * 文本编辑 点击编辑按钮 回调
         */
        @JavascriptInterface
        fun editeTxt(txtInfo: String) {
            // The bean starts as an empty instance and is replaced only when parsing succeeds. So
            // after a parse failure the dialog still opens, with an empty bean and empty text. If
            // only the shape lookup fails, the parsed bean is kept and the text is empty.
            runOnUiThread {
                var semanticsXitieShapeBean: XitieShapeBeanH5Respons? = XitieShapeBeanH5Respons()
                var xitieShapeBean: XitieShapeBean? = null
                try {
                    semanticsXitieShapeBean = JsonParser.getInstance().fromJson(txtInfo, XitieShapeBeanH5Respons::class.java)
                    xitieShapeBean = findShapeBean(semanticsXitieShapeBean!!)
                } catch (e: Exception) {
                    runOnUiThread { SmsCodeTimer.showToast("数据解析异常", 1) }
                    xitieShapeBean = null
                }
                if (semanticsXitieShapeBean != null) {
                    showTextEditDialog(semanticsXitieShapeBean, xitieShapeBean?.textPhotoInfo?.textContent)
                }
            }
        }

        /**
         * 点击编辑按钮 回调
         *
         * @param info
         */
        @JavascriptInterface
        fun editeBaseInfo(info: String) {
            // Each value is concatenated with "", so a null field, or a null xitieBean, reaches
            // the user info screen as the text "null". sceneType falls back to 1.
            runOnUiThread { IntentLauncher.openUserInfo(mContext, false, isVideo, "请帖制作页-修改信息", xitieBean?.sampleId + "", xitieBean?.tagId + "", xitieBean?.sceneType ?: 1, "" + xitieBean?.giftFlag, "" + xitieBean?.showWishWall, "" + xitieBean?.rollingBarrage, "" + xitieBean?.redPacket, "" + xitieBean?.banquetReply) }
        }

        /**
         * H5 回调 可传输入信息
         *
         * @param xitieBean
         */
        @JavascriptInterface
        fun sendXitieInfo(xitieBean: String?) {
            // The toolbar is revealed first, even when the payload is empty or fails to parse.
            // Parsing and field writes run on the bridge thread, not the UI thread.
            LogUtil.logInfo("JavascriptInterface", "xitie=$xitieBean")
            runOnUiThread {
                if (isVideo) {
                    if (StringUtils.isStringNotEmpty(previewUrl)) {
                        videoFinish.visibility = View.VISIBLE
                    } else {
                        videoCreate.visibility = View.VISIBLE
                    }
                } else {
                    if (isLongPic) {
                        commonCreateLong.visibility = View.VISIBLE
                    } else {
                        commonCreate.visibility = View.VISIBLE
                    }
                }
            }
            if (StringUtils.isStringEmpty(xitieBean)) {
                return
            }
            try {
                this@InvitationWebPagesActivity.xitieBean = JsonParser.getInstance().fromJson(xitieBean, XitieBean::class.java)
                // A zero template size falls back to 750 by 1206. A null parse result throws at !!
                // and is reported through the catch below as a parse error toast.
                sampleWidth = if (this@InvitationWebPagesActivity.xitieBean!!.width == 0) 750 else this@InvitationWebPagesActivity.xitieBean!!.width
                sampleHeight = if (this@InvitationWebPagesActivity.xitieBean!!.height == 0) 1206 else this@InvitationWebPagesActivity.xitieBean!!.height
                if (this@InvitationWebPagesActivity.xitieBean == null) {
                    return
                }
                // Video mode only: collects the indices of pages whose pageAllReplace is 0. For
                // example, flags [1,0,0] give [1,2]. Generating the video is blocked while this
                // list is non-empty.
                if (StringUtils.isCollectionNotEmpty(this@InvitationWebPagesActivity.xitieBean?.pages) && isVideo) {
                    listNotReplace.clear()
                    for (i in this@InvitationWebPagesActivity.xitieBean?.pages!!.indices) {
                        if (this@InvitationWebPagesActivity.xitieBean?.pages!![i].pageAllReplace == 0) {
                            listNotReplace.add(i)
                        }
                    }
                }
                // Caching the model lets other screens and the broadcast receiver read the same
                // invitation back through AppCache.
                AppCache.saveInvitationXitie(this@InvitationWebPagesActivity.xitieBean)
                xitieParam.templateId = this@InvitationWebPagesActivity.xitieBean?.sampleId
                xitieParam.templateName = this@InvitationWebPagesActivity.xitieBean?.xitieName
                xitieParam.templateType = AppCache.getTagName(this@InvitationWebPagesActivity.xitieBean?.tagId)
                xitieParam.pageNum = this@InvitationWebPagesActivity.xitieBean?.pages?.size
                xitieParam.musicUrl = this@InvitationWebPagesActivity.xitieBean?.music?.name
                xitieParam.isGiftOpen = this@InvitationWebPagesActivity.xitieBean?.giftFlag == 1
                xitieParam.isBlessingOpen = this@InvitationWebPagesActivity.xitieBean?.showWishWall == 1
                xitieParam.isDammuOpen = this@InvitationWebPagesActivity.xitieBean?.rollingBarrage == 1
                xitieParam.xitieId = this@InvitationWebPagesActivity.xitieBean?.xitieId
            } catch (e: Exception) {
                runOnUiThread { SmsCodeTimer.showToast("数据解析异常", 1) }
            }
        }

        /**
         * 获取当前页码
         */
        @JavascriptInterface
        fun azGetThisPageFn(i: Int) {
            // The page reports its zero-based current index here, which keeps native page stepping
            // in line with swipes made inside the page.
            nowSelectPageNum = i //当前选择页
            LogUtil.logDebug("JavascriptInterface", "nowSelectPageNum - > $nowSelectPageNum")
        }
    }

    /**
     * Registration here is paired with the guarded unregistration in onDestroy.
     */
    override fun initData() {
        registerUpdateReceiver()

    }

    /*注册类事件集合*/
    private fun registerUpdateReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.belmeno.ui.weddinginvitation.activity.InvitationWebPagesActivity")
        // Listens for the action named after this activity, which other screens broadcast to
        // report edits.
        registerReceiver(receiverUpdateChange, filter)
        isReceiver = true
    }

    /* 广播处理接受 数据修改事件 */
    private val receiverUpdateChange: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(arg0: Context, arg1: Intent) {
            if ("com.belmeno.ui.weddinginvitation.activity.InvitationWebPagesActivity" == arg1.action) {
                if (arg1.hasExtra("update_change_notification")) {
                    val state = arg1.getIntExtra("update_change_notification", 0)
                    when (state) {
                        1011 -> {
                            xitieBean = AppCache.getInvitationXitie()
                            // Case 1011 pushes the cached music to the page. The !! throws when
                            // nothing is cached.
                            WebToNativeBridge().updateMusic2(xitieBean!!.music)
                        }
                        1012 -> {
                            xitieBean = AppCache.getInvitationXitie()
                            // Case 1012 jumps to the page after the insertion anchor chosen by the
                            // add button. With choosePageNum 2, the new page is shown at index 3.
                            WebToNativeBridge().addPages(AppCache.getInvitationXitie()!!, choosePageNum +1)
                        }
                        1013 -> {
                            xitieBean = AppCache.getInvitationXitie()
                            if (xitieBean?.pages!!.size < xitieBean?.pages!!.size) {
                                choosePageNum = 0
                            }
                            // Case 1013 reorders and returns to the index captured when the order
                            // button was tapped.
                            WebToNativeBridge().updateOrder2(AppCache.getInvitationXitie()!!, choosePageNum)
                        }
                        // Case 1014 jumps to a page only when the broadcast carries
                        // "choosePageNum".
                        1014 -> if (arg1.hasExtra("choosePageNum")) {
                            val numPage = arg1.getIntExtra("choosePageNum", 0)
                            WebToNativeBridge().gotoPage(numPage)
                        }
                        1015 -> {
                            val webView = findViewById<WebView>(R.id.webview)
                            // Case 1015 reloads the current URL. The request interceptor still
                            // serves the last cropped image locally.
                            webView?.reload()
                        }
                        1016 -> {
                            xitieBean = AppCache.getInvitationXitie()
                            if (isVideo) {
                                // Case 1016 follows a finished image replacement and rebuilds
                                // listNotReplace from the refreshed model.
                                if (StringUtils.isCollectionNotEmpty(xitieBean?.pages)) {
                                    listNotReplace.clear()
                                    for (i in xitieBean?.pages!!.indices) {
                                        if (xitieBean?.pages!![i].pageAllReplace == 0) {
                                            listNotReplace.add(i)
                                        }
                                    }
                                }
                            }
                            /* H5回调图片信息 */
                            cropUrl = arg1.getStringExtra("cropUrl").toString()
                            val eleId = arg1.getStringExtra("eleId")// 元素位置 XitieShapeBeanH5Respons
                            // Stored so that shouldInterceptRequest answers requests for cropUrl
                            // with this local file.
                            cropFilePath = arg1.getStringExtra("cropFilePath") // 裁切图本地路径
                            val jsonObject = JsonObject()
                            jsonObject.addProperty("eleId", eleId)
                            jsonObject.addProperty("cropUrl", cropUrl)
                            var txtInfo = ""
                            baseParam.buttonName = "替换成功"
                            xitieParam.is_finish = xitieBean?.firstAllReplace == 1
                            trackParams()
                            /*首页刷新*/
                            if (nowSelectPageNum == 0) {
                                sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
                            }
                            /*允许使用 cropUrl 和 应用内图片在H5页面展示 */
                            txtInfo = jsonObject.toString()
                            WebToNativeBridge().updatePicInfo2(txtInfo)
                        }
                        // Case 1018 only refreshes the model, and case 1017 closes the screen.
                        // Unknown values are ignored.
                        1018 -> xitieBean = AppCache.getInvitationXitie()
                        1017 -> finish()
                    }
                }
            }
        }
    }

    /*
 * 共用点击事件
 */
    private val commonClickListener = View.OnClickListener { view ->
        when (view?.id) {
            R.id.tv_add -> {
                baseParam.buttonName = "加页"
                trackParams()
                val bundle = Bundle()
                bundle.putString("templateId", if (StringUtils.isStringNotEmpty(xitieBean?.sampleId)) xitieBean?.sampleId else "")
                bundle.putString("instId", if (StringUtils.isStringNotEmpty(xitieBean?.xitieId)) xitieBean?.xitieId else "")
                // Picks the page after which the new page is inserted. If the current page has
                // type 3, the previous page is used, wrapping to the last page from index 0: with
                // 5 pages, current 0 gives 4 and current 2 gives 1. Otherwise the current page is
                // used. When the current index is past the list, the last page is used and no
                // choosePageNum is passed.
                if (StringUtils.isCollectionNotEmpty(xitieBean?.pages) && xitieBean?.pages!!.size > nowSelectPageNum) {
                    val pageType = xitieBean?.pages?.get(nowSelectPageNum)?.pageType ?: 0
                    /* 当前页类型为3时，插在前一页之后 */
                    if (pageType == 3) {
                        choosePageNum = nowSelectPageNum - 1
                        if (choosePageNum < 0) {
                            choosePageNum = xitieBean?.pages!!.size - 1
                        }
                    } else {
                        choosePageNum = nowSelectPageNum
                    }
                    val newPageNum = xitieBean?.pages?.get(choosePageNum)?.pageId
                    // "sort_after" carries the anchor page's id as text, and "null" when that page
                    // has no id.
                    bundle.putString("sort_after", "" + newPageNum)
                    bundle.putInt("choosePageNum", choosePageNum)
                } else if (StringUtils.isCollectionNotEmpty(xitieBean?.pages)) {
                    choosePageNum = xitieBean?.pages?.size!! - 1
                    val newPageNum = xitieBean?.pages?.get(choosePageNum)?.pageId
                    bundle.putString("sort_after", "" + newPageNum)
                }
                openActivity(InvitationAddPageActivity::class.java, bundle)
            }
            R.id.tv_set, R.id.tv_set_long -> {
                baseParam.buttonName = "设置"
                trackParams()
                val bundle2 = Bundle()
                bundle2.putSerializable("baseParam", ShenceBaseParam("制作电子请帖-设置", "请帖设置"))
                openActivity(InvitationSetActivity::class.java, bundle2)
            }
            R.id.tv_look, R.id.tv_look_long -> {
                val url = xitieBean?.viewUrl
                // Preview needs the model's viewUrl. Without it, the tap does nothing and is not
                // tracked.
                if (null == url) {
                    return@OnClickListener
                } else {
                    baseParam.buttonName = "预览"
                    trackParams()
                    val lookParam = Bundle()
                    lookParam.putInt("type", 1)
                    lookParam.putString("connet", url)
                    lookParam.putInt("choosePageNum", nowSelectPageNum)
                    lookParam.putSerializable("baseParam", ShenceBaseParam("制作电子请帖-预览", "请帖预览"))
                    openActivity(InvitationSimplePreviewActivity::class.java, lookParam)
                }
            }
            // Needs both an id and pages. choosePageNum is captured here so the later 1013
            // broadcast returns to this page.
            R.id.tv_order -> if (StringUtils.isStringNotEmpty(xitieBean?.xitieId)) {
                if (StringUtils.isCollectionNotEmpty(xitieBean?.pages)) {
                    val bundleOrder = Bundle()
                    choosePageNum = nowSelectPageNum
                    bundleOrder.putString("instId", xitieBean?.xitieId)
                    bundleOrder.putSerializable("inst_items", xitieBean?.pages as Serializable)
                    openActivity(InvitationOrderActivity::class.java, bundleOrder)
                }
            }
            R.id.tv_send, R.id.tv_send_long -> {
                // Sharing is gated by ensureLogin and needs a share object on the model.
                if (StringUtils.ensureLogin()) {
                    if (xitieBean == null || xitieBean?.share == null) {
                        return@OnClickListener
                    } else {
                        baseParam.buttonName = "分享"
                        trackParams()
                        val bundleShare = Bundle()
                        bundleShare.putSerializable("shareBean", xitieBean?.share)
                        bundleShare.putString("instId", xitieBean?.xitieId)
                        bundleShare.putString("positionFrom", "我的请帖-分享")
                        val positionParam = ShenceBaseParam("制作电子请帖-分享", "请帖分享")
                        // This local shadows the field xitieParam, so the share tracking params
                        // are built fresh and the screen's own params stay unchanged.
                        val xitieParam = ShenceXitieParam("XitieSharePage")
                        xitieParam.templateId = xitieBean?.sampleId
                        xitieParam.templateName = xitieBean?.xitieName
                        xitieParam.templateType = AppCache.getTagName(xitieBean?.tagId)
                        xitieParam.xitieId = xitieBean?.xitieId
                        // Type 2 is labelled as a video invitation, 3 as a long-image H5
                        // invitation, and anything else, including null, as a plain H5 invitation.
                        xitieParam.xitieType = when (xitieBean?.xitieType) {
                            2 -> "视频请帖"
                            3 -> "H5长图请帖"
                            else -> "H5请帖"
                        }
                        xitieParam.pageNum = xitieBean?.pages?.size
                        xitieParam.musicUrl = xitieBean?.music?.name
                        xitieParam.isGiftOpen = xitieBean?.giftFlag == 1
                        xitieParam.isBlessingOpen = xitieBean?.showWishWall == 1
                        xitieParam.isDammuOpen = xitieBean?.rollingBarrage == 1
                        bundleShare.putSerializable("baseParam", positionParam)
                        bundleShare.putSerializable("xitieParam", xitieParam)
                        openActivity(InvitationShareActivity::class.java, bundleShare)
                    }
                }
            }
        }
    }


    /*
    * 视频共用点击事件
    */
    private val onVideoClickListener = View.OnClickListener { v ->
        when (v.id) {
            /* 设置 */
            R.id.cl_invitation_set -> {
                baseParam.buttonName = "设置"
                baseParam.index = nowSelectPageNum
                SensorsTracker.trackButtonClick(baseParam, xitieParam)
                val bundle = Bundle()
                bundle.putBoolean("hasCreate", false)
                bundle.putSerializable("baseParam", ShenceBaseParam("制作电子请帖-设置", "请帖设置"))
                openActivity(InvitationSetActivity::class.java, bundle)
            }
            // Going back from page 0 keeps the index at 0 and only shows a toast.
            R.id.btn_previous -> if (nowSelectPageNum > 0) {
                nowSelectPageNum -= 1
                WebToNativeBridge().gotoPage(nowSelectPageNum)
            } else {
                nowSelectPageNum = 0
                SmsCodeTimer.showToast("已经是第一页了", 1)
            }
            /*下一页*/
            R.id.btn_next_page -> if (nowSelectPageNum < xitieBean?.pages?.size!! - 1) {
                nowSelectPageNum += 1
                WebToNativeBridge().gotoPage(nowSelectPageNum)
            } else {
                if (mContext != null) {
                    CommonPromptDialog(mContext!!).create()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside2(true)
                            .setMessage("已经到最后一页了，点击生成请帖看看效果吧？")
                            .setPositiveButton("立即生成", object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    baseParam.buttonName = "立即生成"
                                    baseParam.index = nowSelectPageNum
                                    SensorsTracker.trackButtonClick(baseParam, xitieParam)
                                    // Generation is refused while default pictures remain. The
                                    // dialog names their count and can jump to the first one.
                                    if (StringUtils.isCollectionNotEmpty(listNotReplace)) {
                                        val notesMsg = "还有" + listNotReplace.size + "页默认图片没有替换，请全部替换后，再生成视频请帖"
                                        showConfirmDialog(notesMsg)
                                    } else {
                                        requestPayInfo()
                                    }
                                }


                            })
                            .setNegativeButton("继续编辑", View.OnClickListener { })
                            .show()

                }
            }
            /* 预览 */
            R.id.cl_invitation_preview -> {
                baseParam.buttonName = "预览模板"
                baseParam.index = nowSelectPageNum
                SensorsTracker.trackButtonClick(baseParam, xitieParam)
                // Missing template, music or cover values are passed as empty strings, not null.
                val templateMp4 = xitieBean?.videoTpl?.templateLink ?: ""
                /* 判空 */
                val musicMp3 = xitieBean?.music?.url ?: ""
                /* 视频封面图 */
                val cover = xitieBean?.cover ?: ""
                val `val` = Bundle()
                `val`.putString("videoUrl", templateMp4)
                `val`.putString("musicUrl", musicMp3)
                `val`.putString("coverUrl", cover)
                `val`.putBoolean("mp4WithMusic", xitieBean?.mp4WithMusic == 1)
                openActivity(InvitationVideoMp4PreviewActivity::class.java, `val`)
            }
            /* 生成MP4 */
            R.id.cl_invitation_generate -> {
                //快速点击
                if (StringUtils.isDoubleClick()) return@OnClickListener
                // Reached only past the double-click guard. It follows the same rule as the
                // dialog: unreplaced pages block requestPayInfo.
                baseParam.buttonName = "生成请帖"
                baseParam.index = nowSelectPageNum
                SensorsTracker.trackButtonClick(baseParam, xitieParam)
                if (StringUtils.isCollectionNotEmpty(listNotReplace)) {
                    val notesMsg = "还有" + listNotReplace.size + "页默认图片没有替换，请全部替换后，再生成视频请帖"
                    showConfirmDialog(notesMsg)
                } else {
                    requestPayInfo()
                }
            }
        }
    }

    /**
     * Finished-video toolbar: change music, modify, settings and share.
     */
    private val onVideoFinishClickListener = View.OnClickListener { v ->
        when (v.id) {
            /* 退出 */
            R.id.img_back -> finish()
            /* 换音乐 */
            R.id.cl_invitation_video_music -> {
                baseParam.buttonName = "更换音乐"
                SensorsTracker.trackButtonClick(baseParam, xitieParam)
                val bundleMusic = Bundle()
                bundleMusic.putString("musicId", xitieBean?.music?.id)
                bundleMusic.putString("instId", xitieBean?.xitieId)
                bundleMusic.putString("music_from", xitieBean?.music?.from)
                // "needMakeMP4" asks the music screen to treat the change as one that needs the
                // video rebuilt.
                bundleMusic.putBoolean("needMakeMP4", true)
                bundleMusic.putBoolean("isVideo", xitieBean?.xitieType == 2)
                openActivity(ChooseMusicActivity::class.java, bundleMusic)
            }
            /*编辑*/
            R.id.cl_invitation_video_modify -> {
                // A non-zero status reopens this activity with the model's editUrl and no
                // previewUrl, which selects video edit mode. The new screen gets fresh tracking
                // params built from the model.
                if (xitieStatus != 0) {
                    baseParam.buttonName = "修改"
                    SensorsTracker.trackButtonClick(baseParam, xitieParam)
                    val bundle = Bundle()
                    val modifyBaseParam = ShenceBaseParam("请帖列表-我的请帖", "制作电子请帖")
                    val modifyXitieParam = buildXitieParam(xitieBean, "MakeXitiePage")
                    bundle.putSerializable("baseParam", modifyBaseParam)
                    bundle.putSerializable("xitieParam", modifyXitieParam)
                    if (StringUtils.isStringNotEmpty(xitieBean?.editUrl)) {
                        val editUrl = xitieBean?.editUrl
                        bundle.putString("editUrl", editUrl)
                        bundle.putBoolean("isVideo", true)
                        bundle.putBoolean("isLongPic", false)
                        openActivity(InvitationWebPagesActivity::class.java, bundle)
                    } else {
                        SmsCodeTimer.showToast("editUrl为null", 1)
                    }
                } else {
                    if (mContext == null) return@OnClickListener
                    // The warning dialog is built once and kept in the dialog field, so later taps
                    // reuse it. Its only button dismisses it, and it cannot be cancelled
                    // otherwise.
                    if (dialog == null) {
                        val view = LinearLayout.inflate(mContext, R.layout.dialog_warm_invitation, null)
                        val buttonSubmit = view.findViewById<Button>(R.id.btn_pos)
                        val llContainer = view.findViewById<LinearLayout>(R.id.cl_container)
                        buttonSubmit.setOnClickListener { dialog?.dismiss() }
                        dialog = Dialog(mContext!!, R.style.NobackDialog)
                        dialog?.setCanceledOnTouchOutside(false)
                        dialog?.setCancelable(false)
                        dialog?.setContentView(view)
                        //调整dialog背景大小
                        val window = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val size = window.defaultDisplay
                        val dialogParams = llContainer.layoutParams
                        // The dialog body is 80 percent of the display width: a 1080 px display
                        // gives 864 px.
                        dialogParams.width = (size.width * 0.8).toInt()
                        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        llContainer.layoutParams = dialogParams
                    }
                    dialog?.show()
                }
            }
            /* 设置 */R.id.cl_invitation_video_set -> {
            baseParam.buttonName = "设置"
            SensorsTracker.trackButtonClick(baseParam, xitieParam)
            val bundleSet = Bundle()
            bundleSet.putBoolean("hasCreate", true)
            bundleSet.putSerializable("baseParam", ShenceBaseParam("制作电子请帖-设置", "请帖设置"))
            openActivity(InvitationSetActivity::class.java, bundleSet)
        }
            /* 分享 */R.id.cl_invitation_share -> if (StringUtils.ensureLogin()) {
            baseParam.buttonName = "分享"
            SensorsTracker.trackButtonClick(baseParam, xitieParam)
            // Checks xitieBean for a share object, then builds the share extras from the AppCache
            // copy. The !! throws if the cache has no share.
            if (xitieBean == null || xitieBean?.share == null) {
                return@OnClickListener
            } else {
                val xitie = AppCache.getInvitationXitie()
                val bundleShare = Bundle()
                bundleShare.putSerializable("shareBean", xitie?.share!!)
                // An absent id is passed as an empty string.
                bundleShare.putString("instId", if (xitie!!.xitieId != null) xitie!!.xitieId else "")
                bundleShare.putString("positionFrom", "我的请帖-分享")
                bundleShare.putString("xitieType", "视频请帖")
                val positionParam = ShenceBaseParam("制作电子请帖-分享", "请帖分享")
                val xitieParam = buildXitieParam(xitie, "XitieSharePage")
                bundleShare.putSerializable("baseParam", positionParam)
                bundleShare.putSerializable("xitieParam", xitieParam)
                openActivity(InvitationShareActivity::class.java, bundleShare)
            }
        }
        }
    }

    /**
     * 生成神策请帖埋点参数
     */
    private fun buildXitieParam(xitieBean: XitieBean?, event: String): ShenceXitieParam {
        val param = ShenceXitieParam(event)
        param.templateId = xitieBean?.sampleId
        param.templateName = xitieBean?.xitieName
        param.templateType = AppCache.getTagName(xitieBean?.tagId)
        param.xitieId = xitieBean?.xitieId
        param.xitieType = when (xitieBean?.xitieType) {
            2 -> "视频请帖"
            3 -> "H5长图请帖"
            else -> "H5请帖"
        }
        param.pageNum = xitieBean?.pages?.size
        param.musicUrl = xitieBean?.music?.name
        param.isGiftOpen = xitieBean?.giftFlag == 1
        param.isBlessingOpen = xitieBean?.showWishWall == 1
        param.isDammuOpen = xitieBean?.rollingBarrage == 1
        return param
    }

    /**
     * 按钮点击埋点
     */
    private fun trackParams() {
        baseParam.index = nowSelectPageNum
        SensorsTracker.trackButtonClick(baseParam, xitieParam)
    }

    /**
     * Music is stopped on both pause and stop. onResume restarts it only if musicTag says the page
     * was last playing.
     */
    override fun onPause() {
        super.onPause()
        WebToNativeBridge().stopMusic()
    }

    override fun onStop() {
        super.onStop()
        WebToNativeBridge().stopMusic()
    }

    /**
     * Forwards results to the PermissionRequest helper. Only code 800 is acted on, by starting the
     * crop, and a denial is silently ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, object : PermissionCallback {
            override fun onGranted(requestCode: Int, grantPermissions: List<String>) {
                if (requestCode == 800) startCrop()
            }

            override fun onDenied(requestCode: Int, deniedPermissions: List<String>) {
            }
        })
    }

    /**
     * Stops the page music, tears down the WebView, and deletes the temporary, crop and
     * compression directories. File errors are printed and do not stop the receiver from being
     * unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        WebToNativeBridge().stopMusic()
        webview.removeAllViews()
        webview?.destroy()
        try {
            val appDir = File(AppCache.tempDir)
            FileUtils.delete(appDir)
            val appCropDir = File(AppCache.cropDir)
            FileUtils.delete(appCropDir)
            com.zxy.tiny.Tiny.getInstance().clearCompressDirectory()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            // The flag makes a second pass skip unregisterReceiver, since it is set to false
            // afterwards.
            if (isReceiver) {
                unregisterReceiver(receiverUpdateChange)
            }
            isReceiver = false
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Restores the music state recorded through musicActionCallBack. While musicTag is 0, a resume
     * keeps the page silent.
     */
    override fun onResume() {
        super.onResume()
        if (musicTag == 0) {
            WebToNativeBridge().stopMusic()
        } else {
            WebToNativeBridge().playMusic()
        }
    }

    /**
     * 加载网页
     *
     * @param projectUrl
     */
    @SuppressLint("AddJavascriptInterface", "JavascriptInterface", "SetJavaScriptEnabled")
    private fun loadWebPage(projectUrl: String) {
        val webSettings = findViewById<WebView>(R.id.webview).settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        webSettings.displayZoomControls = false
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.setMediaPlaybackRequiresUserGesture(false)
        //开启 DOM 存储功能
        webSettings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets an HTTPS page load some HTTP content.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        if (findViewById<WebView>(R.id.webview) != null) {
            val view = findViewById<WebView>(R.id.webview)
            view.isHorizontalScrollBarEnabled = false //水平不显示小方块
            view.isVerticalScrollBarEnabled = false //垂直不显示小方块
            view.addJavascriptInterface(WebToNativeBridge(), "webtonative")
            view.setWebChromeClient(object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // The loading dialog from showProgressDialog closes once progress reaches 100,
                    // not on a page-finished event.
                    if (newProgress >= 100) {
                        if (progressDialog != null) {
                            progressDialog!!.dismiss()
                        }
                    }
                }
            })
            view.webViewClient = object : WebViewClient() {
                // Runs on a WebView worker thread and reads cropUrl and cropFilePath as the
                // receiver last set them. Any request whose URL contains cropUrl is answered from
                // the local crop file as image/jpg. Below API 21, url stays null, so nothing is
                // intercepted.
                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                    var url: String? = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        url = request?.url?.toString()
                    }
                    /* 裁切后的图片直接读取本地文件 */
                    if (StringUtils.isStringNotEmpty(cropUrl) && StringUtils.isStringNotEmpty(cropFilePath) && StringUtils.isStringNotEmpty(url)) {
                        if ((url)!!.contains(cropUrl)) {
                            var `is`: FileInputStream? = null
                            try {
                                `is` = FileInputStream(File(cropFilePath))
                                return WebResourceResponse("image/jpg", "UTF-8", `is`)
                            } catch (ex: FileNotFoundException) {
                                ex.printStackTrace()
                            }
                        }
                    }
                    return super.shouldInterceptRequest(view, request)
                }
            }
            showProgressDialog()
            view.loadUrl(projectUrl)
        }
    }

    /**
     * 加载框
     */
    private fun showProgressDialog() {
        if (null == progressDialog) {
            var dialog: Dialog? = null
            if (mContext != null) {
                dialog = Dialog(mContext!!, R.style.NobackDialog)
            }
            progressDialog = dialog
            dialog!!.setContentView(R.layout.common_ist_progress_loading_dialog)
        }
        if (!mContext!!.isFinishing && progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    /**
     * 提交付款
     */
    private fun requestPayInfo() {
        val submitParams: MutableMap<String, Any?> = ArrayMap()
        submitParams["xitieId"] = xitieBean?.xitieId
        InvitationModel.getInstance(this).payOrder(submitParams, object : ApiCallback<MJBaseHttpResult<XitiePayBean>>() {
            override fun onSuccess(result: MJBaseHttpResult<XitiePayBean>, path: String) {
                LoadingManager.getInstance().dismissLoading()
                // A successful call whose error is not 0, or whose data is null, does nothing
                // further.
                if (result.error == 0 && null != result.data) {
                    val xitiePayBean = result.data
                    composeCount = xitiePayBean.composeCount
                    if (xitiePayBean.currentAmount == 0) {
                        composeCount = 2
                    }
                    if (composeCount == 1) {
                        /*弹窗提示*/IstActionDialog(this@InvitationWebPagesActivity).builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setContentTextGravity(3)
                            .setContent(getString(R.string.str_video_xitie_make))
                            .setPositiveButton("我知道了",
                                View.OnClickListener { submitPayment() })
                            .show()
                    } else if (composeCount > 0) {
                        submitPayment()
                    } else {
                        openActivity(InvitationVideoWXPayActivity::class.java)
                    }
                }
            }

            override fun onFailure(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
                SmsCodeTimer.showToast(errorResponse, 1)
            }
        })
    }

    /**
     * Starts the server-side video build for the current invitation. A null id does nothing.
     * Success refreshes the home screen, opens the success screen with "isMv" false and closes
     * this one. An error code shows the server message or a fallback text, and a transport failure
     * shows nothing.
     */
    private fun submitPayment() {
        val instId = xitieBean?.xitieId
        if (instId == null) return
        InvitationModel.getInstance(this).makeVideoXitie(instId, object : ApiCallback<MJBaseHttpResult<String>>() {
            override fun onSuccess(result: MJBaseHttpResult<String>, path: String?) {
                if (result.error == 0) {
                    sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
                    val intent = Intent()
                    intent.setClass(this@InvitationWebPagesActivity,
                        InvitationWXPaySucceedActivity::class.java)
                    intent.putExtra("isMv", false)
                    startActivity(intent)
                    finish()
                } else {
                    if (StringUtils.isStringNotEmpty(result.message)) {
                        SmsCodeTimer.showToast(result.message, 1)
                    } else {
                        SmsCodeTimer.showToast("未知错误", 1)
                    }
                }
            }

            override fun onFailure(errorResponse: String?) {}
        })
    }

    /*
          * 图片列表未替换提示
          */
    private fun showConfirmDialog(alert: String) {
        if (mContext == null) {
            return
        }
        CommonPromptDialog(mContext!!).create()
                .setMessage(alert)
                .setCancelable(true)
                .setCanceledOnTouchOutside2(true)
                .setPositiveButton(
                        "确定",
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (listNotReplace.size > 0) {
                                    WebToNativeBridge().gotoPage(listNotReplace[0])
                                }
                            }
                        })
                .show()
    }

    /* 请帖数据 */
    private var xitieBean: XitieBean? = null

    /* 当前页数 */
    private var nowSelectPageNum = 0
    /**
     * The anchor index recorded on an add or order tap, then consumed by the 1012 and 1013
     * broadcasts.
     */
    private var choosePageNum = 0

    /**
     * Null until initView reads the extras, which default it to 0.
     */
    private var xitieStatus: Int? = null
    /**
     * Overwritten by each payOrder reply before it picks between notice, direct submit and
     * payment.
     */
    private var composeCount = 2

    /*H5 网络图片 本地临时文件 相关 h5界面提供数据*/
    private var cropFilePath: String? = ""
    /**
     * Empty until a 1016 broadcast. While cropUrl or cropFilePath is empty, no request is
     * intercepted.
     */
    private var cropUrl = ""
    /**
     * These defaults match the fallbacks in sendXitieInfo and scale video crop sizes in startCrop.
     */
    private var sampleWidth = 750
    private var sampleHeight = 1206

    /* 未替换视频中的图片 */
    private var listNotReplace: MutableList<Int> = ArrayList<Int>()

    /**
     * Replaced from the launch extras and mutated by each tracked tap before SensorsTracker sends
     * it.
     */
    private var baseParam = ShenceBaseParam("", "")
    private var xitieParam = ShenceXitieParam("")
    /**
     * Carries the shape models from editePic across the permission round-trip to startCrop. Only
     * putCropParams writes it.
     */
    val bundle = Bundle()
    /**
     * Holds the finished-video warning dialog once it is built, so it is created only once.
     */
    var dialog: Dialog? = null

}
