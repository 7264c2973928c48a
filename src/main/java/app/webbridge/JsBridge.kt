/*
 * Gives web pages loaded in the WebView a set of native actions. The @JavascriptInterface methods
 * parse JSON sent by the page, open native screens, broadcast navigation requests to the home
 * screen, copy text or start sharing. Share data arrives through withShareData, which has to be
 * called before either shareForJS overload is useful. WebView calls interface methods off the main
 * thread, so navigation and reload work is posted to the UI thread. Every screen change goes
 * through openPageWithBundle, which does nothing while activity is null.
 */
package app.webbridge

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.list.JsonParser
import app.util.AppUtils
import app.util.IntentLauncher
import app.util.ShareHelper
import app.util.SmsCodeTimer
import app.util.StringUtils
import com.belmeno.app.GaudetenetApplication
import com.belmeno.entity.PersonalDataEntity
import com.belmeno.entity.ShareBean
import com.belmeno.entity.ShareSDKState
import com.belmeno.entity.shence.ShenceSharePage
import com.belmeno.ui.personalcenter.ucenter.PersonalAddressActivity
import com.belmeno.ui.personalcenter.ucenter.PersonalDataActivity
import com.belmeno.ui.personalcenter.ucenter.CyreRaActivity

/**
 * H5 与原生交互类：
 */
class JsBridge(private var activity: Activity?, private var webView: WebView?) {

    /**
     * Only withShareData sets this, and only the no-argument shareForJS reads it.
     */
    private var shareBean: ShareBean? = null
    /**
     * The two-argument shareForJS writes the page's image, title and content into this object, so
     * the values stay on the caller's state for later shares.
     */
    private var shareState: ShareSDKState? = null
    private var customerShare: ShareHelper? = null

