/*
 * Lets the user enter or edit the basic details of an invitation (two names or a single name,
 * event time and venue) and sends them to the server. initView reads the intent extras and picks
 * the cached base info: the draft cache when creating, the cached invitation otherwise. It then
 * fills the form and wires the watchers and click handlers. The title bar's save text runs
 * saveAllInfo, which validates the form, builds a parameter map and calls either the create or the
 * update endpoint of InvitationModel. The venue comes back from WeddingLocationActivity through
 * onActivityResult and is drawn as a static map image by setLocation. A successful create caches
 * the result, preloads the page images and opens InvitationPagesActivity; a successful update
 * caches the result, broadcasts, sets RESULT_OK and finishes.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.belmeno.R
import com.belmeno.app.GaudetenetApplication
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XitieBaseInfoBean
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.ui.BaseActivity
import com.belmeno.ui.editorinvitations.activity.WeddingLocationActivity
import com.belmeno.widget.CommonTitleView
import com.belmeno.widget.IstActionDialog
import com.mjhttplibrary.base.MJBaseHttpResult

import app.callback.BitmapCallback
import app.util.AppCache
import app.util.CommonUtils
import app.util.DateUtils
import app.util.ImageLoader
import app.util.LoadingManager
import app.util.LogUtil
import app.util.SmsCodeCountdown
import app.net.ApiCallback
import invitation.service.InvitationModel

import java.text.ParseException
import java.util.Calendar
import java.util.Date
import androidx.collection.ArrayMap

/**
 * 请帖信息页
 */
class InvitationUserInfoActivity : BaseActivity(), View.OnClickListener {
    /**
     * Base info shown and edited by the form. It stays null when nothing is cached; then initView
     * starts from the device location and saveAllInfo creates a new bean before sending.
     */
    private var invUserBean: XitieBaseInfoBean? = null

    /**
     * Created in initSelectTimePicker during initView, before the user can tap tv_time, so onClick
     * uses it without a check.
     */
    private lateinit var pvTime: TimePickerView  //选择时间dialog

    /**
     * Both timestamps are epoch milliseconds and serve only the past-time warning in the picker
     * callback; they never block a selection.
     */
    private var nowTime: Long = 0//当前系统时间
    private var selectTime: Long = 0//用户选择的时间
    /**
     * Set only from the tagId extra. It picks the single-name layout in setPageSwicth and the
     * single-name validation branch in saveAllInfo.
     */
    private var isBirth: Boolean = false//寿星页
    /**
     * Taken from the base info in initView. 0 disables the three name fields and shows the notice
     * views; 1 lets the watchers toggle the clear icons. If the bean returns null, neither rule
     * applies, so the icons are no longer toggled by typing.
     */
    private var canModifyName: Int? = 1//是否可以修改请帖名字字段标识 1可以 0不可以

    /**
     * Coordinates are kept as strings because they pass unchanged through intents, the request map
     * and the map URL. Saving is refused only when both are empty.
     */
    private var addrLng: String = "" //当前经度
    private var addrLat: String = "" //当前维度
    private var address: String = ""//用户的选择位置
    private var groomName: String = "" //新郎名字
    private var brideName: String = "" //新娘名字
    private var otherName: String = ""//宝宝或者其他人的姓名
    /**
     * Holds the tv_time text exactly as shown. saveAllInfo re-reads it from the view and parses it
     * with one of two patterns.
     */
    private var weddingTime: String = ""//婚礼时间
    /**
     * Derived in saveAllInfo from weddingTime as lunar text plus the weekday in parentheses, then
     * sent as wedNl.
     */
    private var weddingNL: String = ""//婚礼时间   农历
    /**
     * Venue text last loaded or last sent to the map screen. startToMap compares the current
     * address text with it to choose the isSearch flag.
     */
    private var beforeChangedAddr = ""
    private var tagId = ""//宴会标签ID
    /**
     * Stays true only when the intent has no extras at all. With extras but no isCreate key,
     * getBoolean returns false and the screen edits instead. The value selects the cache in
     * initView and the endpoint in saveAllInfo.
     */
    private var isCreate = true
    /**
     * When non-empty it is sent as sampleId; otherwise the cached invitation's sample id is used.
     */
    private var tempId = ""//模板ID
    private var giftTag: String = ""//礼券开关
    private var showWishWall: String = ""//祝福墙

