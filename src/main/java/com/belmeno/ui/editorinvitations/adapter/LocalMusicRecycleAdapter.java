/*
 * Lists local music files as rows showing name, duration, size and a checked or unchecked mark
 * taken from each bean's isChoose flag. Row clicks are reported by position to an
 * OnItemClickListener. The adapter never changes isChoose itself, so a selection change is made on
 * the beans and then redrawn with refreshChoose. getChosenMusic returns the first bean marked
 * chosen.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.invitition.LocalMusicBean;

import app.media.LocalMusicLoader;
import app.ui.adapter.HeaderFooterAdapter;

public class LocalMusicRecycleAdapter extends HeaderFooterAdapter<LocalMusicBean> {

    /**
     * Supplied by the constructor and used to inflate every row.
     */
    public Context context;

    public LocalMusicRecycleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.invitation_musics_upload_item, parent, false);
        return new WeddingListVHolder(view);
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final WeddingListVHolder vHolder = (WeddingListVHolder) holder;
        // Null or empty data makes the bind a no-op, leaving a recycled row as it was.
        if ((getData() == null) || (getData().size() == 0)) return;
        final LocalMusicBean dataBean = getData().get(position);
        if (dataBean != null) {
            vHolder.tvMusic.setText(dataBean.getFileName());
            // The duration label formats the value through LocalMusicLoader.formatDuration and
            // adds an "s" suffix; the size label shows getSize() as returned.
            vHolder.txtTime.setText("时长:" + LocalMusicLoader.formatDuration(dataBean.getDuration()) + "s");
            vHolder.txtSize.setText("大小:" + dataBean.getSize());
            // Only 0 and 1 change the mark; any other value leaves whatever background the
            // recycled row already had.
            if (dataBean.getIsChoose() == 0) {
                vHolder.musicIsChoose.setBackgroundResource(R.drawable.ico_music_check_no);
            } else if (1 == dataBean.getIsChoose()) {
                vHolder.musicIsChoose.setBackgroundResource(R.drawable.ico_music_check_yes);
            }
            // The click handler is attached only if a listener exists at bind time. It reads the
            // listener field at click time and reports the position captured during this bind.
            if (listener != null) {
                vHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
            }
        }
    }


    /**
     * Scans in data order and returns the first bean whose isChoose is 1, or null when none is
     * chosen.
     */
    public LocalMusicBean getChosenMusic() {
        for (LocalMusicBean item : getData()
                ) {
            if (1 == item.getIsChoose())
                return item;
        }
        return null;
    }

    /**
     * Rebinds every row, so changed isChoose flags show their new marks.
     */
    public void refreshChoose() {
        this.notifyDataSetChanged();
    }


    public class WeddingListVHolder extends RecyclerView.ViewHolder {

        public View rootView;

        @BindView(R.id.tv_music)
        public TextView tvMusic;
        @BindView(R.id.txt_size)
        public TextView txtSize;
        @BindView(R.id.txt_time)
        public TextView txtTime;
        @BindView(R.id.music_is_choose)
        public ImageView musicIsChoose;
        @BindView(R.id.line)
        public View line;

        public WeddingListVHolder(View itemView) {
            super(itemView);
            // Fields are bound first; rootView is the whole row and receives the click listener.
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }


    public OnItemClickListener listener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
