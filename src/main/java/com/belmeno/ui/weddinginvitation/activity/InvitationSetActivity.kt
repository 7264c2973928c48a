/*
 * Settings screen for the invitation held in AppCache. updateBaseInfo reloads that invitation on
 * setup and on every resume, and refreshes the name line, the two confirmed flags and the gift
 * balance. Flipping either switch posts the full base info with the new pair of flags through
 * InvitationModel. Both switches stay locked until the reply, which either commits the flags and
 * the cache or rolls the switches back to the confirmed flags. Deleting is refused while a gift
 * balance remains; otherwise a confirmed delete finishes the screen with RESULT_OK. A receiver
 * registered during setup also finishes the screen, and onDestroy cancels the requests and
 * unregisters it.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.collection.ArrayMap

import com.belmeno.R
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.ui.BaseActivity
import com.belmeno.widget.IstActionDialog
import com.mjhttplibrary.base.MJBaseHttpResult

import app.net.ApiCallback
import app.util.AppCache
import app.util.SmsCodeCountdown
import invitation.service.InvitationModel
import kotlinx.android.synthetic.main.invitation_activity_set.*

/*
 * 邀请函里面点击设置
 */
class InvitationSetActivity : BaseActivity() {
    // Replaced from AppCache on every updateBaseInfo call. initView fills it before the listeners
    // are bound, and those listeners read it only when clicked.
    private lateinit var xitieBean: XitieBean

    //已选中
    private val ISSELCTED = 1

    // Confirmed gift flag, 1 for on and 0 for off. It changes only when read from the cache or
    // after a successful update, and failed requests restore the switch from it.
    private var giftFlag = 0

    // Confirmed wish-wall flag, with the same values and update rules as giftFlag.
    private var showWishWall = 0

    // enableAmount divided by 100, so 1250.0 becomes 12.5. Any non-zero value blocks deletion in
    // showDeleteDialog.
    private var giftBalance = 0.0

