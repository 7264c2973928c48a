/*
 * Shows a tabbed pager of invitation template lists, one page per cached template tag, and closes
 * itself when a specific broadcast action arrives. initView loads the tags from AppCache and sets
 * up the title bar. initData then builds one fragment per tag, wires the pager and TabBar,
 * registers the receiver and shows a loading dialog. initViewPager reads tags, so it relies on
 * initView having filled them first. onDestroy unregisters the receiver and cancels the
 * "getSampleList" call.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.fragment.BaseFragment
import invitation.service.InvitationModel
import app.util.AppCache
import app.util.CommonUtils
import app.util.LoadingManager
import com.belmeno.R
import com.belmeno.entity.invitation.XitieWedingInfoBean
import com.belmeno.ui.BaseActivity
import com.belmeno.ui.weddinginvitation.fragment.InvitationTemplatesListFragment
import magicindicator.TabBar
import kotlinx.android.synthetic.main.invitation_activity_temp_choose.*
import magicindicator.MagicIndicator

class ChooseInvitationTemplatesActivity: BaseActivity(){
    /**
     * The adapter serves pages straight from this list, so its size is the page count and its
     * order is the tab order.
     */
    private val fragmentList: ArrayList<BaseFragment> = ArrayList<BaseFragment>()
    private val tabBar = TabBar(this)
    private var adapter: CommonFragmentPagerAdapter? = null
    /**
     * Replaced in initView; entry i gives the title and id for page i.
     */
    private var tags : MutableList<XitieWedingInfoBean.TemplateTagsBean> = ArrayList()
    /**
     * Set in initView; used for the loading dialog and for cancelling the request in onDestroy.
     */
    private var activityContext : ChooseInvitationTemplatesActivity? = null
    /**
     * 注册广播
     */
    private fun InitReceiverMsg() {
        val filter = IntentFilter()
        // This action must match the string checked in onReceive, or the broadcast will not close
        // the screen.
        filter.addAction("com.belmeno.ui.editorinvitations.activity.WeddingInvitationSelectAcctvity")
        registerReceiver(receiverMSG, filter)
        // onDestroy reads this flag to decide whether to unregister.
        isReceiver = true
    }

    private fun initViewPager(){
        val titles = ArrayList<String>()
        // Fragments are only built while the list is empty, so a repeated call keeps the existing
        // pages but leaves titles empty.
        if (fragmentList.size == 0) {
            for (i in 0 until tags.size) {
                // The tag id becomes a string through concatenation, so id 0 gives "0".
                fragmentList.add(InvitationTemplatesListFragment.newInstance("" + tags[i].id))
                titles.add(tags[i].name)
            }
        }
        adapter =  CommonFragmentPagerAdapter(supportFragmentManager)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        tabBar.setMagicIndicator(findViewById<MagicIndicator>(R.id.magicIndicator))
                .setViewPager(findViewById<ViewPager>(R.id.viewPager))
                .setTextSize(14)
                .setIndicatorColor(Color.WHITE)
                .setNormalColor(R.color.color_848488)
                .setSelectedColor(R.color.color_dc0000)
                .setAdjustMode(true)
                .setSmoothScroll(false)
                .setTitles(titles)
    }
    /**
     * Pager setup runs first, then receiver registration, then the loading dialog.
     */
    override fun initData() {
        initViewPager()
        // 注册广播
        InitReceiverMsg()
        startLoad()
    }

    inner class CommonFragmentPagerAdapter(fragmentManager: FragmentManager):FragmentPagerAdapter(fragmentManager){
        override fun getPageTitle(position: Int): CharSequence? {
            // A tag with an empty name is shown as "全部".
            return if (CommonUtils.isNullOrEmpty(tags[position].name)) {
                "全部"
            }else{
                tags[position].name
            }
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    override fun initView() {
        activityContext = this
        // If the cache returns null, tags stays the empty list from its initializer and no pages
        // are created.
        if (AppCache.getInvitationTags("invitation_cache_tag") != null) {
            tags = AppCache.getInvitationTags("invitation_cache_tag")
            // An empty cached list gets one fallback tag (id 0, "全部"), so the pager always has a
            // page in that case.
            if (CommonUtils.isCollectionEmpty(tags)) {
                val bean = XitieWedingInfoBean.TemplateTagsBean()
                bean.id = 0
                bean.name = "全部"
                tags.add(bean)
            }
        }

        titlebar.setTitle("选择模板")
        titlebar.setLeftListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * Finishes the activity when the matching action is received.
     */
    private var receiverMSG: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == "com.belmeno.ui.editorinvitations.activity.WeddingInvitationSelectAcctvity") {
                finish()
            }
        }
    }
    private var isReceiver = true

    override fun onDestroy() {
        // Exceptions from unregistering are caught and printed, so the rest of the cleanup still
        // runs.
        try {
            if (receiverMSG != null && isReceiver)
                unregisterReceiver(receiverMSG)
            isReceiver = false
        } catch (e: Exception) {
            e.printStackTrace()
        }


        if (activityContext != null) {
            // Cancels the request named "getSampleList" before the activity is torn down.
            InvitationModel.getInstance(activityContext!!).cancelCall("getSampleList")
        }
        super.onDestroy()

    }

    fun getReceiverMSG(): BroadcastReceiver? {
        return receiverMSG
    }

    /**
     * Setting null here makes onDestroy skip unregisterReceiver.
     */
    fun setReceiverMSG(receiverMSG: BroadcastReceiver?) {
        this.receiverMSG = receiverMSG
    }

    override fun initLayout(): Int {
        return R.layout.invitation_activity_temp_choose
    }

    /**
     * Shows and hides the shared LoadingManager dialog, using the context stored in
     * activityContext.
     */
    fun startLoad() {//设置忙对话框
        LoadingManager.getInstance().showLoadingMessage(activityContext, getString(R.string.tips_loadind))
    }
    fun stopLoad() {
        LoadingManager.getInstance().dismissLoading()
    }
}
