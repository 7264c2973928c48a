/*
 * Explains how to withdraw gift money in another app and shows the balance from the XitieBean
 * passed as the "xitie" intent extra. initView reads that bean first, then fills the title, hints
 * and balance, then wires the buttons. The download button can fall back to a storage-permission
 * request, and onRequestPermissionsResult forwards that result to IntentLauncher.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.text.Html
import app.util.IntentLauncher
import com.belmeno.R
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.ui.BaseActivity
import kotlinx.android.synthetic.main.gift_get_cash_withdraw.*

/**
 * 提现说明界面
 */
class InvitationWithdrawActivity : BaseActivity() {
    private var lexiwedPackageName = "com.belmeno"
    private var xitieBean: XitieBean? = null

    override fun initView() {
        // Must run before initHintsAndBalance, which reads xitieBean.
        readXitieFromIntent()
        initTitleBar()
        initHintsAndBalance()
        initAppButtons()
    }

    override fun initData() {
    }

    override fun initLayout(): Int {
        return R.layout.gift_get_cash_withdraw
    }


    private fun readXitieFromIntent() {
        val intent = intent;
        xitieBean = intent?.getSerializableExtra("xitie") as XitieBean
    }

    private fun initTitleBar() {
        titlebar.setTitle("请帖提现")
        titlebar.setLeftListener { finish() }
    }

    private fun initHintsAndBalance() {
        tvWithdrawHint1.text = Html.fromHtml("步骤一：若您未安装“幸福时光”APP，请点击下方“立即下载”按钮，<b><tt>下载并安装“幸福时光”APP</tt></b>")
        tvWithdrawHint2.text = Html.fromHtml("步骤二：在底部导航栏中点击<b><tt>“请帖制作”</tt></b>，进入我的请帖列表即可提现。")
        tvInvitationOpenApp.setText(Html.fromHtml("<u>已安装？点这里打开幸福时光</u>"))
        // enableAmount is divided by 100 for display in yuan, so 12345.0 shows as 123.45, while an
        // amount of exactly 0.0 shows as 0.0.
        var amount = if (xitieBean != null && xitieBean!!.enableAmount == 0.0) {
            0.0
        } else {
            xitieBean!!.enableAmount / 100.0
        }

        // The nested big tags enlarge the amount twice within the sentence.
        val text = "您当前共有 <big><big>" + amount.toString() + "</big></big> 元礼物余额";
        tvBalance.text = Html.fromHtml(text);
    }

    private fun initAppButtons() {
        ivInvitationDownloadApp.setOnClickListener {
            // When the app is installed this opens it; otherwise it asks for storage permission,
            // and the answer arrives in onRequestPermissionsResult.
            if (IntentLauncher.isAppInstalled(this@InvitationWithdrawActivity)) {
                IntentLauncher.openWelcomeActivity(this@InvitationWithdrawActivity)
            } else {
                IntentLauncher.requestStoragePermission(this@InvitationWithdrawActivity)
            }
        }
        tvInvitationOpenApp.setOnClickListener(
                {
                    // Unlike the download button, this link does nothing when the app is not
                    // installed.
                    if (IntentLauncher.isAppInstalled(this@InvitationWithdrawActivity)) {
                        IntentLauncher.openWelcomeActivity(this@InvitationWithdrawActivity)
                    }
                }
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        IntentLauncher.handlePermissionResult(this, requestCode, permissions, grantResults)
    }
}
