/*
 * Binds each XitieBean to a card row showing its title, gift count, total and available amounts,
 * and a 78dp-wide miniature of its first page. onCreateItemViewHolder stores the parent's context
 * in the shared context field, which binding then uses to build views and start activities. During
 * a bind, every shape of the first page becomes a positioned FrameLayout that is sorted by type
 * into one of four shared lists. The lists are then added to the card in a fixed order: photos,
 * videos, the page foreground, text-photos, then text. The lists are cleared at the start of each
 * bind, so they only hold the views of the row bound last.
 */
package invitation.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.ui.adapter.HeaderFooterAdapter
import app.util.AppUtils
import app.util.CommonUtils
import app.util.ImageLoader
import app.util.ScreenUtils

import com.belmeno.R
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.ui.weddinginvitation.activity.InvitationGiftDetailsActivity
import com.belmeno.ui.weddinginvitation.activity.InvitationWithdrawActivity
import com.belmeno.utils.TextureVideoView
import invitation.layout.InvitationConfig

/**
 * 礼金列表适配器
 */
class GiftListAdapter : HeaderFooterAdapter<XitieBean>() {
    /**
     * Set from the parent view group in onCreateItemViewHolder. While it is null the click
     * handlers do nothing, and the text and text-photo branches throw at their getColor calls.
     */
    var context: Context? = null
    /**
     * Reassigned from data on every bind, so it carries nothing from one bind to the next.
     */
    var beanList: List<XitieBean> = ArrayList()
    /**
     * These four lists collect the shape containers of one type during a single bind. They are
     * shared by all rows, so they are cleared before each bind and their contents are only valid
     * until the next one.
     */
    val userInfoViews = ArrayList<FrameLayout>()
    val picViews = ArrayList<FrameLayout>()
    val textPicViews = ArrayList<FrameLayout>()
    val videoViews = ArrayList<FrameLayout>()

    /**
     * position indexes data directly, so it must be within data's range.
     */
    override fun onBindItemViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        // Null or empty data returns before anything is bound, so the holder keeps whatever it
        // showed before.
        if (CommonUtils.isCollectionEmpty(data) ) {
            return
        }
        beanList = data ?: emptyList()
        if(CommonUtils.isCollectionEmpty(beanList)){
            return
        }
        val xitie = beanList[position]
        val holder = viewholder as GiftViewHolder
        val baseInfo = xitie.baseInfo
        if (baseInfo != null) {
            // tagId "8" titles the card as sxName's banquet. Any other tag, including null, joins
            // xlName and xnName. If baseInfo is null, a recycled holder keeps its previous title.
            if (xitie.tagId == "8") {
                holder.giftTitle.text = baseInfo.sxName + "的宴会"
            } else {
                holder.giftTitle.text = baseInfo.xlName + "&" + baseInfo.xnName + "的请帖"
            }
        }
        holder.giftNum.setText(xitie.giftTotalNum.toString())
        // Amounts are divided by 100 for display: 12345 shows "￥123.45", while 12300 shows
        // "￥123.0" because the Double prints with at least one decimal.
        holder.allCount.text = "￥" + xitie.totalAmount / 100.0
        holder.leftCount.text = "￥" + xitie.enableAmount / 100.0

        //卡片宽78dp，高按固定比例
        var w = AppUtils.dpToPx(context, 78f)
        // w and h are the card's pixel size, and every shape fraction below is scaled by them. For
        // example, w = 234 and a ratio of 1.5 give a 234×351 card.
        var h = InvitationConfig.CARD_ASPECT_RATIO * w
        val layoutParams = holder.flayout.layoutParams
        layoutParams.height = h.toInt()
        layoutParams.width = w
        holder.flayout.layoutParams = layoutParams

        // Without this clearing, the previous row's containers would be added again here, and
        // addView throws for a child that already has a parent.
        if (CommonUtils.isCollectionNotEmpty(userInfoViews)){
            userInfoViews.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(picViews)){
            picViews.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(videoViews)){
            videoViews.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(textPicViews)){
            textPicViews.clear()
        }
        // Every item, with or without pages, opens its own details and withdraw screens.
        holder.view.setOnClickListener {
            if (context != null) {
                val intent = Intent()
                intent.setClass(context!!, InvitationGiftDetailsActivity::class.java)
                intent.putExtra("xitie", xitie)
                (context!!).startActivity(intent)
            }
        }
        holder.moneyText.setOnClickListener {
            if (context != null) {
                var intent = Intent()
                intent.setClass(context!!, InvitationWithdrawActivity::class.java)
                intent.putExtra("xitie", xitie)
                // Passes the title text just shown. If baseInfo was null, that is the text left
                // over from the recycled holder.
                intent.putExtra("xitieTitle",holder.giftTitle.text?.toString())
                (context!!).startActivity(intent)
            }
        }
        // Items with no pages empty the card and return here.
        if (CommonUtils.isCollectionEmpty(xitie.pages)){
            holder.flayout.removeAllViews()
            return
        }

