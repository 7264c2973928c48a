/*
 * Shows a notice that the paid invitation is being generated, with one button that opens the home
 * screen through IntentLauncher and then closes this screen.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.view.View
import app.util.IntentLauncher
import com.belmeno.R
import com.belmeno.ui.BaseActivity
import kotlinx.android.synthetic.main.invitation_pay_succeed_activity.*

class InvitationWXPaySucceedActivity : BaseActivity() {

    // Holds this activity so the click listener can hand it to IntentLauncher.
    private var activityRef: InvitationWXPaySucceedActivity? = null

    override fun initView() {
        setRightSlipdingClose()
        activityRef = this

        tvTip1.text = "您的请帖正在生成中"
        tvTip2.text = "稍后请在“我的请帖”列表查看和分享。"
        goXitieHome.text = "前往我的请帖列表"
        titleBar.setTitle("温馨提示")
        // Hiding the left button leaves the bottom button as the on-screen way out.
        titleBar.setLeftVisibility(View.GONE)

        goXitieHome.setOnClickListener {
            IntentLauncher.openHomeFrom(activityRef, false, "付款成功")
            finish()
        }
    }

    override fun initData() {

    }

    override fun initLayout(): Int {
        return R.layout.invitation_pay_succeed_activity
    }
}
