/*
 * Shows the gift and cash totals received for one invitation, a small thumbnail of the
 * invitation's first page, and a three-tab pager of gift lists. loadIntentData must run first: it
 * sets xitieId, which the title bar, the tab fragments and the getMyGift request all read. If the
 * intent carries a XitieBean, the card is drawn at once. getMyGift then fetches the record and
 * draws it again from the server copy. renderXitie scales each shape's fractional position against
 * a fixed-width card, sorts the shape views into per-type lists, and adds those lists to the
 * container in a fixed stacking order.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.request.target.SimpleTarget
import com.belmeno.R
import com.belmeno.entity.invitation.MyGiftBean
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.ui.BaseActivity
import com.belmeno.utils.TextureVideoView
import com.belmeno.widget.InvitationTitleView
import com.mjhttplibrary.base.MJBaseHttpResult

import app.net.ApiCallback
import invitation.adapter.InvitationTabPagerAdapter
import core.app.module.invitation.fragment.GiftTabFragmentFactory
import invitation.layout.InvitationConfig
import invitation.service.InvitationModel
import app.util.AppUtils
import app.util.ScreenUtils
import app.util.ImageLoader
import app.util.LoadingManager
import app.util.SmsCodeTimer
import app.util.StringUtils
import tabs.TabIndicatorBuilder

/**
 * 请帖收取
 */
class InvitationGiftDetailsActivity : BaseActivity() {

    /**
     * Invitation currently shown; set from the intent extra and replaced when getMyGift returns
     * one.
     */
    private var xitie: XitieBean? = null

    private var adapter: InvitationTabPagerAdapter? = null

    //帖子信息
    private val userInfoViews=ArrayList<FrameLayout>()
    /**
     * Together with userInfoViews, these lists hold one container per shape type while renderXitie
     * runs, so each type can be added to the card later in a fixed z-order. They are cleared at
     * the start of every page render.
     */
    private val picViews=ArrayList<FrameLayout>()
    private val textPicViews=ArrayList<FrameLayout>()
    private val videoViews=ArrayList<FrameLayout>()

    private val tabBar = TabIndicatorBuilder(this)

    /**
     * Tab fragments, filled only once per activity instance by the size check in initView.
     */
    private val fragmentList = ArrayList<Fragment>()

    /**
     * 标题集合
     */
    private val tablist = ArrayList<String>()

    /**
     * Overwritten in loadIntentData; when the intent carries a XitieBean, that bean's xitieId
     * takes precedence over the plain extra.
     */
    private var xitieId = ""




    /**
     * Requests the gift record for xitieId and dismisses the loading dialog that initData shows,
     * on success and on failure alike. A failed request only shows a toast and leaves the screen
     * open.
     */
    private fun getMyGift(){
        val map= ArrayMap<String,Any>()
        map["xitieId"]=xitieId
        InvitationModel.getInstance(this).getMyGift(map,object :ApiCallback<MJBaseHttpResult<MyGiftBean>>(){
            override fun onSuccess(data: MJBaseHttpResult<MyGiftBean>, tag: String) {
                LoadingManager.getInstance().dismissLoading()
                // error 0 marks success; the card is redrawn only when the response actually
                // contains an invitation.
                if (data.error==0){
                    if (data.data?.xitie!=null){
                        xitie=data.data!!.xitie
                        renderXitie(xitie)
                    }
                }else{
                    // On an error code, the screen closes only when a message comes with it; with
                    // an empty message nothing is shown and the screen stays open.
                    if (StringUtils.isStringNotEmpty(data.message)){
                        SmsCodeTimer.showToast(data.message,1)
                        finish()
                    }
                }
            }

            override fun onFailure(error: String) {
                LoadingManager.getInstance().dismissLoading()
                SmsCodeTimer.showToast(error,1)
            }

        })
    }