    // Listens for the fixed finish action only. Any other action that reaches it is ignored.
    var receiverMSG: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if ("com.belmeno.ui.weddinginvitation.activity.finish" == intent.action) {
                finish()
            }
        }
    }

    override fun initLayout(): Int {
        return R.layout.invitation_activity_set
    }

    override fun initView() {

        titlebar.setTitle("设置")

        // Runs before the listeners are bound so that the flags and xitieBean already hold cached
        // values.
        updateBaseInfo()

        bindListeners()

        registerFinishReceiver()
    }

    override fun initData() {

        // Sets the switches to the confirmed flags. The guard in each change listener sees a
        // match, so no request is sent.
        switchButton.isChecked = (ISSELCTED == giftFlag)

        zhufuButton.isChecked = (ISSELCTED == showWishWall)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the two request kinds this screen starts, by the names InvitationModel is given
        // for them.
        InvitationModel.getInstance(this).cancelCall("deleteXitie")
        InvitationModel.getInstance(this).cancelCall("updateInstBaseInfo")
        receiverMSG?.let {
            unregisterReceiver(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Picks up edits saved to the cache while this screen was hidden, such as those from
        // InvitationUserInfoActivity.
        updateBaseInfo()
    }

    private fun bindListeners() {
        layoutName.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isCreate", false)
            // The flags travel as strings, "1" or "0".
            bundle.putString("giftTag", giftFlag.toString() + "")
            bundle.putString("showWishWall", showWishWall.toString() + "")
            bundle.putString("tagId", "" + xitieBean.tagId)
            openActivity(InvitationUserInfoActivity::class.java, bundle)
        }

        titlebar.setLeftListener {
            finish()
        }
        //礼金开关 (a state that matches the confirmed flag, as initData and a rollback set it, sends nothing)
        switchButton.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked == (ISSELCTED == giftFlag)) return@setOnCheckedChangeListener
            if (isChecked) {
                // Sends the new gift flag together with the unchanged wish-wall flag, because each
                // update carries both.
                handleSwitch(ISSELCTED, showWishWall)
            } else {
                handleSwitch(0, showWishWall)
            }
        }

        zhufuButton.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked == (ISSELCTED == showWishWall)) return@setOnCheckedChangeListener
            if (isChecked) {
                // Mirrors the gift switch: the wish-wall value changes and the confirmed gift flag
                // is sent as is.
                handleSwitch(giftFlag, ISSELCTED)
            } else {
                handleSwitch(giftFlag, 0)
            }
        }

        txtDelIst.setOnClickListener {
            showDeleteDialog()
        }

        tvMove.setOnClickListener {
            var intent = Intent()
            intent.putExtra("xitieId", xitieBean.xitieId)
            intent.setClass(this@InvitationSetActivity, InvitationMoveActivity::class.java)
            startActivity(intent)
        }
    }


    private fun registerFinishReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.belmeno.ui.weddinginvitation.activity.finish")

        //注册广播．
        registerReceiver(receiverMSG, intentFilter)
    }

    private fun updateBaseInfo() {
        xitieBean = AppCache.getInvitationXitie()
        // tagId "8" shows the single sxName. Any other tag shows "xlName&xnName".
        if ("8".equals(xitieBean.tagId)) {
            txtWedName.text = xitieBean.baseInfo.sxName
        } else {
            txtWedName.text = xitieBean.baseInfo.xlName + "&" + xitieBean.baseInfo.xnName
        }

        xitieBean.let {
            giftFlag = it.giftFlag
            showWishWall = it.showWishWall
            // A non-zero balance greys the delete text; a zero balance shows it in red.
            // giftBalance is set only in the non-zero branch.
            if (it.enableAmount != 0.0) {
                giftBalance = it.enableAmount / 100
                txtDelIst?.setTextColor(resources.getColor(R.color.color_cccccc))
            } else {
                txtDelIst?.setTextColor(resources.getColor(R.color.color_dc0000))
            }
        }

    }

    private fun handleSwitch(giftTag: Int, zhufuTag: Int) {
        // Does nothing when baseInfo is null. Otherwise both switches are locked so that a second
        // request cannot start before the reply.
        xitieBean.baseInfo?.let {
            switchButton.isClickable = false
            zhufuButton.isClickable = false

            val jsonParam = ArrayMap<String, Any>()          //更新基本信息
            jsonParam["xlName"] = it.xlName
            jsonParam["xnName"] = it.xnName
            jsonParam["sxName"] = it.sxName
            jsonParam["wedDate"] = it.wedDate
            jsonParam["wedNl"] = it.wedNL
            jsonParam["address"] = it.address
            jsonParam["addrLat"] = it.addrLat
            jsonParam["addrLng"] = it.addrLng
            jsonParam["sampleId"] = xitieBean.sampleId
            jsonParam["xitieId"] = xitieBean.xitieId
            jsonParam["tagId"] = xitieBean.tagId
            jsonParam["giftFlag"] = giftTag
            jsonParam["showWishWall"] = zhufuTag
            InvitationModel.getInstance(this)
                .updateInstBaseInfo(jsonParam, object : ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
                    override fun onSuccess(res: MJBaseHttpResult<SingleXitieBean>, msg: String) {
                        // Commits only when error is 0 and data is present; every other reply
                        // falls through to the toast and rollback. Example: the gift switch is
                        // turned on while giftFlag is 0 and the reply fails. switchButton is then
                        // reset to unchecked, the listener guard sees unchecked matching 0, and
                        // nothing is resent.
                        if (0 == res.error) {
                            res.data?.let {
                                saveXitieBean(it.xitie)
                                applySwitchStates(giftTag, zhufuTag)
                                return
                            }
                        }
                        SmsCodeCountdown.showToast(res.message, 1)
                        switchButton.isClickable = true
                        zhufuButton.isClickable = true
                        switchButton.isChecked = (ISSELCTED == giftFlag)
                        zhufuButton.isChecked = (ISSELCTED == showWishWall)
                    }

                    // Transport failures roll back the same way as a rejected reply.
                    override fun onError(msg: String) {
                        SmsCodeCountdown.showToast(msg, 1)
                        switchButton.isClickable = true
                        zhufuButton.isClickable = true
                        switchButton.isChecked = (ISSELCTED == giftFlag)
                        zhufuButton.isChecked = (ISSELCTED == showWishWall)
                    }
                })
        }
    }

    private fun saveXitieBean(xitieBean: XitieBean) {
        // Stores the server's returned invitation, so the next updateBaseInfo reads it. It then
        // broadcasts the action named after InvitationHomeActivity.
        AppCache.saveInvitationXitie(xitieBean)
        sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
    }

    // Unlocks the switches and copies the sent values into the confirmed flags. Setting isChecked
    // here fires the listeners, but their guard now matches and returns.
    private fun applySwitchStates(giftTag: Int, zhufuTag: Int) {
        switchButton.isClickable = true
        zhufuButton.isClickable = true
        if (ISSELCTED == giftTag) {
            giftFlag = ISSELCTED
            switchButton.isChecked = true
        } else {
            giftFlag = 0
            switchButton.isChecked = false
        }

        if (ISSELCTED == zhufuTag) {
            showWishWall = ISSELCTED
            zhufuButton.isChecked = true
        } else {
            showWishWall = 0
            zhufuButton.isChecked = false
        }
    }

    private fun showDeleteDialog() {
        // With a balance left, both buttons only close the dialog and nothing is deleted.
        if (giftBalance != 0.0) {
            val msg = "该请帖内有" + giftBalance.toString() + "元礼物余额尚未提现，请提现完余额后再进行删除操作。"
            IstActionDialog(this).builder()
                .setContentAndColor(
                    msg, resources.getColor(R.color.color_dc1414),
                    giftBalance.toString().length + 6, 5
                )
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setContentTextGravity(Gravity.LEFT)
                .setNegativeButton("取消", View.OnClickListener { })
                .setPositiveButton("确定", View.OnClickListener { })
                .show()
        } else {
            IstActionDialog(this).builder()
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setContent("确定删除改请帖吗？")
                .setNegativeButton("取消", View.OnClickListener { })
                .setPositiveButton("确定", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        InvitationModel.getInstance(this@InvitationSetActivity)
                            .deleteXitie(xitieBean.xitieId, object : ApiCallback<MJBaseHttpResult<String>>() {
                                override fun onSuccess(res: MJBaseHttpResult<String>, msg: String?) {
                                    // Only error 0 counts as deleted; any other code shows the
                                    // failure toast.
                                    if (0 == res.error) {
                                        showDeleteSuccess()
                                    } else {
                                        showDeleteFailToast()
                                    }
                                }

                                // A transport error shows no message and leaves the screen open.
                                override fun onError(msg: String?) {}
                            })
                    }
                })
                .show()
        }
    }

    private fun showDeleteSuccess() {
        SmsCodeCountdown.showToast("删除成功!", 1)
        // Reports RESULT_OK to a caller that started this screen for a result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showDeleteFailToast() {
        SmsCodeCountdown.showToast("删除失败!", 1)
    }
}
