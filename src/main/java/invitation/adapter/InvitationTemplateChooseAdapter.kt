/*
 * Binds invitation template samples into cards whose image size comes from the screen width, and
 * marks locked samples with overlay icons. onCreateViewHolderSuper inflates each row and keeps the
 * parent's Context. onBindViewHolderSuper reads that Context for dp conversion and image loading,
 * so a holder must be created before it is bound, which RecyclerView already guarantees. Each bind
 * sizes the photo, resets it to a placeholder, then starts the remote load and sets both lock
 * icons from the bean.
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
import app.util.AppUtils
import app.util.CommonUtils
import app.util.ImageLoader

import com.belmeno.R
import com.belmeno.entity.invitation.XitieSampleBean
import com.belmeno.ui.findbusinesses.recyclerloadmore.RecyclerLoadMoreAdapater
import invitation.layout.InvitationConfig

class InvitationTemplateChooseAdapter : RecyclerLoadMoreAdapater<XitieSampleBean>() {

    /**
     * Null until the first onCreateViewHolderSuper call, which sets it from the parent.
     */
    private var context: Context? = null
    /**
     * Reassigned from dataList on every bind, so it only mirrors the latest list.
     */
    private var beanList: List<XitieSampleBean> = ArrayList()

    override fun onCreateViewHolderSuper(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = viewGroup.context
        val view = LayoutInflater.from(context).inflate(R.layout.invitation_template_choose_item, viewGroup, false)
        return TemplateViewHolder(view)
    }

    override fun onBindViewHolderSuper(holder: RecyclerView.ViewHolder, position: Int) {
        // With no data the holder is left unchanged.
        if (CommonUtils.isCollectionEmpty(dataList)) {
            return
        }
        val viewHolder = holder as TemplateViewHolder
        beanList = dataList
        val bean = beanList[position]
        // Half of the screen width less 40dp. For example, a 1080px screen at 3x density gives
        // (1080 - 120) / 2 = 480px. Integer division drops any odd pixel.
        val imageWidth = (AppCache.getScreenWidth() - AppUtils.dpToPx(context, 40f)) / 2
        // The height keeps the card ratio: width times CARD_ASPECT_RATIO, truncated by toInt
        // below.
        val imageHeight = imageWidth * InvitationConfig.CARD_ASPECT_RATIO
        // 根据展示的图片宽度高度动态设置
        (viewHolder.photoView.layoutParams as FrameLayout.LayoutParams).let { params ->
            params.height = imageHeight.toInt()
            params.width = imageWidth
            viewHolder.photoView.layoutParams = params
        }
        viewHolder.photoView.scaleType = ImageView.ScaleType.FIT_XY
        // The placeholder is set before loading so a recycled holder does not briefly show the
        // previous row's picture.
        viewHolder.photoView.setImageResource(R.drawable.holder_mj_normal)
        if (CommonUtils.isNotBlank(bean.examplePhoto)) {
            ImageLoader.getInstance().loadPlaceholderListener(context, bean.examplePhoto, viewHolder.photoView, R.drawable.holder_mj_normal)
        } else {
            viewHolder.photoView.scaleType = ImageView.ScaleType.FIT_XY
            viewHolder.photoView.setImageResource(R.drawable.holder_mj_normal)
        }
        // The VIP lock appears only when isVipSample equals 1.
        viewHolder.lockView.visibility = if (1 === bean.isVipSample) View.VISIBLE else View.GONE
        val sampleHelpBean = bean.help
        if (sampleHelpBean != null) {
            // The share lock hides once helpCount reaches unlockCount. For example, 3 of 3 hides
            // it and 2 of 3 shows it. With no help data it stays hidden.
            viewHolder.shareLockView.visibility = if (sampleHelpBean.helpCount >= sampleHelpBean.unlockCount) View.GONE else View.VISIBLE
        } else {
            viewHolder.shareLockView.visibility = View.GONE
        }
    }

    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: View = itemView
        var photoView: ImageView
        var lockView: ImageView
        var shareLockView: ImageView

        /**
         * Views are looked up once per holder, not on every bind.
         */
        init {
            photoView = view.findViewById(R.id.img_temp)
            lockView = view.findViewById(R.id.invitation_temp_image_lock)
            shareLockView = view.findViewById(R.id.invitation_temp_image_lock_share)
        }
    }
}
