/*
 * Shows either recommended invitation templates or the user's own invitations in a two-column grid
 * with pull-to-refresh and scroll-to-load paging, and the "type" argument picks the mode. initView
 * reads the arguments, builds the grid and refresh header, sets up the bottom bar, and then calls
 * maybeLoadData to install the adapter and footer for that mode. Every request goes through
 * loadData(Boolean) to one of two endpoints. Each response clears the list when page is 1 and
 * appends otherwise, then updates the footer and the empty view. page, totalCount, mLoadingFooter
 * and vipUrl are shared across calls, and maybeLoadData must run before any response arrives
 * because the handlers use the adapter and footer it creates.
 */
package app.invitation.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.fragment.BaseLazyFragment
import app.net.ApiCallback
import app.ui.adapter.EndlessScrollListener
import app.ui.adapter.HeaderFooterAdapter
import app.util.AppCache
import app.util.CommonUtils
import app.util.LoadingManager
import app.util.MessageBadgeHelper
import app.util.ResourceUtils
import app.util.ScreenUtils

import com.belmeno.R
import com.belmeno.entity.MessageIsRead
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.entity.invitation.XitieListBean
import com.belmeno.entity.invitation.XitiePageBean
import com.belmeno.entity.invitation.XitieSampleListBean
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter
import com.belmeno.ui.weddinginvitation.activity.ChooseInvitationTemplatesActivity
import com.belmeno.ui.weddinginvitation.activity.InvitationGiftActivity
import com.belmeno.ui.weddinginvitation.activity.InvitationMessageActivity
import com.belmeno.ui.weddinginvitation.activity.InvitationPagesActivity
import com.belmeno.widget.EmptyNoticeWidget
import com.belmeno.entity.PtrHeader
import com.mjhttplibrary.base.MJBaseHttpResult

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import invitation.adapter.InvitationPageAdapter
import invitation.adapter.InvitationTemplateAdapter
import invitation.layout.GridSpacingDecoration
import invitation.launcher.InvitationLauncher
import invitation.service.InvitationModel
import invitation.listener.XitiePreviewListener

/**
 * The fragment is its own PtrHandler, so pull-down gestures on pflRoot reach checkCanDoRefresh and
 * onRefreshBegin.
 */
class InvitationFragment : BaseLazyFragment(), PtrHandler {

    private lateinit var bottomView: View
    private lateinit var layoutNotification: LinearLayout
    private lateinit var layoutGift: LinearLayout
    private lateinit var tvCreate: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var pflRoot: PtrFrameLayout
    private lateinit var emptryLayout: EmptyNoticeWidget
    /**
     * Created in maybeLoadData for whichever adapter is active. Its state also gates paging in
     * mOnScrollListener.
     */
    private lateinit var mLoadingFooter: LoadingFooter


    /**
     * Only one of these two adapters is initialized, depending on type. Reading the other one
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: InvitationPageAdapter
    private lateinit var recyclerAdapter: InvitationTemplateAdapter
    /**
     * Taken from total_count on the first template page and compared with the number of loaded
     * items to decide whether more pages remain.
     */
    private var totalCount: Int = 0
    private var mContext: Context? = null
    /**
     * A 1-based page number sent with the template request. A refresh resets it to 1, load-more
     * increments it, and a failed later page steps it back.
     */
    private var page = 1
    private var messageIsRead = MessageIsRead()
    /**
     * "2" selects template mode. Any other value, including the empty default, selects the user's
     * invitation list.
     */
    private var type: String = ""
    private var hasOldXitie: String = ""
    /**
     * Taken from the latest template response and passed to every preview launch. It is empty
     * until the first successful response.
     */
    private var vipUrl: String = ""


