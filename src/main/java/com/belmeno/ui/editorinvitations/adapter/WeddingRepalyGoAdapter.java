/*
 * Shows one row per attendee reply in a RecyclerView that has a header and footer. It inflates
 * each row and binds it through Holder, whose fields ButterKnife fills. It reads each row's data
 * from the parent adapter's own item list. The tv_type text differs when the reply's attend code
 * is "0".
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.weddingtools.WeddingReplayEntity;

import app.ui.adapter.HeaderFooterAdapter;
import app.util.SpannableUtils;
import app.util.StringUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class WeddingRepalyGoAdapter extends HeaderFooterAdapter<WeddingReplayEntity.AttendsBean> {
    /**
     * Only ever refreshed from getItems() while binding, so it mirrors the parent's list.
     */
    private List<WeddingReplayEntity.AttendsBean> items2 = new ArrayList<>();
    private Context context;

    public WeddingRepalyGoAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        items2 = getItems();
        // With no items there is nothing to show, and the row keeps whatever text it had before.
        if (StringUtils.isCollectionEmpty(items2)) {
            return;
        }
        WeddingReplayEntity.AttendsBean attendsBean = items2.get(i);
        // Appending "" turns each value into a String, so a null value shows as the text null.
        holder.tvName.setText(attendsBean.getName() + "");
        holder.tvTime.setText(DateUtils.formatTimestamp(attendsBean.getCreate_date(), "yyyy-MM-dd HH:mm") + "");
        holder.tvContent.setText(attendsBean.getDesc() + "");
        holder.tvType.setVisibility(View.VISIBLE);
        StringBuilder attendStringBuilder = new StringBuilder();
        // For attend "0" the text is 共 + count + 人 + attend name. For a count of "12" the text
        // begins 共12人, and length plus one is 3, the index just past the count. That index and 1
        // go to the color span. Any other code shows only the attend name.
        if ("0".equals(attendsBean.getAttend())) {
            attendStringBuilder.append("共" + attendsBean.getNumbers() + "人").append(attendsBean.getAttend_name());
            holder.tvType.setText(attendStringBuilder.toString());
            int color = context.getResources().getColor(R.color.text_color_common_head);
            SpannableUtils.setColorSpan(color, holder.tvType, holder.tvType.getText().toString(), attendsBean.getNumbers().length() + 1, 1);
        } else {
            attendStringBuilder.append(attendsBean.getAttend_name());
            holder.tvType.setText(attendStringBuilder.toString());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with false gives the row the parent's layout params while leaving it
        // to RecyclerView to attach the row.
        View view = LayoutInflater.from(context).inflate(R.layout.invitation_replay_go_item, viewGroup, false);
        return new Holder(view);
    }

    /**
     * An inner class, so each holder also keeps a reference to its adapter. ButterKnife.bind fills
     * the annotated fields from the row view.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.tv_type)
        public TextView tvType;
        @BindView(R.id.rlayout)
        public RelativeLayout rlayout;
        public View rootView;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;

        }
    }
}
