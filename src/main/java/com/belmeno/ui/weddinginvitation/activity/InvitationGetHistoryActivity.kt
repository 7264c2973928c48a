/*
 * Shows a paged list of history records fetched through InvitationModel, with pull-to-refresh and
 * load-more as the list is scrolled. initView sets up the title, list, footer and refresh header,
 * and initData requests page currentPage in pages of 20. Its callback passes data to updateUI, or
 * rolls the page back on error. A refresh resets currentPage to 1 and scrolling raises it, so
 * updateUI clears the adapter only for page 1. The footer state, set by comparing loaded rows with
 * the server's count, decides whether more pages are requested.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmeno.R
import com.belmeno.entity.LiveShowRecordEntity
import com.belmeno.ui.BaseActivity
import app.ui.adapter.EndlessScrollListener
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter
import invitation.adapter.MoneyHistoryAdapter
import invitation.service.InvitationModel
import app.util.LoadingManager
import app.util.CommonUtils
import com.belmeno.entity.PtrHeader
import app.net.ApiCallback
import com.mjhttplibrary.base.MJBaseHttpResult
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_my_attention.*

/**
 * @desc 提现记录
 */
class InvitationGetHistoryActivity : BaseActivity(), PtrHandler {
    // The next page is requested only while the footer is neither Loading nor TheEnd. Setting
    // Loading before initData blocks repeat requests while one is in flight.
    private val onScrollListener = object : EndlessScrollListener(2) {
        override fun onLoadMore(view: View) {
            if (loadingFooter?.getState() == LoadingFooter.State.Loading) {
            } else if (loadingFooter?.getState() == LoadingFooter.State.TheEnd) {
            } else {
                loadingFooter?.setState(LoadingFooter.State.Loading)
                currentPage++
                initData()
            }
        }
    }
    // Server-reported record total; once the adapter holds at least this many rows, the footer
    // switches to TheEnd.
    private var totalNum = 0
    // 1-based page index sent with each request; raised before a load-more request and lowered
    // again if that request fails.
    private var currentPage = 1

    private var loadingFooter: LoadingFooter? = null
    private var reAdapter: MoneyHistoryAdapter? = null
    private var balance: String? = ""

    override fun initLayout(): Int {
        return R.layout.activity_my_attention
    }

    override fun initView() {
        // Falls back to "0.0" when the extra is missing or blank.
        balance = if (CommonUtils.isNotBlank(intent.extras?.getString("balance"))) intent.extras?.getString("balance") else "0.0"
        initTitle()
        initRecyclerView()
        initPtr()
        // Both callbacks in initData dismiss this loading message.
        LoadingManager.getInstance().showLoadingMessage(this, "努力加载中...")
    }

    private fun initPtr() {
        val header = PtrHeader(this)
        pflRoot?.headerView = header
        pflRoot?.addPtrUIHandler(header)
        pflRoot?.setPtrHandler(this)
        // Keeps the header visible during a refresh, and allows the next pull as soon as the
        // previous one completes.
        pflRoot?.setKeepHeaderWhenRefresh(true)
        pflRoot?.setEnabledNextPtrAtOnce(true)
        pflRoot?.setBackgroundResource(R.color.color_f8f8f8)
    }

    private fun initRecyclerView() {
        reAdapter = MoneyHistoryAdapter(this@InvitationGetHistoryActivity)
        rv_list?.adapter = reAdapter
        rv_list?.layoutManager = LinearLayoutManager(this@InvitationGetHistoryActivity)
        rv_list?.addOnScrollListener(onScrollListener)
        // The null check keeps repeated calls from adding a second footer.
        if (loadingFooter == null) {
            loadingFooter = LoadingFooter(this@InvitationGetHistoryActivity)
            reAdapter?.addFooterView(loadingFooter)
        }
    }

    private fun initTitle() {
        titlebar?.setTitle("提现记录")
        titlebar?.setLeftListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    // Pull-down starts a refresh only when the content is already at its top.
    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    override fun initData() {
        InvitationModel.getInstance(this@InvitationGetHistoryActivity).getWithDrawHistoryList(currentPage, 20, object : ApiCallback<MJBaseHttpResult<LiveShowRecordEntity>>() {
            override fun onSuccess(response: MJBaseHttpResult<LiveShowRecordEntity>, path: String) {
                LoadingManager.getInstance().dismissLoading()
                updateUI(response.data)
            }

            override fun onError(errorResponse: String) {
                pflRoot?.refreshComplete()
                LoadingManager.getInstance().dismissLoading()
                // A failed load-more steps back one page and resets the footer to Normal, so the
                // next scroll retries the same page. A failed first page shows the empty view
                // instead.
                if (currentPage > 1) {
                    currentPage--
                    loadingFooter?.setState(LoadingFooter.State.Normal)
                } else {
                    gone_content?.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // updateUI sees page 1 and clears the old rows before adding the new ones.
        currentPage = 1
        initData()
    }

    private fun updateUI(recordBean: LiveShowRecordEntity?) {
        // Ends the refresh animation whether or not data arrived.
        pflRoot?.refreshComplete()
        try {
            if (recordBean != null) {
                // An empty first page shows the empty view; an empty later page hides it.
                if (CommonUtils.isCollectionEmpty(recordBean.recordLists)) {
                    if (currentPage == 1) {
                        gone_content?.visibility = View.VISIBLE
                    } else {
                        gone_content?.visibility = View.GONE
                    }
                } else {
                    if (currentPage == 1 && reAdapter != null) {
                        reAdapter?.clearData()
                    }
                    reAdapter?.addAll(recordBean.recordLists)
                    // For example, with count 45 and pages of 20, the adapter holds 20, then 40,
                    // then 45 rows; only after the third page is 45 ≥ 45, so the footer becomes
                    // TheEnd.
                    totalNum = Integer.valueOf(CommonUtils.nullToZero(recordBean.count))
                    if (reAdapter?.data!!.size >= totalNum) {
                        // The second updateState argument is false when fewer than 10 rows are
                        // loaded and true otherwise.
                        if (reAdapter?.data!!.size < 10) {
                            loadingFooter?.updateState(LoadingFooter.State.TheEnd, false)
                        } else {
                            loadingFooter?.updateState(LoadingFooter.State.TheEnd, true)
                        }
                    } else {
                        loadingFooter?.setState(LoadingFooter.State.Normal)
                    }
                }
            } else {
                gone_content?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            gone_content?.visibility = View.VISIBLE
        }
    }


}
