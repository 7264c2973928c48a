/*
 * Lists withdrawal records, each with a date, a negative amount and a status-dependent title, dot,
 * state label and text weight. onCreateViewHolderSuper inflates rows with the Context passed to
 * the constructor. onBindViewHolderSuper first resets every status-driven property to a default,
 * then applies the changes for status "1", "2" or "3". Because holders are recycled, that reset
 * stops one row's bold text, colours, visibility or click listeners from carrying into another.
 * Only status "3" rows react to taps, and they open an information dialog.
 */
package invitation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util.CommonUtils

import com.belmeno.R
import com.belmeno.entity.LiveShowRecordEntity
import com.belmeno.ui.findbusinesses.recyclerloadmore.RecyclerLoadMoreAdapater
import com.belmeno.widget.WhiteNormaleActionDialog

/**
 * The constructor Context is used for inflation, colour lookups and the dialog.
 */
class MoneyHistoryAdapter(private val context: Context) : RecyclerLoadMoreAdapater<LiveShowRecordEntity.RecordListsBean>() {
    override fun onBindViewHolderSuper(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding stops when the list is empty, leaving the recycled row as it was.
        if (CommonUtils.isCollectionEmpty(dataList)) {
            return
        }
        val viewHolder = holder as ListViewHolder

        val item = dataList[position]
        viewHolder.dateText.text = item.dateline
        // The amount is shown as a debit, so num 50 displays as "- 50".
        viewHolder.moneyText.text = "- ${item.num}"
        // 提现状态：1 审核中，2 成功，3 未通过
        // INVISIBLE keeps the dot's 8dp slot, as on a freshly inflated row, so titles stay aligned.
        viewHolder.docImage.visibility = View.INVISIBLE
        // Both state views are hidden and their listeners cleared, so only a status "3" branch can
        // make them visible and clickable again.
        viewHolder.stateText.visibility = View.GONE
        viewHolder.stateIconText.visibility = View.GONE
        viewHolder.stateText.setOnClickListener(null)
        viewHolder.stateIconText.setOnClickListener(null)
        // Status "2" turns on bold and a different amount colour, so every bind restores the
        // regular paint and default colour first.
        viewHolder.titleText.paint.isFakeBoldText = false
        viewHolder.moneyText.paint.isFakeBoldText = false
        viewHolder.moneyText.setTextColor(context.resources.getColor(R.color.color_030303))
        // A null status, or a value other than "1", "2" or "3", gets only the defaults above. The
        // title text is not set in that case.
        item.status?.let {
            when (it) {
                "1" -> {
                    // Under review: a yellow dot and a yellow state label.
                    viewHolder.titleText.text = "提现"
                    viewHolder.titleText.setTextColor(context.resources.getColor(R.color.color_333333))
                    viewHolder.docImage.visibility = View.VISIBLE
                    viewHolder.stateText.visibility = View.VISIBLE
                    viewHolder.stateText.text = "人工审核中"
                    viewHolder.stateText.setTextColor(context.resources.getColor(R.color.color_ffcc33))
                    viewHolder.docImage.setImageResource(R.drawable.shape_oval_ffd046)
                }
                "2" -> {
                    viewHolder.titleText.text = "提现成功"
                    viewHolder.titleText.setTextColor(context.resources.getColor(R.color.color_030303))
                    // Only a successful withdrawal makes the title and amount bold. Other states
                    // use the regular paint.
                    viewHolder.titleText.paint.let { paint ->
                        paint.isFakeBoldText = true
                    }
                    // The amount colour changes only for successful withdrawals.
                    viewHolder.moneyText.setTextColor(context.resources.getColor(R.color.color_333333))
                    viewHolder.moneyText.paint.let { paint ->
                        paint.isFakeBoldText = true
                    }
                }
                "3" -> {
                    // Rejected: a red dot and red label, plus the extra icon view, which is shown
                    // only in this state.
                    viewHolder.titleText.text = "提现"
                    viewHolder.titleText.setTextColor(context.resources.getColor(R.color.color_333333))
                    viewHolder.docImage.visibility = View.VISIBLE
                    viewHolder.stateText.visibility = View.VISIBLE
                    viewHolder.stateIconText.visibility = View.VISIBLE
                    viewHolder.stateText.text = "未通过审核"
                    viewHolder.stateText.setTextColor(context.resources.getColor(R.color.color_ff3344))
                    viewHolder.docImage.setImageResource(R.drawable.shape_oval_ff3344)
                    // The label and the icon open the same dialog. Its confirm button's listener
                    // is empty.
                    viewHolder.stateText.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            WhiteNormaleActionDialog(context).builder().setTitle("提示").setContent("我们发现你的账户存在异常，为了保证您的礼金安全，请致电喜事通服务热线 400-000-0000").setPositiveButton("确定", View.OnClickListener { }).show()
                        }
                    })
                    viewHolder.stateIconText.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            WhiteNormaleActionDialog(context).builder().setTitle("提示").setContent("我们发现你的账户存在异常，为了保证您的礼金安全，请致电喜事通服务热线 400-000-0000").setPositiveButton("确定", View.OnClickListener { }).show()
                        }
                    })
                }
            }
        }
    }

    override fun onCreateViewHolderSuper(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params apply.
        val view = LayoutInflater.from(context).inflate(R.layout.invitation_moneyhistory_items, viewGroup, false)
        return ListViewHolder(view)
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter. Views are looked up once
     * when the holder is created.
     */
    inner class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: View = itemView
        var docImage: ImageView
        var titleText: TextView
        var stateText: TextView
        var stateIconText: TextView
        var dateText: TextView
        var moneyText: TextView

        init {
            docImage = view.findViewById(R.id.imgDoc)
            titleText = view.findViewById(R.id.tvTitle)
            stateText = view.findViewById(R.id.tvState)
            stateIconText = view.findViewById(R.id.tvStateIcon)
            dateText = view.findViewById(R.id.tvDate)
            moneyText = view.findViewById(R.id.tvMoneyNum)
        }
    }
}
