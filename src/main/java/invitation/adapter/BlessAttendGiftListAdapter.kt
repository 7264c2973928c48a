/*
 * Renders one list of guest responses (blessings, attendance replies or gifts) inside a
 * header/footer RecyclerView adapter, with the row kind fixed by typeId rather than by each item's
 * view type. onCreateItemViewHolder inflates the row layout and holder for typeId, and
 * onBindItemViewHolder refreshes beanList from the base adapter's data, then fills that holder's
 * views from the bean at the position. Each holder looks up its row's views once at creation.
 * Binding casts the holder to the class picked by typeId, so typeId must match the value used when
 * the holder was created.
 */
package invitation.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.belmeno.R
import com.belmeno.entity.invitation.BlessAttendGiftBaseBean

import app.ui.adapter.HeaderFooterAdapter
import app.util.CommonUtils
import app.util.DateUtils
import app.util.ImageLoader

import java.util.ArrayList

// typeId: 1 = blessings, 2 = attendance, anything else = gifts
public class BlessAttendGiftListAdapter(private val context: Context?, private var typeId: Int) : HeaderFooterAdapter<BlessAttendGiftBaseBean>() {
    /**
     * Starts empty and is replaced from getData() at each bind only when
     * CommonUtils.isObjectNotEmpty accepts that data, so otherwise the previous list stays in use.
     */
    private var beanList: List<BlessAttendGiftBaseBean> = ArrayList()

