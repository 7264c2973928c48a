/*
 * Loads one of three paged lists from InvitationModel, chosen by the "typeId" argument, into a
 * single BlessAttendGiftListAdapter with pull-to-refresh and load-on-scroll. createContentView
 * inflates the view once, reads the arguments, builds the recycler and calls freshBeginItem.
 * freshBeginItem and the scroll listener both end in getRequest, which calls the matching API for
 * currentPage. On success a get*Respose method replaces or appends rows depending on isClear, then
 * sets the empty view and the footer from totalCount. On failure requestFailed rolls the page
 * back, so currentPage, isClear and totalCount are state shared by the request and response paths.
 */
package app.invitation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiCallback
import app.ui.adapter.EndlessScrollListener
import app.util.CommonUtils
import app.util.LoadingManager
import app.util.SmsCodeCountdown
import com.belmeno.R
import com.belmeno.entity.invitation.BlessAttendGiftBaseBean
import com.belmeno.entity.invitation.MyAttendBean
import com.belmeno.entity.invitation.MyBlessBean
import com.belmeno.entity.invitation.MyGiftBean
import app.fragment.BaseFragment
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter
import invitation.adapter.BlessAttendGiftListAdapter
import com.belmeno.utils.LexiPtrClassicFrameLayout
import com.belmeno.widget.EmptyNoticeWidget
import com.belmeno.widget.WrapContentLinearLayoutManager
import com.mjhttplibrary.base.MJBaseHttpResult
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import invitation.service.InvitationModel
import java.util.ArrayList

/**
 * Acts as its own PtrHandler: the pull header calls checkCanDoRefresh and onRefreshBegin on this
 * fragment.
 */
class BlessAttendGiftFragment : BaseFragment(), PtrHandler {
    private var mView: View? = null
    private var recyclerView: RecyclerView? = null
    private var pflRoot: LexiPtrClassicFrameLayout? = null
    private var parentLayout: FrameLayout? = null
    private var emptryLayout: EmptyNoticeWidget? = null
    private var mLoadingFooter: LoadingFooter? = null
    private var adapter: BlessAttendGiftListAdapter? = null
    /**
     * Holds the server's total_count from the latest response; if that string does not parse, the
     * previous value is kept.
     */
    private var totalCount: Int = 0
    private var typeId: Int = 1//1是收到的祝福，2出席名单，3收到的礼金
    private var currentPage: Int = 1
    /**
     * True makes the next successful response replace every row; false makes it append to the rows
     * already shown.
     */
    private var isClear: Boolean = true
    /**
     * A val fixed at true, so checkCanDoRefresh always defers to PtrDefaultHandler.
     */
    private val isCanFresh: Boolean = true
    private var from: String? = ""

