/*
 * Runs the screen for withdrawing an invitation's balance to WeChat. It reads the invitation from
 * the launching intent, then on every resume asks InvitationModel for the balance, bound openid
 * and real name, and fills the page from them. Withdrawal depends on WeChat binding: setWexinState
 * records the openid and enables or disables the withdraw button. The bind label opens a
 * confirmation dialog that either starts ShareSDK WeChat authorization followed by a bind request,
 * or sends an unbind request. The withdraw button checks the amount against the displayed balance,
 * requires a real name for tag "8", then posts the request and shows failures in the shared
 * IstActionDialog.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.belmeno.R
import com.belmeno.entity.invitation.MyAssetsBean
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.ui.BaseActivity
import com.belmeno.widget.InvitationTitleView
import com.belmeno.widget.IstActionDialog
import com.mjhttplibrary.base.MJBaseHttpResult

import app.share.login.AuthCallback
import app.share.login.CancelCallback
import app.share.login.SocialLoginListener
import app.util.AppCache
import app.util.CommonUtils
import app.util.LoadingManager
import app.util.SmsCodeCountdown
import app.profile.UserProfileManager
import app.net.ApiCallback
import invitation.service.InvitationModel

import androidx.collection.ArrayMap

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * 请帖信息-提现
 */
class InvitationGetCashActivity : BaseActivity() {
    //第三方登录使用的Service

    private var thirdLoginService: SocialLoginListener? = null
    /**
     * True when the invitation's tag id is "8". It selects the birthday layout, the bind warning
     * text and the real-name requirement.
     */
    private var isBirth = false
    /**
     * Mirrors the last state passed to setWexinState, and decides whether tapping the bind label
     * offers unbinding or binding.
     */
    private var hadAuthSuccess = false

    private var xitie: XitieBean? = null
    /**
     * Progress dialog shown while WeChat authorization and the bind request run. The bind paths in
     * setBindWXchaData, bindWXchatRequset's onError and the auth callbacks dismiss it.
     */
    private var dialogWX: Dialog? = null
    /**
     * One builder instance is reused by every confirmation and failure dialog, so each use sets
     * its own cancel flags, content and buttons.
     */
    private var dialogNormal: IstActionDialog? = null


    /**
     * Holds the openid from the last checkAssets or successful bind, which unbinding sends. It is
     * reset to "" after an unbind response is handled.
     */
    private var openid: String? = ""
    private var xitieId = ""
    private var xitieTag = ""
    private var xitieTitle = ""

    /**
     * getIntentData must run before the first resume: it sets xitieId, which checkAssets sends,
     * and isBirth, which the click handlers read.
     */
    override fun initView() {
        setRightSlipdingClose()
        getIntentData()
        initTitleBar()
        initClick()

        dialogWX = Dialog(this, R.style.NobackDialog)
        dialogWX?.setContentView(R.layout.common_ist_progress_loading_dialog)
        dialogWX?.findViewById<TextView>(R.id.common_hint_middle_content)?.setText("微信授权中...")

        dialogNormal = IstActionDialog(this).builder()

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the name-editing screen refreshes the balance,
        // real name and binding state.
        checkAssets()
    }

    override fun initData() {}

    override fun initLayout(): Int {
        return R.layout.gift_get_cash_layout
    }

    /**
     * 获取请帖余额及微信绑定信息
     */
    private fun checkAssets() {
        LoadingManager.getInstance().showLoadingMessage(this, getString(R.string.tips_loadind))
        // On error 0 the response drives the binding state, balance, real name and title. Any
        // other code only toasts the server message if it is not blank.
        InvitationModel.getInstance(this@InvitationGetCashActivity).checkAssets(xitieId, object : ApiCallback<MJBaseHttpResult<MyAssetsBean>>() {
            override fun onSuccess(response: MJBaseHttpResult<MyAssetsBean>, path: String) {
                LoadingManager.getInstance().dismissLoading()
                if (response.getError() == 0) {

                    val myAssetsBean = response.data
                    if (myAssetsBean != null) {
                        // A blank openid counts as unbound, which also disables the withdraw
                        // button through setWexinState.
                        if (CommonUtils.isNotBlank(myAssetsBean.openid)) {
                            setWexinState(myAssetsBean.openid, true)
                        } else {
                            setWexinState(myAssetsBean.openid, false)
                        }

                        val itemXitieBean = myAssetsBean.xitie
                        if (itemXitieBean != null) {
                            // Shows enableAmount divided by 100, e.g. 1250 shows "12.5".
                            // moneyCheck later parses this same text as the withdrawal limit.
                            findViewById<TextView>(R.id.tvAllBalance)?.setText((itemXitieBean.enableAmount / 100.0).toString())

                            //真实姓名设置
                            findViewById<EditText>(R.id.etInputName)?.let {
                                it.setText(myAssetsBean.realname?.toString())
                            }


                            val itemBaseInfo = itemXitieBean.baseInfo
                            if (itemBaseInfo != null) {
                                // Replaces the intent title: tag "8" gives "<sxName>的宴会", and any
                                // other tag gives "<xlName>&<xnName>的请帖".
                                if (itemXitieBean.tagId == "8") {
                                    findViewById<TextView>(R.id.tvTitle).text = itemBaseInfo.sxName + "的宴会"
                                } else {
                                    findViewById<TextView>(R.id.tvTitle).text = itemBaseInfo.xlName + "&" + itemBaseInfo.xnName + "的请帖"
                                }
                            }
                        }
                    }
                } else {
                    if (CommonUtils.isNotBlank(response.message)) {
                        SmsCodeCountdown.showToast(response.message, 1)
                    }
                }
            }

            override fun onError(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
                SmsCodeCountdown.showToast(errorResponse, 1)
            }

        })
    }