    /**
     * 初始化标题头
     */
    private fun initTitleBar() {
        val titleBar = findViewById<InvitationTitleView>(R.id.titlebar)
        titleBar.setTitle(resources.getString(R.string.str_invitation_gift_details))

        titleBar.setRightText("请帖记录")
        // The listener reads xitieId when it is clicked, so it uses whatever loadIntentData
        // stored.
        titleBar.setRightListener(View.OnClickListener {
            val bundle=Bundle()
            bundle.putString("xitieId",xitieId)
            openActivity(InvitationHistoryActivity::class.java,bundle)
        })
        titleBar.setLeftListener(View.OnClickListener {
            finish()
        })
    }



    override fun initLayout(): Int {
        return R.layout.invitation_gift_details
    }


    /**
     * Fills in the title and the amount labels, then rebuilds the thumbnail inside R.id.flayout.
     * It can run twice (from the intent and from the server), so it clears its own lists and the
     * container before adding views. tvSeeDetails is hidden even when c is null.
     */
    private fun renderXitie(c: XitieBean?) {
        findViewById<TextView>(R.id.tvSeeDetails)?.visibility = View.GONE
        if (c == null) return
        c.baseInfo?.apply {
            // sceneType 8 builds the title from the single name sxName; every other scene joins
            // xlName and xnName.
            if (c.sceneType==8){
                findViewById<TextView>(R.id.tvGiftTitle).text="${sxName}的宴会"
            }else {
                findViewById<TextView>(R.id.tvGiftTitle).text = "${xlName}&${xnName}的请帖"
            }
        }

        // Amounts are divided by 100.0 for display, e.g. totalAmount 12345 shows as "¥123.45";
        // 12300 shows as "¥123.0".
        findViewById<TextView>(R.id.tvGiftNum).text="${c.giftTotalNum}个 / ¥${c.totalAmount/100.0}"
        findViewById<TextView>(R.id.tvCashNum).text="${c.redPacketNum}人 / ¥${c.redPacketTotalAmount/100.0}"

        findViewById<TextView>(R.id.tvAllCount).text="￥${c.totalAmount/100.0}"
        findViewById<TextView>(R.id.tvLeftCount).text="￥${c.enableAmount/100.0}"

        val width = AppUtils.dpToPx(this, 92f)

        // Card height follows the fixed aspect ratio. For example, with a ratio of 1.5 and a width
        // of 276 px, the height is 414.0, and toInt stores 414 in the layout params.
        val height=InvitationConfig.CARD_ASPECT_RATIO*width

        val flayoutParams = findViewById<FrameLayout>(R.id.flayout).layoutParams
        flayoutParams.height=height.toInt()
        flayoutParams.width=width
        findViewById<FrameLayout>(R.id.flayout).layoutParams = flayoutParams

        // Captures c, the bean drawn in this pass, and reads the title text at click time for the
        // withdraw screen.
        findViewById<TextView>(R.id.tvGetMoney).setOnClickListener {
            val intent = Intent()
            intent.setClass(this, InvitationWithdrawActivity::class.java)
            intent.putExtra("xitie", c)
            intent.putExtra("xitieTitle", findViewById<TextView>(R.id.tvGiftTitle)?.text?.toString())
            startActivity(intent)
        }

        // For xitieType 2, only the cover image is shown in a video-tag layout, and the method
        // returns before the page shapes are processed.
        if (c.xitieType==2){
            findViewById<FrameLayout>(R.id.flayout).removeAllViews()
            val frameLayout = LayoutInflater.from(this).inflate(R.layout.invitation_gift_item_video_tag, null) as FrameLayout
            frameLayout.layoutParams=flayoutParams
            val img=frameLayout.findViewById<ImageView>(R.id.invitationVideo)
            ImageLoader.getInstance().loadBitmapNoAnimation(this,c.cover,object :SimpleTarget<Bitmap>(){

               override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {

                   img.setImageBitmap(resource)
               }
           })

            findViewById<FrameLayout>(R.id.flayout).addView(frameLayout)
            return
        }

        // Clearing here keeps a second render from re-adding views from the first.
        if (StringUtils.isCollectionNotEmpty(userInfoViews)){
            userInfoViews.clear()
        }
        if (StringUtils.isCollectionNotEmpty(picViews)){
            picViews.clear()
        }
        if (StringUtils.isCollectionNotEmpty(videoViews)){
            videoViews.clear()
        }
        if (StringUtils.isCollectionNotEmpty(textPicViews)){
            textPicViews.clear()
        }

        // With no pages, this returns before the container is emptied, so children from an earlier
        // render stay in place.
        if (StringUtils.isCollectionEmpty(c.pages)) return

        // Only the first page is drawn on the thumbnail.
        val page = c.pages?.get(0)

        findViewById<FrameLayout>(R.id.flayout).removeAllViews()
        if (page!=null&& page.shapes!=null) {
            for (s in page!!.shapes!!) {

                val shapeId = s.shapeId
                val locationInfo = s.locationInfo
                // 位置信息为空时按 "0" 处理
                val shapeX = (if (StringUtils.isStringNotEmpty(locationInfo.pointX)) locationInfo.pointX else "0").toFloat()
                // A non-empty value that is not a number still reaches toFloat and throws
                // NumberFormatException.
                val shapeY = (if (StringUtils.isStringNotEmpty(locationInfo.pointY)) locationInfo.pointY else "0").toFloat()
                val shapeW = (if (StringUtils.isStringNotEmpty(locationInfo.width)) locationInfo.width else "0").toFloat()
                val shapeH = (if (StringUtils.isStringNotEmpty(locationInfo.height)) locationInfo.height else "0").toFloat()
                val shapeR = (if (StringUtils.isStringNotEmpty(locationInfo.rate)) locationInfo.rate else "0").toFloat()

                // Location values are fractions of the card. With width 276, pointX 0.25 gives
                // marginLeft 69 and width 0.5 gives shapeWidth 138.
                val shapeWidth = (shapeW * width).toInt()
                val shapeHeight = (shapeH * height).toInt()
                val marginLeft = (shapeX * width).toInt()
                val marginTop = (shapeY * height).toInt()

                // Each shape gets its own container, tagged "content_<shapeId>", which carries the
                // position, size and rotation.
                val sv = FrameLayout(this)
                sv.removeAllViews()
                sv.tag = "content_$shapeId"
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP
                )
                params.width  = shapeWidth
                params.height = shapeHeight

                params.setMargins(
                    marginLeft,
                    marginTop,
                    0,
                    0
                )
                sv.layoutParams = params
                sv.setBackgroundColor(Color.WHITE)
                // The pivot sits at the top-left corner, so rotation turns the shape around the
                // corner the margins place.
                sv.pivotX = 0f
                sv.pivotY = 0f

                sv.rotation = shapeR

                // Handled types are 1 text, 2 photo, 3 video and 6 text-photo. A shape of any
                // other type builds a container that is never added to a list, so it does not
                // appear.
                when (s.shapeType) {
                    1 -> {//文字
                        val txtInfo = s.textInfo

                        val mTextview =
                            TextView(this)

                        sv.setBackgroundColor(resources.getColor(R.color.transparent))
                        mTextview.setBackgroundColor(resources.getColor(R.color.transparent))

                        mTextview.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        mTextview.tag = "userinfo_$shapeId"
                        mTextview.rotation = shapeR
                        mTextview.text = txtInfo.textContent
                        // Scales the design size to the card. For example, textSize 16, screen
                        // width 1080, card height 414 and screen height 2340 give 16*2*1080/750 ≈
                        // 46.08, then *414/2340 ≈ 8.15 px.
                        mTextview.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            txtInfo.textSize * 2 * ScreenUtils.getScreenWidth(this) / 750 * height / ScreenUtils.getScreenHeight(this)
                        )
                        // Only seven-character colours such as "#RRGGBB" are applied; any other
                        // form keeps the TextView default colour.
                        if (StringUtils.isStringNotEmpty(txtInfo.textColor) && txtInfo.textColor.length == 7) {
                            mTextview.setTextColor((Color.parseColor(txtInfo.textColor)))
                        }
                        // textAlign 1, 2 and 3 map to start, center and end; any other value falls
                        // back to start.
                        when (txtInfo.textAlign) {
                            1 -> mTextview.gravity = Gravity.START
                            2 -> mTextview.gravity = Gravity.CENTER
                            3 -> mTextview.gravity = Gravity.END
                            else -> mTextview.gravity = Gravity.START
                        }
                        sv?.addView(mTextview)
                        userInfoViews.add(sv)
                    }
                    2 -> {
                        // The photo fills the shape size, centered and cropped inside its
                        // container.
                        val pickInfo = s.photoInfo
                        val img = ImageView(this)
                        img.tag = "photo_$shapeId"
                        val params2 = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.TOP
                        )
                        params2.width  = shapeWidth
                        params2.height = shapeHeight
                        params2.gravity = Gravity.CENTER
                        img.layoutParams = params2

                        img.scaleType = ImageView.ScaleType.CENTER_CROP
                        img.rotation = shapeR

                        val matrix = img.imageMatrix
                        matrix.reset()

                        // The bitmap arrives asynchronously, so the ImageView is added to the card
                        // first and filled in later.
                        ImageLoader.getInstance().loadBitmapNoAnimation(this,pickInfo.cropUrl,object :SimpleTarget<Bitmap>(){
                            override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                                img.setImageBitmap(resource)
                            }
                        })

                        sv.addView(img)
                        picViews.add(sv)
                    }
                    3 -> {
                        val videoInfo = s.videoInfo

                        val params3 = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.TOP
                        )

