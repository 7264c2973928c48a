/*
 * Builds one invitation-card page per list row by laying out its shapes as absolutely positioned
 * views inside a fixed-size card frame. onCreateItemViewHolder inflates the row and records the
 * parent's context, which onBindItemViewHolder then uses to create every child view. Binding reads
 * a page's shapes, scales their fractional position and size to the screen width, and builds one
 * wrapper FrameLayout per shape according to its type. The wrappers are collected in per-type
 * lists that are cleared on every bind and then added to the card in a fixed order that sets their
 * stacking. Clicks on shapes are reported through the XitiePreviewListener set with
 * setOnItemClickListener, and the small nested classes deliver loaded bitmaps and chain the photo
 * fade animation.
 */
package invitation.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.callback.BitmapCallback
import app.ui.adapter.HeaderFooterAdapter
import app.util.AppCache
import app.util.CommonUtils
import app.util.ImageLoader
import app.util.VideoViewHelper
import com.belmeno.R
import com.belmeno.app.GaudetenetApplication
import com.belmeno.entity.invitation.XitiePageBean
import com.belmeno.utils.TextureVideoView
import invitation.layout.InvitationConfig
import invitation.listener.XitiePreviewListener
import net.sf.json.JSONArray

/**
 * Adapter whose rows are invitation pages; header and footer handling and the data list come from
 * HeaderFooterAdapter.
 */
class InvitationPagesAdapter : HeaderFooterAdapter<XitiePageBean>() {

    /**
     * Set in onCreateItemViewHolder and read by every view created during binding, so binding
     * depends on a holder having been created first, as RecyclerView guarantees.
     */
    private var context: Context? = null
    private var listener: XitiePreviewListener? = null
    private var beanList: List<XitiePageBean> = arrayListOf()

    /**
     * Scratch lists shared by all binds, one per shape type; each bind clears them, fills them
     * with the current page's wrappers and then adds them to the card in its own order.
     */
    private val userInfoViews = arrayListOf<FrameLayout>()
    private val picViews = arrayListOf<FrameLayout>()
    private val textPicViews = arrayListOf<FrameLayout>()

    private val mapView = arrayListOf<FrameLayout>()
    private val navView = arrayListOf<FrameLayout>()

    private val videoViews = arrayListOf<FrameLayout>()

    var videoPagePos = -1

