/*
 * Renders each invitation page as a scaled-down card preview in a RecyclerView list.
 * onCreateItemViewHolder inflates the card layout and stores the Context. onBindItemViewHolder
 * then sizes the card, turns each shape of the page into a positioned FrameLayout, sorts those
 * frames into per-type lists, and adds them to the card in a fixed layer order. Bitmaps arrive
 * asynchronously through small BitmapCallback classes, each of which only sets the bitmap on the
 * ImageView it was given. The first and last pages show a flag instead of a delete button, and any
 * other page's delete button reports its current adapter position to the OnItemClickListener.
 */
package invitation.adapter

import android.content.Context
import android.graphics.Bitmap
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

import app.callback.BitmapCallback
import app.ui.adapter.HeaderFooterAdapter
import app.util.AppCache
import app.util.AppUtils
import app.util.CommonUtils
import app.util.ImageLoader
import app.util.ScreenUtils
import com.belmeno.R
import com.belmeno.entity.invitation.XitiePageBean
import invitation.layout.InvitationConfig

/**
 * 邀请函页面列表adapter
 */
class InvitationPageAdapter2 : HeaderFooterAdapter<XitiePageBean>() {

    /**
     * Reassigned from data on every bind, so it always holds the adapter's current list rather
     * than a separate copy.
     */
    private var pageList: List<XitiePageBean> = ArrayList()
    private lateinit var context: Context
    /**
     * These per-type lists are scratch space for a single bind call: they are cleared at the start
     * of every onBindItemViewHolder and only read later in that same call, so they hold no state
     * between pages.
     */
    private val textLayouts = ArrayList<FrameLayout>()
    private val photoLayouts = ArrayList<FrameLayout>()
    private val textPhotoLayouts = ArrayList<FrameLayout>()
    private val originalPhotoLayouts = ArrayList<FrameLayout>()
    private val originalPhotoLayoutsB = ArrayList<FrameLayout>()
    private val videoLayouts = ArrayList<FrameLayout>()
    /**
     * Delete listener; it is only attached to buttons bound after setOnItemClickListener has been
     * called.
     */
    private var listener: OnItemClickListener? = null
    /** The page list, under the name the order screen uses. */
    val dataList: MutableList<XitiePageBean> get() = data

    /**
     * Rebuilds the whole card on every bind, with no reuse of the previous page's views. The steps
     * are: size the card, clear the scratch lists and the content layout, build one frame per
     * shape, then add the frames in layer order. An empty data list returns at once and leaves the
     * holder as it was.
     */
    override fun onBindItemViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        if (CommonUtils.isCollectionEmpty(data)) {
            return
        }
        val holder = viewholder as PageViewHolder

        pageList = data

        val pageBean = pageList[position]

        // Three cards share the screen width after 42dp of spacing. For example, a 1080px-wide
        // screen at density 3 gives (1080 - 126) / 3 = 318px per card.
        val screenWith = AppCache.getScreenWidth()

        val w: Int = (screenWith - AppUtils.dpToPx(context, 42f)) / 3

        // The card height follows the configured aspect ratio. If that ratio were 1.5, a
        // 318px-wide card would be 477px tall. Shape coordinates and text size are scaled against
        // this h.
        val h: Float = InvitationConfig.CARD_ASPECT_RATIO * w


        // The shade card gets the same params object, so it overlays the page card exactly.
        val cardParams = holder.cardView.layoutParams as FrameLayout.LayoutParams
        cardParams.height = h.toInt()
        cardParams.width = w
        cardParams.topMargin = ScreenUtils.dpToPx(context, 15f)
        holder.cardView.layoutParams = cardParams
        holder.shadeCard.layoutParams = cardParams


        // Without clearing, frames from the previously bound page would be re-added to this card,
        // and a view that already has a parent cannot be added again.
        if (CommonUtils.isCollectionNotEmpty(textLayouts)) {
            textLayouts.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(videoLayouts)) {
            videoLayouts.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(photoLayouts)) {
            photoLayouts.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(textPhotoLayouts)) {
            textPhotoLayouts.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(originalPhotoLayouts)) {
            originalPhotoLayouts.clear()
        }
        if (CommonUtils.isCollectionNotEmpty(originalPhotoLayoutsB)) {
            originalPhotoLayoutsB.clear()
        }

