/*
 * Lets the user pick background music for the invitation named by the intent's instId, and save it
 * to the server. Music tags from AppCache become one pager page each: the first page is an
 * all-music list and the rest are per-tag lists. The list fragments report picks through
 * onMusicItemClick, which sets selectBean and playing. The save button compares the pick with the
 * opening musicId and, when needed, calls InvitationModel.updateMusic, caches the returned
 * invitation and broadcasts to the invitation home screen. initView must run before any click,
 * since it gives selectBean its first value.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.belmeno.R
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XitieMusicBean
import com.belmeno.entity.invitation.XitieWedingInfoBean
import com.belmeno.ui.BaseActivity
import app.fragment.BaseFragment
import app.invitation.api.InvitationRouter
import app.invitation.fragment.InvitationMusicListAllFragment
import app.invitation.fragment.InvitationMusicListFragment
import invitation.service.InvitationModel
import invitation.listener.XitieMusicItemListener
import app.util.StatusBarUtils
import app.util.AppCache
import app.util.CommonUtils
import app.util.LoadingManager
import app.util.SmsCodeCountdown
import com.mjhttplibrary.base.MJBaseHttpResult
import app.net.ApiCallback

import kotlinx.android.synthetic.main.invitation_activity_temp_choose.*

import magicindicator.TabBar

class ChooseMusicActivity : BaseActivity(), XitieMusicItemListener {

    /**
     * Current pick. It starts as a bean holding only the opening musicId, so the "unchanged" tests
     * compare its id with musicId.
     */
    private lateinit var selectBean: XitieMusicBean
    private var selectType = 0  //保存成功后为1
    private lateinit var adapter: CommonFragementPagerAdapter
    private val fragmentList = ArrayList<BaseFragment>()
    private val tabBar = TabBar(this)
    /**
     * musicType from the last onMusicItemClick. While it is -1, the save button returns at once.
     */
    private var playing = -1
    private var musicId = ""
    private var instId = ""
    private var music_from = ""
    val returnUrl = 6
    /**
     * Result code set when the user leaves after picking a different track than the one the screen
     * opened with.
     */
    private val returnReplay = 7
    /**
     * Set to false on the back-key exit, the title-bar back exit and the unchanged-save exit.
     */
    private var isDestroy = true

    /**
     * Index-aligned with fragmentList and the page titles: tags[i] supplies page i's fragment and
     * title.
     */
    private var tags = mutableListOf<XitieWedingInfoBean.TemplateTagsBean>()

    /**
     * An unchanged pick just finishes. A changed one also calls the music service with code 3 and
     * sets returnReplay before finishing. The key event is still passed to super afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike the title-bar back, this does not check playing; before any pick, selectBean
            // still carries musicId, so this branch only finishes.
            if (selectBean.id == musicId) {

                finish()
            } else {
                InvitationRouter.controlMusicService(this, 3, "", true)
                this.setResult(returnReplay)
                finish()
            }
            isDestroy = false
        }
        return super.onKeyDown(keyCode, event)

    }

    /**
     * Replaces tags with the cached list when one exists. If the result is empty, a single id-0
     * tag named 全部 is added, so the pager always has a page. Example: nothing cached gives tags =
     * [0 全部] and one all-music page.
     */
    private fun initTag() {
        if (AppCache.getInvitationMusicTags("invitation_cache_music_tag") != null) {
            tags = AppCache.getInvitationMusicTags("invitation_cache_music_tag")
        }
        if (CommonUtils.isCollectionEmpty(tags)) {
            var tag = XitieWedingInfoBean.TemplateTagsBean()
            tag.id = 0
            tag.name = "全部"
            tags.add(0, tag)
        }
    }

    /**
     * Missing extras become "". selectBean is seeded with musicId before the title bar listeners
     * are wired, since both listeners read it.
     */
    override fun initView() {
        if (intent != null && intent.extras != null) {
            musicId = intent.extras!!.getString("musicId", "")
            instId = intent.extras!!.getString("instId", "")
            music_from = intent.extras!!.getString("music_from", "")
            var xitieMusicBean = XitieMusicBean()
            xitieMusicBean.id = musicId
            selectBean = xitieMusicBean
        }

        titlebar.setRightVisibility(View.VISIBLE)
        titlebar.setTitle("音乐")
        titlebar.setRightText("保存")
        titlebar.setLeftListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // playing stays -1 until a list reports a pick through onMusicItemClick, so
                // leaving before any pick only finishes.
                if (selectBean.id == musicId || playing == -1) {
                    finish()
                } else {
                    InvitationRouter.controlMusicService(this@ChooseMusicActivity, 3, "", true)
                    setResult(returnReplay)
                    finish()
                }
                isDestroy = false
            }
        })
        // Before any pick, nothing happens. A different track is sent to updateMusic. The same
        // track is re-sent as "0" only when musicId is "0"; otherwise the screen just closes.
        titlebar.setRightListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (selectBean == null || playing == -1) {
                    return
                }
                var activity = this@ChooseMusicActivity
                if (selectBean.id != musicId) {
                    LoadingManager.getInstance().showLoadingMessage(this@ChooseMusicActivity, getString(R.string.tips_loadind))
                    InvitationModel.getInstance(this@ChooseMusicActivity).updateMusic(activity.instId, selectBean.id, object : ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
                        override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
                            LoadingManager.getInstance().dismissLoading()
                            // Only error 0 counts as saved. Any other code, like onError, only
                            // dismisses the loading and leaves the screen open.
                            if (response.error == 0) {
                                SmsCodeCountdown.showToast("保存成功", 1)
                                activity.selectType = 1
                                // The cache write and broadcast happen only when the response
                                // carries an invitation; the screen finishes either way.
                                if (response.data.xitie != null) {
                                    AppCache.saveInvitationXitie(response.data.xitie)
                                    sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
                                }
                                activity.finish()
                            }
                        }

                        override fun onError(errorResponse: String) {
                            LoadingManager.getInstance().dismissLoading()
                        }
                    })
                } else if ("0" == musicId) {
                    LoadingManager.getInstance().showLoadingMessage(this@ChooseMusicActivity, getString(R.string.tips_loadind))
                    InvitationModel.getInstance(this@ChooseMusicActivity).updateMusic(activity.instId, "0", object : ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
                        override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
                            LoadingManager.getInstance().dismissLoading()
                            if (response.error == 0) {
                                SmsCodeCountdown.showToast("保存成功", 1)
                                activity.selectType = 1
                                if (response.data.xitie != null) {
                                    AppCache.saveInvitationXitie(response.data.xitie)
                                    sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
                                }
                                activity.finish()
                            }
                        }

                        override fun onError(errorResponse: String) {
                            LoadingManager.getInstance().dismissLoading()
                        }
                    })
                } else {
                    activity.isDestroy = false
                    activity.finish()
                }


            }
        })


    }

    /**
     * Pages come straight from fragmentList, and titles come from tags at the same index.
     */
    inner class CommonFragementPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {


        override fun getCount(): Int {
            return fragmentList.size
        }


        override fun getItem(position: Int): Fragment {

            return fragmentList.get(position)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tags[position].name
        }

    }

    /**
     * Fragments are built only when fragmentList is empty, so a repeat call keeps the existing
     * pages. Example: tags [全部(0), A(5)] gives an all-music fragment for id 0 and a list fragment
     * for id 5, with titles [全部, A]. Each fragment receives musicId, instId and music_from.
     */
    private fun initViewPager() {


        val xData = ArrayList<String>()

        if (fragmentList.size == 0) {
            val tagSize = tags.size
            for (i in 0 until tagSize) {
                if (i == 0) {//第一个是全部，默认是全部没有标签
                    fragmentList.add(InvitationMusicListAllFragment.newInstance(tags[i].id, musicId, instId, music_from))
                } else {
                    fragmentList.add(InvitationMusicListFragment.newInstance(tags[i].id, musicId, instId, music_from))
                }

                xData.add(tags[i].name)
            }
        }

        // The adapter and tab bar are rebuilt on each call. The tab bar is bound to viewPager and
        // given xData as titles, with adjust mode on and the indicator hidden.
        adapter = CommonFragementPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        val positions = tabBar.setMagicIndicator(magicIndicator);
        positions.setViewPager(viewPager);
        positions.setTextSize(14);
        positions.setIndicatorWidth(-1)
        positions.setNormalColor(R.color.color_848488)
        positions.setSelectedColor(R.color.color_dc0000)
        positions.setAdjustMode(true)
        positions.setShowIndicator(false)
        positions.setTitles(xData)

    }


    override fun initLayout(): Int {
        return R.layout.invitation_activity_temp_choose
    }

    /**
     * 记录选中的音乐
     * @param musicbean：音乐信息
     * @param musicType：音乐类型
     */
    override fun onMusicItemClick(musicbean: XitieMusicBean, musicType: Int) {
        // Called by the list fragments. Any musicType other than -1 enables saving and, on
        // title-bar back, the music-service call.
        selectBean = musicbean
        playing = musicType

    }

    /**
     * Tags must load before the pager is built, since the pager makes one page per tag.
     */
    override fun initData() {
        initTag()
        initViewPager()

        StatusBarUtils.setTranslucent(this, null)

    }


    companion object {
        /**
         * 保存结果: the save callbacks set selectType (1 after a successful save).
         */
        fun setSaveStatus(activity: ChooseMusicActivity, status: Int) {
            activity.selectType = status
        }
    }

    /**
     * On each resume, page 0 reloads from its first page. The cast holds because initViewPager
     * always puts the all-music fragment at index 0.
     */
    override fun onResume() {
        super.onResume()
        if (adapter != null && fragmentList.isNotEmpty()) {
            val fragment=fragmentList[0] as InvitationMusicListAllFragment
            fragment.reloadFromFirstPage()
        }

    }
}
