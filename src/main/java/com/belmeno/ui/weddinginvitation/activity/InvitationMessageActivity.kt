/*
 * Shows a two-page tabbed screen of BlessAttendGiftFragment instances, built only for logged-in
 * users or when GaudetenetApplication.enabled is set. initView drives setup in a fixed order: read
 * the "position" extra, set the title bar, create the fragments, then bind the pager and TabBar.
 * The inner adapter reads fragmentList and tabList directly, so both lists must be filled before
 * the pager is bound.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.belmeno.R
import com.belmeno.app.GaudetenetApplication
import com.belmeno.entity.JumpBean
import com.belmeno.ui.BaseActivity

import app.util.CommonUtils
import app.util.JumpHelper
import app.invitation.fragment.BlessAttendGiftFragment

import magicindicator.TabBar

import kotlinx.android.synthetic.main.activity_liveshow_more_daren.*

import java.util.ArrayList

class InvitationMessageActivity : BaseActivity() {
    override fun initLayout(): Int {
        return R.layout.activity_liveshow_more_daren
    }

    private var tabBar: TabBar? = null

    private var fragmentList: MutableList<Fragment>? = null
    private var tabList: MutableList<String>? = null
    private var adapter: CommonFragmentPagerAdapter? = null
    private var pushJumpBean: JumpBean? = null
    /**
     * Holds the "position" extra; only "1" opens the second page.
     */
    private var type = ""

    private fun getExtra() {
        if (intent != null) {
            if (CommonUtils.isNotBlank(intent.getStringExtra("position"))) {
                type = intent.getStringExtra("position")
            }
        }
    }

    /**
     * 初始化fragment
     */
    private fun initFragment() {
        // The size check stops a second pair of fragments being appended if this runs again.
        if (fragmentList != null) {
            if (fragmentList!!.size == 0) {
                fragmentList!!.add(BlessAttendGiftFragment.newInstance(1))
                fragmentList!!.add(BlessAttendGiftFragment.newInstance(2))
            }
        }
    }

    /**
     * 初始化tab页面
     */
    private fun initTabViewPager() {
        // Titles are matched to fragments by index in getPageTitle, so this order must follow
        // fragmentList.
        tabList!!.add("祝福")
        tabList!!.add("出席")
        val fm = supportFragmentManager
        adapter = CommonFragmentPagerAdapter(fm)
        view_pager!!.adapter = adapter
        // The TabBar links the indicator and the pager, so tab taps and swipes stay in step.
        tabBar!!.setNormalColor(R.color.color_848488)
                .setSelectedColor(R.color.color_dc0000)
                .setMagicIndicator(magicIndicator)
                .setViewPager(view_pager).setTitles(tabList)
        cotegary_tab_linear!!.visibility = View.VISIBLE
    }

    private fun initTitleBar() {
        titlebar!!.setTitle("消息")
        titlebar!!.setLeftListener {
            finish()
        }
    }

    override fun initData() {

    }

    override fun initView() {
        pushJumpBean = null
        // The early return skips all tab setup, so the lists and tabBar stay null.
        if (!CommonUtils.isLoggedIn() && !GaudetenetApplication.enabled) {
            JumpHelper.openLoginWithJump(this, pushJumpBean)
            return
        }
        tabBar = TabBar(this)
        fragmentList = ArrayList()
        tabList = ArrayList()
        temp_line.visibility = View.GONE

        getExtra()
        initTitleBar()
        initFragment()
        initTabViewPager()
        // For example, position "1" selects index 1, the fragment built with newInstance(2); "" or
        // "0" selects index 0.
        if (type == "1") {
            view_pager!!.setCurrentItem(1)
        } else {
            view_pager!!.setCurrentItem(0)
        }
    }

    /**
     * Page count and items come from fragmentList at call time.
     */
    inner class CommonFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragmentList!!.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList!![position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabList!![position]
        }

    }

}
