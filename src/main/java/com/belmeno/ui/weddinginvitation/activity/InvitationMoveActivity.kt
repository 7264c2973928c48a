/*
 * Moves the current invitation, identified by the xitieId intent extra, to the account of another
 * mobile number. The user types an 11-character number and confirms it in a dialog, and
 * setMoveRequest then posts xitieId and mobile through InvitationModel. The callback hides the
 * input panel and shows a result panel. The moveSuccess flag, set only in that callback, decides
 * what the title-bar back action and tvBack do: after a success they send refresh broadcasts and
 * reopen InvitationHomeActivity, otherwise they close the screen or return to the input panel.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import invitation.service.InvitationModel
import app.util.AppUtils
import app.util.CommonUtils
import app.util.SmsCodeCountdown
import app.util.SpannableUtils
import app.net.ApiCallback
import com.belmeno.R
import com.belmeno.ui.BaseActivity
import com.belmeno.widget.WhiteNormaleActionDialog
import com.mjhttplibrary.base.MJBaseHttpResult
import kotlinx.android.synthetic.main.invitation_move_activity.*
import androidx.collection.ArrayMap

class InvitationMoveActivity : BaseActivity() {

    private var xitieId = ""
    private lateinit var mContext: Context
    /**
     * Starts false. It becomes true only for a reply with error 0, and any later failed reply or
     * network error sets it back to false.
     */
    private var moveSuccess = false

    override fun initView() {
        mContext = this
        xitieId = intent.getStringExtra("xitieId")
        titlebar.setTitle("转移请帖")
        titlebar.setLeftListener{
            if (moveSuccess) {
                //刷新首页
                var intent = Intent()
                // Sends a finish-action broadcast carrying isFinshPage=true and a second broadcast
                // named after InvitationHomeActivity, then opens that activity and closes this
                // screen.
                intent.action = "com.belmeno.ui.weddinginvitation.activity.finish"
                intent.putExtra("isFinshPage",true)
                sendBroadcast(intent)
                sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
                openActivity(InvitationHomeActivity::class.java)
                finish()
            } else {
                finish()
            }
        }
        findViewById<TextView>(R.id.tvCancle).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvQuestion).setOnClickListener {
            AppUtils.dialPhone(mContext,getString(R.string.str_phone))
        }
        findViewById<TextView>(R.id.tvMove).setOnClickListener {
            var tel = etPhone?.text.toString()
            // Only the length is checked. Input of any other length shows a toast and stops before
            // the dialog appears.
            if (tel.length !=11) {
                SmsCodeCountdown.showToast("请输入正确的手机号码", 1)
                return@setOnClickListener
            }
            var sb = StringBuilder(tel)
            // Inserts a U+2000 space after the third character for display only, so 12345678901
            // shows as 123 45678901. The unspaced tel is the value that gets sent.
            sb.insert(3, '\u2000')
            //转移请帖
            WhiteNormaleActionDialog(mContext).builder()
                .setTitle("你即将把当前请帖转移到\n$sb")
                .setContent("转移成功后，现有账号将不再展示该请帖的信息、资产及祝福。")
                .setNegativeButton("取消",View.OnClickListener {  })
                .setPositiveButton("确定",View.OnClickListener { setMoveRequest(tel) })
                .show()
        }

        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            if (moveSuccess) {
                //刷新首页
                var intent = Intent()
                intent.action = "com.belmeno.ui.weddinginvitation.activity.finish"
                intent.putExtra("isFinshPage",true)
                sendBroadcast(intent)
                sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
                openActivity(InvitationHomeActivity::class.java)
                finish()
            } else {
                // Before any success, this switches from the result panel back to the input panel
                // so the user can try again.
                llInput.visibility = View.VISIBLE
                llState.visibility = View.GONE
            }
        }
        SpannableUtils.setColorSpan(
            mContext.resources.getColor(R.color.color_6190F2),
            tvQuestion,
            tvQuestion.text.trim().toString(),
            tvQuestion.length(),
            8
        )
    }

    private fun setMoveRequest(telNew: String) {
        var params = ArrayMap<String,Any>()
        params.put("xitieId",xitieId)
        params.put("mobile",telNew)
        InvitationModel.getInstance(mContext).moveInst(
            params,object : ApiCallback<MJBaseHttpResult<String>>() {
                override fun onSuccess(response: MJBaseHttpResult<String>, path: String) {
                    llInput.visibility = View.GONE
                    llState.visibility = View.VISIBLE
                    // Any reply that arrives is shown in the result panel. Error 0 counts as
                    // success, and every other code counts as failure.
                    if (response.error == 0) {
                        imgState.setImageResource(R.drawable.ico_move_success)
                        tvState.text = ""
                        moveSuccess = true
                    } else {
                        imgState.setImageResource(R.drawable.ico_move_faile)
                        tvState.text = "转移失败！"
                        moveSuccess = false
                    }
                    // The server message replaces tvStateMsg only when it is not blank; otherwise
                    // the earlier text stays.
                    if (CommonUtils.isNotBlank(response.message)) {
                        tvStateMsg.text = response.message
                    }
                }

                // A transport failure shows the same failure view as a non-zero error, but with a
                // fixed retry hint in place of a server message.
                override fun onError(errorResponse: String) {
                    moveSuccess = false
                    llInput.visibility = View.GONE
                    llState.visibility = View.VISIBLE
                    imgState.setImageResource(R.drawable.ico_move_faile)
                    tvState.text = "转移失败！"
                    tvStateMsg.text = "网络问题请重试"
                }
            }
        )
    }

    /**
     * Nothing is loaded up front; all work starts from the click handlers set in initView.
     */
    override fun initData() {

    }

    override fun initLayout(): Int {
        // This layout supplies the synthetic views used above, such as etPhone, llInput, llState,
        // imgState, tvState and tvStateMsg.
        return R.layout.invitation_move_activity
    }
}
