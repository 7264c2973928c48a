/*
 * Orders the payment in initData, pays through WxPayHelper when tvPay is tapped, and checks the
 * order again when the activity resumes after that tap. The paying flag links the tap to the next
 * onResume; without it, the query would also run on the first resume. Both calls use the xitieId
 * that initData reads once from AppCache.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.view.View
import androidx.collection.ArrayMap
import app.net.ApiCallback
import app.pay.WxPayHelper
import app.util.AppCache
import app.util.AppConfig
import app.util.LoadingManager
import app.util.SmsCodeTimer
import com.belmeno.R
import com.belmeno.entity.invitation.XitiePayBean
import com.belmeno.ui.BaseActivity
import com.mjhttplibrary.base.MJBaseHttpResult
import invitation.service.InvitationModel
import kotlinx.android.synthetic.main.invitation_video_wxpay.*

/**
 * 视频请帖付款: opened from the video editor when no free composition is left. Orders the payment
 * for the cached xitie, pays it with WeChat, and closes once the order query reports a composition
 * to use, so that 生成 in the editor goes on.
 */
class InvitationVideoWXPayActivity : BaseActivity() {
    private var xitieId: String? = ""
    private var payBean: XitiePayBean? = null
    private var paying = false

    override fun initLayout(): Int {
        return R.layout.invitation_video_wxpay
    }

    override fun initView() {
        titlebar.setTitle("生成视频请帖")
        titlebar.setLeftListener(View.OnClickListener { finish() })
        tvPayTip.text = "免费生成次数已用完，支付后即可生成视频请帖"
        tvPay.setOnClickListener {
            // If the order call failed or gave no weixin request, the tap does nothing and paying
            // stays false.
            val order = payBean?.weixin ?: return@setOnClickListener
            paying = true
            // A shared app-wide value, set to 1 before every payment started here.
            AppConfig.payType = 1
            WxPayHelper(this).pay(order)
        }
    }

    override fun initData() {
        xitieId = AppCache.getInvitationXitie()?.xitieId
        val map = ArrayMap<String, Any>()
        map["xitieId"] = xitieId
        LoadingManager.getInstance().showLoadingMessage(this, getString(R.string.tips_loadind))
        InvitationModel.getInstance(this).payOrder(map, object : ApiCallback<MJBaseHttpResult<XitiePayBean>>() {
            override fun onSuccess(result: MJBaseHttpResult<XitiePayBean>, path: String) {
                LoadingManager.getInstance().dismissLoading()
                // On an error code or missing data, payBean stays null and no amount is shown.
                if (result.error == 0 && null != result.data) {
                    payBean = result.data
                    // currentAmount is in hundredths: 1990 / 100.0 gives 19.9, printed as ¥19.90.
                    tvPayAmount.text = String.format("¥%.2f", result.data.currentAmount / 100.0)
                }
            }

            override fun onFailure(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
                SmsCodeTimer.showToast(errorResponse, 1)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (!paying) return
        // Cleared before the query so that a later resume doesn't repeat it; a new tap sets it
        // again.
        paying = false
        val map = ArrayMap<String, Any>()
        map["xitieId"] = xitieId
        InvitationModel.getInstance(this).queryOrder(map, object : ApiCallback<MJBaseHttpResult<XitiePayBean>>() {
            override fun onSuccess(result: MJBaseHttpResult<XitiePayBean>, path: String) {
                // A composeCount of 0 or an error code leaves the screen open, so the user can tap
                // pay again.
                if (result.error == 0 && null != result.data && result.data.composeCount > 0) {
                    SmsCodeTimer.showToast("支付成功", 1)
                    finish()
                }
            }

            override fun onFailure(errorResponse: String) {
                SmsCodeTimer.showToast(errorResponse, 1)
            }
        })
    }
}
