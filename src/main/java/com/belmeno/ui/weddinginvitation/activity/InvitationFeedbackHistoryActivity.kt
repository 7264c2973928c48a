/*
 * Shows the user's past feedback in a pull-to-refresh list and lets them start a new entry. The
 * same requestHistory call runs on first load behind a loading dialog, on each pull-down, and when
 * the new-feedback screen returns RESULT_OK for request code 1000. Both callbacks dismiss the
 * dialog and end the refresh animation first, so no spinner is left running. Only a response whose
 * error is 0 reaches showHistory, which switches between the list and the empty view.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.media.picker.FeedbackHistoryAdapter
import app.net.ApiCallback
import app.util.LoadingManager
import app.util.SmsCodeTimer
import app.util.StringUtils
import com.belmeno.R
import com.belmeno.entity.invitation.XitieFeedBackEntity
import com.belmeno.ui.BaseActivity
import com.belmeno.entity.PtrHeader
import com.mjhttplibrary.base.MJBaseHttpResult
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import invitation.service.InvitationModel
import kotlinx.android.synthetic.main.xitie_feedback_history.*

class InvitationFeedbackHistoryActivity : BaseActivity(), PtrHandler {
    // Created in setupRecyclerView; showHistory replaces its contents on each successful load
    // rather than appending.
    private var feedbackAdapter: FeedbackHistoryAdapter? = null

    override fun initLayout(): Int {
        return R.layout.xitie_feedback_history
    }

    override fun initData() {
        LoadingManager.getInstance().showLoadingMessage(this, getString(R.string.tips_loadind))
        requestHistory()
    }

    private fun requestHistory() {
        InvitationModel.getInstance(this).sendIdeaHistory(object :
            ApiCallback<MJBaseHttpResult<XitieFeedBackEntity>>() {
            override fun onSuccess(response: MJBaseHttpResult<XitieFeedBackEntity>, path: String) {
                LoadingManager.getInstance().dismissLoading()
                pflRoot.refreshComplete()
                // A nonzero error leaves the current list and empty view as they were, with no
                // message shown.
                if (response.error == 0) showHistory(response.data)
            }

            override fun onFailure(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
                pflRoot.refreshComplete()
                SmsCodeTimer.showToast(errorResponse, 1)
            }
        })
    }

    override fun initView() {
        setupTitleBar()
        setupPullRefresh()
        setupRecyclerView()
        //新建提问
        btnSendQuestion.setOnClickListener {
            val intent = Bundle()
            // 请帖列表点击跳入新建反馈
            intent.putString("positionFrom", "请帖列表-教程")
            // The 1000 request code must match the check in onActivityResult, which reloads the
            // history only for this launch.
            openActivityResult(InvitationFeedbackActivity::class.java, intent, 1000)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun setupTitleBar() {
        titlebar.setTitle("历史反馈")
        titlebar.setLeftListener { v: View? ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun setupPullRefresh() {
        val header = PtrHeader(this)
        pflRoot?.setHeaderView(header)
        pflRoot?.addPtrUIHandler(header)
        // Registering this activity as the handler routes pull gestures to checkCanDoRefresh and
        // onRefreshBegin below.
        pflRoot?.setPtrHandler(this)
    }

    private fun setupRecyclerView() {
        val mLayoutManager = LinearLayoutManager(this)
        v_scroll?.layoutManager = mLayoutManager
        v_scroll?.overScrollMode = View.OVER_SCROLL_NEVER
        v_scroll?.setHasFixedSize(true)
        feedbackAdapter = FeedbackHistoryAdapter(this)
        v_scroll?.adapter = feedbackAdapter
    }

    override fun checkCanDoRefresh(
        frame: PtrFrameLayout,
        content: View,
        header: View
    ): Boolean {
        // Allows a pull only when the list cannot scroll further up, so a pull in the middle of
        // the list scrolls it instead of refreshing.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // No loading dialog is shown here because the pull header already shows progress; the
        // callbacks call refreshComplete to collapse it.
        requestHistory()
    }

    private fun showHistory(data: XitieFeedBackEntity?) {
        // Resets to the list being visible first, so a load that follows an earlier empty result
        // shows the list again.
        v_scroll?.visibility = View.VISIBLE
        empty_view?.visibility = View.GONE
        if (data == null) {
            empty_view?.showEmptyView(6)
            v_scroll?.visibility = View.GONE
            return
        }
        // A null or empty ideaList takes the else branch and leaves the adapter's older items in
        // place behind the empty view.
        if (StringUtils.isCollectionNotEmpty(data.ideaList)) {
            feedbackAdapter?.clearData()
            feedbackAdapter?.addAll( data.ideaList!!)
        } else {
            empty_view?.showEmptyView(6)
            v_scroll?.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A feedback screen that is cancelled or backed out of returns without reloading.
        if (Activity.RESULT_OK != resultCode) return
        if (1000 == requestCode) {
            requestHistory()
        }
    }
}
