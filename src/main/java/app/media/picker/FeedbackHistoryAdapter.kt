/*
 * Binds the user's past feedback entries to rows of a RecyclerView, using HeaderFooterAdapter for
 * the list data and the item view-holder hooks. Each row is inflated from
 * xitie_feedback_history_item and shows the entry's content and mobile in two TextViews that
 * Holder looks up once.
 */
package app.media.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belmeno.R
import com.belmeno.entity.invitation.XitieFeedBackBean

import app.ui.adapter.HeaderFooterAdapter

/**
 * 历史反馈: one row per feedback the user sent (its text and the contact mobile).
 */
class FeedbackHistoryAdapter(private val context: Context) : HeaderFooterAdapter<XitieFeedBackBean>() {

    override fun onCreateItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.xitie_feedback_history_item, viewGroup, false))
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        // The cast holds because onCreateItemViewHolder only ever returns Holder.
        val viewHolder = holder as Holder
        viewHolder.contentView.text = bean.content
        viewHolder.mobileView.text = bean.mobile
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var contentView: TextView = itemView.findViewById(R.id.tvContent)
        var mobileView: TextView = itemView.findViewById(R.id.tvMobile)
    }
}
