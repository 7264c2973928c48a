/*
 * Shows a paged, two-column grid of invitation templates for one tag, with pull-to-refresh and
 * load-more on scroll. Each request goes through InvitationModel for the page in currentPage, and
 * a successful reply flows into setItemRespose, which clears the adapter on page 1, appends items
 * and sets the footer to Normal or TheEnd by comparing the loaded count with the reported total.
 * The footer state also acts as a guard so that only one load-more runs at a time. A broadcast
 * receiver registered in createContentView and unregistered in onDestroyView redraws the grid when
 * its action arrives.
 */
package com.belmeno.ui.weddinginvitation.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmeno.R
import com.belmeno.entity.invitation.XitieSampleListBean
import app.fragment.BaseFragment
import app.ui.adapter.EndlessScrollListener
import app.ui.adapter.HeaderFooterAdapter
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter
import com.belmeno.ui.weddinginvitation.activity.ChooseInvitationTemplatesActivity
import invitation.adapter.InvitationTemplateChooseAdapter
import invitation.launcher.InvitationLauncher
import invitation.service.InvitationModel
import app.util.CommonUtils
import app.util.ScreenUtils
import com.belmeno.entity.PtrHeader
import app.net.ApiCallback
import com.mjhttplibrary.base.MJBaseHttpResult
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class InvitationTemplatesListFragment : BaseFragment(), PtrHandler {
    /**
     * Total item count read from the page-1 reply; it keeps its previous value if total_count does
     * not parse.
     */
    private var countDatas = 0
    /**
     * 1-based page index sent with each request; reset to 1 on refresh, raised before a load-more,
     * and lowered again if that load fails.
     */
    private var currentPage = 1
    private lateinit var recyclerView: RecyclerView
    private lateinit var pflRoot: PtrFrameLayout
    private lateinit var emptyLayout: View
    private var recyclerAdapter: InvitationTemplateChooseAdapter? = null
    private var mLoadingFooter: LoadingFooter? = null
    /**
     * Cached inflated view, reused when the view is recreated so the loaded pages are kept.
     */
    private var rootView: View? = null
    private var tagId: String = ""
    private var vipUrl = ""


    companion object {
        /**
         * Stores the tag under "id", which createContentView reads into tagId.
         */
        fun newInstance(id: String): InvitationTemplatesListFragment {
            val params = Bundle()
            params.putString("id", id)
            val fragment = InvitationTemplatesListFragment()
            fragment.arguments = params
            return fragment
        }
    }

    private val mOnScrollListener = object : EndlessScrollListener(2) {
        override fun onLoadMore(view: View) {
            super.onLoadMore(view)
            // Loading means a request is already in flight and TheEnd means every item is loaded,
            // so both cases skip the request.
            if (mLoadingFooter!!.state == LoadingFooter.State.Loading || mLoadingFooter!!.state == LoadingFooter.State.TheEnd) {
                return
            }
            mLoadingFooter!!.state = LoadingFooter.State.Loading
            // Raised before the request; onError rolls it back while the footer is still Loading.
            currentPage++
            getRequest()
        }
    }


    private fun getRequest() {
        // Skips the request once the fragment is detached, since the model and the callback need
        // the host activity.
        if(activity==null || !isAdded){
            return
        }
        // Asks for page currentPage of tagId, 20 items per page.
        InvitationModel.getInstance(activity).getSampleList(tagId,currentPage,20,object :ApiCallback<MJBaseHttpResult<XitieSampleListBean>>(){
            override fun onSuccess(response: MJBaseHttpResult<XitieSampleListBean>, path: String) {
                if(activity!=null){
                    (activity as ChooseInvitationTemplatesActivity).stopLoad()
                }
                setItemRespose(response.data)
            }

            override fun onError(errorResponse: String) {
                // Only a failed load-more rolls back its page and frees the footer.
                if (mLoadingFooter?.state == LoadingFooter.State.Loading) {
                    currentPage--
                    mLoadingFooter?.setState(LoadingFooter.State.Normal)
                }
                if(activity!=null){
                    (activity as ChooseInvitationTemplatesActivity).stopLoad()
                }
                // Ends the refresh animation and shows the empty layout for any failed page.
                pflRoot.refreshComplete()
                emptyLayout.visibility=View.VISIBLE
            }

        })

    }


    override fun releaseResources() {
    }

    /**
     * Tracks whether receiverMSG is registered, so onDestroyView unregisters it only while this is
     * true.
     */
    private var isReceiver = true

    private fun initReceiverMsg() {
        val filter = IntentFilter()
        filter.addAction("com.belmeno.ui.editorinvitations.fragment.WeddingInvitationTemplistFragment")
        // Runs on every createContentView call, including when the cached rootView is reused.
        activity!!.registerReceiver(receiverMSG, filter)
        isReceiver = true
    }

    var receiverMSG: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(arg0: Context, intent: Intent) {
            if (intent.action == "com.belmeno.ui.editorinvitations.fragment.WeddingInvitationTemplistFragment") {
                // Redraws the items already loaded without fetching again.
                recyclerAdapter!!.notifyDataSetChanged()
            }
        }
    }


    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        // Allows a pull-down only when the grid is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // Page 1 makes setItemRespose clear the adapter and read the total again.
        currentPage = 1
        getRequest()
    }

    override fun createContentView(inflater: LayoutInflater): View {
        if (rootView == null) {
            if (arguments != null) {
                // Falls back to "0" when no "id" key is present.
                tagId = arguments!!.getString("id", "0")
            }
            rootView = inflater.inflate(R.layout.fragment_ist_common_refresh_base, null)
            initRecyclerView(rootView!!)
            currentPage = 1
            getRequest()
        } else {
            // Detaches the cached view from its old parent, since a view that already has a parent
            // cannot be added to another container.
            if (rootView?.parent != null) {
                (rootView?.parent as ViewGroup).removeAllViews()
            }
        }
        initReceiverMsg()
        return rootView!!

    }



    fun initRecyclerView(v: View) {
        recyclerView = v.findViewById(R.id.v_scroll)
        pflRoot = v.findViewById(R.id.pflRoot)
        emptyLayout = v.findViewById(R.id.empty_img_layout)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        val layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)

        // 15dp on the left and 5dp on the right, with no vertical padding.
        recyclerView.setPadding(ScreenUtils.dpToPx(activity, 15F),0,ScreenUtils.dpToPx(activity, 5F),0)
        recyclerView.setBackgroundResource(R.color.transcolor)
        recyclerAdapter = InvitationTemplateChooseAdapter()
        recyclerAdapter!!.setOnItemClickListener(object : HeaderFooterAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // A position past the last loaded item opens nothing.
                if (recyclerAdapter != null && recyclerAdapter!!.data.size > position) {
                    val bean = recyclerAdapter!!.data[position]
                    if (bean != null) {
                        InvitationLauncher.startPreview(activity,bean, 0, null,"" ,vipUrl)
                    }
                }
            }

        })
        recyclerView.adapter = recyclerAdapter
        recyclerView.addOnScrollListener(mOnScrollListener)
        // Adds the footer only once, so the adapter never ends up with two footers.
        if (mLoadingFooter == null) {
            mLoadingFooter = LoadingFooter(context)
            recyclerAdapter!!.addFooterView(mLoadingFooter)
        }
        pflRoot.setEnabledNextPtrAtOnce(true)
        // header
        val myHeader = PtrHeader(context!!)
        pflRoot.setHeaderView(myHeader)
        pflRoot.addPtrUIHandler(myHeader)
        pflRoot.setPtrHandler(this)
        // Keeps the header visible while the refresh request runs.
        pflRoot.setKeepHeaderWhenRefresh(true)
        pflRoot.setBackgroundResource(R.color.color_f8f8f8)
    }


    private fun setItemRespose(bean: XitieSampleListBean?) {
        // Ends pull-to-refresh whether or not the reply has data.
        pflRoot.refreshComplete()
        recyclerView.visibility = View.VISIBLE
        // A null payload shows the empty layout and leaves the page, the items and the footer as
        // they were.
        if (bean == null) {
            emptyLayout.visibility = View.VISIBLE
            return
        }
        // Stored so that item clicks can pass it to startPreview.
        vipUrl = bean.vip_url
        // 总条数
        if (currentPage == 1) {
            try {
                countDatas = bean.total_count.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            recyclerAdapter!!.clearData()
        }
        if (CommonUtils.isCollectionNotEmpty(bean.list)) {
            recyclerAdapter!!.addAll(bean.list)
        }
        // Example: with a total of 45 and 20 per page, page 3 brings the adapter to 45 items, and
        // 45 >= 45 sets TheEnd, which stops load-more. With countDatas at 0, the first reply
        // already sets TheEnd.
        if (recyclerAdapter!!.data.size >= countDatas) {
            mLoadingFooter!!.updateState(LoadingFooter.State.TheEnd, false)
        } else {
            mLoadingFooter!!.setState(LoadingFooter.State.Normal)
        }
        // Shows the empty layout in place of the grid when no items are loaded.
        if (CommonUtils.isCollectionNotEmpty(recyclerAdapter!!.data)) {
            emptyLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        } else {
            emptyLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            if (receiverMSG != null) {
                if (isReceiver) {
                    // Any exception raised while unregistering is caught and printed, and
                    // isReceiver is set to false only when the call returns without one.
                    activity!!.unregisterReceiver(receiverMSG)
                }
            }
            isReceiver = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
