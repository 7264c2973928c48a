/*
 * Lets the user reorder and delete the pages of one invitation in a three-column grid, then sends
 * the result to the server. initData reads the instance ID and page list from the intent, stores
 * the starting order as a JSON array of page IDs, and builds the grid. A long press starts a drag
 * through ItemTouchHelper, and a click asks whether to delete that page. The back key, the left
 * title button and the save button each compare the current JSON order with the starting one. If
 * they match, the screen closes; if not, updateSortRequest is called, and its success path caches
 * the returned invitation, broadcasts and finishes.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.belmeno.R
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.entity.invitation.XitiePageBean
import com.belmeno.ui.BaseActivity
import com.belmeno.widget.IstActionDialog
import com.mjhttplibrary.base.MJBaseHttpResult

import app.invitation.listener.LongPressTouchListener
import invitation.adapter.InvitationPageAdapter2 as InvitationOrderTemplateAdapter
import invitation.service.InvitationModel
import app.util.AppCache
import app.util.CommonUtils
import app.util.LoadingManager
import app.util.SmsCodeTimer
import app.list.JsonParser
import app.net.ApiCallback

import kotlinx.android.synthetic.main.invitation_inst_item_reorder.*

import java.util.Collections

/**
 * 排序模板
 */
class InvitationOrderActivity : BaseActivity() {
    /**
     * Pages as received from the intent; orignOrder is computed from this list, while drags and
     * deletes act on the adapter's dataList.
     */
    private lateinit var oldOriInstItems: MutableList<XitiePageBean>
    private lateinit var instId: String
    /**
     * Page IDs removed during this session, in deletion order; sent as deletePageIdList only when
     * non-empty.
     */
    private lateinit var deleteItemsId: MutableList<String>
    private var isChange: Boolean = false// 是否经过排序操作

    private lateinit var invitationOrderTemplateAdapter: InvitationOrderTemplateAdapter
    /**
     * JSON array of page IDs at load time, compared as a plain string with newOrder to detect any
     * reorder or delete.
     */
    private var orignOrder = ""
    private var newOrder = ""

    /**
     * Assigned near the end of initRcv, after the long-press listener that uses it is registered;
     * that listener can only fire later, so the lateinit is set by then.
     */
    private lateinit var mItemTouchHelper: ItemTouchHelper

