/*
 * Shows guest wishes, one per row, with a round avatar, nickname, formatted time and message text.
 * Rows are inflated from the wish item layout and bound through Holder. Each bind reads the
 * current item list from the header/footer parent adapter and fills the row at the given position.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.weddingtools.WeddingWishEntity;

import app.ui.adapter.HeaderFooterAdapter;
import app.util.StringUtils;
import app.util.DateUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WeddingRepalyWishAdapter extends HeaderFooterAdapter<WeddingWishEntity.DanmusBean> {
    private List<WeddingWishEntity.DanmusBean> items3 = new ArrayList<>();
    private Context context;

    public WeddingRepalyWishAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        // Taken fresh on every bind, so it always matches what addItems and clearItems have left
        // in the parent.
        items3 = getItems();
        // An empty list leaves the row as it was.
        if (StringUtils.isCollectionEmpty(items3))
            return;
        WeddingWishEntity.DanmusBean danmusBean = items3.get(i);
        // The face image is loaded into the icon view cropped to a circle.
        ImageLoader.getInstance().loadCircleCrop(context, danmusBean.getFace(), holder.imgIcon);
        holder.tvName.setText(danmusBean.getNick_name());
        holder.tvTime.setText(DateUtils.formatTimestamp(danmusBean.getDateline(), "yyyy-MM-dd HH:mm"));
        holder.tvContent.setText(danmusBean.getText());
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        // The row view is inflated without attaching it; RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.invitation_replay_wish_item, viewGroup, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        public ImageView imgIcon;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.rlayout)
        public RelativeLayout rlayout;
        public View rootView;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Keeps the row's root view alongside the bound children.
            rootView = view;

        }
    }
}
