/*
 * Renders each invitation as a scaled-down preview card in a grid, turning the shapes of its first
 * page into views that are positioned, sized and rotated from fractions of the card. Binding sorts
 * the views it builds into four field lists by kind (photo, video, text-photo and text). It then
 * adds them to the holder's frame in a fixed order, with the page's foreground photo layered
 * between them, so that text-photo and text items sit on top. Bitmaps arrive later through
 * ImageLoader callbacks that fill ImageViews already placed in the frame. Taps go to the optional
 * XitiePreviewListener: a tap on a text-photo shape reports the page and that shape, and a tap on
 * the card reports the whole invitation.
 */
package invitation.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.HeaderFooterAdapter
import app.util.AppCache
import app.util.AppUtils
import app.util.CommonUtils
import app.util.ImageLoader
import app.util.ScreenUtils
import com.belmeno.R
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.entity.invitation.XitieLocationBean
import com.belmeno.entity.invitation.XitieShapeBean
import com.belmeno.utils.TextureVideoView
import invitation.layout.InvitationConfig
import invitation.listener.XitiePreviewListener

class InvitationPageAdapter : HeaderFooterAdapter<XitieBean>() {
    /**
     * Taken from the parent when a holder is created; every bind step that builds views or
     * converts sizes depends on it already being set.
     */
    private var context: Context? = null
    private var beanList: List<XitieBean> = ArrayList()
    private var listener: XitiePreviewListener? = null
    /**
     * Scratch lists that group one bind's shape layouts by kind. They exist only to control the
     * order in which those layouts are added to the frame, and they persist between binds.
     */
    private val userInfoViews = ArrayList<FrameLayout>()
    private val picViews = ArrayList<FrameLayout>()
    private val textPicViews = ArrayList<FrameLayout>()
    private val videoViews = ArrayList<FrameLayout>()

    /**
     * Optional; while it is null, taps on cards and on text-photo shapes do nothing.
     */
    fun setListener(listener: XitiePreviewListener) {
        this.listener = listener
    }

