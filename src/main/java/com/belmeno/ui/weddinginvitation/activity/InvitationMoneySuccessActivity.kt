/*
 * Shows the cash-success screen. initLayout supplies the layout, and initView sets the title and
 * tints the customer-service line with the theme color. The title bar's left button and back close
 * the screen, and the service line dials the number from string resources.
 */
package com.belmeno.ui.weddinginvitation.activity

import app.util.AppUtils
import app.util.SpannableUtils
import com.belmeno.R
import com.belmeno.ui.BaseActivity
import kotlinx.android.synthetic.main.gift_get_cash_success.*

/**
 * 提现成功页面
 */
class InvitationMoneySuccessActivity : BaseActivity() {
    override fun initData() {

    }

    override fun initLayout(): Int {
        return R.layout.gift_get_cash_success
    }

    private fun initTitleBar() {
        titlebar.setTitle(resources.getString(R.string.str_invitation_get_money))
        titlebar.setLeftListener { finish() }
    }

    override fun initView() {

        initTitleBar()
        val colorTheme = resources.getColor(R.color.color_6190F2)
        // The text is trimmed of surrounding whitespace and control characters before the span is
        // applied.
        SpannableUtils.setColorSpan(colorTheme, tvAskService, tvAskService.text.toString().trim { it <= ' ' }, tvAskService.text.length, 8)

        back?.setOnClickListener({ finish() })

        tvAskService?.setOnClickListener({
            //跳转到客服电话
            AppUtils.dialPhone(this, getString(R.string.str_phone))
        })
    }
}
