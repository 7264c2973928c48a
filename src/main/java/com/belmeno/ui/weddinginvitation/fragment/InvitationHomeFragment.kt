/*
 * Builds a two-tab invitation home screen, with templates and the user's own invitations, in a
 * ViewPager driven by a MagicIndicator tab strip, and fetches the wedding homepage data on first
 * view to fill the local cache. createView inflates and wires the layout only once and keeps it in
 * rootView, so later calls return the same view. A broadcast receiver registered in createView
 * lets other screens switch the tab, and onDestroy unregisters it. Tab changes and the guide
 * button both report through the shared baseParam and xitieParam to the analytics tracker.
 */
package com.belmeno.ui.weddinginvitation.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.lifecycle.ActivityStackTracker
import app.base.BaseFragment
import app.invitation.fragment.InvitationFragment
import invitation.adapter.InvitationTabPagerAdapter
import invitation.service.InvitationModel
import app.util.AppCache
import app.util.IntentLauncher
import app.util.LoadingManager
import app.util.ScreenUtils
import app.util.StatusBarUtils
import app.util.StringUtils
import app.analytics.SensorsTracker
import app.net.ApiCallback
import com.belmeno.R
import com.belmeno.entity.invitation.XitieBaseInfoBean
import com.belmeno.entity.invitation.XitieWedingInfoBean
import com.belmeno.entity.shence.ShenceBaseParam
import com.belmeno.entity.shence.ShenceXitieParam
import com.belmeno.widget.ColorFlipPagerTitleView
import com.mjhttplibrary.base.MJBaseHttpResult
import java.util.LinkedList
import magicindicator.MagicIndicator
import magicindicator.ViewPagerHelper
import magicindicator.buildins.commonnavigator.CommonNavigator
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class InvitationHomeFragment : BaseFragment() {

    companion object {
        /**
         * Attaches an empty argument bundle, so positionFrom keeps its default and no caller state
         * reaches the fragment.
         */
        fun newInstance(): InvitationHomeFragment {
            val fragment = InvitationHomeFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var rootView: View? = null
    private var hostActivity2: Activity? = null
    /**
     * Read only by selectInitialPage, where together with positionFrom it picks the starting tab.
     */
    private var isFirst: Boolean = true
    /**
     * Source label used for analytics, handed to InvitationFragment and compared in
     * selectInitialPage to choose the first tab.
     */
    private var positionFrom: String = "登录成功"
    var baseParam = ShenceBaseParam("", "请帖列表-请帖模板")
    val xitieParam = ShenceXitieParam("XitieListPage")
    /**
     * Stays empty until loadInvitationData succeeds, and the guide button ignores clicks while it
     * is empty.
     */
    private var guideUrl = ""

    override fun createView(layoutInflater: LayoutInflater?): View {
        hostActivity2 = activity
        StatusBarUtils.setStatusBarColor(activity, R.color.transcolor)
        StatusBarUtils.setLightMode(activity, false)

        baseParam.setPositionFrom(positionFrom)

        // Inflating, wiring the tabs and loading happen only on the first call. On later calls the
        // kept view may still sit in its previous container, and a View can have only one parent,
        // so that container's children are removed before the view is returned again.
        if (rootView == null) {
            rootView = layoutInflater?.inflate(R.layout.invitation_home_activity, null)
            setupGuideButton()
            showLoading()
            setupTabs()
            loadInvitationData()
        } else {
            if (rootView?.parent != null) {
                (rootView?.parent as ViewGroup).removeAllViews()
            }
        }

        registerUpdateReceiver()
        // Close every open activity except the home page
        val stackTracker = ActivityStackTracker.getInstance()
        val activityList: LinkedList<Activity> = stackTracker.activities
        if (StringUtils.isCollectionNotEmpty(activityList)) {
            // The match is by exact class name string, so any activity whose class is not exactly
            // InvitationHomeActivity is finished.
            for (activity in activityList) {
                val name: String = activity.javaClass.getName()
                if (name != "com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity") {
                    activity.finish()
                }
            }
        }
        return rootView as View
    }

    override fun releaseResources() {
        // No resources to release
    }

    private val fragmentList = ArrayList<Fragment>()
    private val tabList = ArrayList<String>()

    /**
     * Tells onDestroy whether a registration happened, so it only tries to unregister after
     * registerUpdateReceiver has run.
     */
    private var isReceiver = true
    /**
     * The action checked here must equal the one added in registerUpdateReceiver. A missing
     * "currentItem" extra falls back to 0, the template tab, and a value of 1 shows the user's
     * invitations.
     */
    private var receiverUpdateChange: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = "com.belmeno.ui.homepage.weddingtools.InvitationHomeFragment"
            if (action == intent.action) {
                val currentItem = intent.getIntExtra("currentItem", 0)
                rootView?.findViewById<ViewPager>(R.id.viewPager)?.currentItem = currentItem
            }
        }
    }

    /**
     * The loading dialog shown before this call is dismissed on both success and failure. Only
     * success writes the cache and sets guideUrl.
     */
    private fun loadInvitationData() {
        InvitationModel.getInstance(hostActivity2)
            .getWeddingHomepage(object : ApiCallback<MJBaseHttpResult<XitieWedingInfoBean>>() {
                override fun onSuccess(resultBean: MJBaseHttpResult<XitieWedingInfoBean>, path: String) {
                    cacheWeddingInfo(resultBean.data)
                    hideLoading()
                }

                override fun onFailure(errorResponse: String) {
                    hideLoading()
                }
            })
    }

    private fun registerUpdateReceiver() {
        val updateFilter = IntentFilter()
        updateFilter.addAction("com.belmeno.ui.homepage.weddingtools.InvitationHomeFragment")
        // activity!! throws if the fragment is not attached when this runs.
        activity!!.registerReceiver(receiverUpdateChange, updateFilter)
        isReceiver = true
    }

    private fun setupGuideButton() {
        rootView?.findViewById<TextView>(R.id.tvGuide)?.let {
            it.setOnClickListener {
                if (StringUtils.isStringNotEmpty(guideUrl)) {
                    baseParam.setButtonName("教程")
                    SensorsTracker.trackButtonClick(baseParam, xitieParam)
                    IntentLauncher.openWebView(hostActivity2, guideUrl, "请帖教程", null)
                }
            }
        }
    }

    private fun setupTabs() {
        // The list is cleared just before the size check, so two fresh fragments are always added.
        // Their order must match tabList: index 0 is templates and index 1 is the user's
        // invitations.
        fragmentList.clear()
        if (fragmentList.size == 0) {
            fragmentList.add(InvitationSampleHomeFragment.newInstance())
            fragmentList.add(InvitationFragment.newInstance(positionFrom, ""))
        }
        tabList.clear()
        tabList.add("请帖模板")
        tabList.add("我的请帖")
        // The same tabList backs the navigator's count and titles and the pager adapter, so titles
        // and pages stay aligned by index.
        val zxnCategoryYTabStrip = CommonNavigator(hostActivity2!!)
        zxnCategoryYTabStrip.setScrollPivotX(0.65f)
        zxnCategoryYTabStrip.setAdjustMode(true)
        val commonNavigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = ScreenUtils.dpToPx(context, 2f)
                indicator.lineWidth = ScreenUtils.dpToPx(context, 20f)
                indicator.roundRadius = ScreenUtils.dpToPx(context, 3f)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(context, R.color.transcolor));
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorFlipPagerTitleView(context)
                simplePagerTitleView.text = tabList[index]
                simplePagerTitleView.normalColor = ContextCompat.getColor(hostActivity2!!,R.color.color_f7c0b7)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(hostActivity2!!,R.color.white)
                simplePagerTitleView.normalSize = 17
                simplePagerTitleView.selectedSize = 17
                // A tap jumps the pager to this title's index. ViewPagerHelper.bind below moves
                // the strip when the user swipes instead.
                simplePagerTitleView.setOnClickListener {
                    rootView?.findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(index)
                }
                return simplePagerTitleView
            }
        }
        zxnCategoryYTabStrip.adapter = commonNavigatorAdapter
        rootView?.findViewById<MagicIndicator>(R.id.magicIndicator)?.navigator = zxnCategoryYTabStrip

        rootView?.findViewById<ViewPager>(R.id.viewPager)?.adapter =
            InvitationTabPagerAdapter(childFragmentManager, tabList, fragmentList)
        rootView?.findViewById<ViewPager>(R.id.viewPager)
            ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    i: Int,
                    v: Float,
                    i1: Int
                ) {
                }

                // The selected tab's title becomes both button name and plate name, so selecting
                // index 1 reports plate "请帖列表-我的请帖". baseParam is shared, so a later guide-button
                // report carries the last plate name set here.
                override fun onPageSelected(i: Int) {
                    baseParam.setButtonName(tabList[i])
                    baseParam.setPlateName("请帖列表-" + tabList[i])
                    SensorsTracker.trackButtonClick(baseParam, xitieParam)
                }

                override fun onPageScrollStateChanged(i: Int) {
                }
            })
        ViewPagerHelper.bind(
            rootView?.findViewById<MagicIndicator>(R.id.magicIndicator),
            rootView?.findViewById<ViewPager>(R.id.viewPager)
        )
        // Runs after the page listener is attached, so jumping to index 1 is reported like a tab
        // change.
        selectInitialPage()
    }

    /**
     * Each part of the response is cached on its own. A null bean skips every branch except the
     * blank base-info write.
     */
    private fun cacheWeddingInfo(xitieWedingInfoBean: XitieWedingInfoBean?) {
        // Kotlin's toString on a null receiver yields the text "null", so a missing bean or
        // userGuide sets guideUrl to "null" and not to an empty string.
        guideUrl = xitieWedingInfoBean?.userGuide.toString()
        // For the same reason, a null isVip gives the non-empty text "null", which passes this
        // check and is saved both to the cache and to the user bean.
        if (StringUtils.isStringNotEmpty(xitieWedingInfoBean?.isVip.toString())) {
            AppCache.saveInvitationString(
                "invitation_cache_vip",
                xitieWedingInfoBean?.isVip.toString()
            )
            val userBean = AppCache.getUserBean()
            userBean.setVip(xitieWedingInfoBean?.isVip.toString())
            AppCache.saveUserBean(userBean)
        }
        if (xitieWedingInfoBean?.userInfo != null) {
            val userInfo = xitieWedingInfoBean.userInfo
            // Only a non-empty adminId replaces the one stored in the cached user bean.
            if (StringUtils.isStringNotEmpty(userInfo.adminId)) {
                val userInfo = xitieWedingInfoBean.userInfo
                val userBean = AppCache.getUserBean()
                userBean.adminId = userInfo.adminId
                AppCache.saveUserBean(userBean)
            }
        }
        // With no invitationInfo, a record with every field empty overwrites this cache key, so
        // earlier wedding details stored under it do not remain.
        if (xitieWedingInfoBean?.invitationInfo != null) {
            AppCache.saveInvitationBaseInfo(
                "invitation_cache_weddinginfo",
                xitieWedingInfoBean.invitationInfo
            )
        } else {
            val infoBean = XitieBaseInfoBean()
            infoBean.setXlName("")
            infoBean.setXnName("")
            infoBean.setSxName("")
            infoBean.setWedDate("")
            infoBean.setWedNL("")
            infoBean.setAddress("")
            infoBean.setAddrLat("")
            infoBean.setAddrLng("")
            AppCache.saveInvitationBaseInfo(
                "invitation_cache_weddinginfo",
                infoBean
            )
        }
        // An empty or null tag list leaves the previously cached tags in place, and the music tags
        // below follow the same rule.
        if (StringUtils.isCollectionNotEmpty(xitieWedingInfoBean?.templateTags)) {
            AppCache.saveInvitationTags(
                "invitation_cache_tag",
                xitieWedingInfoBean?.templateTags
            )
        }
        if (StringUtils.isCollectionNotEmpty(xitieWedingInfoBean?.musicTags)) {
            AppCache.saveInvitationMusicTags(
                "invitation_cache_music_tag",
                xitieWedingInfoBean?.musicTags
            )
        }
    }

    /**
     * Template tab 0 is chosen only when isFirst is true and the source is not "我-电子请帖". For
     * example, the default "登录成功" gives 0, while "我-电子请帖" gives 1.
     */
    fun selectInitialPage() {
        rootView?.findViewById<ViewPager>(R.id.viewPager)?.currentItem = when {
            isFirst && positionFrom != "我-电子请帖" -> 0
            else -> 1
        }
    }

    /**
     * Goes through the LoadingManager singleton with hostActivity2, which must already be set by
     * createView.
     */
    fun showLoading() {
        LoadingManager.getInstance().showLoadingMessage(hostActivity2, getString(R.string.tips_loadind))
    }

    /**
     * Dismisses whatever the LoadingManager singleton is showing, not only the dialog started by
     * this fragment.
     */
    fun hideLoading() {
        LoadingManager.getInstance().dismissLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The try block catches the exception that unregisterReceiver throws for a receiver
            // that is not registered. If that exception occurs, isReceiver stays true.
            if (receiverUpdateChange != null && isReceiver) {
                activity!!.unregisterReceiver(receiverUpdateChange)
            }
            isReceiver = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