    /**
     * Lets the header pull only when PtrDefaultHandler reports that the content can be pulled
     * down.
     */
    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return if (isCanFresh) PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) else false
    }

    override fun releaseResources() {

    }

    companion object {
        /**
         * The typeId stored here is read back by initDataSource when the view is first created.
         */
        fun newInstance(typeId: Int): BlessAttendGiftFragment {
            val bundle = Bundle()
            bundle.putInt("typeId", typeId)
            val fragment = BlessAttendGiftFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as the one-argument factory, but also stores "from" for initDataSource to read.
         */
        fun newInstance(typeId: Int, from: String): BlessAttendGiftFragment {
            val bundle = Bundle()
            bundle.putInt("typeId", typeId)
            bundle.putString("from", from)
            val fragment = BlessAttendGiftFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val mOnScrollListener = object : EndlessScrollListener(2) {

        override fun onLoadMore(view: View) {
            super.onLoadMore(view)
            // TheEnd is set by the response handlers once every row is loaded, so further
            // scrolling sends no request.
            if (mLoadingFooter!!.state == LoadingFooter.State.TheEnd) {
                return
            }
            mLoadingFooter!!.setState(LoadingFooter.State.Loading)
            // The page is advanced before the request; requestFailed steps it back if the request
            // does not succeed.
            currentPage++
            isClear = false
            getRequest()
        }
    }

    private fun getRequest() {
        // The API helpers take the activity, so a detached fragment sends no request.
        if (activity == null || !isAdded) {
            return
        }
        // The blocking loading message appears only for the first page; later pages rely on the
        // footer's Loading state, and every callback dismisses the message.
        if (currentPage == 1) {
            LoadingManager.getInstance().showLoadingMessage(activity, getString(R.string.tips_loadind))
        }
        // Exactly one branch runs for typeId 1, 2 or 3; any other value sends no request.
        if (typeId == 1) {
            val map = ArrayMap<String, Any>()
            map["page"] = currentPage
            InvitationModel.getApi(activity).getMyBless(map, object : ApiCallback<MJBaseHttpResult<MyBlessBean>>() {
                override fun onSuccess(response: MJBaseHttpResult<MyBlessBean>, path: String) {
                    LoadingManager.getInstance().dismissLoading()
                    // A non-zero error leaves the rows unchanged and is undone like a failed request.
                    if (response.error == 0) {
                        getBlessRespose(response.data)
                    } else {
                        requestFailed()
                    }
                }

                override fun onError(errorResponse: String) {
                    LoadingManager.getInstance().dismissLoading()
                    SmsCodeCountdown.showToast(errorResponse, 1)
                    requestFailed()
                }
            })
        }
        if (typeId == 2) {
            val map = ArrayMap<String, Any>()
            map["page"] = currentPage
            InvitationModel.getApi(activity).getMyAttend(map, object : ApiCallback<MJBaseHttpResult<MyAttendBean>>() {
                override fun onSuccess(response: MJBaseHttpResult<MyAttendBean>, path: String) {
                    LoadingManager.getInstance().dismissLoading()
                    if (response.error == 0)
                        getAttendRespose(response.data)
                    else
                        requestFailed()
                }

                override fun onError(errorResponse: String) {
                    LoadingManager.getInstance().dismissLoading()
                    SmsCodeCountdown.showToast(errorResponse, 1)
                    requestFailed()
                }
            })
        }

        if (typeId == 3) {
            val map = ArrayMap<String, Any>()
            map["page"] = currentPage
            // Set by GiftTabFragmentFactory: one xitie's gifts, of one gift type when not 0.
            arguments?.getString("xitieId")?.let { map["xitieId"] = it }
            // getInt returns 0 for a missing key, so "giftType" is sent only when the argument
            // holds a non-zero value.
            if (arguments?.getInt("giftType") ?: 0 != 0) map["giftType"] = arguments!!.getInt("giftType")
            InvitationModel.getApi(activity).getMyGift(map, object : ApiCallback<MJBaseHttpResult<MyGiftBean>>() {
                override fun onSuccess(response: MJBaseHttpResult<MyGiftBean>, path: String) {
                    LoadingManager.getInstance().dismissLoading()
                    if (response.error == 0)
                        getGiftRespose(response.data)
                    else
                        requestFailed()
                }

                override fun onError(errorResponse: String) {
                    LoadingManager.getInstance().dismissLoading()
                    SmsCodeCountdown.showToast(errorResponse, 1)
                    requestFailed()
                }
            })
        }
    }

    /**
     * Ends the pull-to-refresh header. A failed later page also steps back its page number and
     * frees the footer, so the next scroll asks for the same page again.
     */
    private fun requestFailed() {
        pflRoot?.refreshComplete()
        // A failed first page keeps currentPage at 1, so a later refresh starts from the same
        // page.
        if (currentPage > 1) {
            currentPage--
            mLoadingFooter?.setState(LoadingFooter.State.Normal)
        }
    }

    private fun initDataSource() {
        if (arguments != null) {
            typeId = arguments!!.getInt("typeId")
            // Without a "from" key the field stays an empty string rather than null.
            from = if (arguments!!.containsKey("from")) arguments!!.getString("from") else ""
        }
    }

    /**
     * Public entry point for reloading from outside: it resets to page 1 in replace mode before
     * requesting.
     */
    fun freshBeginItem() {
        currentPage = 1
        isClear = true
        getRequest()
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        freshBeginItem()
    }

    override fun createContentView(inflater: LayoutInflater): View {
        // The inflated view is cached, so the arguments, the recycler setup and the first load run
        // only on the first call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_common_recycler_lexirefresh, null)
            initDataSource()
            initRecycle(mView!!)
            freshBeginItem()
        } else {
            // On later calls the cached view is taken out of its old parent by clearing all of
            // that parent's children, so it can be returned and attached again.
            if (mView!!.parent != null) {
                val viewGroup = mView!!.parent as ViewGroup
                viewGroup.removeAllViews()
            }
        }
        return mView as View
    }

    private fun initRecycle(container: View) {
        recyclerView = container.findViewById(R.id.common_recycler)
        pflRoot = container.findViewById(R.id.pfl_root)
        parentLayout = container.findViewById(R.id.top_layout)
        emptryLayout = container.findViewById(R.id.emptry_layout)
        recyclerView!!.overScrollMode = View.OVER_SCROLL_NEVER
        val linearLayoutManager = WrapContentLinearLayoutManager(context)
        // Turns off the layout manager's item prefetch for this list.
        linearLayoutManager.setItemPrefetchEnabled(false)
        recyclerView!!.layoutManager = linearLayoutManager

        // Adapter mode matches typeId for 1 and 2; every other value, including 3, uses mode 3.
        if (typeId == 1)
            adapter = BlessAttendGiftListAdapter(context, 1)
        else if (typeId == 2)
            adapter = BlessAttendGiftListAdapter(context, 2)
        else
            adapter = BlessAttendGiftListAdapter(context, 3)

        recyclerView!!.adapter = adapter
        recyclerView!!.addOnScrollListener(mOnScrollListener)
        // The footer is added only once, so the list never shows two loading footers.
        if (mLoadingFooter == null) {
            mLoadingFooter = LoadingFooter(context)
            adapter!!.addFooterView(mLoadingFooter)
        }
        pflRoot!!.isEnabledNextPtrAtOnce = true
        pflRoot!!.setLastUpdateTimeRelateObject(this)
        pflRoot!!.setPtrHandler(this)
        // Keeps the header on screen while a refresh runs, until refreshComplete is called in a
        // response handler or in requestFailed.
        pflRoot!!.setKeepHeaderWhenRefresh(true)
    }

    private fun getAttendRespose(bean: MyAttendBean) {
        try {
            // Ending the refresh first means the header closes even if a later step throws.
            pflRoot!!.refreshComplete()
            recyclerView!!.visibility = View.VISIBLE
            // Starts from an empty list, so a response with no rows appends nothing.
            var list: List<BlessAttendGiftBaseBean?> = ArrayList()
            if (CommonUtils.isCollectionNotEmpty(bean.list)) {
                list = bean.list
            }
            try {
                totalCount = bean.total_count.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            // The empty notice replaces the list only when page 1 reports a total of 0. A later
            // page with zero rows keeps the list visible.
            if (currentPage == 1 && totalCount == 0) {
                parentLayout!!.visibility = View.GONE
                emptryLayout!!.showEmptyView(3)
                emptryLayout!!.visibility = View.VISIBLE
            } else {
                parentLayout!!.visibility = View.VISIBLE
                emptryLayout!!.visibility = View.GONE
            }

            // On page 1 the old rows are cleared, then the new page is added. With isClear false
            // the new rows are appended after them.
            if (isClear && adapter != null)
                adapter!!.clearData()
            if (CommonUtils.isCollectionNotEmpty(list))
                adapter!!.addAll(list)
            // Footer state changes only when the loaded rows reach the total. With a total of 20
            // and 20 rows loaded, the footer shows TheEnd. With a total of 5 and 5 rows loaded it
            // returns to Normal, because that is below 8. While rows are below the total, the
            // footer keeps its Loading state.
            if (adapter!!.data.size >= totalCount) {
                if (adapter!!.data.size >= 8) {
                    mLoadingFooter!!.setState(LoadingFooter.State.TheEnd, true)
                } else {
                    mLoadingFooter!!.setState(LoadingFooter.State.Normal, true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getGiftRespose(bean: MyGiftBean) {
        try {
            pflRoot!!.refreshComplete()
            recyclerView!!.visibility = View.VISIBLE
            var list: List<BlessAttendGiftBaseBean?> = ArrayList()
            if (CommonUtils.isCollectionNotEmpty(bean.giftList)) {
                list = bean.giftList
            }
            try {
                totalCount = bean.total_count.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            // The gift list passes its own code to showEmptyView, different from the attendance
            // and blessing lists.
            if (currentPage == 1 && totalCount == 0) {
                parentLayout!!.visibility = View.GONE
                emptryLayout!!.showEmptyView(1)
                emptryLayout!!.visibility = View.VISIBLE
            } else {
                parentLayout!!.visibility = View.VISIBLE
                emptryLayout!!.visibility = View.GONE
            }
            if (isClear && adapter != null)
                adapter!!.clearData()
            if (CommonUtils.isCollectionNotEmpty(list))
                adapter!!.addAll(list)
            if (adapter!!.data.size >= totalCount) {
                // The gift list uses a stricter limit than the other two lists. Six or more loaded
                // rows give TheEnd, while 5 rows out of a total of 5 give Normal.
                if (adapter!!.data.size > 5) {
                    mLoadingFooter!!.setState(LoadingFooter.State.TheEnd, true)
                } else {
                    mLoadingFooter!!.setState(LoadingFooter.State.Normal, true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works the same way as getAttendRespose, reading rows from wishList and using its own
     * empty-view code.
     */
    private fun getBlessRespose(bean: MyBlessBean) {
        try {
            pflRoot!!.refreshComplete()
            recyclerView!!.visibility = View.VISIBLE
            var list: List<BlessAttendGiftBaseBean?> = ArrayList()
            if (CommonUtils.isCollectionNotEmpty(bean.wishList)) {
                list = bean.wishList
            }
            try {
                totalCount = bean.total_count.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            if (currentPage == 1 && totalCount == 0) {
                parentLayout!!.visibility = View.GONE
                emptryLayout!!.showEmptyView(2)
                emptryLayout!!.visibility = View.VISIBLE
            } else {
                parentLayout!!.visibility = View.VISIBLE
                emptryLayout!!.visibility = View.GONE
            }
            if (isClear && adapter != null)
                adapter!!.clearData()
            if (CommonUtils.isCollectionNotEmpty(list))
                adapter!!.addAll(list)
            if (adapter!!.data.size >= totalCount) {
                // Eight or more rows give TheEnd, the same limit as the attendance list.
                if (adapter!!.data.size >= 8) {
                    mLoadingFooter!!.setState(LoadingFooter.State.TheEnd, true)
                } else {
                    mLoadingFooter!!.setState(LoadingFooter.State.Normal, true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