    /**
     * Order matters here. The extras set isCreate and isBirth before the cache is chosen and
     * before setPageSwicth lays out the fields. canModifyName is copied from the bean before the
     * names are written with setText, so the watchers fired by setText already see the bean's
     * flag.
     */
    override fun initView() {
        intent?.let {
            if (it.extras != null) {
                isCreate = it.extras!!.getBoolean("isCreate", false)
                if (it.extras!!.getString("tempId") != null) {
                    tempId = it.extras!!.getString("tempId").toString()
                }
                if (it.extras!!.getString("tagId") != null) {
                    tagId = it.extras!!.getString("tagId", "0")
                    // Only the exact tag id string "8" switches on the single-name page; any other
                    // value keeps the two-name layout.
                    isBirth = tagId.equals("8")
                }
                if (it.extras!!.getString("giftTag") != null) {
                    giftTag = it.extras!!.getString("giftTag").toString()
                }
                if (it.extras!!.getString("showWishWall") != null) {
                    showWishWall = it.extras!!.getString("showWishWall").toString()
                }
            }
        }
        if (isCreate) {
            // Creating reads the draft stored under the new-invitation cache key. Editing reads
            // the base info of the cached full invitation and leaves invUserBean null when that
            // cache is empty.
            invUserBean = AppCache.getInvitationBaseInfo("invitation_cache_weddinginfo")
        } else {
            if (AppCache.getInvitationXitie()!=null) {
                invUserBean = AppCache.getInvitationXitie()!!.getBaseInfo()
            }
        }
        setPageSwicth(isBirth)
        initTitleBar()
        initClick()//初始化点击事件
        initSelectTimePicker()//初始化时间轴
        // Gives the map frame the full screen width and an 800:480 aspect ratio, the same size
        // setLocation requests. For a 1080 px wide screen the height is 1080 * 480 / 800 = 648 px;
        // multiplying before dividing keeps integer precision.
        val parmas = findViewById<FrameLayout>(R.id.layout_location).layoutParams
        parmas.width = AppCache.getScreenWidth()
        parmas.height = parmas.width * 480 / 800
        findViewById<FrameLayout>(R.id.layout_location).layoutParams = parmas

        // Shows the empty-venue placeholder whenever the address text becomes empty. Hiding it
        // again is left to the check after the form is filled and to onActivityResult.
        findViewById<EditText>(R.id.et_address).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (CommonUtils.isNullOrEmpty(s.toString())) {
                    findViewById<TextView>(R.id.tv_none).visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // While names may be edited, the clear icon is visible only when the groom field has text.
        // The bride and single-name watchers below follow the same rule for their own fields and
        // icons.
        findViewById<EditText>(R.id.et_groom_name).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (canModifyName==1) {
                    if (CommonUtils.isNullOrEmpty(findViewById<EditText>(R.id.et_groom_name).text.toString())) {
                        findViewById<ImageView>(R.id.clear_man_name).setVisibility(View.GONE)
                    }else{
                        findViewById<ImageView>(R.id.clear_man_name).setVisibility(View.VISIBLE)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<EditText>(R.id.et_bride_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (canModifyName==1) {
                    if (CommonUtils.isNullOrEmpty(findViewById<EditText>(R.id.et_bride_name).text.toString())) {
                        findViewById<ImageView>(R.id.clear_woman_name).setVisibility(View.GONE)
                    }else{
                        findViewById<ImageView>(R.id.clear_woman_name).setVisibility(View.VISIBLE)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<EditText>(R.id.et_birth_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (canModifyName==1) {
                    if (CommonUtils.isNullOrEmpty(findViewById<EditText>(R.id.et_birth_name).text.toString())) {
                        findViewById<ImageView>(R.id.clear_birth_name).setVisibility(View.GONE)
                    }else{
                        findViewById<ImageView>(R.id.clear_birth_name).setVisibility(View.VISIBLE)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // Clearing empties the field and hides its own icon directly, so the icon disappears even
        // when the watcher's canModifyName check would skip it.
        findViewById<ImageView>(R.id.clear_man_name).setOnClickListener {
            findViewById<EditText>(R.id.et_groom_name).text.clear()
            findViewById<ImageView>(R.id.clear_man_name).setVisibility(View.GONE)
        }
        findViewById<ImageView>(R.id.clear_woman_name).setOnClickListener {
            findViewById<EditText>(R.id.et_bride_name).text.clear()
            findViewById<ImageView>(R.id.clear_woman_name).setVisibility(View.GONE)
        }
        findViewById<ImageView>(R.id.clear_birth_name).setOnClickListener {
            findViewById<EditText>(R.id.et_birth_name).text.clear()
            findViewById<ImageView>(R.id.clear_birth_name).setVisibility(View.GONE)
        }
        // Fills the form from the cached info. Each name is written only when it is not blank, and
        // its clear icon is shown only when names are editable.
        if (invUserBean != null) {
            canModifyName = invUserBean!!.getCanModifyName()
            addrLng = invUserBean!!.getAddrLng().toString()
            addrLat = invUserBean!!.getAddrLat().toString()
            address = invUserBean!!.getAddress().toString()
            // Draws the saved venue and remembers its text, so opening the map without editing the
            // address sends isSearch "0" with these coordinates.
            setLocation(addrLng, addrLat)
            beforeChangedAddr = address
            findViewById<EditText>(R.id.et_address).setText(address)
            // With names locked, the three fields are disabled, their clear icons hidden, and each
            // notice view opens canModifyDialog when tapped.
            if(canModifyName!=null&&canModifyName ==0){
                findViewById<EditText>(R.id.et_groom_name)?.setEnabled(false)
                findViewById<EditText>(R.id.et_bride_name)?.setEnabled(false)
                findViewById<EditText>(R.id.et_birth_name)?.setEnabled(false)
                findViewById<ImageView>(R.id.clear_man_name).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.clear_woman_name).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.clear_birth_name).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvCantModifyMan).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvCantModifyWoman).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvCantModifyBirth).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvCantModifyMan).setOnClickListener(View.OnClickListener {
                    canModifyDialog()
                })
                findViewById<TextView>(R.id.tvCantModifyWoman).setOnClickListener(View.OnClickListener {
                    canModifyDialog()
                })
                findViewById<TextView>(R.id.tvCantModifyBirth).setOnClickListener(View.OnClickListener {
                    canModifyDialog()
                })
            }
            if (CommonUtils.isNotBlank(invUserBean!!.getXlName())) {
                groomName = invUserBean!!.getXlName().toString()
                findViewById<EditText>(R.id.et_groom_name).setText(groomName)
                // Moves the cursor to the end of the prefilled groom name.
                findViewById<EditText>(R.id.et_groom_name).setSelection(findViewById<EditText>(R.id.et_groom_name).length()
                )
                if (canModifyName!=null&&canModifyName==1) {
                    findViewById<ImageView>(R.id.clear_man_name).setVisibility(View.VISIBLE)
                }
            }else{
                findViewById<ImageView>(R.id.clear_man_name).setVisibility(View.GONE)
            }

            if (CommonUtils.isNotBlank(invUserBean!!.getXnName())) {
                brideName = invUserBean!!.getXnName().toString()
                findViewById<EditText>(R.id.et_bride_name).setText(brideName)
                if (canModifyName!=null&&canModifyName==1) {
                    findViewById<ImageView>(R.id.clear_woman_name).setVisibility(View.VISIBLE)
                }
            }else{
                findViewById<ImageView>(R.id.clear_woman_name).setVisibility(View.GONE)
            }

            if (CommonUtils.isNotBlank(invUserBean!!.getSxName())) {
                otherName = invUserBean!!.getSxName().toString()
                findViewById<EditText>(R.id.et_birth_name).setText(otherName)
                if (canModifyName!=null&&canModifyName==1) {
                    findViewById<ImageView>(R.id.clear_birth_name).setVisibility(View.VISIBLE)
                }
            }else{
                findViewById<ImageView>(R.id.clear_birth_name).setVisibility(View.GONE)
            }
            // The stored date text is shown as is. saveAllInfo later parses it from tv_time, so it
            // must match either the plain pattern or the two-space pattern used there.
            if (CommonUtils.isNotBlank(invUserBean!!.getWedDate())) {
                weddingTime = invUserBean!!.getWedDate().toString()
                findViewById<TextView>(R.id.tv_time).setText(weddingTime)
            }
        }
        // After filling, placeholder visibility follows the address text; with no cached info the
        // address is empty, so the placeholder shows.
        if (CommonUtils.isNotBlank(findViewById<EditText>(R.id.et_address).text.toString())) {
            findViewById<TextView>(R.id.tv_none).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_none).visibility = View.VISIBLE
        }

        /**
         * 第一次过来，默认使用当前位置信息
         */
        if (invUserBean == null) {
            // Uses the coordinates held on the application object as the starting map. The address
            // text stays empty, so the user must still type a venue before saving.
            addrLng = GaudetenetApplication.longitude.toString()
            addrLat = GaudetenetApplication.latitude.toString()
            setLocation(addrLng, addrLat)
        }
    }

    /**
     * Only informs the user that the name is locked; both buttons just close the dialog.
     */
    private fun canModifyDialog() {
        IstActionDialog(this).builder()
            .setCanceledOnTouchOutside(true).setCancelable(true)
            .setContentTextGravity(Gravity.LEFT)
            .setContent("为了您的账户财产安全，当前请帖名字不可修改。")
            .setNegativeButton("取消", View.OnClickListener { })
            .setPositiveButton("确定", View.OnClickListener { })
            .show()
    }


    override fun initData() {

    }

    /**
     * Every findViewById call in this class looks up views from this layout.
     */
    override fun initLayout(): Int {
        return R.layout.wedding_information
    }

    /**
     * The time text opens the picker, and both the map frame and the location icon open the map
     * screen.
     */
    private fun initClick() {
        findViewById<TextView>(R.id.tv_time).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layout_location).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_location_ic).setOnClickListener(this)
    }