    private val mOnScrollListener = object : EndlessScrollListener(2) {
        override
        fun onLoadMore(view: View) {
            super.onLoadMore(view)
            // A footer in Loading or TheEnd state blocks another request, so repeated scroll
            // events neither overlap requests nor skip pages.
            if (mLoadingFooter.state == LoadingFooter.State.Loading || mLoadingFooter.state == LoadingFooter.State.TheEnd) {
                return
            }
            // The page advances before the request is sent. The template error handler steps it
            // back if this page fails.
            ++page
            mLoadingFooter.state = LoadingFooter.State.Loading
            loadData(false)
        }
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    /**
     * A refresh restarts from the first page, so the response handler clears the adapter. No
     * loading dialog is shown because the pull header already shows progress.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        page = 1
        loadData(false)
    }

    private fun initRecycle(view: View) {
        emptryLayout = view.findViewById<EmptyNoticeWidget>(R.id.empty_view)
        mRecyclerView = view.findViewById<RecyclerView>(R.id.v_scroll)
        pflRoot = view.findViewById<PtrFrameLayout>(R.id.pflRoot)

        // 2 is View.OVER_SCROLL_NEVER, which turns off the over-scroll glow.
        mRecyclerView.setOverScrollMode(2)
        mRecyclerView.setHasFixedSize(true)
        // The two columns must match the span count of 2 given to GridSpacingDecoration below.
        // Change both together.
        val layoutManager = GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false)
        layoutManager.setItemPrefetchEnabled(false)//关闭RecyclerView的预加载
        mRecyclerView.setLayoutManager(layoutManager)
        val dpval = ScreenUtils.dpToPx(activity, 15.0F)//获取间距(在屏幕密度为x的屏幕上一个点所占的像素个数)
        mRecyclerView.addItemDecoration(GridSpacingDecoration(dpval, 2, false))
        mRecyclerView.addOnScrollListener(mOnScrollListener)


        // context!! throws if the fragment has no context at this point.
        val header = PtrHeader(context!!)
        pflRoot.setHeaderView(header)
        pflRoot.addPtrUIHandler(header)
        pflRoot.setPtrHandler(this)
        // The header stays visible while a refresh runs. Every response path calls refreshComplete
        // to hide it.
        pflRoot.setKeepHeaderWhenRefresh(true)
        pflRoot.setEnabledNextPtrAtOnce(true)
        pflRoot.setBackgroundResource(R.color.color_f8f8f8)

    }

    /**
     * This no-argument entry point shows the loading dialog, unlike refresh and load-more, which
     * pass false.
     */
    override fun loadData() {
        loadData(true)
    }

    private fun initViews(view: View) {
        bottomView = view.findViewById<View>(R.id.bottomView)
        // Template mode hides the bottom bar and returns before any click listener is set, so the
        // three bottom-bar views stay uninitialized in that mode.
        if ("2" == type) {
            bottomView.visibility = View.GONE
            return
        }
        bottomView.visibility = View.VISIBLE
        // Cached message counts replace the default only when present, so the badges reflect the
        // cache as it was when the view was built.
        if (CommonUtils.isObjectNotEmpty(AppCache.getMessageInfo())) {
            messageIsRead = AppCache.getMessageInfo()
        }
        if (CommonUtils.isObjectNotEmpty(messageIsRead)) {
            // The message badge covers two counters, and either one being positive shows it.
            // INVISIBLE keeps the badge's layout space.
            if (messageIsRead.xitie_yuyue_count > 0 || messageIsRead.xitie_zhufu_count > 0) {
                view.findViewById<View>(R.id.tip_message).visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.tip_message).visibility = View.INVISIBLE
            }
            if (messageIsRead.xitie_gift_count > 0) {
                view.findViewById<View>(R.id.tip_gift).visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.tip_gift).visibility = View.INVISIBLE
            }
        }

        layoutNotification = view.findViewById<LinearLayout>(R.id.layoutNotification)
        layoutGift = view.findViewById<LinearLayout>(R.id.layoutGift)
        tvCreate = view.findViewById<TextView>(R.id.tvCreate)