        // Drops the old page's views, because the holder may be recycled from another position.
        holder.contentLayout.removeAllViews()
        val shapes = pageBean.shapes
        if (CommonUtils.isCollectionNotEmpty(shapes)) {
            for (shape in shapes) {
                val shapeId = shape.shapeId
                val w2: Float
                val pointX: Float
                val pointY: Float
                val h2: Float
                val rotate: Float

                val locationInfo = shape.locationInfo
                // Location fields are fractions of the card size stored as strings. A blank value
                // becomes 0, while a non-numeric one makes toFloat throw NumberFormatException.
                val x: String = if (CommonUtils.isNotBlank(locationInfo.pointX)) locationInfo.pointX else "0"
                pointX = x.toFloat()

                val y: String = if (CommonUtils.isNotBlank(locationInfo.pointY)) locationInfo.pointY else "0"
                pointY = y.toFloat()

                val width: String = if (CommonUtils.isNotBlank(locationInfo.width)) locationInfo.width else "0"
                w2 = width.toFloat()

                val height: String = if (CommonUtils.isNotBlank(locationInfo.height)) locationInfo.height else "0"
                h2 = height.toFloat()

                val r: String = if (CommonUtils.isNotBlank(locationInfo.rate)) locationInfo.rate else "0"
                rotate = r.toFloat()

                // One frame per shape, tagged with its shapeId so the view can be found again by
                // tag.
                val frameLayout = FrameLayout(context)
                frameLayout.setTag("content_$shapeId")
                val layoutParams = FrameLayout.LayoutParams(-1, -2, Gravity.TOP)
                val w3 = (w2 * w).toInt()
                val h3 = (h2 * h).toInt()
                layoutParams.width = w3
                layoutParams.height = h3
                // Fractions map to pixels against the card size. On a 318x477 card, pointX 0.1
                // gives a 31px left margin and width 0.5 gives a 159px-wide frame.
                val leftMargin: Int = (pointX * w).toInt()
                val topMargin: Int = (pointY * h).toInt()
                layoutParams.setMargins(leftMargin, topMargin, 0, 0)
                frameLayout.layoutParams = layoutParams
                // Default background colour. Types 1, 4, 5 and 6 replace it, while types 2 and 3
                // keep it.
                frameLayout.setBackgroundColor(-0x1)
                // With the pivot at the top-left corner, the frame rotates around the point its
                // margins place. The child views are set to rotation 0 so that only the frame
                // turns.
                frameLayout.setPivotX(0f)
                frameLayout.setPivotY(0f)
                frameLayout.rotation = rotate
                // Shape types outside 1 to 6 are never added to a list, so their frame never
                // appears on the card.
                when (shape.shapeType) {
                    1 -> {
                        val textInfo = shape.textInfo
                        val textView = TextView(context)
                        frameLayout.setBackgroundColor(context.resources.getColor(R.color.transparent))
                        textView.setBackgroundColor(context.resources.getColor(R.color.transparent))
                        textView.layoutParams = FrameLayout.LayoutParams(-1, -2)
                        textView.setTag("userinfo_$shapeId")
                        textView.rotation = 0f
                        textView.text = textInfo.textContent

                        // The text size is converted from 750-unit design width to screen pixels,
                        // then scaled by card height over screen height. With textSize 16 on a
                        // 1080x1920 screen and h 477, 16*2*1080/750 is about 46, and 46*477/1920
                        // gives roughly 11.4px.
                        val oldSw: Int = ScreenUtils.getScreenWidth(context)
                        val oldSh: Int = ScreenUtils.getScreenHeight(context)

                        //获取文字大小
                        val textSize: Float = textInfo.textSize * 2 * oldSw / 750 * h / oldSh

                        // The size is given in raw pixels so the system font scale does not
                        // enlarge it again.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize)

                        // A colour is only applied when it is in the 7-character "#RRGGBB" form.
                        // Any other value keeps the TextView's default colour.
                        if (CommonUtils.isNotBlank(textInfo.textColor) && textInfo.textColor.length == 7) {
                            textView.setTextColor(Color.parseColor(textInfo.textColor))
                        }

                        // Alignment 1 and any unknown value share the same gravity, and 2 and 3
                        // each pick their own.
                        when (textInfo.textAlign) {
                            1 -> textView.gravity = 8388611
                            2 -> textView.gravity = 17
                            3 -> textView.gravity = 8388613
                            else -> textView.gravity = 8388611
                        }
                        frameLayout.addView(textView)
                        textLayouts.add(frameLayout)
                    }

                    // Cropped photo: the stored crop is loaded into a CENTER_CROP view that fills
                    // the frame.
                    2 -> {
                        val photoInfo = shape.photoInfo
                        val imageView = ImageView(context)
                        imageView.setTag("photo_$shapeId")
                        val imgParams = FrameLayout.LayoutParams(-1, -2, Gravity.TOP)
                        imgParams.width = w3
                        imgParams.height = h3
                        imgParams.gravity = Gravity.CENTER
                        imageView.layoutParams = imgParams
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                        imageView.rotation = 0f
                        frameLayout.addView(imageView)
                        photoLayouts.add(frameLayout)
                        val url = photoInfo.cropUrl
                        val cropPhotoCallback = CropPhotoCallback(imageView)
                        val loader: ImageLoader = ImageLoader.getInstance()
                        loader.loadBitmapNoAnimation(context, url, cropPhotoCallback)
                    }

                    // Video shape: only the cover image is shown, loaded into an ImageView inside
                    // the frame.
                    3 -> {
                        val videoInfo = shape.videoInfo
                        val imgParams2 = FrameLayout.LayoutParams(-1, -2, Gravity.TOP)
                        imgParams2.width = w3
                        imgParams2.height = h3
                        imgParams2.setMargins(leftMargin, topMargin, 0, 0)
                        val thumbImg = ImageView(context)
                        val url = videoInfo.videoPhoto
                        val videoCoverCallback = VideoCoverCallback(thumbImg)
                        val loader: ImageLoader = ImageLoader.getInstance()
                        loader.loadBitmapNoAnimation(context, url, videoCoverCallback)
                        frameLayout.addView(thumbImg)
                        videoLayouts.add(frameLayout)
                    }

                    // Types 4 and 5 build the same view. They differ only in which list they join,
                    // and therefore in their layer on the card.
                    4 -> {
                        val photoInfo = shape.photoInfo
                        val imageView2 = ImageView(context)
                        imageView2.setTag("photo_$shapeId")
                        val imgParams4 = FrameLayout.LayoutParams(-1, -2, Gravity.TOP)
                        imgParams4.width = w3
                        imgParams4.height = h3
                        imgParams4.gravity = Gravity.CENTER
                        imageView2.layoutParams = imgParams4
                        imageView2.rotation = 0f
                        imageView2.imageMatrix.reset()
                        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP)
                        // The original photo is preferred, and the crop is used when the original
                        // URL is null or empty.
                        var url = photoInfo.originalUrl
                        if (CommonUtils.isNullOrEmpty(url)) {
                            url = photoInfo.cropUrl
                        }
                        val originalPhotoCallback = OriginalPhotoCallback(imageView2)
                        val loader2: ImageLoader = ImageLoader.getInstance()
                        loader2.loadBitmapNoAnimation(context, url, originalPhotoCallback)
                        frameLayout.setBackgroundColor(context.resources.getColor(R.color.transparent))
                        frameLayout.addView(imageView2)
                        originalPhotoLayouts.add(frameLayout)
                    }

                    5 -> {
                        val photoInfo = shape.photoInfo
                        val imageView3 = ImageView(context)
                        imageView3.setTag("photo_$shapeId")
                        val imgParams6 = FrameLayout.LayoutParams(-1, -2, Gravity.TOP)
                        imgParams6.width = w3
                        imgParams6.height = h3
                        imgParams6.gravity = Gravity.CENTER
                        imageView3.layoutParams = imgParams6
                        imageView3.rotation = 0f
                        imageView3.imageMatrix.reset()
                        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP)
                        var url = photoInfo.originalUrl
                        if (CommonUtils.isNullOrEmpty(url)) {
                            url = photoInfo.cropUrl
                        }
                        val originalPhotoCallbackB = OriginalPhotoCallbackB(imageView3)
                        val loader3: ImageLoader = ImageLoader.getInstance()
                        loader3.loadBitmapNoAnimation(context, url, originalPhotoCallbackB)
                        frameLayout.setBackgroundColor(context.resources.getColor(R.color.transparent))
                        frameLayout.addView(imageView3)
                        originalPhotoLayoutsB.add(frameLayout)
                    }
                    // Text rendered as an image: the cropUrl picture sits over a transcolor frame
                    // background.
                    6 -> {
                        frameLayout.setBackgroundColor(context.resources.getColor(R.color.transcolor))
                        val textPhotoInfo = shape.textPhotoInfo
                        val imageView4 = ImageView(context)
                        imageView4.setTag("txt_photo_$shapeId")
                        val imgParams8 = FrameLayout.LayoutParams(-1, -2, Gravity.TOP)
                        imgParams8.width = w3
                        imgParams8.height = h3
                        imgParams8.gravity = Gravity.CENTER
                        imageView4.layoutParams = imgParams8
                        imageView4.setScaleType(ImageView.ScaleType.CENTER_CROP)
                        val url = textPhotoInfo.cropUrl
                        val textPhotoCallback = TextPhotoCallback(imageView4)
                        val loader4: ImageLoader = ImageLoader.getInstance()
                        loader4.loadBitmapNoAnimation(context, url, textPhotoCallback)
                        frameLayout.addView(imageView4)
                        textPhotoLayouts.add(frameLayout)
                    }
                }
            }
        }

        // Layer order comes from the order in which views are added, with later views drawn on
        // top. The order is background, cropped photos, type 4, type 5, video covers, foreground,
        // text images, then text. So text always stays above the foreground overlay, and photos
        // stay beneath it.
        if (CommonUtils.isNotBlank(pageBean.pageBgPhoto)) {
            val imageView = ImageView(context)
            imageView.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
            imageView.setScaleType(ImageView.ScaleType.FIT_XY)
            val backgroundCallback = PageBackgroundCallback(imageView)
            val loader: ImageLoader = ImageLoader.getInstance()
            loader.loadBitmapNoAnimation(context, pageBean.pageBgPhoto, backgroundCallback)
            holder.contentLayout.addView(imageView)
        }
        if (CommonUtils.isCollectionNotEmpty(photoLayouts)) {
            for (frameLayout in photoLayouts) {
                holder.contentLayout.addView(frameLayout)
            }
        }
        if (CommonUtils.isCollectionNotEmpty(originalPhotoLayouts)) {
            for (frameLayout in originalPhotoLayouts) {
                holder.contentLayout.addView(frameLayout)
            }
        }
        if (CommonUtils.isCollectionNotEmpty(originalPhotoLayoutsB)) {
            for (frameLayout in originalPhotoLayoutsB) {
                holder.contentLayout.addView(frameLayout)
            }
        }
        if (CommonUtils.isCollectionNotEmpty(videoLayouts)) {
            for (frameLayout in videoLayouts) {
                holder.contentLayout.addView(frameLayout)
            }
        }
        // This view is added before its load starts, so it keeps its layer whenever the bitmap
        // arrives.
        if (CommonUtils.isNotBlank(pageBean.pageFgPhoto)) {
            val imageidV2 = ImageView(context)
            imageidV2.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
            imageidV2.setScaleType(ImageView.ScaleType.FIT_XY)
            holder.contentLayout.addView(imageidV2)
            val backgroundCallback2 = PageForegroundCallback(imageidV2)
            val loader2: ImageLoader = ImageLoader.getInstance()
            loader2.loadBitmapNoAnimation(context, pageBean.pageFgPhoto, backgroundCallback2)
        }
        if (CommonUtils.isCollectionNotEmpty(textPhotoLayouts)) {
            for (frameLayout in textPhotoLayouts) {
                holder.contentLayout.addView(frameLayout)
            }
        }
        if (CommonUtils.isCollectionNotEmpty(textLayouts)) {
            for (frameLayout in textLayouts) {
                holder.contentLayout.addView(frameLayout)
            }
        }

        // The first and last pages cannot be deleted. They show the shade card with a home or end
        // flag. For a single-page list, position 0 is both first and last and gets the home flag.
        if (position != 0 && position != pageList.size - 1) {
            holder.deleteButton.visibility = View.VISIBLE
            holder.shadeCard.visibility = View.GONE
        } else {
            holder.shadeCard.visibility = View.VISIBLE
            holder.deleteButton.visibility = View.GONE
            if (position == 0) {
                holder.flagImage.setImageResource(R.drawable.ico_ist_flag_homepage)
            } else {
                holder.flagImage.setImageResource(R.drawable.ico_ist_flag_endpage)
            }
        }
        // Page numbers are 1-based, so position 0 is labelled 第1页.
        val num: Int = position + 1
        holder.pageNumberText.text = "第" + num + "页"
        if (listener != null) {
            // holder.adapterPosition is read at click time, so the index reflects the list after
            // any insertions or removals since the bind.
            holder.deleteButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (listener != null) {
                        listener?.onItemClick(v, holder.adapterPosition)
                    }
                }
            })
        }
    }

    /**
     * Stores the parent's Context for the lateinit field, which onBindItemViewHolder relies on.
     * RecyclerView creates a holder before it binds one.
     */
    override fun onCreateItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = viewGroup.context

        return PageViewHolder(LayoutInflater.from(context).inflate(R.layout.invitation_temp_order_item, viewGroup, false))

    }

    /**
     * Set this before items are bound, because onBindItemViewHolder only attaches the click
     * handler when a listener is present.
     */
    fun setOnItemClickListener(mOnDeleteListener: OnItemClickListener) {
        listener = mOnDeleteListener
    }

    /**
     * Caches the card's child views once per inflated item, so binds avoid repeated findViewById
     * calls.
     */
    class PageViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {
        var contentLayout: FrameLayout = rootView.findViewById(R.id.flayout)
        var cardView: CardView = rootView.findViewById(R.id.cardview)
        var deleteButton: ImageView = rootView.findViewById(R.id.inst_item_delete)
        var flagImage: ImageView = rootView.findViewById(R.id.imgFlag)
        var shadeCard: CardView = rootView.findViewById(R.id.cardShade)
        var pageNumberText: TextView = rootView.findViewById(R.id.txtPage)
    }

    /**
     * Each callback keeps the ImageView it was created with and sets whatever bitmap the loader
     * returns. A null bitmap clears that view's image.
     */
    class PageBackgroundCallback(private val imageView: ImageView) : BitmapCallback {
        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }

    class PageForegroundCallback(private val imageView: ImageView) : BitmapCallback {
        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }

    class VideoCoverCallback(private val imageView: ImageView) : BitmapCallback {
        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }

    class TextPhotoCallback(private val imageView: ImageView) : BitmapCallback {
        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }

    class CropPhotoCallback(private val imageView: ImageView) : BitmapCallback {
        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }

    class OriginalPhotoCallbackB(private val imageView: ImageView) : BitmapCallback {
        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }

    class OriginalPhotoCallback(private val imageView: ImageView) : BitmapCallback {
        override fun callback(bitmap: Bitmap?) {
            imageView.setImageBitmap(bitmap)
        }
    }


    /**
     * Receives the delete button view and the adapter position of its page.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

}