    @JavascriptInterface
    fun shareForJS(json: String,targetType: String) {
        // A parse failure is only logged and leaves bean null, so the call returns without
        // sharing.
        var bean: ShareBean? = null
        try {
            bean = JsonParser.getInstance().fromJson(json, ShareBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (bean == null) {
            return
        }
        // Each step is skipped if withShareData never supplied a state or helper. targetType
        // reaches the helper unchanged as its platform type.
        shareState?.imageurl = bean.share_photo
        shareState?.title = bean.share_title
        shareState?.content = bean.share_content
        customerShare?.shareUrl = bean.share_link
        customerShare?.setSdkState(shareState)
        customerShare?.platformType = targetType
        customerShare?.shareFromSdkState()
    }

    @JavascriptInterface
    fun updateAddress(hasAddress: Boolean, addressJSON: String) {
        // false opens the address page with no extras, and true opens it prefilled from
        // addressJSON.
        if (!hasAddress) {
            openPage(PersonalAddressActivity::class.java)
        } else {
            // The bundle is passed even when it stays empty, for example when addressJSON is empty
            // or fails to parse.
            val bundle = Bundle()
            if (StringUtils.isObjectNotEmpty(addressJSON)) {
                var userBean: PersonalDataEntity.PersonalUser? = null
                try {
                    userBean = JsonParser.getInstance().fromJson(addressJSON, PersonalDataEntity.PersonalUser::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (userBean != null && StringUtils.isObjectNotEmpty(userBean)) {
                    // nullToEmpty turns missing fields into empty strings under the keys address,
                    // phone and name.
                    bundle.putString("address", StringUtils.nullToEmpty(userBean.deliver_address))
                    bundle.putString("phone", StringUtils.nullToEmpty(userBean.deliver_mobile))
                    bundle.putString("name", StringUtils.nullToEmpty(userBean.deliver_realname))
                }
            }
            openPageWithBundle(PersonalAddressActivity::class.java, bundle)
        }
    }

    @JavascriptInterface
    fun toLiveShowNew() {
        // The three navigation methods differ only in their extras: index 2 with zhiboTab 0 here,
        // index 2 with zhiboTab 1 below, then index 1 with zhiboTab -1. The broadcast goes through
        // the application instance.
        activity?.runOnUiThread(Runnable {
            val intent = Intent("com.belmeno.ui.homepage.HomePageFragmentActivity")
            intent.putExtra("index", 2) ///跳转直播首页
            intent.putExtra("zhiboTab",0)
            GaudetenetApplication.getInstance().sendBroadcast(intent)
            // The hosting activity closes only after the broadcast has been sent.
            activity?.finish()
        })
    }

    @JavascriptInterface
    fun toLiveShowQuestion() {
        activity?.runOnUiThread(Runnable {
            val intent = Intent("com.belmeno.ui.homepage.HomePageFragmentActivity")
            intent.putExtra("index", 2) ///跳转直播首页
            intent.putExtra("zhiboTab",1)
            GaudetenetApplication.getInstance().sendBroadcast(intent)
            activity?.finish()
        })
    }

    @JavascriptInterface
    fun toDirectPage() {
        activity?.runOnUiThread(Runnable {
            val intent = Intent("com.belmeno.ui.homepage.HomePageFragmentActivity")
            intent.putExtra("index", 1) ///跳转首页
            intent.putExtra("zhiboTab",-1)
            GaudetenetApplication.getInstance().sendBroadcast(intent)
            activity?.finish()
        })
    }

    @JavascriptInterface
    fun goLogin() {
        IntentLauncher.openLoginActivity(true)
    }

    @JavascriptInterface
    fun goFliesSetNew() = openPage(CyreRaActivity::class.java)

    @JavascriptInterface
    fun goMyFliesNew() = openPage(PersonalDataActivity::class.java)

    @JavascriptInterface
    fun copyToClipBoard(copyStr: String) {
        val copy = activity?.getSystemService("clipboard") as ClipboardManager
        copy.text = copyStr
        // The toast is shown after the text is set on the clipboard.
        SmsCodeTimer.showToast("复制成功", 1)
    }

    @JavascriptInterface
    fun goDownload() {
        // If the app is reported installed, the welcome screen opens. Otherwise storage permission
        // is requested, and its result comes back through handlePermissionResult.
        activity?.let { activity ->
            if (IntentLauncher.isAppInstalled(activity)) {
                IntentLauncher.openWelcomeActivity(activity)
            } else {
                IntentLauncher.requestStoragePermission(activity)
            }
        }
    }

    @JavascriptInterface
    fun goReload() {
        activity?.runOnUiThread(Runnable {
            webView?.reload()
        })
    }

    @JavascriptInterface
    fun shareForJS() = shareWithBean()

    /**
     * The host activity forwards its permission results here so the request made by goDownload can
     * be finished.
     */
    fun handlePermissionResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        IntentLauncher.handlePermissionResult(activity, requestCode, permissions, grantResults)
    }

    /**
     * A null bundle means the intent carries no extras.
     */
    fun openPage(pClass: Class<*>) = openPageWithBundle(pClass,null)

    fun openPageWithBundle(pClass: Class<*>, bundle: Bundle?) {
        activity?.let { activity ->
            val intent = Intent(activity, pClass)
            bundle?.let { intent.putExtras(it) }
            activity.startActivity(intent)
        }
    }

    private fun shareWithBean() {
        // A new state is built on each call. If shareBean is null, nothing is shared.
        val state = ShareSDKState()
        shareBean?.let {
            state.title = it.share_title
            state.imageurl = it.share_photo
            state.url = it.share_link
            state.content = it.share_content
            state.wx_id = it.wx_id
            state.wx_path = it.wx_path
            val page = ShenceSharePage()
            // Marks the share as triggered from page script. It is passed alongside the link and a
            // fixed page label.
            page.share_type = "H5-JS调用"
            AppUtils.shareToPlatform(activity, it.share_link, "H5详情-分享", state, page)
        }
    }

    /**
     * Returns this so the call can be chained after construction, as in JsBridge(activity,
     * webView).withShareData(bean, state, helper).
     */
    fun withShareData(shareData: ShareBean?, shareState: ShareSDKState?, shareHelper: ShareHelper?): JsBridge {
        this.shareState = shareState
        this.customerShare = shareHelper
        this.shareBean = shareData
        return this
    }
}
