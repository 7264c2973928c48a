/*
 * Shows the gift list for an invitation in a pull-to-refresh RecyclerView. initView builds the
 * title bar, the list and the refresh header, and initData then runs loadGifts with a loading
 * dialog; each later pull runs it again without one. The InvitationModel callback passes the
 * response data to showGifts, which ends the refresh animation and then either fills giftAdapter
 * or shows the empty view.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import invitation.adapter.GiftListAdapter
import invitation.service.InvitationModel
import app.util.LoadingManager
import app.util.ResourceUtils
import app.util.StringUtils
import app.net.ApiCallback
import com.belmeno.R
import com.belmeno.entity.invitation.XitieListBean
import com.belmeno.ui.BaseActivity
import com.belmeno.entity.PtrHeader
import com.mjhttplibrary.base.MJBaseHttpResult
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.messagecenter_activity_comment_list.*

class InvitationGiftActivity : BaseActivity(), PtrHandler {
    private var giftAdapter: GiftListAdapter? = null
    override fun initLayout(): Int {
        return R.layout.messagecenter_activity_comment_list
    }

    override fun initView() {
        initTitleBar()
        initRecycler()
        initPullRefresh()
    }

    override fun initData() {
       loadGifts(true)
    }

    // Delegates to the library's default check, so a pull starts only when the list cannot scroll
    // further up.
    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        loadGifts(false)
    }

    // showLoading is true only for the first load from initData, since a pull already shows the
    // refresh header. Both callbacks call dismissLoading whether or not a dialog was shown.
    private fun loadGifts(showLoading: Boolean) {
        if(showLoading){
            LoadingManager.getInstance().showLoadingMessage(this, ResourceUtils.getString2(R.string.tips_loadind))
        }
        val model = InvitationModel.getInstance(this)
        model.getXitieList(object : ApiCallback<MJBaseHttpResult<XitieListBean>>() {
            override fun onFailure(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
                // end a running pull-to-refresh so the header does not stay open
                pflRoot.refreshComplete()
            }

            // Success does not check an error code, so whatever response.data holds, including
            // null, goes straight to showGifts.
            override fun onSuccess(response: MJBaseHttpResult<XitieListBean>, path: String) {
                LoadingManager.getInstance().dismissLoading();
                showGifts(response.data)
            }
        })
    }

    private fun showGifts(giftListBean: XitieListBean?) {
        pflRoot.refreshComplete()
        // A null payload returns before clearData, so items from an earlier load stay in the
        // adapter behind the empty view.
        if (null == giftListBean) {
            empty_view?.showEmptyView(1)
            return
        }
        // Each load replaces the whole list rather than appending to it.
        giftAdapter?.clearData()
        if (StringUtils.isCollectionNotEmpty(giftListBean.list)) {
            empty_view?.visibility = View.GONE
            giftAdapter?.addAll(giftListBean.list)

        } else {
            empty_view?.showEmptyView(0)
        }

    }

    /*title bar*/
    private fun initTitleBar() {
        titlebar.setTitle(resources.getString(R.string.str_invitation_gift_list))
        titlebar.setLeftListener { v: View? -> finish() }
    }

    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(this)
        v_scroll?.layoutManager = linearLayoutManager
        v_scroll?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        v_scroll?.setHasFixedSize(true)
        giftAdapter = GiftListAdapter()
        v_scroll?.adapter = giftAdapter
    }


    private fun initPullRefresh() {
        val ptrHeader = PtrHeader(this)
        // The header is both the header view and a UI handler, so it receives pull and refresh
        // state changes. setPtrHandler(this) is what sends a finished pull to onRefreshBegin.
        pflRoot.headerView = ptrHeader
        pflRoot.addPtrUIHandler(ptrHeader)
        pflRoot.setPtrHandler(this)
        pflRoot.setKeepHeaderWhenRefresh(true)
        pflRoot.isEnabledNextPtrAtOnce = true
        pflRoot.setBackgroundResource(R.color.color_f8f8f8)
    }

}
