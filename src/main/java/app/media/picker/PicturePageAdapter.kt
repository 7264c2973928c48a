/*
 * Binds page beans to fixed-size cards in a RecyclerView. Each bind sizes the card from the screen
 * height, clears its old children, sets a tint on unselected pages and loads the page's example
 * photo. It then lays a frame over the photo for each shape of type 2, placed by fractional
 * coordinates. Shapes flagged isCustomer get a number taken from their position in picList.
 * updatePages swaps in a new page list and redraws every card.
 */
package app.media.picker

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.belmeno.R
import com.belmeno.entity.invitation.XitiePageBean
import com.belmeno.entity.invitation.XitieShapeBeanH5Respons

import app.util.AppCache
import app.util.ScreenUtils
import app.util.StringUtils

class PicturePageAdapter(private val mContext: Context, private var pageList:MutableList<XitiePageBean>,
                         private var picList:ArrayList<XitieShapeBeanH5Respons>):RecyclerView.Adapter<PicturePageAdapter.PictureViewHolder>() {

    override fun onBindViewHolder(viewholder: PictureViewHolder, position: Int) {
        if(StringUtils.isCollectionEmpty(pageList)){
            return
        }
        // The card is half the screen height minus 22dp, and its width keeps a 175:280 ratio. For
        // example, a 2000 px screen at density 3 gives 1000 - 66 = 934 px of height and
        // 934*175/280 = 583 px of width, using integer division.
        val windowHeight = AppCache.getScreenHeight()/2 - ScreenUtils.dpToPx(mContext,22f)
        val windowWight = windowHeight*175/280
        val layoutParams = viewholder.rootLayout.layoutParams
        layoutParams.height = windowHeight
        layoutParams.width = windowWight
        viewholder.rootLayout.layoutParams = layoutParams

        val xitiePageBean = pageList[position]
        // Recycled holders still hold the previous page's photo and overlays, so they are cleared
        // before new views are added.
        viewholder.rootLayout.removeAllViews()
        if(xitiePageBean.isSelect){
            viewholder.rootLayout.foreground = null
        }else{
            // Only unselected pages get the translucent foreground, which dims them relative to
            // the selected one.
            viewholder.rootLayout.foreground = ContextCompat.getDrawable(mContext, R.color.transcolorb0)
        }
        val ivPage = ImageView(mContext)
        viewholder.rootLayout.addView(ivPage)
        //先加载图片
        Glide.with(mContext).load(xitiePageBean.examplePhoto)
            .apply(RequestOptions()
                .placeholder(R.drawable.holder_mj_normal)
                .override(windowWight,windowHeight)
                .centerCrop()
            ).into(ivPage)
        //帖子编辑内容
        if(xitiePageBean.shapes!=null){
            // The pointX, pointY, width and height values are fractions of the card size. Blank
            // values fall back to "0". A non-numeric string makes toFloat throw.
            for(shapeInfo in xitiePageBean.shapes){
                val shapeId = shapeInfo.shapeId
                val shapeInfoLocationInfo = shapeInfo.locationInfo
                val pointX = if (StringUtils.isStringNotEmpty(shapeInfoLocationInfo.pointX)) shapeInfoLocationInfo.pointX else "0"
                val shapeInfoX = pointX.toFloat()
                val shapeInfoY = (if (StringUtils.isStringNotEmpty(shapeInfoLocationInfo.pointY)) shapeInfoLocationInfo.pointY else "0").toFloat()
                val pointWidth = (if (StringUtils.isStringNotEmpty(shapeInfoLocationInfo.width)) shapeInfoLocationInfo.width else "0").toFloat()
                val pointHeight = (if (StringUtils.isStringNotEmpty(shapeInfoLocationInfo.height)) shapeInfoLocationInfo.height else "0").toFloat()
                val shapeInfoRotation = (if (StringUtils.isStringNotEmpty(shapeInfoLocationInfo.rate)) shapeInfoLocationInfo.rate else "0").toFloat()
                val flContent = FrameLayout(mContext)
                flContent.removeAllViews()
                flContent.tag = "content_$shapeId"
                val flLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                // With pointWidth 0.5 on a 583 px card, the overlay is 291 px wide, and the left
                // margin of windowWight*pointX sets its offset from the card edge.
                flLayoutParams.width = (windowWight*pointWidth).toInt()
                flLayoutParams.height = (windowHeight*pointHeight).toInt()
                flLayoutParams.setMargins((windowWight * shapeInfoX).toInt(), (windowHeight * shapeInfoY).toInt(), 0, 0)
                flContent.layoutParams = flLayoutParams
                // The pivot is at the top-left, so the rotation turns the frame around the point
                // its margins place. Its corner stays at the stored coordinates.
                flContent.pivotX = 0F
                flContent.pivotY = 0F
                flContent.rotation = shapeInfoRotation
                // Frames are built for every shape, but only shapes of type 2 are attached to the
                // card.
                if(shapeInfo.shapeType == 2){  //添加图片形状
                    if(shapeInfo.isCustomer==1){ //添加顺序编号
                        val tvFlag = TextView(mContext)
                        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER)
                        layoutParams.width = ScreenUtils.dpToPx(mContext,30f)
                        layoutParams.height = ScreenUtils.dpToPx(mContext,30f)
                        tvFlag.layoutParams = layoutParams
                        tvFlag.gravity = Gravity.CENTER
                        tvFlag.textSize = 20f
                        tvFlag.setTextColor(Color.parseColor("#ffffff"))
                        tvFlag.setBackgroundResource(R.drawable.shape_oval_90000)
                        // The label is the 1-based index of the first picList entry with the same
                        // shapeId. If no entry matches, the label stays empty.
                        for(i in picList.indices){
                            val xitiePicShapeInfo = picList[i]
                            if(shapeInfo.shapeId==xitiePicShapeInfo.shapeId){
                                tvFlag.text = (i+1).toString()
                                break
                            }
                        }
                        flContent.addView(tvFlag)
                    }
                    viewholder.rootLayout.addView(flContent)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.xitie_picture_item_viewpager2, parent, false)
            return PictureViewHolder(view)
    }

    /**
     * The current list object is cleared before the reference is replaced, so any other holder of
     * that old list sees it emptied.
     */
    fun updatePages(xitieList: MutableList<XitiePageBean>){
        pageList.clear()
        pageList = xitieList
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pageList.size
    }

    /**
     * rootLayout is the FrameLayout that all bound children are added to.
     */
    class PictureViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var rootLayout:FrameLayout = view.findViewById(R.id.flRootView)
    }
}
