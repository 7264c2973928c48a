/*
 * Supplies an AdapterView with sample template cards, each a sized CardView holding an image
 * loaded from the bean's examplePhoto. setBeanList swaps in a new list and notifies observers.
 * getView reuses convertView through a holder kept in the view's tag, then sizes the card from the
 * screen width and starts the image load. The load finishes later, so each image view's tag
 * records the photo it should show, and a result for any other photo is dropped.
 */
package invitation.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.belmeno.R
import com.belmeno.entity.invitation.XitieSampleBean
import app.callback.BitmapCallback
import app.util.AppCache
import app.util.AppUtils
import app.util.CommonUtils
import app.util.ImageLoader
import app.util.ScreenUtils
import invitation.layout.InvitationConfig

class SameAdapter(private val mContext: Activity) : BaseAdapter() {

    /**
     * Starts empty, so getCount returns 0 until setBeanList is called.
     */
    private var beanList: List<XitieSampleBean> = ArrayList()

    fun setBeanList(beanList: List<XitieSampleBean>) {
        this.beanList = beanList
        notifyDataSetChanged()
    }


    override fun getCount() = beanList.size

    override fun getItem(position: Int): Any = beanList[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View?
        val viewHolder: SameViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.invitation_new_template_style_select_item, null)
            viewHolder = SameViewHolder(view!!)
            viewHolder.sameImage = view.findViewById<View>(R.id.invitation_temp_image) as ImageView
            viewHolder.cardview = view.findViewById<View>(R.id.id_list_card_info) as CardView
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as SameViewHolder
        }

        //设置view
        val margin = AppUtils.dpToPx(mContext, 50.0f)

        // Three cards share the screen width after 50dp is taken off. On a 1080px screen at
        // density 3, 50dp is 150px, so each card is (1080 - 150) / 3 = 310px wide.
        val width = (AppCache.getScreenWidth() - margin) / 3

        // The height follows the width through CARD_ASPECT_RATIO and is truncated to an Int when
        // it is assigned below.
        val height = width * InvitationConfig.CARD_ASPECT_RATIO


        val params = viewHolder.cardview.layoutParams as LinearLayout.LayoutParams
        params.height = height.toInt()
        params.width = width
        // Only the last card gets a 10dp bottom margin. The else branch resets the margin because
        // a recycled view may still carry it from an earlier last position.
        if (position == beanList.size - 1) {
            params.bottomMargin = ScreenUtils.dpToPx(mContext, 10f)
        } else {
            params.bottomMargin = 0
        }
        viewHolder.cardview.layoutParams = params

        val itemData = beanList[position]
        // With no photo, the tag is cleared so that a late callback for the view's previous photo
        // fails the check below, and a placeholder drawable is loaded instead.
        if (CommonUtils.isNullOrEmpty(itemData.examplePhoto)) {
            viewHolder.sameImage.setTag(R.id.invitation_temp_image, null)
            ImageLoader.getInstance().loadResourceGif(mContext, R.drawable.holder_mj_normal, viewHolder.sameImage)
        } else {
            val photo = itemData.examplePhoto
            // The view is tagged before the load and its old image is cleared, so a recycled view
            // shows nothing, rather than an earlier card's picture, until its own bitmap arrives.
            viewHolder.sameImage.setTag(R.id.invitation_temp_image, photo)
            viewHolder.sameImage.setImageDrawable(null)
            ImageLoader.getInstance().loadBitmapNoAnimation(mContext, photo, object : BitmapCallback {
                override fun callback(bitmap: Bitmap) {
                    // The bitmap is applied only if this view is still tagged with the same photo.
                    // If the view was rebound to another item in the meantime, the result is
                    // ignored.
                    if (viewHolder.sameImage.getTag(R.id.invitation_temp_image) == photo) {
                        SameImageCallback(viewHolder).callback(bitmap)
                    }
                }
            })
        }
        return view!!
    }

    /**
     * Sets the loaded bitmap on the holder's image view. The caller runs the tag check before
     * using it.
     */
    internal class SameImageCallback(private val viewHolder: SameViewHolder) : BitmapCallback {
        override fun callback(bitmap: Bitmap) {
            viewHolder.sameImage.setImageBitmap(bitmap)
        }
    }

    /**
     * Both views are assigned in getView right after the holder is built and before either is
     * read.
     */
    inner class SameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var sameImage: ImageView
        lateinit var cardview: CardView
    }
}
