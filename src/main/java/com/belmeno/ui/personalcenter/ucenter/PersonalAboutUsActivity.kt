/*
 * Shows the about screen: the title bar closes the activity, and the version text is built from
 * the installed package's version name. The channel line is shown only when a user is cached and
 * is an operation account. Two text links open WebViewActivity with the same two bundle keys,
 * "connet" for the page address and "titleText" for the title.
 */
package com.belmeno.ui.personalcenter.ucenter

import android.os.Bundle
import android.view.View

import com.belmeno.R
import com.belmeno.app.GaudetenetApplication
import com.belmeno.ui.BaseActivity
import com.belmeno.ui.webview.WebViewActivity

import com.meituan.android.walle.WalleChannelReader
import app.util.AppCache
import app.util.StringUtils
import kotlinx.android.synthetic.main.personal_about_us.*

class PersonalAboutUsActivity : BaseActivity() {


    override fun initLayout() = R.layout.personal_about_us

    private fun setupTitleBar() {
        titlebar.setTitle("关于我们")

        titlebar.setLeftListener { finish() }
    }

    override fun initView() {
        setupTitleBar()

        try {
            val packageName: String = getPackageName()
            // A failed package lookup jumps to the catch below, so the version text is not set and
            // the channel line keeps its layout visibility.
            val versionName = packageManager.getPackageInfo(packageName, 0)!!.versionName
            app_version_code.setText("喜悦邀约" + versionName)
            // The install channel is only shown to operation accounts
            if (AppCache.getUserBean() != null) {
                if (AppCache.getUserBean()!!.is_operation ==1) {
                    tv_app_channel.visibility=View.VISIBLE
                    var channel = WalleChannelReader.getChannel(GaudetenetApplication.getAppContext());
                    // An empty channel value shows "android" instead, so an empty channel reads as
                    // "渠道来源：android".
                    tv_app_channel.text = "渠道来源：${if(StringUtils.isObjectEmpty(channel))"android" else channel}"
                }else{
                    tv_app_channel.visibility=View.GONE
                }
            } else {
                tv_app_channel.visibility=View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both link listeners must use the same key spellings, because the web screen gets the
        // address and title only through this bundle.
        tvProtocol.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("connet", "https://m.invitation.example/app-userStatement.html")
            bundle.putString("titleText", "用户协议")
            openActivity(WebViewActivity::class.java, bundle)
        }
        tvPrivate.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("connet", "https://m.invitation.example/app-privacyPolicy.html")
            bundle.putString("titleText", "隐私政策")
            openActivity(WebViewActivity::class.java, bundle)
        }
    }

    override fun initData() {
    }


}
