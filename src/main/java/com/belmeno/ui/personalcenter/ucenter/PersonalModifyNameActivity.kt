/*
 * Edits either the nickname or the real name, chosen by the "personal_key" extra, which also sets
 * the title and prefills the field. On save the trimmed text is checked and sent through
 * PersonalRepository.updateUserInfo. On success the new text goes back to the caller under the
 * same key, with the result code the caller passed in. Any pending "updateUserInfo" request is
 * cancelled when the activity is destroyed.
 */
package com.belmeno.ui.personalcenter.ucenter

import android.content.Intent
import androidx.collection.ArrayMap

import com.belmeno.R
import com.belmeno.ui.BaseActivity
import com.mjhttplibrary.base.MJBaseHttpResult

import app.util.LoadingManager
import app.util.SmsCodeTimer
import app.util.StringUtils
import app.net.ApiCallback
import app.personal.PersonalRepository
import kotlinx.android.synthetic.main.personal_modify_name.*

/**
 * 个人信息中的真实姓名和昵称的页面
 */
class PersonalModifyNameActivity : BaseActivity() {

    private var nickname: String? = ""
    private var key: String? = ""
    private var resultCode: Int = 0
    override fun initLayout() = R.layout.personal_modify_name

    override fun initView() {
        if (intent.extras != null) {
            nickname = intent.extras?.getString("nickname")
            name = intent.extras?.getString("name")
            key = intent.extras?.getString("personal_key")
            // getInt gives 0 when the caller did not pass "resultCode", so setResult then returns
            // 0.
            resultCode = intent.extras!!.getInt("resultCode")
        }


        // Any other key leaves the field empty and the title unset, and saving then sends the text
        // as "realname".
        if ("nickname" == key) {
            personal_modify_edit?.setText(nickname)
            titlebar?.setTitle("昵称")

        } else if ("name" == key) {
            personal_modify_edit?.setText(name)
            titlebar?.setTitle("真实姓名")

        }

        // Puts the cursor after the prefilled text, so the user can keep typing at the end.
        personal_modify_edit?.text?.let {
            personal_modify_edit?.setSelection(it.length)
        }

        titlebar?.setRightText("保存")
        titlebar?.setRightTextColor(resources.getColor(R.color.color_ff3344))
        titlebar?.setLeftListener { finish() }
        titlebar?.setRightListener {

            val content = personal_modify_edit?.text.toString().trim()
            // Trimming comes first, so "  Amy  " becomes "Amy" with length 3 and passes, while 11
            // or more characters show the length toast and nothing is sent.
            if (StringUtils.isStringEmpty(content)) {
                SmsCodeTimer.showToast("内容不能为空", 1)
            } else if (content.length > 10 ||
                    content.length < 0
            ) {
                SmsCodeTimer.showToast("内容长度1-10位", 1)
            } else {
                sendUpdateRequest()
            }
        }
    }

    // Shows the loading message, then builds a single-entry map: "nickname" for the nickname key
    // and "realname" for every other non-empty key.
    private fun sendUpdateRequest() {

        LoadingManager.getInstance().showLoadingMessage(this, "正在修改...")
        val params = ArrayMap<String, String>()
        if (StringUtils.isStringEmpty(key)) {
            return
        }
        if ("nickname" == key) {
            params["nickname"] = personal_modify_edit?.text.toString().trim()
        } else {
            params["realname"] = personal_modify_edit?.text.toString().trim()
        }

        PersonalRepository.getInstance(this).updateUserInfo(params, object : ApiCallback<MJBaseHttpResult<String>>() {
            override fun onSuccess(response: MJBaseHttpResult<String>, path: String) {
                LoadingManager.getInstance().dismissLoading()
                // A non-zero error code only dismisses the loading and keeps the screen open, with
                // no message shown.
                if (response.error == 0) {
                    SmsCodeTimer.showToast("修改成功！", 1)
                    val intent = Intent()
                    // The caller reads the edited text under the same key it sent, "nickname" or
                    // "name".
                    intent.putExtra(key, personal_modify_edit?.text.toString())
                    setResult(resultCode, intent)
                    finish()
                }

            }

            override fun onFailure(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
                SmsCodeTimer.showToast("修改失败", 1)
            }

        })

    }

    // Holds the "name" extra that initView reads and shows when the key is "name".
    private var name: String? = ""

    override fun initData() {
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the tagged update, so a reply that arrives after the screen closes does not run
        // the callback.
        PersonalRepository.getInstance(this).cancelRequests("updateUserInfo")
    }


}
