/*
 * Feedback screen: the submit button checks login and a non-blank suggestion, then sends the
 * suggestion and phone number through InvitationModel.sendIdea. A reply with error 0 returns
 * RESULT_OK and closes the screen; otherwise only the server message is shown.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.collection.ArrayMap
import invitation.service.InvitationModel
import app.util.CommonUtils
import app.util.LoadingManager
import app.util.SmsCodeCountdown
import com.belmeno.R
import com.belmeno.ui.BaseActivity
import com.belmeno.widget.CommonTitleView
import com.mjhttplibrary.base.MJBaseHttpResult
import app.net.ApiCallback

/**
 *  邀请函-意见反馈
 */

class InvitationFeedbackActivity : BaseActivity() {

    override fun initLayout(): Int {
        return R.layout.feedback_layout
    }

    override fun initView() {
        initTitleBar()
        findViewById<TextView>(R.id.submit).setOnClickListener {
            // When ensureLoggedIn returns false, the click stops here and no request is sent.
            if(CommonUtils.ensureLoggedIn()){
                // Only the suggestion is checked; blank text shows a toast instead of sending a
                // request.
                if (CommonUtils.isNotBlank(findViewById<EditText>(R.id.suggestion).getText().toString())) {
                    startRequest()
                } else {
                    Toast.makeText(
                        this@InvitationFeedbackActivity, "意见反馈不能为空", Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun initData() {}

    private fun initTitleBar() {
        findViewById<CommonTitleView>(R.id.titlebar).setTitle("意见反馈")
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        findViewById<CommonTitleView>(R.id.titlebar).setvisible(0, 0, 8, 8)
        findViewById<CommonTitleView>(R.id.titlebar).setLeftIcon(R.drawable.back_111111)
        findViewById<CommonTitleView>(R.id.titlebar).hideLine()
        findViewById<CommonTitleView>(R.id.titlebar).setLeftOnclickListener {
            finish()
        }
    }

    /**
     * 提交意见反馈
     */
    private fun startRequest() {
        val params = ArrayMap<String, Any?>()
        params.put("content", findViewById<EditText>(R.id.suggestion).text.toString())
        // The phone number is sent as typed, even when it is empty.
        params.put("mobile", findViewById<EditText>(R.id.phonenumber).text.toString())
        InvitationModel.getInstance(this@InvitationFeedbackActivity).sendIdea(
            params, object : ApiCallback<MJBaseHttpResult<String>>() {


                override fun onSuccess(response: MJBaseHttpResult<String>, path: String) {
                    // The loading indicator is dismissed on both the success and the error path.
                    LoadingManager.getInstance().dismissLoading()
                    // The server's message is shown whether or not the request was accepted.
                    Toast.makeText(
                        this@InvitationFeedbackActivity, response.message, Toast.LENGTH_SHORT
                    ).show()
                    // Any non-zero error keeps the screen open, so the user can edit the text and
                    // submit again.
                    if (response.error == 0) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }

                override fun onError(errorResponse: String) {
                    LoadingManager.getInstance().dismissLoading()
                    SmsCodeCountdown.showToast(errorResponse, 1)
                }

            })
    }

}