    private fun getIntentData() {
        // The bean is also cached via AppCache. xitieId and xitieTag become strings through
        // toString.
        xitie = intent?.getSerializableExtra("xitie") as XitieBean
        xitie?.let { AppCache.saveInvitationXitie(it) }
        xitieId = xitie?.xitieId.toString()
        xitieTitle = intent?.getStringExtra("xitieTitle").toString()
        findViewById<TextView>(R.id.tvTitle).text = xitieTitle
        xitieTag = xitie?.tagId.toString()

        // Tag "8" shows both birthday sections and hides the wedding one; any other tag does the
        // reverse.
        isBirth = xitieTag == "8"
        if (isBirth) {
            findViewById<RelativeLayout>(R.id.layoutBirth)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llBirth)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llWedding)?.visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.layoutBirth)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llBirth)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llWedding)?.visibility = View.VISIBLE
        }
    }

    private fun initClick() {
        //绑定或解绑微信
        findViewById<TextView>(R.id.hadAuth)?.setOnClickListener {
            // When bound, the dialog confirms and then unbinds the stored openid. When unbound, it
            // warns which account to use, then shows the progress dialog and starts authorization.
            if (hadAuthSuccess) {
                dialogNormal
                        ?.setCanceledOnTouchOutside(true)
                        ?.setCancelable(true)
                        ?.setContent("您确定要解绑微信账号吗？")
                        ?.setNegativeButton("取消", View.OnClickListener { })
                        ?.setPositiveButton("确定", View.OnClickListener {
                            unBindWXRequset(openid)
                        })
                        ?.show()
            } else {
                val content = if (isBirth) "请务必使用的下面“实名验证“的微信账号进行绑定，否则将会导致提现失败。" else "请务必使用请帖中“新郎”或“新娘”的微信账号进行绑定，否则将会导致提现失败。"

                dialogNormal
                        ?.setCanceledOnTouchOutside(true)
                        ?.setCancelable(true)
                        ?.setContentTextGravity(Gravity.LEFT)
                        ?.setContent(content)
                        ?.setNegativeButton("取消", View.OnClickListener { })
                        ?.setPositiveButton("确定", View.OnClickListener {
                            dialogWX?.show()
                            bindWexin()
                        })
                        ?.show()
            }
        }

        // Opens the user info screen in edit mode with the tag id. A changed name reaches this
        // page through checkAssets in onResume.
        findViewById<TextView>(R.id.tvModifyName)?.setOnClickListener {
            if (xitie != null) {
                val bundle = Bundle()
                bundle.putBoolean("isCreate", false)
                bundle.putString("tagId", "" + xitie?.tagId.toString())
                openActivity(InvitationUserInfoActivity::class.java, bundle)
            }

        }

        findViewById<Button>(R.id.btnGetToWx)?.setOnClickListener {
            if (CommonUtils.isFastClick()) {
                return@setOnClickListener
            }
            // The button stays unclickable until the request returns. Each early exit below
            // re-enables it, as do getCashRequest's success and error callbacks.
            findViewById<Button>(R.id.btnGetToWx).setClickable(false)
            val moneyNum = findViewById<EditText>(R.id.etInput)?.text.toString()
            if (moneyCheck(moneyNum)) {
                if (isBirth) {
                    //验收真实姓名是否输入
                    val realname = findViewById<EditText>(R.id.etInputName)?.text.toString()
                    // Only birthday invitations require a non-blank real name; wedding withdrawals
                    // send whatever the field holds.
                    if (CommonUtils.isNullOrEmpty(realname.trim())) {
                        SmsCodeCountdown.showToast("请先输入您的真实姓名", 1)
                        findViewById<Button>(R.id.btnGetToWx).setClickable(true)
                        return@setOnClickListener
                    }
                }

                //提现
                getCashRequest(moneyNum.toDouble())

            } else {
                findViewById<Button>(R.id.btnGetToWx).setClickable(true)
            }

        }

    }


    /**
     * 设置微信的授权状态
     */
    private fun setWexinState(openId: String?, boolean: Boolean) {
        openid = openId
        if (boolean) {
            findViewById<TextView>(R.id.hadAuth).text = "已绑定"
            findViewById<ImageView>(R.id.hadAuthIcon)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.hadAuth).text = "去绑定"
            findViewById<ImageView>(R.id.hadAuthIcon)?.visibility = View.GONE
        }
        hadAuthSuccess = boolean

        // The withdraw button's enabled and clickable flags follow the binding state, so
        // withdrawing needs a bound openid.
        findViewById<Button>(R.id.btnGetToWx)?.isEnabled = boolean
        findViewById<Button>(R.id.btnGetToWx)?.isClickable = boolean
    }

    /**
     *
     *  提现
     * @param moneyNum 提现金额
     */
    private fun getCashRequest(moneyNum: Double?) {
        LoadingManager.getInstance().showLoadingMessage(this, getString(R.string.tips_loadind))
        val params = ArrayMap<String, Any>()
        params.put("xitieId", xitieId)
        // The amount is sent as the Double's string form, e.g. input "10" becomes "10.0".
        params.put("amount", moneyNum?.toString()?.trim().toString())
        val realname = findViewById<EditText>(R.id.etInputName)?.text.toString()
        // realName is always sent, trimmed, even for wedding invitations.
        params.put("realName", realname.trim())

        InvitationModel.getInstance(this@InvitationGetCashActivity).getCash(params, object : ApiCallback<String>() {
            override fun onSuccess(response: String, path: String) {
                LoadingManager.getInstance().dismissLoading()

                findViewById<Button>(R.id.btnGetToWx).setClickable(true)
                // The body is parsed here rather than typed. error is read with opt, so a numeric
                // 0 matches; success toasts the message and opens the success screen.
                val jsonParse = JSONObject(response)
                val error = jsonParse.opt("error")
                val message = jsonParse.optString("message")
                val requestId = jsonParse.optString("request_id")

                if (error == 0) {
                    SmsCodeCountdown.showToast(message, 1)

                    openActivity(InvitationMoneySuccessActivity::class.java)
                } else {
                    // Code -5 offers to open InvitationMoveActivity with this xitieId. Other
                    // nonzero codes show the same title with a customer-service button, and both
                    // dialogs are non-cancelable.
                    if (error == -5) {
                        dialogNormal?.setCanceledOnTouchOutside(false)
                                ?.setCancelable(false)
                                ?.setContent(message)
                                ?.setTitle("提现失败")
                                ?.setContentTextGravity(Gravity.LEFT)
                                ?.setNegativeButton("转移请帖", View.OnClickListener {
                                    val bundle = Bundle()
                                    bundle.putString("xitieId", xitieId)
                                    openActivity(InvitationMoveActivity::class.java, bundle)
                                })
                                ?.setPositiveButton("我知道了", View.OnClickListener { })
                                ?.show()
                    } else {
                        dialogNormal?.setCanceledOnTouchOutside(false)
                                ?.setCancelable(false)
                                ?.setContent(message)
                                ?.setTitle("提现失败")
                                ?.setContentTextGravity(Gravity.LEFT)
                                ?.setNegativeButton("咨询客服", View.OnClickListener { })
                                ?.setPositiveButton("我知道了", View.OnClickListener { })
                                ?.show()
                    }
                }

            }

            override fun onError(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
                findViewById<Button>(R.id.btnGetToWx).setClickable(true)
                SmsCodeCountdown.showToast(errorResponse, 1)
            }

        })

    }

    /**
     * Checks run in order: empty, below 2, then above the displayed balance, and the first failure
     * toasts and returns false. With balance "12.5", "1.5" fails the minimum, "13" fails the limit
     * and "10" passes.
     */
    private fun moneyCheck(moneyNum: String): Boolean {
        if (CommonUtils.isNullOrEmpty(moneyNum)) {
            SmsCodeCountdown.showToast("请输入提现金额", 1)
            return false
        }

        if (moneyNum.toDouble() < 2) {
            SmsCodeCountdown.showToast("最小提现金额为2元", 1)
            return false
        }

        if (moneyNum.toDouble() > findViewById<TextView>(R.id.tvAllBalance).text.toString().toDouble()) {
            SmsCodeCountdown.showToast("提现金额不能超过可用余额", 1)
            return false
        }

        return true
    }


    private fun initTitleBar() {
        findViewById<InvitationTitleView>(R.id.titlebar).setTitle(resources.getString(R.string.str_invitation_get_money))
        findViewById<InvitationTitleView>(R.id.titlebar).setLeftListener(View.OnClickListener { finish() })
    }

    /**
     * 用于跳转到系统微信App，进行微信授权登录
     */
    private fun bindWexin() {
        val platFormWx = ShareSDK.getPlatform(Wechat.NAME)
        //调用第三方授权登录
        if (thirdLoginService == null) {
            // The listener is created once and reused. Both callbacks are set again on every bind
            // attempt.
            thirdLoginService = SocialLoginListener()
        }
        // a failed or cancelled sign-in comes here, not to onAuthError: close the progress dialog
        thirdLoginService?.setCancelCallback(CancelCallback { dialogWX?.dismiss() })
        thirdLoginService?.setAuthCallback(object : AuthCallback {
            override fun onAuthError(paramPlatform: Platform?, paramThrowable: Throwable?) {
                SmsCodeCountdown.showToast(paramThrowable?.message.toString(), 1)

                dialogNormal?.dismiss()
                dialogWX?.dismiss()
            }

            // The openid comes from the platform database's user id and is sent to the bind
            // request. The account is then removed from the platform.
            override fun onAuthComplete(platform: Platform?, hashMap: HashMap<String, Any>): Boolean {
                val openid = platform?.db?.getUserId()
                bindWXchatRequset(openid)

                platform?.removeAccount(true)
                return true
            }
        })
        thirdLoginService?.login(platFormWx)

    }


    /**
     * 设置解绑微信
     *
     * @param msgStr 解绑微信返回值
     */
    private fun setUnBindWXchaData(msgStr: String) {
        try {
            LoadingManager.getInstance().dismissLoading()
            val json = JSONObject(msgStr)
            val message = json.optString("message")
            SmsCodeCountdown.showToast(message, 1)

            // Whatever error the response carries, the page resets to unbound with an empty
            // openid, which also disables withdrawal.
            setWexinState("", false)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * 取消绑定微信的openid
     */
    private fun unBindWXRequset(mWxOpenid: String?) {
        LoadingManager.getInstance().showLoadingMessage(this, getString(R.string.tips_loadind))
        // This uses the LoadingManager overlay rather than dialogWX, and both callbacks dismiss
        // it.
        UserProfileManager.getInstance(this).unbindWx(mWxOpenid, object : ApiCallback<String>() {
            override fun onSuccess(response: String, path: String) {
                LoadingManager.getInstance().dismissLoading()
                setUnBindWXchaData(response)
            }

            override fun onError(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
                SmsCodeCountdown.showToast("绑定失败", 1)
            }
        })

    }

    /**
     * 设置绑定微信
     *
     * @param msgStr 绑定微信返回值
     * @param openId 绑定的微信openid
     */
    private fun setBindWXchaData(msgStr: String, openId: String?) {
        try {
            val json = JSONObject(msgStr)
            val data = json.optString("data")
            // optString turns a numeric 0 into "0", which is the form matched below.
            val errorCode = json.optString("error")
            val message = json.optString("message")
            SmsCodeCountdown.showToast(message, 1)
            // data is parsed as a nested JSON object. If it is not one, the JSONException goes to
            // the catch, which dismisses the progress dialog without changing the state.
            val bindStateValue = JSONObject(data).opt("is_bind")
            if ("0" == errorCode) {
                // Only error "0" together with an integer is_bind of 1 marks the page bound. Every
                // other outcome just toasts the message.
                if (bindStateValue is Int) {
                    if (bindStateValue == 1) {
                        setWexinState(openId, true)
                    }
                }
            }

            dialogWX?.dismiss()
        } catch (e: JSONException) {
            dialogWX?.dismiss()
            e.printStackTrace()
        }

    }

    /**
     * 绑定微信openid
     */
    private fun bindWXchatRequset(openid: String?) {
        // No loading overlay is shown here. dialogWX, opened at confirmation, stays up until
        // setBindWXchaData or onError dismisses it.
        UserProfileManager.getInstance(this).bindWx(openid, object : ApiCallback<String>() {
            override fun onSuccess(response: String, path: String) {
                setBindWXchaData(response, openid)
            }

            override fun onError(errorResponse: String) {
                dialogWX?.dismiss()

                SmsCodeCountdown.showToast("绑定失败", 1)
            }

        })
    }

}
