/*
 * Shows the note history of one invitation, picked by the xitieId string extra from the launching
 * intent. initView reads that id first, then sets up the title bar, the refresh header and the
 * list. initData shows a loading dialog and calls loadHistory, and every pull calls loadHistory
 * again. Results pass through showHistory, which either replaces the adapter contents or hides the
 * list behind the empty view.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmeno.ui.weddinginvitation.adapter.InvitationHistoryListAdapter
import invitation.service.InvitationModel
import app.util.LoadingManager
import app.util.SmsCodeTimer
import app.util.StringUtils
import app.net.ApiCallback
import com.belmeno.R
import com.belmeno.entity.invitation.XitieHistoryListBean
import com.belmeno.ui.BaseActivity
import com.belmeno.entity.PtrHeader
import com.mjhttplibrary.base.MJBaseHttpResult
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.messagecenter_activity_comment_list.*

class InvitationHistoryActivity : BaseActivity(), PtrHandler {
    private var historyAdapter: InvitationHistoryListAdapter? = null
    private var xitieId = ""
    private fun readXitieId(){
        val intent = intent

        // If the extra is missing, getStringExtra yields null and Kotlin's toString on null gives
        // the text "null", so that literal becomes xitieId and is sent as the id.
        xitieId = intent?.getStringExtra("xitieId").toString()
    }

    private fun loadHistory() {
        val invitationModel = InvitationModel.getInstance(this)
        invitationModel.getXitieNote(xitieId,object :ApiCallback<MJBaseHttpResult<XitieHistoryListBean>>(){
            override fun onFailure(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
                // end a running pull-to-refresh so the header does not stay open
                pflRoot?.refreshComplete()
                // Unlike the gift screen, a failure is also shown to the user as a toast with the
                // errorResponse text.
                SmsCodeTimer.showToast(errorResponse,1)
            }

            override fun onSuccess(response: MJBaseHttpResult<XitieHistoryListBean>, path: String) {
                LoadingManager.getInstance().dismissLoading()
                pflRoot?.refreshComplete()
                // A success response with a non-zero error code only stops the spinners, and the
                // list and empty view stay as they were.
                if (response.error == 0) {
                    showHistory(response.data)
                }
            }

        })
    }
    private fun showHistory(result: XitieHistoryListBean?) {
        // The list is made visible first and hidden again on both empty paths, so a non-empty
        // result brings it back after an earlier empty one.
        v_scroll?.visibility = View.VISIBLE
        if (result == null) {
            empty_view?.showEmptyView(6)
            v_scroll?.visibility = View.GONE
            return
        }
        if (StringUtils.isCollectionNotEmpty(result.list)) {
            // The adapter is cleared only when new items exist, so an empty result keeps the old
            // items but hides the list instead.
            historyAdapter?.clearData()
            historyAdapter?.addAll(result.list)
        } else {
            empty_view?.showEmptyView(6)
            v_scroll?.visibility = View.GONE
        }
    }

    override fun initLayout(): Int {
        return R.layout.messagecenter_activity_comment_list
    }

    override fun initView() {
        readXitieId()
        initTitleBar()
        initPullRefresh()
        initRecycler()
    }

    override fun initData() {
        LoadingManager.getInstance().showLoadingMessage(this, getString(R.string.tips_loadind))
        loadHistory()
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    // A pull reloads with the same xitieId and shows no loading dialog.
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        loadHistory()
    }

    /*title bar*/
    private fun initTitleBar() {

        titlebar.setTitle(resources.getString(R.string.str_invitation_note))
        titlebar.setLeftListener { v: View? -> finish() }

    }

    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(this)
        v_scroll?.layoutManager = linearLayoutManager
        v_scroll?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        v_scroll?.setHasFixedSize(true)
        historyAdapter = InvitationHistoryListAdapter(this)
        v_scroll?.adapter = historyAdapter

    }

    //init pull to refresh
    private fun initPullRefresh() {
        val ptrHeader = PtrHeader(this)
        pflRoot?.headerView = ptrHeader
        pflRoot?.addPtrUIHandler(ptrHeader)
        pflRoot?.setPtrHandler(this)
        pflRoot?.setKeepHeaderWhenRefresh(true)
        pflRoot?.isEnabledNextPtrAtOnce = true
        pflRoot?.setBackgroundResource(R.color.color_f8f8f8)
    }
}