    /**
     * Holds the item root and the frame that receives the generated shape views, both looked up in
     * the inflated item layout.
     */
    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var rootView: View = view
        var frameLayout: FrameLayout = itemView!!.findViewById(R.id.flayout)
        var cardView: CardView = itemView!!.findViewById(R.id.cardview)
    }

    /**
     * Captures the parent's context for later binds and inflates one card without attaching it, as
     * RecyclerView requires.
     */
    override fun onCreateItemViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        context = viewGroup.context
        val itemView = LayoutInflater.from(context).inflate(R.layout.invitation_home_fragment_item_img, viewGroup, false)
        return PageViewHolder(itemView)
    }

    /**
     * Rebuilds the whole card on every bind: it sizes the root, discards the previous shape views,
     * builds new ones from the first page and stacks them. Position i is used directly as an index
     * into data.
     */
    override fun onBindItemViewHolder(viewholder: RecyclerView.ViewHolder, i: Int) {
        if(CommonUtils.isCollectionEmpty(data)){
            return
        }
        val viewHolder = viewholder as PageViewHolder
        beanList = data
        if (CommonUtils.isCollectionEmpty(beanList)) {
            return
        }
        val xitieBean: XitieBean = beanList[i]
        // Two cards share the screen width after 45 dp of padding. For example, a 1080 px screen
        // on which 45 dp is 135 px gives cards about 472 px wide; the height is that width times
        // CARD_ASPECT_RATIO.
        val screenWidth = AppCache.getScreenWidth()
        val padding = AppUtils.dpToPx(context, 45f)
        val imageViewWidth = (screenWidth-padding)/2
        // page height to width ratio
        val imageViewHeight = imageViewWidth.toFloat()* InvitationConfig.CARD_ASPECT_RATIO
        // The cast assumes the list is laid out by a GridLayoutManager; the size set here replaces
        // the size from the inflated layout.
        var layoutParams = viewHolder.rootView.layoutParams as GridLayoutManager.LayoutParams
        layoutParams.height = imageViewHeight.toInt()
        layoutParams.width = imageViewWidth.toInt()
        viewHolder.rootView.layoutParams = layoutParams
        // The lists are emptied before they are filled, because they are fields shared across
        // binds and would otherwise re-add the previous card's views.
        if (CommonUtils.isCollectionNotEmpty(userInfoViews)) {
            userInfoViews.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(picViews)) {
            picViews.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(videoViews)) {
            videoViews.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(textPicViews)) {
            textPicViews.clear()
        }
        // Clears the shape views left from an earlier bind of this recycled holder.
        viewHolder.frameLayout.removeAllViews()
        // When the invitation has no pages, the card stays blank and this bind sets no click
        // listener.
        if (CommonUtils.isCollectionEmpty(xitieBean.getPages())) {
            return
        }
        // Only the first page is previewed.
        var xitiePage = xitieBean.getPages().get(0)
        val xitieShapes: List<XitieShapeBean>? = xitiePage.getShapes()
        if (xitieShapes != null) {
            val iterator = xitieShapes.iterator()
            while (iterator.hasNext()) {
                val shapesBean: XitieShapeBean = iterator.next()
                val shapeId = shapesBean.getShapeId()
                // locationInfo must be present; a null value throws at the !! on the next line.
                val locationInfo: XitieLocationBean? = shapesBean.getLocationInfo()
                // Location values are strings that hold fractions of the card, and degrees for the
                // rate. A blank value becomes 0, and a non-numeric string makes toFloat throw.
                val xPos = (if (CommonUtils.isNotBlank(locationInfo!!.getPointX())) locationInfo.getPointX() else "0").toFloat()
                val yPos = (if (CommonUtils.isNotBlank(locationInfo.getPointY())) locationInfo.getPointY() else "0").toFloat()
                val itemWidth = (if (CommonUtils.isNotBlank(locationInfo.getWidth())) locationInfo.getWidth() else "0").toFloat()
                val itemHeight = (if (CommonUtils.isNotBlank(locationInfo.getHeight())) locationInfo.getHeight() else "0").toFloat()
                val shapeRotate = (if (CommonUtils.isNotBlank(locationInfo.getRate())) locationInfo.getRate() else "0").toFloat()
                // Wrapper for one shape, placed by top and left margins inside the frame. It is
                // white unless one of the cases below changes it.
                val contentLayout = FrameLayout(context)
                contentLayout.removeAllViews()
                // Tags join a prefix to the shape id; for example, id 7 gives content_7.
                val tag = "content_$shapeId"
                contentLayout.tag = tag
                val layoutParam = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
                // Fractions scale to card pixels. On a 472 px wide card, width 0.5 gives 236 px
                // and x 0.1 gives a 47 px left margin.
                val elementWidth = (itemWidth*imageViewWidth).toInt()
                layoutParam.width = elementWidth
                val elementHeight = (itemHeight*imageViewHeight).toInt()
                layoutParam.height = elementHeight

                val left = (xPos*imageViewWidth).toInt()
                val top = (yPos*imageViewHeight).toInt()
                layoutParam.setMargins(left, top, 0, 0)
                contentLayout.layoutParams = layoutParam
                contentLayout.setBackgroundColor(Color.WHITE)
                // The pivot is the top-left corner, so rotation turns the shape around its placed
                // origin rather than its centre.
                contentLayout.pivotX = 0f
                contentLayout.pivotY = 0f
                contentLayout.rotation = shapeRotate
                // A shape type with no case here still gets a wrapper, but that wrapper goes into
                // no list and is never added to the frame.
                when (shapesBean.getShapeType()) {
                    // photo shape
                    2 -> {
                        val photoInfo = shapesBean.getPhotoInfo()
                        val imageView = ImageView(context)
                        val imageViewTag = "photo_$shapeId"
                        imageView.tag = imageViewTag
                        val frameLayoutParam = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        frameLayoutParam.width = elementWidth
                        frameLayoutParam.height = elementHeight
                        // The image fills the wrapper and is centre-cropped. It stays empty until
                        // the loaded bitmap is delivered.
                        frameLayoutParam.gravity = Gravity.CENTER
                        imageView.layoutParams = frameLayoutParam
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        imageView.rotation = 0f
                        imageView.imageMatrix.reset()
                        val croppedImgUrl = photoInfo!!.getCropUrl()
                        // The load is asynchronous; ShapePhotoCallback sets the bitmap on this
                        // ImageView when it arrives.
                        ImageLoader.getInstance().loadBitmapNoAnimation(context, croppedImgUrl, ShapePhotoCallback(imageView))
                        contentLayout.addView(imageView)
                        picViews.add(contentLayout)
                    }
                    // video shape
                    3 -> {
                        val videoInfo = shapesBean.getVideoInfo()
                        val videoLayoutParam = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        videoLayoutParam.width = elementWidth
                        videoLayoutParam.height = elementHeight
                        videoLayoutParam.setMargins(left, top, 0, 0)
                        val videoView = TextureVideoView(context)
                        val videoContentLayout = FrameLayout(context)
                        videoContentLayout.layoutParams = videoLayoutParam
                        videoContentLayout.setBackgroundColor(Color.WHITE)
                        videoContentLayout.rotation = shapeRotate
                        val videoTag = "video_$shapeId"
                        videoView.tag = videoTag
                        videoView.pivotX = 0f
                        videoView.pivotY = 0f
                        videoView.rotation = 0f
                        // During the bind itself, the player is initialised, given the video URL
                        // with looping on, prepared and told to play.
                        videoView.initPlayer()
                        videoView.setScaleType(TextureVideoView.ScaleType.FILLHEIGHT)
                        videoView.setDataSource(videoInfo!!.videoUrl)
                        videoView.setLooping(true)
                        videoView.prepare()
                        videoView.play()
                        contentLayout.addView(videoView)
                        videoViews.add(contentLayout)
                    }
                    // text shape
                    1 -> {
                        val textInfo = shapesBean.getTextInfo()
                        val textView = TextView(context)
                        // Text shapes replace the white wrapper background with a transparent one,
                        // so only the text shows over the layers beneath.
                        contentLayout.setBackgroundColor(context?.resources?.getColor(R.color.transparent)!!)
                        textView.setBackgroundColor(context?.resources?.getColor(R.color.transparent)!!)
                        val textViewParam = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                        textView.layoutParams = textViewParam
                        val textTag = "userinfo_$shapeId"
                        textView.tag = textTag
                        textView.rotation = 0f
                        textView.text = textInfo!!.textContent
                        val curScreenWidth = ScreenUtils.getScreenWidth(context)
                        val height = ScreenUtils.getScreenHeight(context)
                        // Scales the design size by screen width over 750 and by card height over
                        // screen height. For example, size 24 on a 1080×1920 screen with an 800 px
                        // card gives 2·24·1080/750 ≈ 69, times 800/1920 ≈ 29 px.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (2 * textInfo.textSize * curScreenWidth / 750 * imageViewHeight / height))
                        // Only seven-character values such as #RRGGBB are parsed; any other value
                        // leaves the TextView's default colour.
                        if (CommonUtils.isNotBlank(textInfo.textColor) && textInfo.textColor.length == 7) {
                            textView.setTextColor(Color.parseColor(textInfo.textColor))
                        }
                        // 1: left, 2: center, 3: right
                        when (textInfo.textAlign) {
                            1 -> {
                                textView.gravity = Gravity.START
                            }
                            2 -> {
                                textView.gravity = Gravity.CENTER
                            }
                            3 -> {
                                textView.gravity = Gravity.END
                            }
                            else -> {
                                textView.gravity = Gravity.START
                            }
                        }
                        contentLayout.addView(textView)
                        userInfoViews.add(contentLayout)
                    }
                    // text photo shape
                    6 -> {
                        // Text-photo shapes show their cropped image with an edit icon centred
                        // over it, on the transcolor background.
                        contentLayout.setBackgroundColor(context?.resources?.getColor(R.color.transcolor)!!)
                        val textPhotoContent = shapesBean.getTextPhotoInfo()
                        var textPhotoImg = ImageView(context)
                        val tag = "txt_photo_$shapeId"
                        textPhotoImg.tag = tag
                        val parmas2 = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        parmas2.width = elementWidth
                        parmas2.height = elementHeight
                        parmas2.gravity = Gravity.CENTER
                        textPhotoImg.layoutParams = parmas2
                        var imageIcon = ImageView(context)
                        val itemParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                        itemParams.gravity = Gravity.CENTER
                        imageIcon.layoutParams = itemParams
                        imageIcon.setImageResource(R.drawable.icon_xitie_text_pic_edit)
                        textPhotoImg.scaleType = ImageView.ScaleType.CENTER_CROP

                        val cropImgUrl = textPhotoContent!!.getCropUrl()
                        ImageLoader.getInstance().loadBitmapNoAnimation(context, cropImgUrl, TextPhotoCallback(textPhotoImg))

                        // A tap reports this bind's page, the shape id and the shape's text
                        // content to the listener.
                        contentLayout.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (listener != null) {
                                    listener!!.onPageEdited(xitiePage, shapeId, textPhotoContent.getTextContent())
                                }
                            }
                        })
                        contentLayout.addView(textPhotoImg)
                        contentLayout.addView(imageIcon)
                        textPicViews.add(contentLayout)
                    }
                }
            }
        }
        // Stacking order: photos, then videos, then the foreground photo over both, then
        // text-photo and text on top. In a FrameLayout, children added later draw above earlier
        // ones.
        if (CommonUtils.isCollectionNotEmpty(picViews)) {
            for(view in picViews){
                viewHolder.frameLayout.addView(view)
            }
        }
        if (CommonUtils.isCollectionNotEmpty(videoViews)) {
            for(view in videoViews){
                viewHolder.frameLayout.addView(view)
            }
        }
        // The foreground photo covers the whole card and is stretched with FIT_XY. Its view is
        // added before the bitmap loads, so its place in the stack does not depend on load timing.
        if (CommonUtils.isNotBlank(xitiePage.getPageFgPhoto())) {
            var backUsInfo = ImageView(context)
            backUsInfo.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            backUsInfo.scaleType = ImageView.ScaleType.FIT_XY
            viewHolder.frameLayout.addView(backUsInfo)

            val bgImg = xitiePage.getPageFgPhoto()
            ImageLoader.getInstance().loadBitmapNoAnimation(context, bgImg, PageBackgroundCallback(backUsInfo))
        }
        if (CommonUtils.isCollectionNotEmpty(textPicViews)) {
            for(view in textPicViews){
                viewHolder.frameLayout.addView(view)
            }
        }

        if (CommonUtils.isCollectionNotEmpty(userInfoViews)) {
            for(view in userInfoViews){
                viewHolder.frameLayout.addView(view)
            }
        }
        // A tap on the card reports the whole invitation. The listener is set on each bind, so it
        // captures the current bean.
        viewHolder.rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (listener != null) {
                    listener!!.onXitieLoaded(xitieBean)
                }
            }
        })
    }
}
