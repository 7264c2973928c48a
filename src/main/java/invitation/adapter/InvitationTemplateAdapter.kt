/*
 * Shows invitation template samples as grid cells sized from the screen width, each with a preview
 * image, a VIP lock and a share lock. The cell width is half of the screen width minus 40dp. The
 * height is that width times InvitationConfig.CARD_ASPECT_RATIO. Each bind resets the image to a
 * placeholder before starting a load, so a recycled cell never keeps another template's picture.
 */
package invitation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.util.AppCache
import app.ui.adapter.HeaderFooterAdapter
import app.util.AppUtils
import app.util.CommonUtils
import app.util.ImageLoader
import com.belmeno.R
import com.belmeno.entity.invitation.XitieSampleBean
import invitation.layout.InvitationConfig

class InvitationTemplateAdapter : HeaderFooterAdapter<XitieSampleBean>() {

    private lateinit var mContext: Context

    private var beanList: List<XitieSampleBean> = ArrayList()

    class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var rootView: View = view
        internal var templateImage: ImageView = itemView.findViewById(R.id.img_temp)
        internal var lockIcon: ImageView = itemView.findViewById(R.id.invitation_temp_image_lock)
        //分享锁
        internal var shareLockIcon: ImageView = itemView.findViewById(R.id.invitation_temp_image_lock_share)


    }

    override fun onCreateItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = viewGroup.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.invitation_template_choose_item, viewGroup, false)
        return TemplateViewHolder(view)
    }

    override fun onBindItemViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {

        // On empty data the bind returns early and the recycled view keeps whatever it showed
        // before.
        if (CommonUtils.isCollectionEmpty(data)) {
            return
        }

        val viewHolder = viewholder as TemplateViewHolder
        beanList = data
        val xitieSampleBean = beanList[position]

        val screenWidth = AppCache.getScreenWidth()
        //item的宽度
        val templateItemWidth = (screenWidth - AppUtils.dpToPx(mContext, 40f)) / 2
        //item的高度
        val templateItemHeight = templateItemWidth.toFloat() * InvitationConfig.CARD_ASPECT_RATIO

        val rootParams = viewHolder.templateImage.layoutParams as FrameLayout.LayoutParams
        // The float height is truncated, not rounded, when stored in the layout params.
        rootParams.height = templateItemHeight.toInt()
        rootParams.width = templateItemWidth
        viewHolder.templateImage.layoutParams = rootParams
        viewHolder.templateImage.scaleType = ImageView.ScaleType.FIT_XY
        // The placeholder is shown first; a load starts only when examplePhoto is non-null and
        // non-empty.
        viewHolder.templateImage.setImageResource(R.drawable.holder_mj_normal)
        if (xitieSampleBean.examplePhoto != null && xitieSampleBean.examplePhoto.isNotEmpty()) {
            ImageLoader.getInstance().loadPlaceholderListener(mContext, xitieSampleBean.examplePhoto, viewHolder.templateImage, R.color.color_D6D6D6)
        }

        //判断是否有锁
        viewHolder.lockIcon.visibility = if (1 == xitieSampleBean.isVipSample) View.VISIBLE else View.GONE
        //进行分享锁判断
        if (xitieSampleBean.help != null) {
            val shareBeans = xitieSampleBean.help
            // The share lock hides once helpCount reaches unlockCount. For example, 3 of 5 keeps
            // it visible, while 5 of 5 or 6 of 5 hides it.
            viewHolder.shareLockIcon.visibility = if (shareBeans.helpCount >= shareBeans.unlockCount) View.GONE else View.VISIBLE
        } else {
            viewHolder.shareLockIcon.visibility = View.GONE
        }


    }
}
