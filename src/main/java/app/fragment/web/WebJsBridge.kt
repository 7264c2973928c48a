/*
 * Methods marked @JavascriptInterface let a page loaded in a WebView move the host activity, share
 * content, copy text and reload itself. The host first builds the bridge and then calls
 * setShareParam, because both shareForJS methods read the share fields that call stores. The tab
 * jumps send a broadcast with index and zhiboTab extras and then finish the activity. goDownload
 * may ask for storage permission, and the host must pass the result back through
 * onRequestPermissionsResult.
 */
package app.fragment.web

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.adapter.JsonParser
import app.util.AppUtils
import app.util.CommonUtils
import app.util.JumpHelper
import app.util.ShareHelper
import app.util.SmsCodeCountdown
import com.belmeno.app.GaudetenetApplication
import com.belmeno.entity.PersonalDataEntity
import com.belmeno.entity.ShareBean
import com.belmeno.entity.ShareSDKState
import com.belmeno.ui.personalcenter.ucenter.PersonalAddressActivity
import com.belmeno.ui.personalcenter.ucenter.PersonalDataActivity
import com.belmeno.ui.personalcenter.ucenter.CyreRaActivity

class WebJsBridge(
    private var activity: Activity?,
    private var webView: WebView?
) {
    /**
     * Only the two-argument shareForJS reads shareState and shareCallback, and only doShare reads
     * shareBean.
     */
    private var shareState: ShareSDKState? = null
    private var shareCallback: ShareHelper? = null
    private var shareBean: ShareBean? = null

    @JavascriptInterface
    fun goDownload() {
        // If JumpHelper reports the app as installed it is opened, and otherwise storage
        // permission is requested. The permission outcome arrives later through
        // onRequestPermissionsResult.
        if (this.activity == null) return

        if (JumpHelper.isAppInstalled(this.activity))
            JumpHelper.openInstalledApp(this.activity)
        else
            JumpHelper.requestStoragePermission(this.activity)


    }

    @JavascriptInterface
    fun goLogin() {
        JumpHelper.openLoginFinish(true)

    }

    /**
     * Copies the six fields of the stored bean into a fresh ShareSDKState. Nothing happens unless
     * setShareParam was given a non-null bean.
     */
    private fun doShare() {


        val share_s = ShareSDKState()

        if (this.shareBean != null) {
            share_s.title = shareBean?.share_title
            share_s.imageurl = shareBean?.share_photo
            share_s.url = shareBean?.share_link
            share_s.content = shareBean?.share_content
            share_s.wx_id = shareBean?.wx_id
            share_s.wx_path = shareBean?.wx_path

            // share_link goes in twice, once as its own argument and once inside share_s as url.
            AppUtils.shareAndReport(activity, shareBean?.share_link, share_s)
        }

    }

    @JavascriptInterface
    fun copyToClipBoard(copyStr: String) {
        val cmb = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
        cmb.text = copyStr

        SmsCodeCountdown.showToast("复制成功", 1)
    }

    @JavascriptInterface
    fun shareForJS() {
        this.doShare()


    }

    /**
     * JavaScript picks between the two shareForJS methods by argument count. A parse exception is
     * only printed, and the method then returns because shareBean is still null.
     */
    @JavascriptInterface
    fun shareForJS(json: String, shareType: String) {
        var shareBean: ShareBean? = null
        try {
            shareBean = JsonParser.getInstance().fromJson(json, ShareBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (shareBean == null) return


        // Only the photo, title and content of the stored state are overwritten. If no state was
        // supplied, these safe calls do nothing and the callback gets a null state.
        this.shareState?.imageurl = shareBean.share_photo
        this.shareState?.title = shareBean.share_title
        this.shareState?.content = shareBean.share_content

        // The link, state and platform are all set before shareFromSdkState runs, so that call
        // sees this request's values.
        this.shareCallback?.shareUrl = shareBean.share_link
        this.shareCallback?.setSdkState(this.shareState)
        this.shareCallback?.setPlatformType(shareType)
        this.shareCallback?.shareFromSdkState()


    }

    @JavascriptInterface
    fun toDirectPage() {
        if (activity != null) {
            // Bridge methods are called off the main thread, so the broadcast and finish are
            // posted to the UI thread.
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    val intent = Intent("com.belmeno.ui.homepage.HomePageFragmentActivity")
                    // This sends index 1 with zhiboTab -1. The two live-show methods below differ
                    // only in sending index 2 with zhiboTab 0 or 1.
                    intent.putExtra("index", 1)
                    intent.putExtra("zhiboTab", -1)
                    GaudetenetApplication.getInstance().sendBroadcast(intent)
                    // The activity is checked again because the Runnable runs later than the outer
                    // check.
                    if (activity != null) {
                        activity!!.finish()
                    }
                }
            })
        }
    }

    @JavascriptInterface
    fun toLiveShowNew() {
        if (activity != null) {
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    val intent = Intent("com.belmeno.ui.homepage.HomePageFragmentActivity")
                    intent.putExtra("index", 2)
                    intent.putExtra("zhiboTab", 0)
                    GaudetenetApplication.getInstance().sendBroadcast(intent)
                    if (activity != null) {
                        activity!!.finish()
                    }
                }
            })
        }


    }

    @JavascriptInterface
    fun toLiveShowQuestion() {
        if (activity != null) {
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    val intent = Intent("com.belmeno.ui.homepage.HomePageFragmentActivity")
                    intent.putExtra("index", 2)
                    intent.putExtra("zhiboTab", 1)
                    GaudetenetApplication.getInstance().sendBroadcast(intent)
                    if (activity != null) {
                        activity!!.finish()
                    }
                }
            })
        }
    }

    @JavascriptInterface
    fun goMyFliesNew() {
        openActivity(PersonalDataActivity::class.java)
    }

    @JavascriptInterface
    fun goFliesSetNew() {
        openActivity(CyreRaActivity::class.java)
    }

    @JavascriptInterface
    fun goReload(){
        if (activity != null) {
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    // WebView calls must run on the UI thread, which is why reload is posted
                    // through runOnUiThread.
                    if (webView!=null){
                        webView?.reload()
                    }

                }
            })
        }
    }

    @JavascriptInterface
    fun updateAddress(`is`:Boolean, msg:String) {
        // When the flag is false, the address screen opens with no extras.
        if(!`is`){
            openActivity(PersonalAddressActivity::class.java)
        }else {
            val bundle=Bundle()
            // If msg is empty or fails to parse, an empty bundle is still passed. nullToEmpty
            // keeps the address, phone and name keys from holding null.
            if (CommonUtils.isObjectNotEmpty(msg)) {
                var user: PersonalDataEntity.PersonalUser? = null
                try {
                    user = JsonParser.getInstance().fromJson(
                        msg,
                        PersonalDataEntity.PersonalUser::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (user != null && CommonUtils.isObjectNotEmpty(user)) {
                    bundle.putString("address", CommonUtils.nullToEmpty(user.deliver_address))
                    bundle.putString("phone", CommonUtils.nullToEmpty(user.deliver_mobile))
                    bundle.putString("name", CommonUtils.nullToEmpty(user.deliver_realname))
                }
            }
            openActivityWithBundle(PersonalAddressActivity::class.java,bundle)
        }
    }

    fun setShareParam(
        shareBean: ShareBean?,
        shareState: ShareSDKState?,
        shareCallback: ShareHelper?
    ): WebJsBridge {
        // All three fields are replaced, even by nulls. Returning this lets the call be chained
        // onto the constructor.
        this.shareState = shareState
        this.shareCallback = shareCallback
        this.shareBean = shareBean

        return this
    }

    fun openActivity(pClass: Class<*>) {
        openActivityWithBundle(pClass, null)
    }

    fun openActivityWithBundle(pClass: Class<*>, bundle: Bundle?) {
        // With no activity the request is silently dropped.
        if (this.activity != null) {
            val intent = Intent(this.activity, pClass)
            if (bundle != null)
                intent.putExtras(bundle)
            this.activity!!.startActivity(intent)
        }

    }

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // This hands the host's permission result to JumpHelper, which finishes the storage
        // request that goDownload started.
        JumpHelper.onPermissionsResult(activity, requestCode, permissions, grantResults)
    }
}
