/*
 * Shows a list of music choices as rows, marks the selected one, and drives playback through
 * InvitationRouter when a row is tapped. Binding and the click handlers share selectedId,
 * selectedPosition, playMode and playing. Each click updates that state and calls
 * notifyDataSetChanged, so every visible row is rebound and redraws its mark, text color and play
 * icon from it. A playStatus of 0 gives row 0 a no-music icon and skips the loading dialog for it.
 * Callers set selectedId, playStatus and playing, the last through setPlaying so that playMode
 * stays in step, and then call refresh.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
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
import com.belmeno.entity.invitition.MusicsBean;

import app.invitation.api.InvitationRouter;
import app.invitation.listener.MusicSelectListener;
import app.ui.adapter.HeaderFooterAdapter;
import app.util.CommonUtils;
import app.util.LoadingManager;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WeddingMusicItemsRecycleAdapter extends HeaderFooterAdapter<MusicsBean> {

    public Context context;
    //默认没有选中
    public String selectedId = "";
    public MusicSelectListener selectListener;

    /**
     * Replaced by getData() on every bind, so assigning it from outside has no lasting effect.
     */
    public List<MusicsBean> musics = new ArrayList<>();
    //1，播放 2,暂停
    public int playMode = 1;
    /**
     * Starts at -1, which matches no position, so the first click always takes the new-selection
     * branch.
     */
    public int selectedPosition = -1;
    public boolean playing = false;

    public WeddingMusicItemsRecycleAdapter(Context context) {
        this.context = context;
    }

    //0是无背景音乐
    public int playStatus = -1;

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attach because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.invitation_musics_new_item, parent, false);
        return new WeddingListVHolder(view);
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final WeddingListVHolder weddingListVHolder = (WeddingListVHolder) holder;
        musics = getData();
        // With empty data the holder keeps whatever it showed from an earlier bind.
        if (CommonUtils.isCollectionEmpty(musics)) return;
        final MusicsBean music = musics.get(position);
        if (music == null) return;

        // The cast requires the divider's parent in the row layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) weddingListVHolder.line.getLayoutParams();
        weddingListVHolder.line.setVisibility(View.VISIBLE);
        // The last-row check runs first, so a single-row list hides its divider; with three rows,
        // row 0 gets a 0dp margin, row 1 gets 30dp, and row 2 has no divider.
        if (position == (musics.size() - 1)) {
            weddingListVHolder.line.setVisibility(View.GONE);

        } else if (position == 0) {
            layoutParams.leftMargin = ScreenUtils.dpToPx(context, 0f);
        } else {
            layoutParams.leftMargin = ScreenUtils.dpToPx(context, 30f);
        }

        weddingListVHolder.line.setLayoutParams(layoutParams);

        weddingListVHolder.tvMusic.setText(music.getMusic_name());
        if (selectedId.equals(music.getId())) {
            weddingListVHolder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            weddingListVHolder.imgSelect.setVisibility(View.INVISIBLE);
        }


        //声音播放状态的处理
        if (!playing) {
            if (playStatus == 0 && position == 0) {
                weddingListVHolder.isPlaying.setBackgroundResource(R.drawable.ico_music_flag_no_music);
            } else {
                weddingListVHolder.isPlaying.setBackgroundResource(R.drawable.ico_music_flag_pause);
            }
        } else {
            weddingListVHolder.isPlaying.setBackgroundResource(R.drawable.music_animation);
            if (playStatus == 0 && position == 0) {
                weddingListVHolder.isPlaying.setBackgroundResource(R.drawable.ico_music_flag_no_music);
            }
        }
        // The static icons load as bitmaps, and anything else is cast to AnimationDrawable, so
        // music_animation must be an animation list. The start or stop is posted so that it runs
        // after this bind returns.
        if (!(weddingListVHolder.isPlaying.getBackground() instanceof BitmapDrawable)) {
            final AnimationDrawable animation = (AnimationDrawable) weddingListVHolder.isPlaying.getBackground();
            if (!playing) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        animation.stop();
                    }
                });
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        animation.start();
                    }
                });
            }
        }

        // The text color and the play icon follow the select mark, so only the selected row shows
        // the icon, in red text.
        weddingListVHolder.tvMusic.setTextColor(Color.parseColor(weddingListVHolder.imgSelect.getVisibility() == View.VISIBLE ? "#e94653" : "#333333"));
        weddingListVHolder.isPlaying.setVisibility(weddingListVHolder.imgSelect.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
        weddingListVHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //第一次点击，或者前后点击的不是同一首歌曲，发指令，播放备用以及本地播放
                if (selectedPosition != position || !selectedId.equals(music.getId())) {
                    // With playStatus 0, row 0 gets no loading dialog and a hidden icon; every
                    // other case shows the loading dialog and the icon.
                    if (playStatus == 0) {
                        if (position != 0) {
                            LoadingManager.getInstance().showLoading(context);
                            weddingListVHolder.isPlaying.setVisibility(View.VISIBLE);
                        } else {
                            LoadingManager.getInstance().dismissLoading();
                            weddingListVHolder.isPlaying.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        LoadingManager.getInstance().showLoading(context);
                        weddingListVHolder.isPlaying.setVisibility(View.VISIBLE);
                    }

                    // Command 3 is always sent first, and command 1 follows only when the bean has
                    // a non-blank URL, so a row without a URL sends just 3.
                    InvitationRouter.controlMusicService((Activity) context, 3, "", true);
                    if (CommonUtils.isObjectNotEmpty(music)
                            && CommonUtils.isNotBlank(music.getMusic_url())) {
                        InvitationRouter.controlMusicService((Activity) context, 1, music.getMusic_url(), true);
                    }
                    weddingListVHolder.tvMusic.setTextColor(Color.parseColor("#e94653"));
                    // The selection is recorded before the listener runs, so the listener sees the
                    // updated selectedId through getSelectedId.
                    selectedId = music.getId();
                    if (selectListener != null)
                        selectListener.onMusicSelected(music);

                    // playMode is set to 2, so the next click on this row sends 3 and clears
                    // playing.
                    selectedPosition = position;
                    playMode = 2;
                    playing = true;
                }
                //非第一次点击，暂停，开始
                else {
                    // Repeat clicks on one row alternate. For example, the first click on row 2
                    // leaves playMode at 2, the second sends 3 and sets it to 1, and the third
                    // sends 1 with the URL again.
                    if (playMode == 1) {
                        InvitationRouter.controlMusicService((Activity) context, 1, music.getMusic_url(), true);
                        weddingListVHolder.tvMusic.setTextColor(Color.parseColor("#e94653"));
                        weddingListVHolder.isPlaying.setVisibility(View.VISIBLE);
                        selectedId = music.getId();
                        if (selectListener != null)
                            selectListener.onMusicSelected(music);

                        playMode = 2;
                        playing = true;
                    } else {
                        InvitationRouter.controlMusicService((Activity) context, 3, "", true);
                        playMode = 1;
                        playing = false;
                    }
                }
                // Every row is rebound so that the marks, colors and animations reflect the new
                // state.
                notifyDataSetChanged();
            }
        });

        // The long-click handler is attached only if a listener was set before this row was bound.
        if (longClickListener != null) {
            weddingListVHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    longClickListener.onItemLongClick(view, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        // Tag "1" shows the new badge and tag "2" shows the hot badge; any other value, null
        // included, hides the badge.
        if("1".equals(music.getTag())) {
            weddingListVHolder.ivFlag.setVisibility(View.VISIBLE);
            weddingListVHolder.ivFlag.setBackgroundResource(R.drawable.ico_music_flag_new);
        }else if("2".equals(music.getTag())){
            weddingListVHolder.ivFlag.setVisibility(View.VISIBLE);
            weddingListVHolder.ivFlag.setBackgroundResource(R.drawable.ico_music_flag_hot);
        }else{
            weddingListVHolder.ivFlag.setVisibility(View.GONE);
        }

    }

    public MusicSelectListener getSelectListener() {
        return selectListener;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setSelectListener(MusicSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Changes only the fields; call refresh afterwards to redraw the rows.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        this.playMode = playing ? 2 : 1;
    }

    /**
     * adapter 内部点击，外部监听长按事件
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int postion);
    }


    public OnItemLongClickListener longClickListener;

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * ButterKnife fills the annotated fields from the row view. rootView is the whole row and
     * receives the click and long-click handlers.
     */
    public class WeddingListVHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_select)
        public ImageView imgSelect;
        @BindView(R.id.tv_music)
        public TextView tvMusic;
        @BindView(R.id.line)
        public View line;
        @BindView(R.id.is_playing)
        public ImageView isPlaying;
        @BindView(R.id.iv_falg)
        public ImageView ivFlag;
        public View rootView;

        public WeddingListVHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.rootView = view;

        }
    }

    /**
     * Rebinds every row from the current state, for use after the setters.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
