/*
 * Confirmation screen after feedback is sent, whose two buttons both return to the invitation
 * home. backToHome broadcasts an action string carrying currentItem 1 and a positionFrom tag. It
 * then finishes every tracked activity except InvitationHomeActivity, so that activity is the one
 * left open.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.content.Intent
import app.lifecycle.ActivityStackTracker
import app.util.StringUtils
import com.belmeno.R
import com.belmeno.ui.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.xitie_feedback_success.*

class InvitationFeedbackSuccessActivity : BaseActivity() {
    override fun initLayout(): Int {
        return R.layout.xitie_feedback_success
    }

    override fun initData() {}
    override fun initView() {
        txtLeft.setOnClickListener {
            backToHome()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvXitie.setOnClickListener {
            backToHome()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun backToHome() {
        val intent = Intent("com.belmeno.ui.homepage.weddingtools.InvitationHomeFragment")
        intent.putExtra("currentItem", 1)
        intent.putExtra("positionFrom", "反馈成功")
        // The broadcast goes out before any activity is finished.
        sendBroadcast(intent)

        //关闭InvitationHomeActivity以外的activity
        val actList = ActivityStackTracker.getInstance().activities
        if (StringUtils.isCollectionNotEmpty(actList)) {
            for (tmp in actList) {
                // Matching is by exact class name, so any other activity the tracker lists,
                // including this one, is finished.
                if (tmp.javaClass.name != "com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity") {
                    tmp.finish()
                }
            }
        }
    }
}