        layoutNotification.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only a logged-in user gets through. The badge is hidden locally and the message
                // status is fetched again before the screen opens.
                if (CommonUtils.ensureLoggedIn()) {
                    MessageBadgeHelper.getInstance().fetchMessageStatus(getActivity())
                    view.findViewById<View>(R.id.tip_message).visibility = View.INVISIBLE
                    openActivity(InvitationMessageActivity::class.java)
                }
            }
        })
        layoutGift.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (CommonUtils.ensureLoggedIn()) {
                    MessageBadgeHelper.getInstance().fetchMessageStatus(getActivity())
                    view.findViewById<View>(R.id.tip_gift).visibility = View.INVISIBLE
                    openActivity(InvitationGiftActivity::class.java)
                }
            }
        })
        tvCreate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (CommonUtils.ensureLoggedIn()) {
                    openActivity(ChooseInvitationTemplatesActivity::class.java)
                }
            }
        })
    }

    override fun initView(view: View?) {
        mContext = getActivity()
        if (arguments != null) {
            type = arguments?.getString("type", "").toString()
            hasOldXitie = arguments?.getString("hasOldXitie", "").toString()
        }
        // initRecycle must run before maybeLoadData, which sets an adapter on the mRecyclerView
        // found here.
        view?.let { initRecycle(it) }
        view?.let { initViews(it) }
        maybeLoadData()
    }

    private fun getMyInvitationRequest(showLoad: Boolean) {
        if (showLoad) {
            LoadingManager.getInstance().showLoadingMessage(mContext, ResourceUtils.getString2(R.string.tips_loadind))
        }
        // This request carries no page number. Success goes to setMyInvitationData, while an error
        // only hides the refresh header and leaves the list as it was.
        InvitationModel.getInstance(mContext).getXitieList(object : ApiCallback<MJBaseHttpResult<XitieListBean>>() {
            override fun onSuccess(response: MJBaseHttpResult<XitieListBean>, path: String) {
                LoadingManager.getInstance().dismissLoading()
                setMyInvitationData(response.data)
            }

            override fun onError(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
                pflRoot.refreshComplete()
            }

        })
    }

    // type 为 "2" 时显示推荐模板列表，否则显示我的请帖列表
    private fun maybeLoadData() {
        if ("2" == type) {
            recyclerAdapter = InvitationTemplateAdapter()
            mRecyclerView.setAdapter(recyclerAdapter)
            mLoadingFooter = LoadingFooter(mContext)
            recyclerAdapter.addFooterView(mLoadingFooter)
            recyclerAdapter.setOnItemClickListener(object : HeaderFooterAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // Bounds-checks position against the data list before reading it.
                    if (recyclerAdapter != null && recyclerAdapter.getData().size > position) {
                        val entity = recyclerAdapter.getData()[position]
                        if (entity != null) {
                            // Passes the vipUrl kept from the latest template response.
                            InvitationLauncher.startPreview(activity, entity, 0, null, "", vipUrl)
                        }
                    }
                }
            })
        } else {
            mAdapter = InvitationPageAdapter()
            mAdapter.setListener(object : XitiePreviewListener {
                override fun onXitieLoaded(xitieBean: XitieBean) {
                    val bundle = Bundle()
                    // The selected item reaches the pages screen through AppCache, not the intent.
                    // The bundle added below stays empty.
                    AppCache.saveInvitationXitie(xitieBean)
                    val intent = Intent(mContext, InvitationPagesActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }

                override fun onPageEdited(xitiePageBean: XitiePageBean, shapesId: String, text: String) {
                }

                override fun onPageTextChanged(xitiePageBean: XitiePageBean, shapesId: String, hasStar: Boolean,
                                               foucsItem: Int, foucsIndex: Int) {
                }

                override fun onLoadingChanged(isLoading: Boolean) {
                }

            })
            mRecyclerView.setAdapter(mAdapter)
            mLoadingFooter = LoadingFooter(mContext)
            mAdapter.addFooterView(mLoadingFooter)
        }

    }


    private fun setRecommentRespose(data: XitieSampleListBean?) {
        pflRoot.refreshComplete()
        // Null data shows empty-view code 0 and keeps the current items and footer state.
        if (data == null) {
            emptryLayout.showEmptyView(0)
            return
        }

        vipUrl = data.vip_url

        // Only the first page sets totalCount and clears old items, and later pages append. If
        // parsing fails, totalCount keeps its previous value.
        if (page == 1) {
            try {
                totalCount = Integer.parseInt(CommonUtils.nullToZero(data.total_count))
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            recyclerAdapter.clearData()
        }
        if (CommonUtils.isCollectionNotEmpty(data.list)) {
            recyclerAdapter.addAll(data.list)
        }
        // Example with total_count 45 and 20 items per page: after page 2, 40 < 45 leaves the
        // footer Normal, and after page 3, 45 >= 45 sets TheEnd. The flag is true only when more
        // than 10 items are loaded.
        if (recyclerAdapter.getData().size >= totalCount) {
            mLoadingFooter.updateState(
                LoadingFooter.State.TheEnd, if (recyclerAdapter.getData().size > 10) true else false
            )
        } else {
            mLoadingFooter.setState(LoadingFooter.State.Normal)
        }

        if (CommonUtils.isCollectionNotEmpty(recyclerAdapter.getData())) {
            emptryLayout.setVisibility(View.GONE)
        } else {
            // Code 4 is used when template mode has no items, while the other empty paths use 0.
            emptryLayout.showEmptyView(4)
        }
    }

    private fun getRecommentReqest(showLoad: Boolean) {
        if (showLoad) {
            LoadingManager.getInstance().showLoadingMessage(mContext, ResourceUtils.getString2(R.string.tips_loadind))
        }
        // Asks for one page of 20 items at the current page number, with "1" as the first
        // argument.
        InvitationModel.getInstance(mContext).getSampleList("1", page, 20,
            object : ApiCallback<MJBaseHttpResult<XitieSampleListBean>>() {
                override fun onSuccess(response: MJBaseHttpResult<XitieSampleListBean>, path: String) {
                    LoadingManager.getInstance().dismissLoading()
                    // A response with a nonzero error code leaves the list unchanged, like a failure.
                    if (response.error == 0) {
                        setRecommentRespose(response.data)
                    } else {
                        onError(response.message)
                    }
                }

                override fun onError(errorResponse: String) {
                    LoadingManager.getInstance().dismissLoading()
                    pflRoot.refreshComplete()
                    // A failed later page steps back and frees the footer, so scrolling asks again.
                    if (page > 1) {
                        page--
                        mLoadingFooter.state = LoadingFooter.State.Normal
                    }
                }

            })
    }

    private fun loadData(showLoad: Boolean) {
        // Skips the request when there is no context or the fragment is not added, so no callback
        // touches a detached fragment.
        if (mContext == null || !isAdded) return
        if ("2" == type) {
            getRecommentReqest(showLoad)
        } else {
            getMyInvitationRequest(showLoad)
        }
    }

    private fun setMyInvitationData(data: XitieListBean?) {
        pflRoot.refreshComplete()

        if (data == null) {
            emptryLayout.showEmptyView(0)
            return
        }
        if (page == 1) {
            // On page 1, which is the first load or a refresh, the list is replaced instead of
            // appended to.
            mAdapter.clearData()
        }
        if (CommonUtils.isCollectionNotEmpty(data.list)) {
            emptryLayout.setVisibility(View.GONE)
            mAdapter.addAll(data.list)
        } else {
            // An empty list shows empty-view code 0. Any items already kept from earlier pages
            // stay in the adapter.
            emptryLayout.showEmptyView(0)
        }
        // The footer is always set to TheEnd here, so after any response the scroll listener never
        // asks for more in this mode.
        mLoadingFooter.updateState(
            LoadingFooter.State.TheEnd, if (mAdapter.getData().size > 10) true else false
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.invitation_home_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * initView reads both arguments back. A missing key falls back to an empty string.
         */
        fun newInstance(type: String, hasOldXitie: String): InvitationFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("hasOldXitie", hasOldXitie)
            val fragment = InvitationFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
