/*
 * Lets the user pick a template for a new invitation page, using four tabs (single image, two
 * images, three images, video) over a ViewPager with one fragment per tab. initView reads the
 * invitation id, template id, insert position, video flag and chosen page number from the intent
 * extras. initNewView passes those values into every fragment, so the extras must be read before
 * the fragments are built. Tab taps and page swipes both go through selectionTab, which keeps the
 * highlighted tab and the pager page in step. On destroy, two named model calls are cancelled.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import app.pager.FragmentListAdapter
import app.util.CommonUtils

import com.belmeno.R
import com.belmeno.ui.BaseActivity
import com.belmeno.ui.weddinginvitation.fragment.InvitationAddTemplatesFragment

import invitation.service.InvitationModel

import kotlinx.android.synthetic.main.invitation_template_select_view_new.*

import java.util.ArrayList

/**
 * 添加页面选择模板
 */
class InvitationAddPageActivity : BaseActivity() {
    private var instId = ""//当前婚礼邀请函id
    private var templateId = ""//邀请函模板id
    private var currentPosition: Int = 0//0:单图片 1：两个图片 2：三个图片 3：视频
    private var hasVideo = false//当前模板是否有视频
    /**
     * Forwarded unchanged to every fragment; it stays -1 only when the intent has no extras, since
     * a missing key in present extras reads as 0.
     */
    private var choosePageNum = -1
    private var sortAfter = ""//当添加的是第几页

    private lateinit var allFragment: MutableList<Fragment>


    override fun initLayout(): Int {
        return R.layout.invitation_template_select_view_new
    }

    override fun initData() {
        initNewView()
        initListener()
    }

    override fun initView() {
        allFragment = ArrayList()
        val bundle = intent
        if (bundle != null) {
            val extras = bundle.extras
            if (extras != null) {
                // Defaults to false when the key is absent.
                hasVideo = extras.getBoolean("hasVideo", false)
                templateId = extras.getString("templateId")
                instId = extras.getString("instId")
                sortAfter = extras.getString("sort_after")
                choosePageNum = extras.getInt("choosePageNum")
                // Highlights the first tab only when extras exist; otherwise every tab keeps its
                // layout default.
                selectionTab(0)
            }
        }
        titlebar.setTitle("添加页面")
        // The title bar's left action simply closes the screen.
        titlebar.setLeftListener { finish() }
    }

    private fun selectionTab(index: Int) {
        // Resets all four labels to grey and non-bold and hides all four indicators, so each
        // branch below only needs to mark its own tab.
        clearSelection()
        when (index) {
            0 -> {
                singlePic.setTextColor(Color.parseColor("#dc0000"))
                singlePic.paint.isFakeBoldText = true
                singlePicSelect.setVisibility(View.VISIBLE)
                twoPicSelect.setVisibility(View.GONE)
                threePicSelect.setVisibility(View.GONE)
                select_video_line.setVisibility(View.GONE)
                currentPosition = 0
                // Moving the pager here fires onPageSelected, which calls selectionTab again with
                // the same index. That second pass reapplies the same state and does not change
                // the page again.
                select_viewpager.currentItem = currentPosition
            }
            1 -> {
                twoPic.setTextColor(Color.parseColor("#dc0000"))
                twoPic.paint.isFakeBoldText = true
                singlePicSelect.setVisibility(View.GONE)
                twoPicSelect.setVisibility(View.VISIBLE)
                threePicSelect.setVisibility(View.GONE)
                select_video_line.setVisibility(View.GONE)
                currentPosition = 1
                select_viewpager.currentItem = currentPosition
            }
            2 -> {
                threePic.setTextColor(Color.parseColor("#dc0000"))
                threePic.paint.isFakeBoldText = true
                singlePicSelect.setVisibility(View.GONE)
                twoPicSelect.setVisibility(View.GONE)
                threePicSelect.setVisibility(View.VISIBLE)
                select_video_line.setVisibility(View.GONE)
                currentPosition = 2
                select_viewpager.currentItem = currentPosition
            }
            3 -> {
                // Index 3 is the video tab; it shows select_video_line instead of an image
                // indicator.
                select_txt.setTextColor(Color.parseColor("#dc0000"))
                select_txt.paint.isFakeBoldText = true
                singlePicSelect.setVisibility(View.GONE)
                twoPicSelect.setVisibility(View.GONE)
                threePicSelect.setVisibility(View.GONE)
                select_video_line.setVisibility(View.VISIBLE)
                currentPosition = 3
                select_viewpager.currentItem = currentPosition
            }
        }
    }

    private fun clearSelection() {
        singlePic.setTextColor(Color.parseColor("#848488"))
        twoPic.setTextColor(Color.parseColor("#848488"))
        threePic.setTextColor(Color.parseColor("#848488"))
        select_txt.setTextColor(Color.parseColor("#848488"))
        singlePic.paint.isFakeBoldText = false
        twoPic.paint.isFakeBoldText = false
        threePic.paint.isFakeBoldText = false
        select_txt.paint.isFakeBoldText = false
        singlePicSelect.setVisibility(View.GONE)
        twoPicSelect.setVisibility(View.GONE)
        threePicSelect.setVisibility(View.GONE)
        select_video_line.setVisibility(View.GONE)
    }

    private fun initListener() {
        singlePic.setOnClickListener(mOnClickListener)
        twoPic.setOnClickListener(mOnClickListener)
        threePic.setOnClickListener(mOnClickListener)
        select_txt.setOnClickListener(mOnClickListener)
    }


    /**
     * Built when the activity is constructed; initListener only attaches it. Ids other than the
     * four tabs are ignored.
     */
    private var mOnClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.singlePic -> selectionTab(0)
            R.id.twoPic -> selectionTab(1)
            R.id.threePic -> selectionTab(2)
            R.id.select_txt -> selectionTab(3)
        }
    }


    //获取模板
    private fun initNewView() {
        // The list is cleared and then replaced with a fresh one, so any earlier fragment list is
        // dropped.
        if (CommonUtils.isCollectionNotEmpty(allFragment)) {
            allFragment.clear()
        }
        allFragment = ArrayList()
        // The order of these adds maps pager index to the fragment's type argument: index 0 to
        // "1", 1 to "2", 2 to "3", and the video tab at index 3 to "0". All four fragments get the
        // same template id, insert position, invitation id, video flag and page number.
        allFragment.add(InvitationAddTemplatesFragment.newInstance(templateId, "1", "0", sortAfter, instId, hasVideo, choosePageNum))
        allFragment.add(InvitationAddTemplatesFragment.newInstance(templateId, "2", "0", sortAfter, instId, hasVideo, choosePageNum))
        allFragment.add(InvitationAddTemplatesFragment.newInstance(templateId, "3", "0", sortAfter, instId, hasVideo, choosePageNum))
        allFragment.add(InvitationAddTemplatesFragment.newInstance(templateId, "0", "0", sortAfter, instId, hasVideo, choosePageNum))
        select_viewpager.setAdapter(FragmentListAdapter(supportFragmentManager, allFragment))
        // Restores the last selected tab, which is 0 unless a tab was chosen earlier.
        select_viewpager.currentItem = currentPosition
        select_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            override fun onPageSelected(index: Int) {
                // Keeps the tab highlight in step when the user swipes between pages instead of
                // tapping a tab.
                selectionTab(index)
            }

            override fun onPageScrollStateChanged(arg0: Int) {

            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks the model instance for this activity to cancel the calls registered under these two
        // names once the screen is destroyed.
        InvitationModel.getInstance(this).cancelCall("getAddSampleList")
        InvitationModel.getInstance(this).cancelCall("addPage")

    }


}