    /**
     * Rebuilds the whole card on every bind, because a recycled holder may still hold views from
     * another page; positions at or past the end of the data are ignored.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (CommonUtils.isCollectionEmpty(getData())) return
        val viewHolder = holder as ViewHolder
        beanList = getData()
        if (CommonUtils.isCollectionEmpty(beanList) || position >= beanList.size) return
        val bean = beanList[position]
        // The card is as wide as the screen and its height is that width times CARD_ASPECT_RATIO;
        // every shape coordinate below is a fraction of these two values.
        val bgWidth = AppCache.getScreenWidth()
        val bgHeight = InvitationConfig.CARD_ASPECT_RATIO * bgWidth
        val params = viewHolder.rootLayout.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        viewHolder.rootLayout.layoutParams = params
        // A blank background photo leaves the image view as it is, so a recycled holder can keep
        // the previous page's background.
        if (CommonUtils.isNotBlank(bean.pageBgPhoto)) {
            ImageLoader.getInstance().loadCenterCropDisk(context, bean.pageBgPhoto, viewHolder.imageBg)
        }
        // The inner frame gets the exact card size in pixels so that margins computed from bgWidth
        // and bgHeight land in the right place.
        val lp = viewHolder.frameLayout.layoutParams
        lp.width = bgWidth.toInt()
        lp.height = bgHeight.toInt()
        viewHolder.frameLayout.layoutParams = lp
        val shapeList = bean.shapes

        // Emptied before the loop so that the lists hold only the shapes of the page being bound.
        if (CommonUtils.isCollectionNotEmpty(userInfoViews)) {
            userInfoViews.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(videoViews)) {
            videoViews.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(picViews)) {
            picViews.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(textPicViews)) {
            textPicViews.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(mapView)) {
            mapView.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(navView)) {
            navView.clear()
        }
        // Drops every child from the previous bind; the new wrappers are added again after the
        // loop.
        viewHolder.frameLayout.removeAllViews()
        if (CommonUtils.isCollectionNotEmpty(shapeList)) {
            for (shape in shapeList) {
                val shapeId = shape.shapeId
                val shapeLocationInfo = shape.locationInfo
                // Blank coordinate strings fall back to "0" so toFloat never sees an empty string;
                // a non-numeric value would still throw NumberFormatException.
                val pointX = if (CommonUtils.isNotBlank(shapeLocationInfo.pointX)) shapeLocationInfo.pointX else "0"
                val pointY = if (CommonUtils.isNotBlank(shapeLocationInfo.pointY)) shapeLocationInfo.pointY else "0"
                val currentPx = pointX.toFloat()
                val currentPy = pointY.toFloat()
                val shapeWidth = if (CommonUtils.isNotBlank(shapeLocationInfo.width)) shapeLocationInfo.width else "0"
                val shapeHeight = if (CommonUtils.isNotBlank(shapeLocationInfo.height)) shapeLocationInfo.height else "0"
                val widthPx = shapeWidth.toFloat()
                val heightPx = shapeHeight.toFloat()
                val rotateVal = if (CommonUtils.isNotBlank(shapeLocationInfo.rate)) shapeLocationInfo.rate else "0"
                val rotateFloat = rotateVal.toFloat()
                val shapeLayout = FrameLayout(context)
                shapeLayout.tag = "content_$shapeId"
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                // Position and size are fractions of the card: with bgWidth 1080 and bgHeight
                // 1620, a pointX of 0.1 gives a left margin of 108 px and a height of 0.2 gives
                // 324 px.
                val width = (widthPx * bgWidth).toInt()
                layoutParams.width = width
                val height = (heightPx * bgHeight).toInt()
                layoutParams.height = height
                val cx = (currentPx * bgWidth).toInt()
                val cy = (currentPy * bgHeight).toInt()
                layoutParams.setMargins(cx, cy, 0, 0)
                shapeLayout.layoutParams = layoutParams
                // White is the default wrapper background; text, map, navigation and text-photo
                // shapes replace it with their own colour.
                shapeLayout.setBackgroundColor(Color.WHITE)
                //设置旋转中心点
                shapeLayout.pivotX = 0f
                shapeLayout.pivotY = 0f
                //设置旋转角度
                shapeLayout.rotation = rotateFloat
                // Shape types handled: 1 text, 2 photo, 3 video, 4 map photo, 5 map navigation
                // photo, 6 text photo; any other type leaves an empty wrapper that is never added
                // to the card.
                when (shape.shapeType) {
                    1 -> {
                        val textInfo = shape.textInfo
                        val textView = TextView(context)
                        // Text sits on a transparent wrapper so that the page behind it stays
                        // visible.
                        val backgroundColor = context?.resources?.getColor(R.color.transparent)!!
                        shapeLayout.setBackgroundColor(backgroundColor)
                        textView.setBackgroundColor(backgroundColor)
                        textView.layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        textView.tag = "userinfo_$shapeId"
                        textView.rotation = 0f
                        textView.text = textInfo.textContent
                        textView.textSize = textInfo.textSize.toFloat()
                        textView.includeFontPadding = false
                        // Only seven-character colour strings such as "#RRGGBB" are applied; any
                        // other length keeps the TextView's default colour.
                        if (CommonUtils.isNotBlank(textInfo.textColor) && textInfo.textColor.length == 7) {
                            textView.setTextColor(Color.parseColor(textInfo.textColor))
                        }
                        // textAlign 2 centres the text, 3 aligns it to the end, and every other
                        // value, including 1 or 0, aligns it to the start.
                        when (textInfo.textAlign) {
                            2 -> {
                                //居中
                                textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                            }
                            3 -> {
                                //右对齐
                                textView.gravity = Gravity.END
                            }
                            else -> {
                                //左对齐
                                textView.gravity = Gravity.START
                            }
                        }
                        shapeLayout.addView(textView)
                        userInfoViews.add(shapeLayout)
                    }
                //照片
                    2 -> {
                        val photoInfo = shape.photoInfo
                        val imageView = ImageView(context)
                        imageView.tag = "photo_$shapeId"
                        val imageParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        imageParam.width = width
                        imageParam.height = height
                        imageParam.gravity = Gravity.CENTER
                        imageView.layoutParams = imageParam
                        // Translucent overlay laid over the photo that briefly flashes in and out
                        // when the page is bound.
                        val containerView = ImageView(context)
                        containerView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        containerView.setBackgroundColor(context?.resources?.getColor(R.color.transparent2)!!)
                        imageView.rotation = 0f
                        val defImageMatrix = imageView.imageMatrix
                        defImageMatrix.reset()
                        // A stored matrix other than this exact identity string switches the image
                        // to MATRIX scaling; an identity or blank value uses CENTER_CROP instead.
                        if (CommonUtils.isNotBlank(photoInfo.matrix) && photoInfo.matrix != "[1.0, 0.0, 0.0, 0.0, 1.0,0.0, 0.0, 0.0, 1.0]") {
                            try {
                                val m = Matrix()
                                m.set(imageView.imageMatrix)
                                imageView.scaleType = ImageView.ScaleType.MATRIX
                                // The matrix arrives as a JSON array whose values fill the 3x3
                                // matrix in row-major order, as Matrix.setValues expects; if
                                // parsing throws, the exception is swallowed and the image stays
                                // in MATRIX scale type with the unchanged matrix.
                                val jsonArray = JSONArray.fromObject(photoInfo.matrix)
                                val values = jsonArray.toTypedArray()
                                var matrixVal = FloatArray(9)
                                for (i in values.indices) {
                                    matrixVal[i] = values[i].toString().toFloat()
                                }
                                m.setValues(matrixVal)
                                imageView.imageMatrix = m
                                imageView.invalidate()
                            } catch (ex: Exception) {
                            }

                        } else {
                            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                        val imageUrl = photoInfo.originalUrl
                        // The bitmap arrives later through the callback, so the view first appears
                        // empty.
                        ImageLoader.getInstance().loadBitmapNoAnimation(context, imageUrl, MatrixImageCallback(imageView))
                        shapeLayout.setOnClickListener {
                            // Photo clicks report the page and shape with false and zero sizes,
                            // which tells the listener it is not a video.
                            listener?.onPageTextChanged(bean, shapeId, false, 0, 0)
                        }

                        // Fade in to half opacity over 400 ms; FadeInListener then starts the
                        // fade-out, and HideOnEndListener sets the overlay to GONE, so the whole
                        // flash lasts 800 ms.
                        val fadeIn = AlphaAnimation(0f, 0.5f)
                        val fadeOut = AlphaAnimation(0.5f, 0f)
                        fadeIn.duration = 400
                        fadeOut.duration = 400
                        // fillAfter keeps the overlay fully transparent between the end of the
                        // fade and the moment it is hidden.
                        fadeOut.fillAfter = true
                        fadeIn.setAnimationListener(FadeInListener(containerView, fadeOut))
                        fadeOut.setAnimationListener(HideOnEndListener(containerView))
                        containerView.startAnimation(fadeIn)

                        shapeLayout.addView(imageView)
                        shapeLayout.addView(containerView)
                        picViews.add(shapeLayout)
                    }
                //视频
                    3 -> {
                        val videoInfo = shape.videoInfo
                        // These params are not attached to any view; they only carry the scaled
                        // size that the click handler reports.
                        val absLayoutParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        absLayoutParam.width = width
                        absLayoutParam.height = height
                        absLayoutParam.setMargins(cx, cy, 0, 0)
                        // Built with the application context rather than the row's context.
                        val videoView = TextureVideoView(GaudetenetApplication.getAppContext())
                        videoView.tag = "video" // 记录标记号
                        //设置旋转中心点
                        videoView.pivotX = 0f
                        videoView.pivotY = 0f
                        //设置旋转角度
                        videoView.rotation = 0f
                        videoView.scaleType = TextureVideoView.ScaleType.FILLHEIGHT
                        videoView.setDataSource(videoInfo.videoUrl)
                        videoView.setLooping(true)
                        // 列表里的视频试图贴上播放器
                        VideoViewHelper.player.attach(videoView)
                        shapeLayout.setOnClickListener {
                            // Video clicks pass true together with the shape's pixel width and
                            // height.
                            listener?.onPageTextChanged(bean, shapeId, true, absLayoutParam.width, absLayoutParam.height)
                        }
                        shapeLayout.addView(videoView)
                        videoViews.add(shapeLayout)
                    }
                //照片（地图）
                    4 -> {
                        val photoInfo = shape.photoInfo
                        val imageView = ImageView(context)
                        imageView.tag = "photo_$shapeId"
                        val imageParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        imageParam.width = width
                        imageParam.height = height
                        imageParam.gravity = Gravity.CENTER
                        imageView.layoutParams = imageParam
                        imageView.rotation = 0f
                        val defImageMatrix = imageView.imageMatrix
                        defImageMatrix.reset()
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        var imageUrl = photoInfo.originalUrl
                        // Falls back to the cropped image when there is no original URL; map
                        // shapes have no click handler.
                        if (CommonUtils.isNullOrEmpty(imageUrl)) {
                            imageUrl = photoInfo.cropUrl
                        }
                        ImageLoader.getInstance().loadBitmapNoAnimation(context, imageUrl, PhotoImageCallback(imageView))
                        shapeLayout.setBackgroundColor(context?.resources?.getColor(R.color.transparent)!!)
                        shapeLayout.addView(imageView)
                        mapView.add(shapeLayout)
                    }
                //照片（地图导航）
                    5 -> {
                        val photoInfo = shape.photoInfo
                        val imageView = ImageView(context)
                        imageView.tag = "photo_$shapeId"
                        val imageParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP)
                        imageParam.width = width
                        imageParam.height = height
                        imageParam.gravity = Gravity.CENTER
                        imageView.layoutParams = imageParam
                        imageView.rotation = 0f
                        val defImageMatrix = imageView.imageMatrix
                        defImageMatrix.reset()

                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        shapeLayout.setOnClickListener {
                            // Tapping the navigation map only reports onLoadingChanged(false) to
                            // the listener.
                            listener?.onLoadingChanged(false)
                        }
                        var imageUrl = photoInfo.originalUrl
                        if (CommonUtils.isNullOrEmpty(imageUrl)) {
                            imageUrl = photoInfo.cropUrl
                        }
                        ImageLoader.getInstance().loadBitmapNoAnimation(context, imageUrl, CenterCropImageCallback(imageView))
                        shapeLayout.setBackgroundColor(context?.resources?.getColor(R.color.transparent)!!)
                        shapeLayout.addView(imageView)
                        navView.add(shapeLayout)
                    }
                //文字照
                    6 -> {
                        shapeLayout.setBackgroundColor(context?.resources?.getColor(R.color.transcolor)!!)
                        val textPhotoInfo = shape.textPhotoInfo
                        val imageView = ImageView(context)
                        imageView.tag = "txt_photo_$shapeId"
                        val imageParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        imageParam.width = width
                        imageParam.height = height
                        imageParam.gravity = Gravity.CENTER
                        imageView.layoutParams = imageParam
                        //添加编辑标示
                        val imgEdit = ImageView(context)
                        val paramsEdit = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // The edit icon keeps its natural size and sits centred over the text
                        // photo, so it is drawn above the image.
                        paramsEdit.gravity = Gravity.CENTER
                        imgEdit.layoutParams = paramsEdit
                        imgEdit.setImageResource(R.drawable.icon_xitie_text_pic_edit)
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        // Text photos always load the cropped URL and never the original.
                        val imageUrl = textPhotoInfo.cropUrl
                        ImageLoader.getInstance().loadBitmapNoAnimation(context, imageUrl, TextPhotoImageCallback(imageView))

                        shapeLayout.setOnClickListener {
                            // The text is read at click time and passed to onPageEdited with the
                            // page and shape id.
                            val txt = textPhotoInfo.textContent
                            listener?.onPageEdited(bean, shapeId, txt)
                        }
                        shapeLayout.addView(imageView)
                        shapeLayout.addView(imgEdit)
                        textPicViews.add(shapeLayout)
                    }
                }
            }
        }
        // Children of a FrameLayout are drawn in the order they are added, so photos go first,
        // then maps, navigation and videos, which leaves them under the foreground image.
        if (CommonUtils.isCollectionNotEmpty(picViews)) {
            for (layout in picViews) {
                viewHolder.frameLayout.addView(layout)
            }
        }
        if (CommonUtils.isCollectionNotEmpty(mapView)) {
            for (layout in mapView) {
                viewHolder.frameLayout.addView(layout)
            }
        }
        if (CommonUtils.isCollectionNotEmpty(navView)) {
            for (layout in navView) {
                viewHolder.frameLayout.addView(layout)
            }
        }
        if (CommonUtils.isCollectionNotEmpty(videoViews)) {
            for (layout in videoViews) {
                viewHolder.frameLayout.addView(layout)
            }
        }
        // The full-card foreground overlay is stretched with FIT_XY; it covers the layers already
        // added but stays below text photos and text.
        if (CommonUtils.isNotBlank(bean.pageFgPhoto)) {
            val imageView = ImageView(context)
            imageView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            viewHolder.frameLayout.addView(imageView)
            ImageLoader.getInstance().loadBitmapNoAnimation(context, bean.pageFgPhoto, FgImageCallback(imageView))
        }
        // Added last so that text photos and text are drawn above the foreground and still receive
        // touches on top of it.
        if (CommonUtils.isCollectionNotEmpty(textPicViews)) {
            for (layout in textPicViews) {
                viewHolder.frameLayout.addView(layout)
            }
        }
        if (CommonUtils.isCollectionNotEmpty(userInfoViews)) {
            for (layout in userInfoViews) {
                viewHolder.frameLayout.addView(layout)
            }
        }
    }

    /**
     * Replaces any earlier listener; until one is set, shape clicks do nothing.
     */
    fun setOnItemClickListener(listener: XitiePreviewListener) {
        this.listener = listener
    }