        // Only the first page is drawn; any later pages are ignored.
        val xitiePageBean = xitie.pages[0]

        // Clearing the card first keeps a recycled row from showing the previous item's miniature
        // under this one.
        holder.flayout.removeAllViews()

        val shapes = xitiePageBean.shapes
        run {
            for (shape in shapes ?: emptyList()) {
                val shapeId = shape.shapeId.toString()
                val locationInfoBean = shape.locationInfo
                /*
                        * 坐标
                        * */

                //缩放宽高
                var floatX = if (CommonUtils.isNotBlank(locationInfoBean.pointX)) locationInfoBean.pointX else "0.0"
                var floatY = if (CommonUtils.isNotBlank(locationInfoBean.pointY)) locationInfoBean.pointY else "0.0"
                var floatW = if (CommonUtils.isNotBlank(locationInfoBean.width)) locationInfoBean.width else "0.0"
                var floatH = if (CommonUtils.isNotBlank(locationInfoBean.height)) locationInfoBean.height else "0.0"
                // Used as View.rotation, so the value is in degrees.
                var floatRote = if (CommonUtils.isNotBlank(locationInfoBean.rate)) locationInfoBean.rate else "0"

                //XY W H
                var pointX = floatX.toFloat()
                var pointY = floatY.toFloat()
                var width = floatW.toFloat()
                var height = floatH.toFloat()
                var rotationAngleValues = floatRote.toFloat()

                var containerView = FrameLayout(context)
                containerView.removeAllViews()
                containerView.tag = "content_$shapeId"

                // 设置宽度
                var layoutParams_type6 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                // Example: width 0.5 and pointX 0.1 with w = 234 give a 117 px wide container with
                // a 23 px left margin, since 23.4 is truncated.
                layoutParams_type6.width = (width * w).toInt()
                layoutParams_type6.height = (height * h).toInt()
                layoutParams_type6.setMargins((pointX * w).toInt(), (pointY * h).toInt(), 0, 0)
                containerView.layoutParams = layoutParams_type6
                containerView.setBackgroundColor(Color.WHITE)
                // With the pivot at the top-left, rotation turns the container around its placed
                // origin instead of its centre.
                containerView.pivotX = 0f
                containerView.pivotY = 0f

                containerView.rotation = rotationAngleValues

                val shapeTpye = shape.shapeType
                // Type 1 is text, 2 is photo, 6 is text-photo and 3 is video. A shape of any other
                // type gets a container that is never added to the card.
                when (shapeTpye) {
                //文字
                    1 -> {
                        val textInfoBean = shape.textInfo

                        val textView = TextView(context)
                        // The !! throws if context is null.
                        containerView.setBackgroundColor(context?.resources?.getColor(R.color.transparent)!!)
                        textView.setBackgroundColor(context?.resources?.getColor(R.color.transparent)!!)
                        textView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        textView.tag = "userinfo_$shapeId"
                        textView.rotation = 0f
                        textView.text = textInfoBean.textContent

                        var screenWidth = ScreenUtils.getScreenWidth(context)
                        var screenHeight = ScreenUtils.getScreenHeight(context)
                        // textSize × 2 × screenWidth / 750 scales the size to the screen, and × h
                        // / screenHeight shrinks it to the card. Example: size 16 on a 1080×1920
                        // screen with h = 351 gives about 8.4 px.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textInfoBean.textSize * 2 * screenWidth / 750 * h / screenHeight))
                        //设置文本颜色
                        if (CommonUtils.isNotBlank(textInfoBean.textColor) && textInfoBean.textColor.length == 7) {
                            textView.setTextColor(Color.parseColor(textInfoBean.textColor))
                        }
                        // Value 2 centres the text, 3 aligns it to the end, and anything else
                        // aligns it to the start.
                        when (textInfoBean.textAlign) {
                            2 -> textView.gravity = Gravity.CENTER
                            3 -> textView.gravity = Gravity.END

                            1 -> textView.gravity = Gravity.START
                            else -> textView.gravity = Gravity.START
                        }


                        containerView.addView(textView)
                        // The container is only queued here; it is added to the card after the
                        // loop, in layer order.
                        userInfoViews.add(containerView)
                    }
                //照片
                    2 -> {
                        val photoInfo = shape.photoInfo
                        var viewImg = ImageView(context)
                        viewImg.tag = "photo_$shapeId"
                        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        // The image fills the container's own scaled size and is centred in it.
                        layoutParams.width = (width * w).toInt()
                        layoutParams.height = (height * h).toInt()
                        layoutParams.gravity = Gravity.CENTER
                        viewImg.layoutParams = layoutParams
                        viewImg.scaleType = ImageView.ScaleType.CENTER_CROP
                        viewImg.rotation = 0f
                        viewImg.imageMatrix.reset()
                        // The bitmap arrives later through PhotoCropCallback, which sets it on
                        // viewImg.
                        ImageLoader.getInstance().loadBitmapNoAnimation(context, photoInfo.cropUrl, PhotoCropCallback(viewImg))
                        containerView.addView(viewImg)
                        picViews.add(containerView)
                    }
                //文字照片
                    6 -> {
                        containerView.setBackgroundColor(context?.resources?.getColor(R.color.transcolor)!!)
                        val textPhotoInfo = shape.textPhotoInfo

                        val viewBottomSationary = ImageView(context)
                        viewBottomSationary.tag = "txt_photo_$shapeId"
                        val layoutPickParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        layoutPickParams.width = (width * w).toInt()
                        layoutPickParams.height = (height * h).toInt()
                        layoutPickParams.gravity = Gravity.CENTER
                        viewBottomSationary.layoutParams = layoutPickParams

                        var viewImg = ImageView(context)
                        val layoutParamsImg = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        layoutParamsImg.gravity = Gravity.CENTER
                        viewImg.layoutParams = layoutParamsImg
                        // Added after the background photo, so this edit icon is drawn centred on
                        // top of it.
                        viewImg.setImageResource(R.drawable.icon_xitie_text_pic_edit)

                        viewBottomSationary.scaleType = ImageView.ScaleType.CENTER_CROP
                        ImageLoader.getInstance().loadBitmapNoAnimation(context, textPhotoInfo.cropUrl, TextPhotoCallback(viewBottomSationary))
                        containerView.addView(viewBottomSationary)
                        containerView.addView(viewImg)
                        textPicViews.add(containerView)
                    }

                //视频
                    3 -> {
                        var layoutParams_type3 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        layoutParams_type3.width = (width * w).toInt()
                        layoutParams_type3.height = (height * h).toInt()
                        layoutParams_type3.setMargins((pointX * w).toInt(), (pointY * h).toInt(), 0, 0)
                        val video = shape.videoInfo
                        val mediaController = TextureVideoView(context)
                        var containerVideo = FrameLayout(context)
                        containerVideo.layoutParams = layoutParams_type3
                        containerVideo.setBackgroundColor(Color.WHITE)
                        containerVideo.rotation = rotationAngleValues
                        mediaController.tag = "video_$shapeId"
                        mediaController.pivotX = 0f
                        mediaController.pivotY = 0f
                        mediaController.rotation = 0f
                        // Playback is set up and started while binding: the player is initialised,
                        // scaled, given its URL, set to loop, prepared and started, in that order.
                        mediaController.initPlayer()
                        mediaController.setScaleType(TextureVideoView.ScaleType.FILLHEIGHT)
                        mediaController.setDataSource(video.videoUrl)
                        mediaController.setLooping(true)
                        mediaController.prepare()
                        mediaController.start()
                        containerView.addView(mediaController)
                        videoViews.add(containerView)
                    }
                }
            }


            // Later addView calls draw on top. Photos are therefore lowest, then videos, then the
            // page foreground, then text-photos, with text on top.
            if (CommonUtils.isCollectionNotEmpty(picViews)){
                for (pic in picViews){
                    holder.flayout.addView(pic)
                }
            }
            if (CommonUtils.isCollectionNotEmpty(videoViews)){
                for (pic in videoViews){
                    holder.flayout.addView(pic)
                }
            }
            //page前景图
            if (CommonUtils.isNotBlank(xitiePageBean.getPageFgPhoto())) {
                var picBg = xitiePageBean.getPageFgPhoto()
                val imageMask = ImageView(context)
                imageMask.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                imageMask.scaleType = ImageView.ScaleType.FIT_XY
                holder.flayout.addView(imageMask)
                ImageLoader.getInstance().loadBitmapNoAnimation(context, picBg,PageFgCallback(imageMask))
            }
            if (CommonUtils.isCollectionNotEmpty(textPicViews)){
                for (pic in textPicViews){
                    holder.flayout.addView(pic)
                }
            }
            if (CommonUtils.isCollectionNotEmpty(userInfoViews)){
                for (pic in userInfoViews){
                    holder.flayout.addView(pic)
                }
            }
        }
    }

    /**
     * Besides inflating the row, this records the parent's context in the shared field that
     * binding depends on.
     */
    override fun onCreateItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = viewGroup.context
        this.context = context

        val view = LayoutInflater.from(this.context).inflate(R.layout.invitation_gift_fragment_item_img, viewGroup, false)
        return GiftViewHolder(view)
    }


    /**
     * Each findViewById cast throws if the inflated layout lacks that id or the view has a
     * different type.
     */
    class GiftViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var flayout = itemView.findViewById(R.id.flayout) as FrameLayout
        var cardView = itemView.findViewById(R.id.cardview) as CardView
        var giftTitle = itemView.findViewById(R.id.tvGiftTitle) as TextView
        var giftNum = itemView.findViewById(R.id.tvGiftNum) as TextView
        var allCount = itemView.findViewById(R.id.tvAllCount) as TextView
        var leftCount = itemView.findViewById(R.id.tvLeftCount) as TextView
        var moneyText = itemView.findViewById(R.id.tvGetMoney) as TextView
    }
}