    /**
     * viewType is ignored, so every row in one adapter uses the same layout: typeId 1 gives a
     * blessing row, 2 an attendance row, and any other value, such as 0 or 3, a gift row.
     */
    override fun onCreateItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (typeId){
            1 -> return BlessHolder(LayoutInflater.from(context).inflate(R.layout.bless_item_layout, viewGroup, false))
            2 -> return AttendHolder(LayoutInflater.from(context).inflate(R.layout.attend_item_layout, viewGroup, false))
            else -> return GiftHolder(LayoutInflater.from(context).inflate(R.layout.gift_item_layout, viewGroup, false))
        }
    }

    /**
     * position indexes beanList directly, so beanList[position] throws if the index is outside the
     * list.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       // Re-reading the data on every bind makes rows show the latest list held by the base
       // adapter.
       if (CommonUtils.isObjectNotEmpty(getData())){
           beanList = getData()
       }

        when (typeId){
            1 -> {
                val blessHolder = holder as BlessHolder
                // Each blank field resets its text to "" or clears its image, because holders are
                // recycled and would otherwise keep the previous row's values.
                if (CommonUtils.isObjectNotEmpty(beanList[position])){
                    val bean: BlessAttendGiftBaseBean = beanList[position]
                    if (CommonUtils.isNotBlank(bean.getNickname())){
                        blessHolder.name.text = bean.getNickname()
                    }else{
                        blessHolder.name.text = ""
                    }
                    if (CommonUtils.isNotBlank(bean.getDateline())){
                        // The dateline is passed to DateUtils as a timestamp string and shown to
                        // the minute on a 24-hour clock.
                        blessHolder.date.text = DateUtils.formatTimestamp(bean.getDateline(), "yyyy-MM-dd HH:mm")
                    }else{
                        blessHolder.date.text = ""
                    }
                    if (CommonUtils.isNotBlank(bean.getContent())){
                        blessHolder.word.text = bean.getContent()
                    }else{
                        blessHolder.word.text = ""
                    }
                    if (CommonUtils.isNotBlank(bean.getLogo())){
                        // The avatar is cropped to a circle, and clearing the drawable on the else
                        // path keeps a recycled row from showing an old avatar.
                        ImageLoader.getInstance().loadCircleCrop(context, bean.getLogo(), blessHolder.icon)
                    }else{
                        blessHolder.icon.setImageDrawable(null)
                    }
                }
                // Only the first row shows its top spacer, which gives the list a gap above the
                // first entry without padding every row.
                if (position == 0){
                    blessHolder.topDistance.visibility = View.VISIBLE
                }else{
                    blessHolder.topDistance.visibility = View.GONE
                }
            }
            2 -> {
                val attendHolder = holder as AttendHolder
                if (CommonUtils.isObjectNotEmpty(beanList[position])){
                    val bean = beanList[position]
                    if (CommonUtils.isNotBlank(bean.getNickname())){
                        attendHolder.name.text = bean.getNickname()
                    }else{
                        attendHolder.name.text = ""
                    }
                    if (CommonUtils.isNotBlank(bean.getDateline())){
                        attendHolder.date.text = DateUtils.formatTimestamp(bean.getDateline(), "yyyy-MM-dd HH:mm")
                    }else{
                        attendHolder.date.text = ""
                    }
                    // Attendance rows show the bean's content field as the status text.
                    if (CommonUtils.isNotBlank(bean.getContent())){
                        attendHolder.status.text = bean.getContent()
                    }else{
                        attendHolder.status.text = ""
                    }
                    if (CommonUtils.isNotBlank(bean.getLogo())){
                        ImageLoader.getInstance().loadCircleCrop(context, bean.getLogo(), attendHolder.icon)
                    }else{
                        attendHolder.icon.setImageDrawable(null)
                    }
                    // The listener captures this row's bean and is replaced on each bind, so a
                    // recycled row dials the guest it currently shows.
                    attendHolder.call.setOnClickListener {
                        if (CommonUtils.isNotBlank(bean.getMobile())){
                            // For example, a mobile of "12345" becomes the URI tel:12345, and
                            // ACTION_DIAL opens the dialer with the number filled in without
                            // placing the call.
                            val phoneUri: Uri = Uri.parse("tel:"+bean.getMobile())
                            val intent = Intent(Intent.ACTION_DIAL, phoneUri);
                            // NEW_TASK is needed because context may not be an Activity, and
                            // starting an activity from a non-Activity context requires this flag.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context?.startActivity(intent);
                        }else{
                            // A blank number shows a short toast (duration 0 is
                            // Toast.LENGTH_SHORT) saying the number is empty and to contact an
                            // administrator.
                            Toast.makeText(context, "号码不能为空，请联系管理员", 0).show()
                        }
                    }
                }
                if (position == 0){
                    attendHolder.topDistance.visibility = View.VISIBLE
                }else{
                    attendHolder.topDistance.visibility = View.GONE
                }
            }
           else -> {
               val giftHolder = holder as GiftHolder
               if (CommonUtils.isObjectNotEmpty(beanList[position])){
                   val bean = beanList[position]
                   // Gift rows have two images: the sender's avatar is cropped to a circle, while
                   // the gift photo is loaded through loadPlaceholder.
                   if (CommonUtils.isNotBlank(bean.getLogo())){
                       ImageLoader.getInstance().loadCircleCrop(context, bean.getLogo(), giftHolder.userIcon)
                   }else{
                       giftHolder.userIcon.setImageDrawable(null)
                   }
                   if (CommonUtils.isNotBlank(bean.getGiftPhoto())){
                       ImageLoader.getInstance().loadPlaceholder(context, bean.getGiftPhoto(), giftHolder.giftIcon)
                   }else{
                       giftHolder.giftIcon.setImageDrawable(null)
                   }
                   if (CommonUtils.isNotBlank(bean.getNickname())){
                       giftHolder.userName.text = bean.getNickname()
                   }else{
                       giftHolder.userName.text = ""
                   }
                   if (CommonUtils.isNotBlank(bean.getDateline())){
                       giftHolder.date.text = DateUtils.formatTimestamp(bean.getDateline(), "yyyy-MM-dd HH:mm")
                   }else{
                       giftHolder.date.text = ""
                   }
                   // Both content and quantity must be present: quantity "3" with content "Rose"
                   // gives 送你3个“Rose”, and if either is blank the line stays empty.
                   if (CommonUtils.isNotBlank(bean.getContent()) && CommonUtils.isNotBlank(bean.getQuantity())){
                       giftHolder.giftName.text = "送你"+bean.getQuantity()+"个“"+bean.getContent()+"”"
                   }else{
                       giftHolder.giftName.text = ""
                   }
                   if (CommonUtils.isNotBlank(bean.getPrice())){
                       // The price string only gets the yuan sign in front with no number
                       // formatting, so "88" shows as ￥88.
                       giftHolder.value.text = "￥"+bean.getPrice()
                   }else{
                       giftHolder.value.text = ""
                   }
               }
               // As with the other row kinds, only position 0 shows the top spacer.
               if (position == 0){
                   giftHolder.topDistance.visibility = View.VISIBLE
               }else{
                   giftHolder.topDistance.visibility = View.GONE
               }
           }
        }
    }

    /**
     * Holds a blessing row's views, looked up once so binding only assigns values.
     */
    public inner class BlessHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        public var icon: ImageView = itemView.findViewById(R.id.bless_icon) as ImageView
        public var name: TextView = itemView.findViewById(R.id.bless_name) as TextView
        public var date: TextView = itemView.findViewById(R.id.bless_date) as TextView
        public var word: TextView = itemView.findViewById(R.id.bless_word) as TextView
        public var topDistance: View = itemView.findViewById(R.id.bs_top_distance)
    }

    public inner class AttendHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        public var icon: ImageView = itemView.findViewById(R.id.attend_icon) as ImageView
        public var name: TextView = itemView.findViewById(R.id.attend_name) as TextView
        public var date: TextView = itemView.findViewById(R.id.attend_date) as TextView
        public var status: TextView = itemView.findViewById(R.id.attend_status) as TextView
        /**
         * In an attendance row, this image is the tap target that opens the dialer for the guest's
         * mobile number.
         */
        public var call: ImageView = itemView.findViewById(R.id.attend_call) as ImageView
        public var topDistance: View = itemView.findViewById(R.id.as_top_distance)
    }

    public inner class GiftHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        public var userIcon: ImageView = itemView.findViewById(R.id.gift_user_icon) as ImageView
        public var userName: TextView = itemView.findViewById(R.id.gift_user_name) as TextView
        public var date: TextView = itemView.findViewById(R.id.gift_date) as TextView
        public var giftName: TextView = itemView.findViewById(R.id.gift_name) as TextView
        public var giftIcon: ImageView = itemView.findViewById(R.id.gift_icon) as ImageView
        public var value: TextView = itemView.findViewById(R.id.gift_value) as TextView
        /**
         * Each gift row has a spacer view, shown only for the first row.
         */
        public var topDistance: View = itemView.findViewById(R.id.gf_top_distance)
    }
}