    /**
     * Acts only when data is present, the result code is 1 and the request is the location
     * request. A non-blank name replaces the address text. Both coordinates always replace the
     * stored ones, but the map is redrawn and the placeholder hidden only when both are non-blank;
     * otherwise the placeholder shows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (1 == resultCode) {
                when (requestCode) {
                    REQUEST_CODE_LOCATION -> {
                        if (CommonUtils.isNotBlank(data.getStringExtra("addrName"))) {
                            findViewById<EditText>(R.id.et_address).setText(data.getStringExtra("addrName"))
                        }
                        addrLat = data.getStringExtra("addrLat")!!
                        addrLng = data.getStringExtra("addrLng")!!
                        if (CommonUtils.isNotBlank(addrLat) && CommonUtils.isNotBlank(addrLng)) {
                            findViewById<TextView>(R.id.tv_none).visibility = View.GONE
                            setLocation(addrLng, addrLat)
                        } else {
                            findViewById<TextView>(R.id.tv_none).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id){
            R.id.tv_time->{
                //弹出时间选择dialog
                GaudetenetApplication.hideKeyboard(this)
                pvTime.show()
            }
            R.id.layout_location,R.id.img_location_ic->{
                startToMap()
            }
        }
    }

    /**
     * Validates in a fixed order (names, time, address, coordinates) and stops at the first
     * failure with a toast. Values that pass are copied into invUserBean, a loading dialog is
     * shown and one request is sent. Error codes and request errors dismiss the loading dialog in
     * their callbacks.
     */
    private fun saveAllInfo() {
        try {
            if (!isBirth) {
                // Trimming with it <= ' ' removes every leading and trailing character whose code
                // is at or below the space character.
                groomName = findViewById<EditText>(R.id.et_groom_name).text.toString().trim { it <= ' ' }
                brideName = findViewById<EditText>(R.id.et_bride_name).text.toString().trim { it <= ' ' }
                if (CommonUtils.isNullOrEmpty(groomName)) {
                    SmsCodeCountdown.showToast("请输入新郎的真实名字", 1)
                    return
                }
                if (CommonUtils.isNullOrEmpty(brideName)) {
                    SmsCodeCountdown.showToast("请输入新娘的真实名字", 1)
                    return
                }
                // A name that passes isAlphanumeric keeps up to 8 characters; any other name keeps
                // up to 4. For example, "ABCDEFGHIJ" becomes "ABCDEFGH", and a 6-character name in
                // Chinese characters keeps its first 4.
                if (CommonUtils.isAlphanumeric(groomName)) {
                    if (groomName.length > 8) {
                        groomName = groomName.substring(0, 8)
                    }
                } else {
                    if (groomName.length > 4) {
                        groomName = groomName.substring(0, 4)
                    }
                }
                if (CommonUtils.isAlphanumeric(brideName)) {
                    if (brideName.length > 8) {
                        brideName = brideName.substring(0, 8)
                    }
                } else {
                    if (brideName.length > 4) {
                        brideName = brideName.substring(0, 4)
                    }
                }
            } else {
                // Here the name is cut before the empty check. The result is the same either way,
                // since cutting a non-empty string never empties it.
                otherName = findViewById<EditText>(R.id.et_birth_name).text.toString().trim { it <= ' ' }
                if (CommonUtils.isAlphanumeric(otherName)) {
                    if (otherName.length > 8) {
                        otherName = otherName.substring(0, 8)
                    }
                } else {
                    if (otherName.length > 4) {
                        otherName = otherName.substring(0, 4)
                    }
                }
                if (CommonUtils.isNullOrEmpty(otherName)) {
                    SmsCodeCountdown.showToast("请输入寿星名字", 1)
                    return
                }
            }
            weddingTime = findViewById<TextView>(R.id.tv_time).text.toString().trim { it <= ' ' }

            if (CommonUtils.isNullOrEmpty(weddingTime)) {
                SmsCodeCountdown.showToast("请设置婚礼时间", 1)
                return
            }
            // The picker writes the time without spaces, but stored dates may hold two spaces
            // between the day and the hour, so the pattern is switched to match. If parsing throws
            // a ParseException, the catch at the end leaves the method before any request is made.
            var formatStr="yyyy年MM月dd日HH时mm分"
            val has =   CommonUtils.isNotBlank(weddingTime) && weddingTime.contains("  ")
            if(has){
                formatStr = "yyyy年MM月dd日  HH时mm分"
            }
            weddingNL = (DateUtils.toLunarText(weddingTime,formatStr)+ "(" + DateUtils.getChineseWeekday(weddingTime, formatStr) + ")")
            address = findViewById<EditText>(R.id.et_address).text.toString().trim { it <= ' ' }
            if (CommonUtils.isNullOrEmpty(address)) {
                SmsCodeCountdown.showToast("请输入婚礼地址", 1)
                return
            }
            // Refused only when both coordinates are empty; a pair with one empty side still
            // passes.
            if (CommonUtils.isNullOrEmpty(addrLng) && CommonUtils.isNullOrEmpty(addrLat)) {
                SmsCodeCountdown.showToast("请输入酒店在地图上的地址", 1)
                return
            }

            // The first save with no cached info builds a fresh bean, which is filled below and
            // used as the source of the request values.
            if (invUserBean == null) {
                invUserBean = XitieBaseInfoBean()

            }
            invUserBean!!.setXlName(groomName)
            invUserBean!!.setXnName(brideName)
            invUserBean!!.setSxName(otherName)
            invUserBean!!.setWedDate(weddingTime)
            invUserBean!!.setWedNL(weddingNL)//回显和上传的农历
            invUserBean!!.setAddrLat(addrLat)
            invUserBean!!.setAddrLng(addrLng)
            invUserBean!!.setAddress(address)
            LoadingManager.getInstance().showLoadingMessage(this, getString(R.string.tips_loadind))
            // Keys are the field names sent to the server. Values are read back from the bean just
            // filled, so they equal the validated local values.
            val params = ArrayMap<String, Any?>()
            params["xlName"] = invUserBean!!.getXlName()
            params["xnName"] = invUserBean!!.getXnName()
            params["sxName"] = invUserBean!!.getSxName()
            params["wedDate"] = invUserBean!!.getWedDate()
            params["wedNl"] = invUserBean!!.getWedNL()
            params["address"] = invUserBean!!.getAddress()
            params["addrLat"] = invUserBean!!.getAddrLat()
            params["addrLng"] = invUserBean!!.getAddrLng()
            // A non-empty template id from the intent wins; otherwise the sample id of the cached
            // invitation is sent.
            if (tempId.length > 0) params["sampleId"] = tempId else params["sampleId"] = AppCache.getInvitationXitie()!!.getSampleId()
            // The invitation id is added only when a cached invitation exists.
            if (AppCache.getInvitationXitie() != null) {
                params["xitieId"] = AppCache.getInvitationXitie()!!.getXitieId()
            }
            // Both giftFlag and showWishWall are added only when giftTag is non-empty.
            if (giftTag.length > 0) {
                params["giftFlag"]=giftTag
            }
            if (giftTag.length > 0) {
                params["showWishWall"]=showWishWall
            }
            if (isCreate) {
                //创建
                InvitationModel.getInstance(this).createXitie(params,
                    object :ApiCallback<MJBaseHttpResult<SingleXitieBean>>(){
                        override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
                            // Only error 0 with non-null data counts as success. Any other error
                            // code dismisses the loading dialog and shows the server message if it
                            // is not blank.
                            if (response.error == 0) {
                                if (response.data != null) {
                                    // Sends the broadcast actions named after three other screens,
                                    // then caches the new invitation and goes on to the preload
                                    // step.
                                    sendBroadcast(Intent("com.belmeno.ui.editorinvitations.activity.WeddingInvitationSelectAcctvity"))
                                    sendBroadcast(Intent("com.belmeno.ui.editorinvitations.activity.WeddingInvitationPreviewActivity"))
                                    sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
                                    setIndexData(response.data!!.xitie)
                                }
                            } else {
                                LoadingManager.getInstance().dismissLoading()
                                if (CommonUtils.isNotBlank(response.message)) {
                                    SmsCodeCountdown.showToast(response.message, 1)
                                }
                            }
                        }

                        // Request failure: dismisses loading, logs the text and shows it as a
                        // toast when it is not blank.
                        override fun onError(errorResponse: String) {
                            LoadingManager.getInstance().dismissLoading()
                            LogUtil.logInfo(errorResponse, errorResponse)
                            if (CommonUtils.isNotBlank(errorResponse)) {
                                SmsCodeCountdown.showToast(errorResponse, 1)
                            }
                        }
                    })
            } else {
                //编辑
                params["tagId"] = tagId
                InvitationModel.getInstance(this)
                    .updateInstBaseInfo(params, object:
                        ApiCallback<MJBaseHttpResult<SingleXitieBean>>(){

                        override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
                            if (response.error == 0) {
                                if (response.data != null) {
                                    // setResponse caches the updated invitation, broadcasts and
                                    // closes this screen.
                                    setResponse(response.data!!.xitie)
                                }
                            } else {
                                LoadingManager.getInstance().dismissLoading()
                                if (CommonUtils.isNotBlank(response.message)) {
                                    SmsCodeCountdown.showToast(response.message, 1)
                                }
                            }
                        }

                        override fun onError(errorResponse: String) {
                            LoadingManager.getInstance().dismissLoading()
                            LogUtil.logInfo(errorResponse, errorResponse)
                            if (CommonUtils.isNotBlank(errorResponse)) {
                                SmsCodeCountdown.showToast(errorResponse, 1)
                            }
                        }
                    })
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * 跳到选择地址页面
     */
    private fun startToMap() {
        // The map screen receives the current coordinates, the address and an isSearch flag. The
        // flag is "0" when the address text equals beforeChangedAddr or is blank, so the map uses
        // the coordinates passed in. It is "1" when the text changed to something non-blank;
        // beforeChangedAddr is then updated, so reopening without edits sends "0".
        val intent = Intent(this, WeddingLocationActivity::class.java)
        intent.putExtra("addrLng", addrLng)
        intent.putExtra("addrLat", addrLat)
        var address = ""
        if (findViewById<EditText>(R.id.et_address).text != null) {
            address = findViewById<EditText>(R.id.et_address).text.toString()
        }
        if (address.equals(beforeChangedAddr)) {
            //如果一样，使用传递的经纬度
            intent.putExtra("isSearch", "0")
        } else {
            if (CommonUtils.isNotBlank(findViewById<EditText>(R.id.et_address).text.toString())) {
                //不一样，地图去搜索结果
                intent.putExtra("isSearch", "1")
                beforeChangedAddr = address
            } else {
                intent.putExtra("isSearch", "0")
            }
        }
        intent.putExtra("address", address)
        // The result comes back to onActivityResult under REQUEST_CODE_LOCATION.
        startActivityForResult(intent, REQUEST_CODE_LOCATION)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending calls by the same names as the two InvitationModel methods saveAllInfo
        // uses.
        InvitationModel.getInstance(this).cancelCall("createXitie")
        InvitationModel.getInstance(this).cancelCall("updateInstBaseInfo")
    }

    /**
     * 初始化选择时间
     */
    private fun initSelectTimePicker() {
        // Type.ALL picks both date and time. The wheels start at the current moment and wrap
        // around at their ends.
        pvTime = TimePickerView(this, TimePickerView.Type.ALL)
        pvTime.setTime(Date())
        pvTime.setCyclic(true)
        pvTime.setCancelable(true)
        pvTime.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date) {
                //选中事件回调
                val now_time = Calendar.getInstance().time
                nowTime = now_time.time
                selectTime = date.time
                // A past time only triggers a warning. For a time picked one hour ago, selectTime
                // is 3,600,000 ms below nowTime, so the toast shows and the text is still written.
                if (nowTime > selectTime) {
                    SmsCodeCountdown.showToast("婚礼时间早于当前时间！", 1)
                }
                // Written without spaces, matching the default pattern saveAllInfo parses.
                findViewById<TextView>(R.id.tv_time).text = (DateUtils.formatDate(date, "yyyy年MM月dd日HH时mm分"))
            }
        })
    }


    /**
     * 初始化titlebar
     */
    private fun initTitleBar() {
        findViewById<CommonTitleView>(R.id.titlebar).setTitle("请帖信息")
        findViewById<CommonTitleView>(R.id.titlebar)
            .setvisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE)
        findViewById<CommonTitleView>(R.id.titlebar).setLeftOnclickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<CommonTitleView>(R.id.titlebar).setLeftIcon(R.drawable.back_111111)
        findViewById<CommonTitleView>(R.id.titlebar).setRightText("保存")
        findViewById<CommonTitleView>(R.id.titlebar).setRightTextBold(false)
        findViewById<CommonTitleView>(R.id.titlebar).hideLine()
        findViewById<CommonTitleView>(R.id.titlebar).setRightTextColor(resources.getColor(R.color.color_4a4a4a))
        // The right-hand save text is the only place that calls saveAllInfo.
        findViewById<CommonTitleView>(R.id.titlebar).setRightTextOnclickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                saveAllInfo()

            }
        })
    }

    /**
     * 处理返回数据
     */
    private fun setResponse(xitieBean: XitieBean) {
        // Caches the updated invitation and broadcasts to the home screen's action. It then sends
        // the finish action with isFinshPage false, returns RESULT_OK to the caller and closes.
        AppCache.saveInvitationXitie(xitieBean)
        sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
        val intent = Intent()
        intent.action = "com.belmeno.ui.weddinginvitation.activity.finish"
        intent.putExtra("isFinshPage", false)
        sendBroadcast(intent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 预加载背景图片
     * @param xitieBean
     */
    private fun setIndexData(xitieBean: XitieBean) {
        // Caches the new invitation. When creating, preloadImg dismisses loading, opens the pages
        // screen and finishes; otherwise loading is dismissed here and the screen closes.
        AppCache.saveInvitationXitie(xitieBean)
        if (isCreate) {//预加载所有背景图片
            preloadImg(xitieBean)
        } else {
            LoadingManager.getInstance().dismissLoading()
            finish()
        }
    }

    private fun setPageSwicth(isBirth: Boolean) {
        // Switches between the two-name rows and the single-name row, and sets the matching
        // section titles and hints for the time and address fields.
        findViewById<LinearLayout>(R.id.llMan).visibility = if (isBirth) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.llBride).visibility = if (isBirth) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.llBirth).visibility = if (isBirth) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvDateTitle).text = if (isBirth) "宴会时间" else "婚礼时间"
        findViewById<TextView>(R.id.tvAddressTitle).text = if (isBirth) "宴会地点" else "婚礼地点"
        findViewById<TextView>(R.id.tv_time).hint = if (isBirth) "请设置宴会时间" else "请设置婚礼时间"
        findViewById<EditText>(R.id.et_address).hint = if (isBirth) "请设置宴会地址" else "请设置婚礼地址"
    }

    /**
     * 预加载所有背景图
     */
    @Synchronized
    fun preloadImg(xitieBean: XitieBean) {
        //首先拿到背景图片
        for (page in xitieBean.getPages()) {
            // Hands each page's foreground photo to the image loader and logs the page id. Loading
            // is then dismissed, InvitationPagesActivity is opened with the same isCreate flag,
            // and this screen finishes. The whole method holds the activity's monitor.
            ImageLoader.getInstance().preloadImage(this, page.getPageFgPhoto())
            LogUtil.logError("preloadImg", page.getPageId())
        }
        LoadingManager.getInstance().dismissLoading()
        val bundle = Bundle()
        bundle.putBoolean("isCreate", isCreate)
        val intent = Intent(this, InvitationPagesActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        LogUtil.logError("preloadImg", "finish")
        finish()
    }

    private fun setLocation(lng: String, lat: String) {
        // Requests an 800*480 static map at zoom 17 centred on longitude,latitude, with one custom
        // marker at the same point. Longitude comes first in both places.
        val url = ("http://restapi.amap.com/v3/staticmap?size=800*480&location="
                + lng + "," + lat
                + "&zoom=17&markers=-1,https://files.example/default/map_icon.png,0:"
                + lng + "," + lat + "&key="
                + "YOUR_AMAP_KEY")
        ImageLoader.getInstance()
            .loadBitmapNoAnimation(this, url, object : BitmapCallback {
                override fun callback(bitmap: Bitmap?) {
                    // Whatever bitmap the loader returns, including null, is set on img_location.
                    findViewById<ImageView>(R.id.img_location).setImageBitmap(bitmap)
                }
            })
    }

    companion object {
        /**
         * Request code for the map screen, checked in onActivityResult.
         */
        const val REQUEST_CODE_LOCATION = 0x01
    }
}
