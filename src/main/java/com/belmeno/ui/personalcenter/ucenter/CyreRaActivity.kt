/*
 * A settings screen that reads share details and an optional user object from the launching
 * intent, shows the app version and image cache size, and hands row taps to a
 * PersonSetPresenterImpl. The presenter is built in initView and released in onDestroy. The
 * PersonSetView callbacks use the fields filled in initView: clearing the cache, sharing, logging
 * out, and opening the about and user-info screens. Logging out resets the cached user and login
 * state, opens the login screen, and then asks the activity stack tracker to finish all
 * activities.
 */
package com.belmeno.ui.personalcenter.ucenter

import android.content.Intent
import android.view.View
import com.belmeno.R
import com.belmeno.app.GaudetenetApplication
import com.belmeno.entity.ShareSDKState
import com.belmeno.entity.UserBaseBean
import com.belmeno.entity.invitition.InvitationInfoBean
import app.lifecycle.ActivityStackTracker
import com.belmeno.ui.BaseActivity
import com.belmeno.ui.login.UserLoginActivity
import com.belmeno.ui.personalcenter.ucenter.presenter.PersonSetPresenterImpl
import com.belmeno.ui.personalcenter.ucenter.view.PersonSetView
import com.belmeno.widget.WhiteNormaleActionDialog
import app.util.AppCache
import app.util.AppUtils
import app.util.ImageLoader
import app.util.JumpHelper
import app.util.SmsCodeCountdown
import app.util.StringUtils
import kotlinx.android.synthetic.main.person_setup.*

class CyreRaActivity : BaseActivity(), PersonSetView {
    // Stays null unless the intent carries a "userBaseBean" extra. In that case the cache row
    // keeps the visibility set in the layout.
    private var userBaseBean: UserBaseBean? = null
    private lateinit var personSetPresenter: PersonSetPresenterImpl
    // These start as "" but can become null when the extra is missing, because getString returns
    // null. showShareDialog turns null back into "" with nullToEmpty.
    private var title: String? = ""
    private var photo: String? = ""
    private var link: String? = ""
    private var content: String? = ""

    override fun initView() {
        titlebar.setTitle("设置")
        titlebar.setLeftListener{
            finish()
        }
        if (intent != null) {
            if (intent.extras != null) {
                title = intent.extras?.getString("title")
                photo = intent.extras?.getString("photo")
                link = intent.extras?.getString("link")
                content = intent.extras?.getString("content")
                // The value is checked for null first because casting null to the non-null
                // UserBaseBean type would throw.
                if (intent.extras?.getSerializable("userBaseBean")!= null){
                    userBaseBean = intent.extras?.getSerializable("userBaseBean") as UserBaseBean
                }

            }
        }
        // The cache row is shown only when from is "member" and role_id is "0". For example, a
        // member with role_id "2" or any non-member has it hidden.
        if (StringUtils.isObjectNotEmpty(userBaseBean)) {
            if ("member" == userBaseBean?.from) {
                if ("0" == userBaseBean?.role_id){
                    personal_setup_cache_data.visibility = View.VISIBLE
                }else{
                    personal_setup_cache_data.visibility = View.GONE
                }
            } else {
                personal_setup_cache_data.visibility = View.GONE
            }
        }

        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName
        tv_version.text = "版本" + versionName
        tv_cache.text = ImageLoader.getInstance().getCacheSize(this)
        // The field is lateinit, so it must be assigned here before any click handler, onDestroy
        // or the exit dialog reads it.
        personSetPresenter = PersonSetPresenterImpl(this, this)
        // Each row calls a presenter method named like a lifecycle callback. Which view callback
        // follows is decided inside the presenter.
        personal_setup_cache_data.setOnClickListener {
            personSetPresenter.onStop()
        }
        personal_setup_my_relat.setOnClickListener {
            personSetPresenter.onStart()
        }
        personal_setup_cache_share.setOnClickListener {
            JumpHelper.openWebView(this,"https://m.wedding-app.example/v5/index-downloadUrl?app_channel_id=xitie_app","",null)
        }
        personal_setup_cache_relat.setOnClickListener {
            personSetPresenter.onPause()
        }
        personal_exit_btn.setOnClickListener {
            personSetPresenter.onResume()
        }
    }


    override fun toAboutUs() {
        openActivity(PersonalAboutUsActivity::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        personSetPresenter.onDestroy()
    }

    override fun initData() {

    }

    override fun showCleanCacheDialog() {
        WhiteNormaleActionDialog(this).builder()
            .setTitle("清除缓存")
            .setContent("确定清除缓存的图片、视频吗?")
            .setNegativeButton("取消", CacheCancelListener)
            .setPositiveButton("确定"){
                // Compressed files, image caches, invitation data and stored JSON are cleared
                // first. The size label is then recomputed so that it shows the size after
                // clearing.
                com.zxy.tiny.Tiny.getInstance().clearCompressDirectory()
                ImageLoader.getInstance().clearCaches(this)
                // Saving a new, empty InvitationInfoBean overwrites whatever invitation info was
                // stored.
                AppCache.saveInvitationInfo(InvitationInfoBean())
                AppCache.clearInvitationItems(this)
                AppCache.clearJsonData()
                SmsCodeCountdown.showToast("缓存已清除！", 1)
                tv_cache.text = ImageLoader.getInstance().getCacheSize(this)
            }
            .show()
    }


    override fun toUserInfo() {
        openActivity(PersonalDataActivity::class.java)
    }

    override fun showShareDialog() {
        val shareSDKState = ShareSDKState()
        shareSDKState.content = StringUtils.nullToEmpty(content)
        shareSDKState.title = StringUtils.nullToEmpty(title)
        shareSDKState.url = StringUtils.nullToEmpty(link)
        shareSDKState.imageurl = StringUtils.nullToEmpty(photo)
        // The link is passed both on its own and inside shareSDKState.url.
        AppUtils.shareAndReport(this, link, shareSDKState)
    }

    override fun showExitDialog() {
        WhiteNormaleActionDialog(this).builder()
            .setTitle("退出登录")
            .setContent("确定退出登录?")
            .setNegativeButton("取消", ExitCancelListener)
            .setPositiveButton("退出"){
                //退出通知账号系统请求
                personSetPresenter.requestLogout(AppUtils.getUserUid())
                // An empty UserBaseBean overwrites the cached user instead of removing it.
                AppCache.saveUserBean(UserBaseBean())
                GaudetenetApplication.getInstance().notifyNewChatMessage()
                // The cached user and the login timestamps are cleared, so the next start sees no saved login.
                AppCache.saveLoginTime(0)
                AppCache.saveLoginTimeCms(0)
                AppCache.saveLoginTimeCmsShow(false)
                // The action string matches the personal center fragment's name, so any receiver
                // registered for that action can react to the logout.
                sendBroadcast(Intent("com.belmeno.ui.homepage.PersonalCenterFragment"))
                // The login screen is opened before finishAll, and finish() also closes this
                // screen.
                openActivity(UserLoginActivity::class.java)
                ActivityStackTracker.getInstance().finishAll()
                finish()
            }
            .show()
    }

    override fun initLayout(): Int {
        return  R.layout.person_setup
    }

    //取消退出
    private object  ExitCancelListener: View.OnClickListener {
        override fun onClick(v: View) {

        }
    }

    //取消清除
    private object  CacheCancelListener: View.OnClickListener {
        override fun onClick(v: View) {

        }
    }

}
