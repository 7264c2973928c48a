/*
 * Shows a delivery contact (name, phone, address) passed in through intent extras and lets the
 * user edit and save it. initView reads the extras, chooses view or edit mode depending on whether
 * any value is missing, fills both the TextViews and EditTexts, then calls setupTitleBar to wire
 * the right-hand button. In view mode that button switches to edit mode. In edit mode it checks
 * the fields and sends them to UserProfileManager.updateUserInfo. On a zero error code the values
 * are cached via AppCache and returned with setResult before the screen finishes.
 */
package com.belmeno.ui.personalcenter.ucenter

import android.content.Intent
import android.view.View
import androidx.collection.ArrayMap
import app.net.ApiCallback
import app.profile.UserProfileManager
import app.util.AppCache
import app.util.CommonUtils
import app.util.SmsCodeCountdown
import com.belmeno.R
import com.belmeno.entity.PersonalDataEntity
import com.belmeno.ui.BaseActivity
import com.mjhttplibrary.base.MJBaseHttpResult
import kotlinx.android.synthetic.main.activity_address.*

/**
 * 收货地址
 */
class PersonalAddressActivity : BaseActivity() {

    override fun initLayout(): Int = R.layout.activity_address

    private var address: String? = ""
    private var phone: String? = ""
    private var name: String? = ""
    // Extra name under which the saved address is returned, read from the "personal_key" extra.
    private var key: String? = ""
    // Read from the extras and echoed back in setResult; it stays 0 when the extra is absent.
    private var resultCode = 0
    private var isEdit = true // true表示查看状态，右上角显示编辑

    override fun initView() {
        intent?.extras?.let {
            address = it.getString("address")
            phone = it.getString("phone")
            name = it.getString("name")
            key = it.getString("personal_key")
            resultCode = it.getInt("resultCode")
        }

        // Any single missing value is enough to start in edit mode, e.g. an empty phone with a
        // name and address present still shows the add-address overlay.
        if (CommonUtils.isNullOrEmpty(address) || CommonUtils.isNullOrEmpty(phone) || CommonUtils.isNullOrEmpty(name)) {
            titlebar?.setRightText("保存")
            isEdit = false
            // 初始化默认是点击添加地址
            rl_add_address?.visibility = View.VISIBLE
        } else {
            // 编辑
            titlebar?.setRightText("编辑")
            isEdit = true
        }
        // 不可编辑隐藏EditText
        if (isEdit) {
            // Only the EditTexts are hidden here; tv_name and tv_phone keep whatever visibility
            // the layout gives them.
            ed_phone?.visibility = View.GONE
            ed_name?.visibility = View.GONE
            ed_remarks?.isEnabled = false
        } else {
            tv_name?.visibility = View.VISIBLE
            tv_phone?.visibility = View.VISIBLE
            ed_remarks?.isEnabled = true
        }

        setupTitleBar()

        ed_name?.setText(CommonUtils.nullToEmpty(name))
        ed_phone?.setText(CommonUtils.nullToEmpty(phone))
        tv_name?.text = CommonUtils.nullToEmpty(name)
        tv_phone?.text = CommonUtils.nullToEmpty(phone)
        ed_remarks?.setText(CommonUtils.nullToEmpty(address))

        ed_name?.apply {
            // Cursor goes to the trimmed length, so for text " Li" it lands at 2, not at the end
            // of the three characters.
            setSelection(ed_name?.text.toString().trim { it <= ' ' }.length)
        }
        ed_phone?.apply {
            setSelection(ed_phone?.text.toString().trim { it <= ' ' }.length)
        }
        ed_remarks?.apply {
            setSelection(ed_remarks?.text.toString().trim { it <= ' ' }.length)
        }

        tv_add?.setOnClickListener {
            // Only the overlay is hidden, because the fields are already editable when it is
            // shown.
            rl_add_address?.visibility = View.GONE
        }
    }

    override fun initData() {}

    private fun setupTitleBar() {
        titlebar?.setTitle("收货地址")
        titlebar?.setRightTextColor(resources.getColor(R.color.color_ff3344))
        titlebar?.setLeftListener { finish() }
        titlebar?.setRightListener({
            // In view mode the first press only switches to edit mode and sends nothing.
            if (isEdit) {
                isEdit = false
                titlebar?.setRightText("保存")
                ed_phone?.visibility = View.VISIBLE
                ed_name?.visibility = View.VISIBLE
                ed_remarks?.isEnabled = true
                tv_name?.visibility = View.GONE
                tv_phone?.visibility = View.GONE
            } else {
                // Name, phone and address are checked in that order, each trimmed of characters up
                // to space. The first empty one falls through to the toast below.
                val realname = ed_name?.text.toString().trim { it <= ' ' }
                if (!CommonUtils.isNullOrEmpty(realname)) {
                    val deliver_mobile = ed_phone?.text.toString().trim { it <= ' ' }
                    if (!CommonUtils.isNullOrEmpty(deliver_mobile)) {
                        val address = ed_remarks?.text.toString().trim { it <= ' ' }
                        if (!CommonUtils.isNullOrEmpty(address)) {
                            // updateUserInfo
                            val params = ArrayMap<String, String>()
                            params["deliver_address"] = address
                            params["deliver_mobile"] = deliver_mobile
                            params["deliver_realname"] = realname
                            // The request keys are deliver_address, deliver_mobile and
                            // deliver_realname, matching the fields set on the cached
                            // PersonalUser.
                            UserProfileManager.getInstance(this).updateUserInfo(params,
                                object : ApiCallback<MJBaseHttpResult<String>>() {
                                    override fun onSuccess(response: MJBaseHttpResult<String>, path: String) {
                                        // Only error 0 proceeds; any other code, like onError,
                                        // does nothing, so the screen stays open in edit mode.
                                        if (response.error == 0) {
                                            SmsCodeCountdown.showToast("修改成功！", 1)
                                            // 返回修改后的值
                                            val intent = Intent()
                                            // Values are re-read from the fields when the response
                                            // arrives. The address goes under the caller-supplied
                                            // key, while phone and name use fixed keys.
                                            intent.putExtra(key, ed_remarks?.text.toString().trim { it <= ' ' })
                                            intent.putExtra("phone", ed_phone?.text.toString().trim { it <= ' ' })
                                            intent.putExtra("name", ed_name?.text.toString().trim { it <= ' ' })
                                            // 保存到缓存
                                            val personalUser = PersonalDataEntity.PersonalUser()
                                            personalUser.deliver_realname = ed_name?.text.toString().trim { it <= ' ' }
                                            personalUser.deliver_mobile = ed_phone?.text.toString().trim { it <= ' ' }
                                            personalUser.deliver_address = ed_remarks?.text.toString().trim { it <= ' ' }
                                            AppCache.savePersonalUser(personalUser)

                                            setResult(resultCode, intent)
                                            finish()
                                        }
                                    }

                                    override fun onError(errorResponse: String) {

                                    }
                                })
                            // Returning here keeps the incomplete-info toast from showing once a
                            // request has been sent.
                            return@setRightListener
                        }
                    }
                }
                SmsCodeCountdown.showToast("信息不完善哦，我是不会让你过去的", 1)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消接口请求
        UserProfileManager.getInstance(this).cancelRequests("updateUserInfo")
    }
}