                        params3.width  = shapeWidth
                        params3.height = shapeHeight
                        params3.setMargins(
                            marginLeft,
                            marginTop,
                            0,
                            0
                        )
                        // The video is configured and started as soon as it is created, before its
                        // container is attached to the card.
                        val video = TextureVideoView(this)

                        val cover = FrameLayout(this)
                        cover.layoutParams = params3

                        cover.setBackgroundColor(Color.WHITE)

                        cover.rotation = shapeR

                        video.tag = "video_$shapeId"
                        video.pivotX = 0f
                        video.pivotY = 0f
                        video.rotation = shapeR
                        video.stop2()
                        video.setScaleType(TextureVideoView.ScaleType.FILLHEIGHT)
                        video.setDataSource(videoInfo.videoUrl)
                        video.setLooping(true)
                        video.mute()
                        video.play2()

                        sv.addView(video)

                        videoViews.add(sv)
                    }
                    // A text-photo shows its cropped image with an edit icon centered on top of
                    // it, over a transcolor background.
                    6 -> {
                        //文本图
                        sv.setBackgroundColor(resources.getColor(R.color.transcolor))

                        val textPhotoInfo = s.textPhotoInfo

                        val textPhotoImg = ImageView(this)

                        textPhotoImg.tag = "txt_photo_$shapeId"

                        val parm = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.TOP
                        )

                        parm.width  = shapeWidth
                        parm.height = shapeHeight
                        parm.gravity = Gravity.CENTER
                        textPhotoImg.layoutParams = parm

                        val editIcon =ImageView(this)
                        editIcon.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT)

                        (editIcon.layoutParams as FrameLayout.LayoutParams).apply {
                            gravity = Gravity.CENTER
                        }

                        editIcon.setImageResource(R.drawable.icon_xitie_text_pic_edit)

                        textPhotoImg.scaleType = ImageView.ScaleType.CENTER_CROP

                        ImageLoader.getInstance().loadBitmapNoAnimation(this,textPhotoInfo.cropUrl,object :SimpleTarget<Bitmap>(){
                            override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                                textPhotoImg.setImageBitmap(resource)
                            }
                        })


                        sv.addView(textPhotoImg)
                        sv.addView(editIcon)

                        textPicViews?.add(sv)

                    }

                }
            }
            // Views added later draw on top. The order is photos, videos, the page foreground,
            // text-photos, then text, so the foreground covers photos and videos but not text.
            if (StringUtils.isCollectionNotEmpty(picViews)) {
                for (picV in picViews!!) {
                    findViewById<FrameLayout>(R.id.flayout).addView(picV)
                }
            }
            if (StringUtils.isCollectionNotEmpty(videoViews)) {
                for (video in videoViews!!) {
                    findViewById<FrameLayout>(R.id.flayout).addView(video)
                }
            }
            // The foreground image is stretched over the whole card. It is added before its bitmap
            // loads, which fixes its place in the stacking order.
            if (StringUtils.isStringNotEmpty(page.pageFgPhoto)) {
                val fgph = ImageView(this)
                fgph.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                fgph.scaleType = ImageView.ScaleType.FIT_XY
                findViewById<FrameLayout>(R.id.flayout).addView(fgph)
                ImageLoader.getInstance().loadBitmapNoAnimation(this,page.pageFgPhoto,object :SimpleTarget<Bitmap>(){
                    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {

                        fgph.setImageBitmap(resource)
                    }
                })
            }
            if (StringUtils.isCollectionNotEmpty(textPicViews)){
                for (textPicView in textPicViews!!){
                    findViewById<FrameLayout>(R.id.flayout).addView(textPicView)
                }
            }
            if (StringUtils.isCollectionNotEmpty(userInfoViews)) {
                for (userInfoView in userInfoViews!!) {
                    findViewById<FrameLayout>(R.id.flayout).addView(userInfoView)
                }
            }
        }
    }

    override fun initData() {
        // This dialog stays up until one of getMyGift's callbacks dismisses it.
        LoadingManager.getInstance().showLoadingMessage(this, getString(R.string.tips_loadind))
        getMyGift()
    }

    override fun initView() {
        // Must come first, because the title listener and the tab fragments read xitieId.
        loadIntentData()
        initTitleBar()
        if (fragmentList.size == 0) {
            // Pager positions pair with the titles below by index: "全部" with 0, "礼金" with 2, and
            // "礼物" with 1.
            fragmentList.add(GiftTabFragmentFactory.create(xitieId, 0))
            fragmentList.add(GiftTabFragmentFactory.create(xitieId, 2))
            fragmentList.add(GiftTabFragmentFactory.create(xitieId, 1))
        }
        tablist.clear()
        tablist.add("全部")
        tablist.add("礼金")
        tablist.add("礼物")

        adapter = InvitationTabPagerAdapter(supportFragmentManager, tablist, fragmentList)
        findViewById<ViewPager?>(R.id.view_pager)?.apply {
            adapter = this@InvitationGiftDetailsActivity.adapter
            // The limit of 7 exceeds the three pages, so every tab fragment stays alive once it
            // has been created.
            offscreenPageLimit = 7
        }
        // The indicator is bound to the same ViewPager and uses the same titles, so its tabs
        // follow the pager pages.
        val vpMoneyGiftIndicator=
            tabBar.setMagicIndicator(findViewById(R.id.magicIndicator))
        vpMoneyGiftIndicator.setViewPager(findViewById(R.id.view_pager))
        vpMoneyGiftIndicator.setTextSize(14)
        vpMoneyGiftIndicator.setUnderline(true)
        vpMoneyGiftIndicator.setAdjustMode(false)
        vpMoneyGiftIndicator.setBackgroundColor(Color.parseColor("#F8F8F8"))
        vpMoneyGiftIndicator.bindTitles(tablist)
    }

    /**
     * Reads the bean and the id from the intent. A bean present in the intent supplies xitieId and
     * is drawn immediately, before the network response arrives.
     */
    private fun loadIntentData(){
        xitie=intent?.getSerializableExtra("xitie") as XitieBean?
        xitieId=intent?.getStringExtra("xitieId").toString()
        if (xitie!=null){
            xitieId=xitie!!.xitieId.toString()
            renderXitie(xitie)
        }
    }

}
