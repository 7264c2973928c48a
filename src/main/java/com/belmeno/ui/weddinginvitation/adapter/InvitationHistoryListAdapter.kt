/*
 * Adapter that turns a list of XitieHistoryBean history entries into rows of the
 * invitation_xitie_note_item layout, working through the onCreateViewHolderSuper and
 * onBindViewHolderSuper hooks of RecyclerLoadMoreAdapater. Each bind picks an icon from the
 * entry's action name and fills the title, date and content. It also colours part of the content
 * text and shows a top spacer only on the first row.
 */
package com.belmeno.ui.weddinginvitation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmeno.R
import com.belmeno.entity.invitation.XitieHistoryBean
import com.belmeno.ui.findbusinesses.recyclerloadmore.RecyclerLoadMoreAdapater
import app.util.CommonUtils
import app.util.SpannableUtils

class InvitationHistoryListAdapter(private val context: Context) : RecyclerLoadMoreAdapater<XitieHistoryBean>() {

    override fun onCreateViewHolderSuper(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var itemView = LayoutInflater.from(context).inflate(R.layout.invitation_xitie_note_item, viewGroup, false);
        return Holder(itemView);
    }

    override fun onBindViewHolderSuper(holder: RecyclerView.ViewHolder, position: Int) {
        // If the data list is empty the row is left unbound.
        if (CommonUtils.isCollectionEmpty(data) ) return
        val xitieHistoryBean = data[position];
        if (xitieHistoryBean!=null){
            var viewHolder = holder as Holder
            // The cash icon is set first on every bind so a recycled row never keeps the other
            // icon. It stays only when actionName is blank or exactly "提现成功".
            viewHolder.iconView.setImageResource(R.drawable.icon_invitation_cash)
            if (CommonUtils.isNotBlank(xitieHistoryBean.actionName)) {
                viewHolder.titleView.text = xitieHistoryBean.actionName;
                if (xitieHistoryBean.actionName != "提现成功") {
                    viewHolder.iconView.setImageResource(R.drawable.icon_invitation_get)
                }
            }else{
                viewHolder.titleView.text = "";
            }
            // The raw dateline value is shown through toString with no date formatting.
            viewHolder.dateView.text = xitieHistoryBean.dateline.toString()
            if (CommonUtils.isNotBlank(xitieHistoryBean.content)) {
                viewHolder.contentView.text = xitieHistoryBean.content;
                if (xitieHistoryBean.content.contains("提现")) {
                    // The point is the length of the text before the first "提现". For "abc提现10",
                    // list[0] is "abc", so point is 3 and point + 2 is 5, the index just past the
                    // two-character marker.
                    val list = xitieHistoryBean.content.split("提现");
                    var point = 0;
                    if (list.isNotEmpty()) {
                        point = list[0].length
                    }
                    // colour the text that follows "提现"
                    SpannableUtils.setColorSpan(context.resources.getColor(R.color.color_dc1414), viewHolder.contentView,viewHolder.contentView.text.toString().trim(), viewHolder.contentView.text.length, point + 2)
                }
            }else{
                viewHolder.contentView.text = "";
            }
            // Both branches set visibility because recycled rows would otherwise keep the first
            // row's spacer.
            if (position == 0){
                viewHolder.topDistanceView.visibility = View.VISIBLE
            }else{
                viewHolder.topDistanceView.visibility = View.GONE
            }
        }
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does no findViewById
     * calls.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var topDistanceView: View = itemView.findViewById(R.id.topDistance);
        var iconView: ImageView = itemView.findViewById(R.id.icon);
        var titleView: TextView = itemView.findViewById(R.id.tvTitle);
        var contentView: TextView = itemView.findViewById(R.id.tvContent);
        var dateView: TextView = itemView.findViewById(R.id.tvDate);
    }
}
