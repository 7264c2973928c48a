/*
 * Shows a paged, pull-to-refresh list of music items for one tag, and reports the user's pick to
 * the host activity. The arguments from newInstance are read once, when the view is first created;
 * that step builds the views and requests page 1. Pulling down resets page to 1, and scrolling
 * loads the next page; both go through requestList. The success and error paths of requestList
 * share page, totalCount and the footer state. A pick updates the adapter's marked id and calls
 * the activity listener stored in onAttach.
 */
package app.invitation.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseFragment
import invitation.adapter.InvitationMusicAdapter
import invitation.service.InvitationModel
import invitation.listener.XitieMusicItemListener
import invitation.listener.XitieMusicListener
import app.net.ApiCallback
import app.ui.adapter.EndlessScrollListener
import app.util.CommonUtils
import app.util.LoadingManager
import com.belmeno.R
import com.belmeno.entity.invitation.XitieMusicBean
import com.belmeno.entity.invitation.XitieMusicListBean
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter
import com.belmeno.entity.PtrHeader
import com.belmeno.widget.WrapContentLinearLayoutManager
import com.mjhttplibrary.base.MJBaseHttpResult
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class InvitationMusicListFragment : BaseFragment(), PtrHandler {

    /**
     * Built once and reused; later createContentView calls return this same view instead of
     * inflating again.
     */
    private  var rootView: View?  = null
    private  var emptyLayout: View? = null
    private  var recyclerView: RecyclerView? = null
    private  var ptrLayout: PtrFrameLayout? = null
    private  var loadingFooter: LoadingFooter? = null

    private var recyclerAdapter: InvitationMusicAdapter? = null

    /**音乐ID**/
    private var musicId:String=""

    /**
     * Read from the arguments but not used anywhere else in this class.
     */
    private var instId:String=""

    private var musicFrom:String=""
    /**
     * Sent to the server as tagId, so each instance lists a single tag.
     */
    private var tagType: Int = 0
    /**
     * Page number sent with each request; the error and empty-result paths step it back so a
     * failed load can be retried.
     */
    private var page: Int = 1

    /**总数量**/
    private var totalCount:Int = 0

    /**
     * Starts as a bean holding only the argument id, and is replaced by the full bean when the
     * user picks an item.
     */
    private var selectedMusicBean:XitieMusicBean?=null

    companion object {

        /**
         * The keys written here must match the keys createContentView reads back from the
         * arguments.
         */
        fun newInstance(tagType: Int, musicId: String,instId:String,musicFrom: String): InvitationMusicListFragment {
            val bundle = Bundle()
            bundle.putString("musicId", musicId)
            bundle.putString("instId", instId)
            bundle.putString("music_from", musicFrom)
            bundle.putInt("tagType", tagType)
            val tabFragment = InvitationMusicListFragment()
            tabFragment.setArguments(bundle)
            return tabFragment
        }
    }

    /**
     * Assigned in onAttach; the selection callback would throw if it ran before the fragment was
     * attached.
     */
    private lateinit var musicSelectCall:XitieMusicItemListener

    override fun createContentView(inflater: LayoutInflater): View {
        if (rootView == null) {
            val bundle = this.arguments
            if (bundle != null) {
                // The "0" fallback applies only when a key is missing from the bundle, not when
                // the bundle itself is null.
                musicId = bundle.getString("musicId", "0")
                instId = bundle.getString("instId", "0")
                musicFrom = bundle.getString("music_from", "0")
                tagType=bundle.getInt("tagType",0)

                var xitieMusicBean= XitieMusicBean()
                xitieMusicBean.id=musicId
                selectedMusicBean=xitieMusicBean
            }

            rootView = inflater.inflate(R.layout.fragment_ist_common_refresh_base, null)
            initViews(rootView!!)
            requestList()
        } else {
            // On reuse, the cached root is detached from its old parent before being returned,
            // because a view can have only one parent.
            if (rootView!!.getParent() != null) {
                (rootView!!.getParent() as ViewGroup).removeAllViews()
            }
        }
        return rootView!!
    }

    private fun initViews(rootView: View) {
        emptyLayout = rootView.findViewById(R.id.empty_img_layout)
        recyclerView = rootView.findViewById(R.id.v_scroll)
        ptrLayout = rootView.findViewById(R.id.pflRoot)
        recyclerView!!.overScrollMode = View.OVER_SCROLL_NEVER
        val linearLayoutManager = WrapContentLinearLayoutManager(activity)
        recyclerView!!.layoutManager = linearLayoutManager
        recyclerAdapter = InvitationMusicAdapter()
        // The argument id is passed to the adapter only when musicFrom equals "system".
        if (CommonUtils.isObjectNotEmpty(musicFrom)) {
            if("system" == musicFrom){
                recyclerAdapter!!.setTryListenMusicId(musicId)
            }
        }

        recyclerAdapter!!.setListType(0)
        // A pick records the bean, passes its id to the adapter, redraws the list, and then
        // notifies the activity with index 0.
        recyclerAdapter!!.setMusicListener(object : XitieMusicListener {
            override fun onMusicSelected(musicsBean: XitieMusicBean) {
                selectedMusicBean=musicsBean
                recyclerAdapter!!.setTryListenMusicId(musicsBean.id)
                recyclerAdapter!!.refresh()
                //选择新音乐之后，通知activity
                musicSelectCall.onMusicItemClick(musicsBean,0)
            }
        })

        recyclerView!!.adapter = recyclerAdapter
        recyclerView!!.addOnScrollListener(scrollListener)
        // The null check keeps a single footer, even though initViews only runs when the root is
        // first built.
        if (loadingFooter == null) {
            loadingFooter = LoadingFooter(activity)
            recyclerAdapter!!.addFooterView(loadingFooter!!)
        }

        val header = PtrHeader(context!!)
        ptrLayout!!.headerView = header
        ptrLayout!!.addPtrUIHandler(header)
        ptrLayout!!.setPtrHandler(this)
        ptrLayout!!.setKeepHeaderWhenRefresh(true)
        ptrLayout!!.isEnabledNextPtrAtOnce=true
        ptrLayout!!.setBackgroundResource(R.color.color_f8f8f8)

    }

    /**
     * Requests one page of 20 items for the current tag and page; the response goes to
     * handleMusicList.
     */
    private fun requestList(){
        val params = ArrayMap<String, Any>()
        params["tagId"] = tagType
        params["page"] = page
        params["limit"] = 20
        InvitationModel.getInstance(activity).getMusicList(params,
                object : ApiCallback<MJBaseHttpResult<XitieMusicListBean>>() {
                    override fun onSuccess(result: MJBaseHttpResult<XitieMusicListBean>, message: String) {
                        val bean = result.data

                        handleMusicList(bean)
                    }

                    // On failure the refresh header and loading dialog are cleared. Page 1 shows
                    // the empty layout, and later pages roll the counter back.
                    override fun onError(code: String){
                        ptrLayout!!.refreshComplete()
                        LoadingManager.getInstance().dismissLoading()
                        if (page == 1) {
                            emptyLayout!!.visibility = View.VISIBLE
                            recyclerView!!.visibility = View.GONE
                        }
                        if (loadingFooter != null) {
                            loadingFooter!!.state = LoadingFooter.State.Normal
                        }
                        if (page > 1) {
                            page--
                        }
                    }
                })
    }

    /**
     * Loads the next page unless a load is already running or the footer already shows the end.
     */
    private val scrollListener: EndlessScrollListener = object : EndlessScrollListener(2) {

        override fun onLoadMore(view: View) {
            super.onLoadMore(view)
            if (loadingFooter != null && (loadingFooter!!.state == LoadingFooter.State.Loading || loadingFooter!!.state == LoadingFooter.State.TheEnd)) {
                return
            }

            if (loadingFooter != null) {
                loadingFooter!!.state = LoadingFooter.State.Loading
            }
            // The page is raised before the request, so any failure path has to lower it again.
            page++
            requestList()
        }
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The host activity must implement XitieMusicItemListener, or this cast throws
        // ClassCastException.
        musicSelectCall=activity as XitieMusicItemListener
    }

    /**
     * Goes back to page 1; handleMusicList clears the old rows once that page arrives.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        page=1
        requestList()
    }

    /**
     * Handles every successful response: it stops the refresh and loading indicators, then merges
     * the rows and updates the footer and empty-state views.
     */
    private fun handleMusicList(bean:XitieMusicListBean?){
        ptrLayout!!.refreshComplete()
        LoadingManager.getInstance().dismissLoading()
        if (bean == null) {
            if (page == 1) {
                emptyLayout!!.visibility = View.VISIBLE
                recyclerView!!.visibility = View.GONE
            } else {
                page--
            }
            if (loadingFooter != null) {
                loadingFooter!!.state = LoadingFooter.State.Normal
            }
        } else {
            if (page == 1) {
                // totalCount is read only from page 1. If it cannot be parsed, the previous value
                // stays in place.
                try {
                    totalCount=Integer.parseInt(bean.total_count)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                recyclerAdapter!!.clearData()
            }
            if (CommonUtils.isCollectionNotEmpty(bean.system)) {
                recyclerAdapter!!.addAll(bean.system)
            }

            // For example, with totalCount 45 and pages of 20, the row count goes 20, then 40
            // (footer stays Normal), then 45 (footer shows TheEnd). If totalCount is 0, the end is
            // shown straight away.
            if (recyclerAdapter!!.data.size >= totalCount) {
                loadingFooter?.updateState(LoadingFooter.State.TheEnd, true)
            } else {
                if (loadingFooter != null) {
                    loadingFooter!!.state = LoadingFooter.State.Normal
                }
            }

            // The empty layout depends on the rows the adapter holds, not just the latest page, so
            // an empty later page keeps the earlier rows visible.
            if (CommonUtils.isCollectionNotEmpty(recyclerAdapter!!.data)) {
                emptyLayout!!.visibility = View.GONE
                recyclerView!!.visibility = View.VISIBLE
            } else {
                emptyLayout!!.visibility = View.VISIBLE
                recyclerView!!.visibility = View.GONE
            }
        }
    }


    /**
     * Nothing to release; the views stay cached in rootView.
     */
    override fun releaseResources() {

    }
}
