/*
 * Shows one tag's system music as a pull-to-refresh list that loads more pages on scroll, with a
 * header holding the user's uploaded tracks in a second adapter. createContentView reads the
 * arguments, builds both adapters and requests page 1. Refresh and reloadFromFirstPage reset to
 * page 1, the scroll listener moves currentPage forward before each request, and failures move it
 * back. Page 1 results rebuild the system list behind a leading "无音乐" row, and later pages append
 * to it. Picking a row in either list clears the other list's marker, records selectedMusicBean
 * and playing, and reports both to the host activity.
 */
package app.invitation.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseFragment
import invitation.adapter.InvitationMusicAdapter
import invitation.service.InvitationModel
import invitation.listener.XitieMusicItemListener
import invitation.listener.XitieMusicListener
import app.invitation.api.InvitationRouter
import app.ui.adapter.EndlessScrollListener
import app.net.ApiCallback
import app.util.CommonUtils
import app.util.LoadingManager
import app.util.ScreenUtils
import app.util.SmsCodeCountdown
import com.belmeno.R
import com.belmeno.entity.invitation.XitieMusicBean
import com.belmeno.entity.invitation.XitieMusicListBean
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter
import com.belmeno.ui.weddinginvitation.activity.InvitationUploadMusicActivity
import com.belmeno.entity.PtrHeader
import com.belmeno.widget.WrapContentLinearLayoutManager
import com.mjhttplibrary.base.MJBaseHttpResult
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class InvitationMusicListAllFragment : BaseFragment(), PtrHandler {

    /**
     * Set in onAttach from the host activity, which must implement XitieMusicItemListener or the
     * cast throws ClassCastException.
     */
    private lateinit var musicSelectCall: XitieMusicItemListener
    private var rootView: View? = null
    private var emptyLayout: View? = null
    private var recyclerView: RecyclerView? = null
    private var pullRefreshLayout: PtrClassicFrameLayout? = null
    private var localAdapter: InvitationMusicAdapter? = null
    private var recyclerAdapter: InvitationMusicAdapter? = null
    private var mLoadingFooter: LoadingFooter? = null
    /**
     * 1-based page of system music last requested; raised before a load-more request and lowered
     * again when that request fails.
     */
    private var currentPage = 1
    /**
     * Server total of system tracks, compared with the list size to decide when paging ends; keeps
     * its previous value when total_count does not parse as an integer.
     */
    private var totalCount = 0
    /**
     * Read only by the upload click handler; when it is 0, controlMusicService is called before
     * the upload screen opens.
     */
    private var nowSelectedType = 0

    private var headView: View? = null
    private var dividerLine: View? = null
    private var rlUpload: RelativeLayout? = null
    private var recycleUpload: RecyclerView? = null
    private lateinit var dialog: Dialog
    private var musicId = ""
    private var instId = ""
    private var musicFrom = ""
    /**
     * Sent as tagId with every page request; stays -1 until createContentView reads the arguments.
     */
    private var tag_type = -1

    /**
     * Initialised only inside arguments?.apply, so the fragment needs arguments from newInstance
     * before the delete dialog compares ids against it.
     */
    private lateinit var selectedMusicBean :XitieMusicBean
    /**
     * Source list of the current selection: 0 for the system list, 1 for uploaded tracks; passed
     * with each click to the host.
     */
    private var playing: Int = -1
    /**
     * Request code for the upload screen started from the header.
     */
    private val MUSIC_UPLOAD = 3

    companion object {
        /**
         * The keys written here must match the ones createContentView reads back.
         */
        fun newInstance(tagType: Int, musicId:String,instId:String,music_from:String): InvitationMusicListAllFragment {
            val args = Bundle()
            args.putString("musicId", musicId)
            args.putString("instId", instId)
            args.putString("music_from", music_from)
            args.putInt("tagType", tagType)
            val fragment = InvitationMusicListAllFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        musicSelectCall = activity as XitieMusicItemListener
    }


    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        // Refresh may start only when the list is scrolled to its top, so pulling mid-list scrolls
        // instead.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // Page 1 makes handleMusicListResult clear and rebuild the system list instead of
        // appending.
        currentPage = 1
        loadMusicList()
    }

    /**
     * from tag get music list
     */
    private fun loadMusicList() {
        // Each request asks for 20 tracks, so paging ends once the loaded track count reaches
        // totalCount.
        val params = ArrayMap<String, Any>()
        params["tagId"] = tag_type
        params["page"] = currentPage
        params["limit"] = 20
        InvitationModel.getInstance(activity).getMusicList(params, object : ApiCallback<MJBaseHttpResult<XitieMusicListBean>>() {
            override fun onSuccess(response: MJBaseHttpResult<XitieMusicListBean>, path: String) {
                // The data can be null; handleMusicListResult then takes the same path as onError.
                handleMusicListResult(response.getData())
            }

            override fun onError(errorResponse: String) {
                pullRefreshLayout?.refreshComplete()
                LoadingManager.getInstance().dismissLoading()
                // A failed first page shows the empty view; a failed later page undoes the
                // increment so the next scroll retries it, e.g. failing page 3 sets currentPage
                // back to 2 and the next scroll asks for 3 again.
                if (currentPage == 1) {
                    emptyLayout?.setVisibility(View.VISIBLE)
                    recyclerView?.setVisibility(View.GONE)
                } else {
                    currentPage--
                }
                // Back to Normal so the scroll listener may fire again; while the footer is
                // Loading it ignores scrolls.
                mLoadingFooter?.state = LoadingFooter.State.Normal
            }

        })
    }

    /**
     * The footer state guards each load-more, so a new page request is not started while one is
     * Loading or after TheEnd.
     */
    private val mOnScrollListener = object : EndlessScrollListener(2) {
        override fun onLoadMore(view: View) {
            super.onLoadMore(view)
            if (mLoadingFooter?.state === LoadingFooter.State.Loading ||
                    mLoadingFooter?.state === LoadingFooter.State.TheEnd) {
                return
            }
            mLoadingFooter?.state = LoadingFooter.State.Loading
            // Raised before the request; both failure paths lower it again.
            currentPage++
            loadMusicList()
        }
    }

    /**
     * Public entry for a full reload that skips the pull gesture.
     */
    fun reloadFromFirstPage() {
        currentPage = 1
        loadMusicList()
    }

    override fun createContentView(inflater: LayoutInflater?): View {
        // A retained rootView is removed from its old parent before being returned, because a View
        // can have only one parent; arguments and the first load run only the first time.
        var parent: ViewParent?
        if (rootView == null) {
            //初始化本地音乐列表
            arguments?.apply {
                // Each missing argument falls back to "0".
                musicId = getString("musicId", "0")
                instId = getString("instId", "0")
                musicFrom = getString("music_from", "0")
                tag_type = getInt("tagType", 0)
                // Starting the selection at the passed-in id lets the delete dialog tell whether
                // the chosen track is being removed.
                selectedMusicBean = XitieMusicBean()
                selectedMusicBean.id = musicId
            }
            rootView = inflater!!.inflate(R.layout.invitation_fragment_music_new_all, null)
            initViews(rootView!!)
            loadMusicList()
        } else {
            if (rootView?.parent != null) {
                parent = rootView?.parent
                (parent as ViewGroup).removeAllViews()
            }
        }
        return rootView!!
    }

    private fun initViews(rootView: View) {
        emptyLayout = rootView.findViewById(R.id.emptry_img_layout)
        pullRefreshLayout = rootView.findViewById(R.id.pflRoot)
        recyclerView = rootView.findViewById(R.id.v_scroll)
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView?.layoutManager = WrapContentLinearLayoutManager(activity)
        localAdapter = InvitationMusicAdapter()

        // Marks the initially chosen id in the system list; playing starts at 0 and becomes 1
        // below when the music came from "myself".
        localAdapter?.setTryListenMusicId(musicId)  //标记试听状态
        playing = 0
        localAdapter?.setListType(0)

        localAdapter?.setMusicListener(object : XitieMusicListener {
            override fun onMusicSelected(musicsBean: XitieMusicBean) {
                playing = 0
                selectedMusicBean = musicsBean
                localAdapter?.setTryListenMusicId(musicsBean.id)
                localAdapter?.refresh()
                if(recyclerAdapter != null){
                    recyclerAdapter?.setTryListenMusicId("")
                    recyclerAdapter?.refresh()
                }
                musicSelectCall.onMusicItemClick(musicsBean,playing)
            }
        })
        recyclerView?.adapter = localAdapter
        recyclerView?.addOnScrollListener(mOnScrollListener)
        // The footer is created and attached only once, guarded by the null check.
        if (mLoadingFooter == null) {
            mLoadingFooter = LoadingFooter(activity)
            localAdapter?.addFooterView(mLoadingFooter)
        }

        headView = LayoutInflater.from(activity)
                .inflate(R.layout.invitation_music_headview, null)
        // Removed first so the header view is not added twice.
        localAdapter?.removeHeaderView()
        localAdapter?.addHeaderView(headView)
        // Must run before recycleUpload is configured below, because it assigns recycleUpload and
        // dividerLine; without it those safe calls would do nothing.
        bindUploadView(headView!!)
        // The divider stays hidden until a result with uploaded tracks shows it.
        dividerLine?.visibility = View.GONE

        //自定义音乐
        recyclerAdapter = InvitationMusicAdapter()
        if(CommonUtils.isObjectNotEmpty(musicFrom) && "myself" == musicFrom){
            recyclerAdapter?.setTryListenMusicId(musicId)  //标记试听状态
            playing = 1
        }
        recyclerAdapter?.setListType(1)
        recyclerAdapter?.setMusicListener(object : XitieMusicListener {
            override fun onMusicSelected(musicsBean: XitieMusicBean) {
                playing = 1
                selectedMusicBean = musicsBean
                recyclerAdapter?.setTryListenMusicId(musicsBean.id)
                recyclerAdapter?.refresh()
                if(localAdapter != null){
                    localAdapter?.setTryListenMusicId("")
                    localAdapter?.refresh()
                }
                musicSelectCall.onMusicItemClick(musicsBean,playing)
            }
        })
        // Only the uploaded list offers deletion, through a long press on a row.
        recyclerAdapter?.setmOnLongClickListener(object : InvitationMusicAdapter.OnLongClickListener {
            override fun onItemLongClick(v: View, pst: Int) {
                showDeleteDialog(pst)
            }

        })

        recycleUpload?.layoutManager = WrapContentLinearLayoutManager(activity)
        recycleUpload?.adapter = recyclerAdapter

        // context!! requires the fragment to be attached when the views are built.
        val header = PtrHeader(context!!)
        pullRefreshLayout?.setHeaderView(header)
        pullRefreshLayout?.addPtrUIHandler(header)
        pullRefreshLayout?.setPtrHandler(this)
        pullRefreshLayout?.setKeepHeaderWhenRefresh(true)
        pullRefreshLayout?.setEnabledNextPtrAtOnce(true)
        pullRefreshLayout?.setBackgroundResource(R.color.color_f8f8f8)
    }

    private fun bindUploadView(view: View) {
        dividerLine = view.findViewById(R.id.line1)
        rlUpload = view.findViewById<View>(R.id.rlupload) as RelativeLayout
        recycleUpload = view.findViewById<View>(R.id.recycle_upload) as RecyclerView

        //点击上传
        rlUpload?.setOnClickListener {
            // Uploading is allowed while fewer than 3 uploaded tracks exist; at 3 a toast states
            // the limit instead.
            if (recyclerAdapter?.data != null && recyclerAdapter?.data!!.size < 3) {
                if (nowSelectedType == 0) {
                    InvitationRouter.controlMusicService(activity, 3, "", true)
                }
                val intent = Intent(activity, InvitationUploadMusicActivity::class.java)
                startActivityForResult(intent, MUSIC_UPLOAD)
            } else {
                if (recyclerAdapter?.data?.size!! > 2) {
                    SmsCodeCountdown.showToast("最多上传3首自定义音乐，可删除现有音乐后继续上传.", 1)
                }
            }
        }
    }

    private fun handleMusicListResult(bean: XitieMusicListBean?) {
        pullRefreshLayout?.refreshComplete()
        LoadingManager.getInstance().dismissLoading()
        if (bean == null) {
            if (currentPage == 1) {
                emptyLayout?.setVisibility(View.VISIBLE)
                recyclerView?.setVisibility(View.GONE)
            } else {
                currentPage--
            }
            mLoadingFooter?.state = LoadingFooter.State.Normal
            return
        }

        try {
            // total_count arrives as text and is parsed here.
            totalCount = bean.total_count.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        //设置自定义音乐，第一页刷新

        if (bean.myself != null && CommonUtils.isCollectionNotEmpty(bean.myself)) {
            recyclerAdapter?.clearData()
            dividerLine?.visibility = View.VISIBLE
            recyclerAdapter?.addAll(bean.myself)
        }else{
            if (1 == currentPage) {
                recyclerAdapter?.clearData()
                recyclerAdapter?.refresh()
                dividerLine?.visibility = View.GONE
            }
        }

        // Page 1 clears the system list and puts a placeholder with id "0" first, which later
        // counts as the choice of no music.
        if (currentPage == 1) {
            localAdapter?.clearData()
            val bean = XitieMusicBean()
            bean.id = "0"
            bean.name = "无音乐"

            val addData = mutableListOf<XitieMusicBean>()
            addData.add(bean)
            localAdapter?.addAll(addData)
        }
        //显示系统音乐
        if (CommonUtils.isCollectionNotEmpty(bean.system)) {
            localAdapter?.addAll(bean.system)
        }

        // The "无音乐" row added on page 1 is left out of the size compared with totalCount. For
        // example, with totalCount 45 and pages of 20, the track counts go 20, 40, 45, and TheEnd
        // is set on the third page.
        if (localAdapter?.data?.size != null && localAdapter?.data?.size!! - 1 >= totalCount) {
            mLoadingFooter?.setState(LoadingFooter.State.TheEnd, true)
        } else {
            mLoadingFooter?.state = LoadingFooter.State.Normal
        }

        // The empty view shows only when the system list holds no rows at all.
        if (CommonUtils.isCollectionNotEmpty(localAdapter?.data)) {
            emptyLayout?.setVisibility(View.GONE)
            recyclerView?.setVisibility(View.VISIBLE)
        } else {
            emptyLayout?.setVisibility(View.VISIBLE)
            recyclerView?.setVisibility(View.GONE)
        }
    }

    private fun showDeleteDialog(pst: Int) {
        // A new Dialog is built on each long press and replaces the previous one in the field.
        dialog = Dialog(activity, R.style.NobackDialog)
        var view = LayoutInflater.from(activity).inflate(R.layout.item_music_delete_popupwindows, null)
        dialog.setContentView(view)
        var delete_tv: Button = dialog.findViewById<View>(R.id.item_popupwindows_delete) as Button
        var cancel_tv = dialog.findViewById<View>(R.id.item_popupwindows_cancel) as Button
        var layoutParams: WindowManager.LayoutParams? = null

        // Before the dialog opens, playback is stopped and both lists drop their playing state.
        if (recyclerAdapter != null && recyclerAdapter?.data!![pst] != null) {
            InvitationRouter.controlMusicService(activity, 3, "", true)
            recyclerAdapter?.setStartPlay(false)
            recyclerAdapter?.refresh()
            localAdapter?.setStartPlay(false)
            localAdapter?.refresh()
        }

        delete_tv.setOnClickListener( {
            // Deletion runs on the server; success resets to page 1 and reloads both lists, while
            // an error only resets the playing flags.
            val bean = recyclerAdapter?.data!![pst] ?: return@setOnClickListener
            InvitationModel.getInstance(activity).deleteOwnMusic(recyclerAdapter?.data!![pst].id, object : ApiCallback<String>() {
                override fun onSuccess(response: String, path: String) {
                    SmsCodeCountdown.showToast("删除成功", 1)
                    currentPage = 1
                    loadMusicList()
                }

                override fun onError(errorResponse: String) {
                    if (recyclerAdapter != null) {
                        recyclerAdapter?.setStartPlay(false)
                        recyclerAdapter?.notifyDataSetChanged()
                    }
                    if (localAdapter != null) {
                        localAdapter?.setStartPlay(false)
                        localAdapter?.notifyDataSetChanged()
                    }
                }
            })

            //如果删除的是当前选中的音乐，切换到无音乐
            if (recyclerAdapter?.data!![pst].id == selectedMusicBean.id) {
                InvitationRouter.controlMusicService(activity, 3, "", true)
                val musicBean = XitieMusicBean()
                musicBean.id = "0"
                musicBean.name = "无音乐"
                selectedMusicBean = musicBean
            }
            dialog.dismiss()
        })
        cancel_tv.setOnClickListener {
            dialog.dismiss()
        }
        // Tapping anywhere on the dialog's content view also dismisses it.
        view.setOnClickListener {
            dialog.dismiss()
        }

        // Attributes are changed after show so the window exists; the dialog becomes a full-width
        // sheet pinned to the bottom.
        dialog.show()
        layoutParams = dialog.window?.attributes
        layoutParams?.width = ScreenUtils.getScreenWidth(activity) // 设置宽度为屏幕宽度
        dialog.window?.attributes = layoutParams
        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Nothing is held here that needs releasing.
     */
    override fun releaseResources() {
    }
}