    /**
     * Stores the parent's context for later binds and inflates without attaching, as RecyclerView
     * requires.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val reuseView = LayoutInflater.from(context).inflate(R.layout.invitation_home_fragment_item_img,
                parent,
                false)
        return ViewHolder(reuseView)
    }

    /**
     * Looks up the row's views once per holder so that binding does not search the layout again.
     */
    class ViewHolder(var rowView: View) : RecyclerView.ViewHolder(rowView) {
        var rootLayout: FrameLayout = itemView.findViewById(R.id.rootview)
        var imageBg: ImageView = itemView.findViewById(R.id.imgBg)
        var frameLayout: FrameLayout = itemView.findViewById(R.id.flayout)
        var cardView: CardView = itemView.findViewById(R.id.cardview)
    }

    /**
     * Each bitmap callback only sets the delivered bitmap on the ImageView it captured; a null
     * bitmap clears the image.
     */
    private class MatrixImageCallback(private val imageView: ImageView) : BitmapCallback {

        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }

    private class PhotoImageCallback(private val imageView: ImageView) : BitmapCallback {

        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }

    private class TextPhotoImageCallback(private val imageView: ImageView) : BitmapCallback {

        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }

    private class FgImageCallback(private val imageView: ImageView) : BitmapCallback {

        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }

    private class CenterCropImageCallback(private val imageView: ImageView) : BitmapCallback {

        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }

    /**
     * Starts the stored fade-out as soon as the fade-in on the same view ends, chaining the two
     * animations.
     */
    private class FadeInListener(private val imageView: ImageView,
                                 private val animation: AlphaAnimation) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        /**
         * Uses this.animation, the stored fade-out; the parameter is the fade-in that has just
         * finished.
         */
        override fun onAnimationEnd(animation: Animation) {
            imageView.startAnimation(this.animation)
        }
    }

    /**
     * After the fade-out, makes the overlay GONE so it neither draws nor takes up layout space.
     */
    private class HideOnEndListener(private val imageView: ImageView) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            imageView.visibility = View.GONE
        }
    }
}
