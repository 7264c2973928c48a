/*
 * Binds each cursor row to a square grid cell: either a capture tile, or a thumbnail with a video
 * duration and a check box. The cursor comes from AlbumMediaLoader through swapCursor and starts
 * out empty. Each row is turned into an Item, and getItemViewType sends the synthetic capture row
 * to its own holder. Tapping a check box goes through toggle, which changes the shared
 * SelectedItemCollection, rebinds every cell and then tells the SelectionProvider and
 * MediaCheckListener. Tapping a thumbnail only reports the click with the album set by setAlbum.
 * Listeners left null are skipped.
 */
package com.ralrafen.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrafen.internal.entity.Album;
import com.ralrafen.internal.entity.IncapableCause;
import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.entity.SelectionSpec;
import com.ralrafen.internal.model.SelectedItemCollection;
import com.ralrafen.internal.ui.AlbumFragment;
import com.ralrafen.internal.ui.widget.CheckView;

/**
 * 相册里的媒体格子：缩略图、视频时长、勾选框；“全部”相册开启拍照时第一格是拍照。
 */
public class MediaGridAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_CAPTURE = 0x01;
    private static final int VIEW_TYPE_MEDIA = 0x02;

    private final Context context;
    private final SelectedItemCollection selection;
    private final SelectionSpec spec;
    /**
     * Handed to loadThumbnail for every cell as its placeholder.
     */
    private final Drawable placeholder = new ColorDrawable(Color.parseColor("#EEEEEE"));
    /**
     * Target thumbnail size in pixels, computed by AlbumFragment from the column width.
     */
    private final int imageResize;
    private Album album;
    private MediaGridCallbacks.SelectionProvider selectionProvider;
    private MediaGridCallbacks.MediaClickListener mediaClickListener;
    private MediaGridCallbacks.MediaCheckListener mediaCheckListener;
    private AlbumFragment.Callbacks captureListener;

    public MediaGridAdapter(Context context, SelectedItemCollection selection, int imageResize) {
        // There is no cursor yet; rows appear once the loaded cursor is swapped in.
        super(null);
        this.context = context;
        this.selection = selection;
        this.imageResize = imageResize;
        spec = SelectionSpec.getInstance();
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setListeners(MediaGridCallbacks.SelectionProvider selectionProvider,
                             MediaGridCallbacks.MediaClickListener mediaClickListener,
                             MediaGridCallbacks.MediaCheckListener mediaCheckListener,
                             AlbumFragment.Callbacks captureListener) {
        this.selectionProvider = selectionProvider;
        this.mediaClickListener = mediaClickListener;
        this.mediaCheckListener = mediaCheckListener;
        this.captureListener = captureListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CAPTURE) {
            SquareFrameLayout root = new SquareFrameLayout(context);
            root.setBackgroundColor(Color.parseColor("#DDDDDD"));
            TextView hint = new TextView(context);
            hint.setText("拍照");
            hint.setTextColor(Color.parseColor("#666666"));
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            root.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new CaptureViewHolder(root);
        }
        return new MediaViewHolder(new SquareFrameLayout(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        // Every row, the capture row included, is read into an Item. The capture row needs only
        // its click handler.
        final Item item = Item.fromCursor(cursor);
        if (holder instanceof CaptureViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (captureListener != null) {
                        captureListener.onCameraClick();
                    }
                }
            });
            return;
        }
        final MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        spec.imageEngine.loadThumbnail(context, imageResize, placeholder, mediaHolder.thumbnail, item.getContentUri());
        if (item.isVideo()) {
            mediaHolder.duration.setVisibility(View.VISIBLE);
            // The duration is in milliseconds and formatElapsedTime takes seconds: 75000 ms
            // becomes 75 s and shows as 01:15.
            mediaHolder.duration.setText(DateUtils.formatElapsedTime(item.duration / 1000));
        } else {
            mediaHolder.duration.setVisibility(View.GONE);
        }
        mediaHolder.checkView.setCountable(spec.countable);
        boolean selected = selection.isSelected(item);
        if (spec.countable) {
            int num = selection.checkedNumOf(item);
            // Countable mode shows the 1-based pick number. checkedNumOf returns 0 for an
            // unselected item, which maps to UNCHECKED.
            mediaHolder.checkView.setCheckedNum(num > 0 ? num : CheckView.UNCHECKED);
        } else {
            mediaHolder.checkView.setChecked(selected);
        }
        // A box stays enabled when its item is picked (so it can be deselected), while there is
        // room for more picks, or in single-pick mode, where a tap replaces the pick. Example:
        // with a limit of 9 and 9 items picked, the unpicked cells are disabled.
        mediaHolder.checkView.setEnabled(selected || !selection.maxSelectionReached() || spec.maxSelectable == 1);
        mediaHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaClickListener != null) {
                    // getAdapterPosition is read at click time because the holder is reused and
                    // its position can change after binding.
                    mediaClickListener.onMediaClick(album, item, mediaHolder.getAdapterPosition());
                }
            }
        });
        mediaHolder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(item, mediaHolder.getAdapterPosition());
            }
        });
    }

    private void toggle(Item item, int position) {
        if (selection.isSelected(item)) {
            selection.remove(item);
        } else if (spec.maxSelectable == 1) {
            // Clearing first lets the single-pick case pass the limit check in isAcceptable, which
            // would otherwise reject any second item when the limit is 1. Because the selection is
            // already cleared, a rejected item still falls through to the refresh below.
            selection.clear();
            IncapableCause cause = selection.isAcceptable(item);
            if (cause != null) {
                IncapableCause.handleCause(context, cause);
            } else {
                selection.add(item);
            }
        } else {
            IncapableCause cause = selection.isAcceptable(item);
            if (cause != null) {
                IncapableCause.handleCause(context, cause);
                // A rejected item in multi-pick mode changes nothing, so the refresh and listeners
                // are skipped.
                return;
            }
            selection.add(item);
        }
        // All cells are rebound, not just this one, because other cells' numbers and enabled state
        // depend on the whole selection. Example: removing pick 2 turns pick 3 into pick 2.
        notifyDataSetChanged();
        if (selectionProvider != null) {
            selectionProvider.onSelectionChanged();
        }
        if (mediaCheckListener != null) {
            mediaCheckListener.onMediaCheck(album, item, position);
        }
    }

    @Override
    public int getItemViewType(int position, Cursor cursor) {
        // Each row is parsed to spot the capture row; the position argument is not used.
        return Item.fromCursor(cursor).isCapture() ? VIEW_TYPE_CAPTURE : VIEW_TYPE_MEDIA;
    }

    private static class CaptureViewHolder extends RecyclerView.ViewHolder {

        CaptureViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class MediaViewHolder extends RecyclerView.ViewHolder {

        final ImageView thumbnail;
        final TextView duration;
        final CheckView checkView;

        /**
         * Children are added bottom to top: the thumbnail fills the cell, the duration sits at the
         * bottom end, and the check box is drawn over both at the top end.
         */
        MediaViewHolder(SquareFrameLayout root) {
            super(root);
            Context context = root.getContext();
            thumbnail = new ImageView(context);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(thumbnail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            duration = new TextView(context);
            duration.setTextColor(Color.WHITE);
            duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
            duration.setPadding(padding, padding, padding, padding);
            root.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            checkView = new CheckView(context);
            root.addView(checkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    /**
     * 高度等于宽度的格子。
     */
    private static class SquareFrameLayout extends FrameLayout {

        SquareFrameLayout(Context context) {
            super(context);
            // The cell takes the full column width, so its width follows the grid's column size,
            // and through onMeasure so does its height.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Reusing the width spec as the height spec makes every cell as tall as it is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