    /**
     * Fills the adapter, then wires three handlers: long press starts a drag, click offers
     * deletion, and ItemTouchHelper performs the moves.
     */
    private fun initRcv() {
        invitationOrderTemplateAdapter = InvitationOrderTemplateAdapter().apply {
            addAll(oldOriInstItems)
        }
        rcv_img.layoutManager = GridLayoutManager(this, 3)
        rcv_img.adapter = invitationOrderTemplateAdapter
        rcv_img.addOnItemTouchListener(object :
            LongPressTouchListener(
                rcv_img
            ) {
            override fun onItemLongPress(vh: RecyclerView.ViewHolder) {
                // layoutPosition = 0 ，则表示是首页，不能拖拽
                // layoutPosition = invitationOrderTemplateAdapter.dataList.size - 1, 则表示是尾页，不能拖拽
                if (vh.layoutPosition == 0 || vh.layoutPosition == invitationOrderTemplateAdapter.dataList.size - 1)
                    return
                // Dragging is started by hand here because isLongPressDragEnabled returns false,
                // which lets the first and last pages be filtered out above.
                mItemTouchHelper.startDrag(vh)
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Short haptic pulse of 70 ms to signal that the drag has started.
                vibrator.vibrate(70)
            }
        })
        invitationOrderTemplateAdapter.setOnItemClickListener(object :
            InvitationOrderTemplateAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Skips a position that no longer fits the list, for example after an earlier
                // delete.
                if (position < 0 || position >= invitationOrderTemplateAdapter.dataList.size) {
                    return
                }
                IstActionDialog(this@InvitationOrderActivity).builder()
                    .setContent("确定删除该页面吗？")
                    .setNegativeButton("取消",
                        View.OnClickListener { }
                    )
                    .setPositiveButton("确认", object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The pageId must be read before removeAt drops the item; position is
                            // the value captured when the dialog was opened.
                            deleteItemsId.add(invitationOrderTemplateAdapter.dataList[position].pageId)
                            invitationOrderTemplateAdapter.dataList.removeAt(position)
                            // A full refresh rebinds every remaining cell, since each cell after
                            // the deleted one has shifted back by one position.
                            invitationOrderTemplateAdapter.notifyDataSetChanged()
                        }
                    }).show()
            }
        })
        mItemTouchHelper =
            ItemTouchHelper(object : ItemTouchHelper.Callback() {

                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    //允许拖拽时拖拽物大小设定及其它动画
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        // Assumes every holder in this grid is a PageViewHolder, so that its
                        // cardView can be scaled.
                        val holder = viewHolder as InvitationOrderTemplateAdapter.PageViewHolder
                        scaleSmallAnimations(holder.cardView)
                    }
                    super.onSelectedChanged(viewHolder, actionState)
                }

                // Turned off so that only the long-press listener can start a drag and apply its
                // first/last page check.
                override fun isLongPressDragEnabled(): Boolean {
                    return false
                }

                // Swipe flags are 0 in getMovementFlags, so no swipe is ever reported here.
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }

                override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                    super.clearView(recyclerView, viewHolder)
                    //拖动结束时拖拽物大小还原
                    val holder = viewHolder as InvitationOrderTemplateAdapter.PageViewHolder
                    scaleBigAnimations(holder.cardView)
                }

                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    var flags = 0
                    // initRcv installs a GridLayoutManager, so this list takes the four-direction
                    // branch.
                    flags = if (recyclerView.layoutManager is GridLayoutManager) {
                        //上下左右都允许
                        makeMovementFlags(
                            ItemTouchHelper.UP or ItemTouchHelper.DOWN
                                    or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
                        )
                    } else {
                        //上下允许
                        makeMovementFlags(
                            ItemTouchHelper.UP or ItemTouchHelper.DOWN
                                    or ItemTouchHelper.UP, 0
                        )
                    }
                    return flags
                }

                // Moves the dragged page to the target slot by swapping one step at a time; this
                // gives the same result as a remove followed by an insert. For example, from 1 to
                // 3 it swaps (1,2) and then (2,3): the page ends at 3 and the old pages 2 and 3
                // move down to 1 and 2. Dropping onto the first or last slot is refused, so those
                // pages keep their places.
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    val pos_1 = viewHolder.adapterPosition
                    val pos_2 = target.adapterPosition
                    if (pos_2 == 0 || pos_2 == invitationOrderTemplateAdapter.dataList.size - 1) {
                        return false
                    }
                    if (pos_1 < pos_2) {
                        for (i in pos_1 until pos_2) {
                            if (CommonUtils.isCollectionNotEmpty(invitationOrderTemplateAdapter.dataList)) {
                                Collections.swap(
                                    invitationOrderTemplateAdapter.dataList,
                                    i,
                                    i + 1
                                )
                            }
                        }
                    } else {
                        for (i in pos_1 downTo pos_2 + 1) {
                            if (CommonUtils.isCollectionNotEmpty(invitationOrderTemplateAdapter.dataList)) {
                                Collections.swap(
                                    invitationOrderTemplateAdapter.dataList,
                                    i,
                                    i - 1
                                )
                            }
                        }
                    }
                    // A move notification rather than a full refresh, so the dragged view stays
                    // attached and continues to animate.
                    invitationOrderTemplateAdapter.notifyItemMoved(pos_1, pos_2)
                    return true
                }
            })
        mItemTouchHelper.attachToRecyclerView(rcv_img)
    }

    /**
     * Maps the pages to their pageIds in list order and serialises them as a JSON array; an empty
     * list yields an empty string.
     */
    private fun getJsonIdData(invitationItems: List<XitiePageBean>): String {
        if (invitationItems.isEmpty()) {
            return ""
        }
        val uuids: MutableList<String> = ArrayList()
        for (data in invitationItems) {
            uuids.add(data.pageId)
        }
        return JsonParser.getInstance().toJson(uuids)
    }

    /**
     * 顺序有改动时询问是否保存，否则直接关闭
     */
    private fun setOrder() {
        // Protects against a back press that arrives before initRcv has created the adapter.
        if (!::invitationOrderTemplateAdapter.isInitialized) {
            return
        }
        // With every page deleted, the screen closes without asking, and nothing is sent to the
        // server.
        if (invitationOrderTemplateAdapter.dataList.isEmpty()) {
            finish()
            return
        }
        newOrder = getJsonIdData(invitationOrderTemplateAdapter.dataList)
        // Deletions alter the JSON as well, so ["a","b","c"] with "b" deleted becomes ["a","c"]
        // and the prompt appears.
        if (newOrder != orignOrder) {
            IstActionDialog(this).builder()
                .setContent("您有操作尚未完成，需要帮您保存吗？")
                .setNegativeButton("取消", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                }).setPositiveButton("确认", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The loading message is dismissed in each callback of updateSortRequest.
                        LoadingManager.getInstance().showLoadingMessage(
                            this@InvitationOrderActivity,
                            getString(R.string.tips_loadind)
                        )
                        updateSortRequest(instId, newOrder)
                    }

                }).show()
        } else
            finish()
    }

    override fun initLayout(): Int {
        return R.layout.invitation_inst_item_reorder
    }

    override fun initData() {
        // Read before the null check below, so missing extras throw at this line.
        instId = intent.extras!!.getString("instId")
        if (intent != null && intent.extras != null) {
            // Unchecked cast of the serialised list sent by the caller.
            oldOriInstItems = intent.getSerializableExtra("inst_items") as MutableList<XitiePageBean>
        }
        orignOrder = getJsonIdData(oldOriInstItems)
        deleteItemsId = ArrayList<String>()
        initRcv()
    }

    override fun initView() {
        titlebar.setTitle("排序/删除")
        titlebar.setRightText("保存")
        titlebar.setLeftListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setOrder()
            }
        })

        // Saves directly, with no confirmation dialog and no loading message; with an empty list
        // it does nothing and the screen stays open.
        titlebar.setRightListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!::invitationOrderTemplateAdapter.isInitialized) {
                    return
                }
                if (invitationOrderTemplateAdapter.dataList.isEmpty()) {
                    return
                }
                newOrder = getJsonIdData(invitationOrderTemplateAdapter.dataList)
                if (newOrder != orignOrder) {
                    updateSortRequest(instId, newOrder)
                } else
                    finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the request tagged "xitieSort" that updateSortRequest may still have pending.
        InvitationModel.getInstance(this).cancelCall("xitieSort")
    }

    /**
     * 拖拽开始时的放大动画
     */
    private fun scaleSmallAnimations(view: View): AnimatorSet {
        val outAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f)
        val outAnim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f)
        val animSet = AnimatorSet()
        animSet.duration = 500
        animSet.interpolator = DecelerateInterpolator()
        animSet.playTogether(outAnim, outAnim2)
        animSet.start()
        return animSet
    }

    /**
     * 拖拽结束时的还原动画
     */
    private fun scaleBigAnimations(view: View): AnimatorSet {
        val outAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f)
        val outAnim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f)
        val animSet = AnimatorSet()
        animSet.duration = 500
        animSet.interpolator = DecelerateInterpolator()
        animSet.playTogether(outAnim, outAnim2)
        animSet.start()
        // The listener is added after start() but before the animation can end; once the card
        // settles back at 1.0, every cell is rebound.
        outAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                invitationOrderTemplateAdapter.notifyDataSetChanged()
            }
        })
        return animSet
    }

    /**
     * Builds the sort request: the instance ID, the current page order as JSON, and, only when
     * there are any, the deleted page IDs as JSON.
     */
    private fun updateSortRequest(xitieId: String, sortedPageIdList: String) {
        val params = ArrayMap<String, Any>()
        params["xitieId"] = xitieId // 模板ID
        params["sortedPageIdList"] = sortedPageIdList// 排序后的页面ID列表(JSON)
        if (deleteItemsId.isNotEmpty())
            params["deletePageIdList"] = JsonParser.getInstance().toJson(deleteItemsId) //删除的pageId列表
        InvitationModel.getInstance(this).xitieSort(params, object :
            ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
            override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
                isChange = true
                // A non-zero error code or missing data counts as a failure; the user sees a toast
                // and stays on the screen to retry.
                if (response.error != 0 || response.data == null) {
                    LoadingManager.getInstance().dismissLoading()
                    SmsCodeTimer.showToast("修改失败!", 1)
                    return
                }
                setResponse(response.data.xitie)
            }

            override fun onError(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
                SmsCodeTimer.showToast("修改失败!", 1)
            }
        })
    }

    /**
     * Success path: the returned invitation is cached before the broadcast is sent, and then the
     * screen closes.
     */
    private fun setResponse(xitieBean: XitieBean) {
        LoadingManager.getInstance().dismissLoading()
        SmsCodeTimer.showToast("修改成功", 1)
        AppCache.saveInvitationXitie(xitieBean) //保存修改完的邀约
        sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
        finish()
    }
    /**
     * 设置Key事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled through setOrder and consumed by returning true, so the activity closes
        // only through setOrder's own finish calls.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK ->{
                setOrder()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
