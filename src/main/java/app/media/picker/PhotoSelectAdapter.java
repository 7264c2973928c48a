/*
 * Feeds a RecyclerView from a media cursor for a picker with a fixed number of numbered slots. The
 * caller passes in selectedMap and shares it. Its keys are the slots, a null value marks a free
 * slot, and its size is the selection limit. Each bind sizes the cell to a third of the screen
 * width, scales the height by the image's aspect ratio, loads the image with Glide, and shows the
 * slot number (key plus one) if the item holds a slot. A tap either fills the first free slot or
 * empties the item's slot, then recounts and reports to the listener.
 */
package app.media.picker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmeno.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.AppCache;
import app.util.SmsCodeTimer;
import app.util.StringUtils;

import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.ui.adapter.RecyclerViewCursorAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Cursor adapter used by the gallery picker.
 */
public class PhotoSelectAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * Keys are fixed slot indexes and are never added or removed here; only the values change
     * between an Item and null.
     */
    private LinkedHashMap<Integer, Item> selectedMap;

    private Context mContext;
    /**
     * Recounted only at the end of each toggle, so it reads 0 until the first tap even if the map
     * passed in already holds items.
     */
    private int selectedCount = 0;

    private SelectionListener listener;

    public PhotoSelectAdapter(Context context, LinkedHashMap<Integer, Item> selectedMap, SelectionListener listener) {
        // Passing null gives the base adapter no cursor at construction.
        super(null);
        mContext = context;
        this.selectedMap = selectedMap;
        this.listener = listener;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xitie_pic_staggered_item, parent, false);
        return new MediaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final Cursor cursor) {
        if (viewHolder instanceof MediaViewHolder) {
            final MediaViewHolder holder = (MediaViewHolder) viewHolder;
            final Item item = Item.fromCursor(cursor);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode sets outWidth and outHeight from the image header without
            // loading the pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = mContext.getContentResolver().openInputStream(item.getContentUri())) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int mImageHeight = options.outHeight;
            // A non-positive width is replaced by 1 so the division below cannot divide by zero.
            // For example, a 1080px screen gives newWidth 360, and a 3000x2000 image then gets a
            // height of 2000 * 360 / 3000 = 240.
            int mImageWidth = options.outWidth <= 0 ? 1 : options.outWidth;
            int newWidth = AppCache.getScreenWidth() / 3;
            int newHeight = mImageHeight * newWidth / mImageWidth;
            ViewGroup.LayoutParams layoutParams = MediaViewHolder.getRootLayout(holder).getLayoutParams();
            layoutParams.width = newWidth;
            layoutParams.height = newHeight;
            MediaViewHolder.getRootLayout(holder).setLayoutParams(layoutParams);

            Glide.with(mContext).load(item.getContentUri())
                    .apply(new RequestOptions().placeholder(R.drawable.holder_mj_normal).override(newWidth, newHeight).centerCrop()).into(MediaViewHolder.getPicView(holder));

            // check state
            MediaViewHolder.getCheckBox(holder).setChecked(false);
            MediaViewHolder.getCheckBox(holder).setText("");
            // Holders are reused, so the state cleared above is set again only when a slot holds
            // an item with this id. The label is the key plus one, so key 2 shows "3".
            for (Map.Entry<Integer, Item> entry : selectedMap.entrySet()) {
                Item mediaItem = entry.getValue();
                if (mediaItem != null && mediaItem.id == item.id) {
                    MediaViewHolder.getCheckBox(holder).setChecked(true);
                    MediaViewHolder.getCheckBox(holder).setText((entry.getKey() + 1) + "");
                }
            }

            // The handler captures this bind's holder and item.
            MediaViewHolder.getRootLayout(holder).setOnClickListener(view -> toggleSelection(holder, item, view));
        }
    }

    @Override
    public int getItemViewType(int position, Cursor cursor) {
        return 0;
    }

    public interface SelectionListener {
        /**
         * Called when the selection changed.
         *
         * @param selectedMap
         * @param selectedCount selected item count
         */
        void onSelectionChanged(LinkedHashMap<Integer, Item> selectedMap, int selectedCount);
    }

    /**
     * Toggle item selection.
     *
     * @param holder
     */
    @SensorsDataInstrumented
    private void toggleSelection(MediaViewHolder holder, Item mediaItem, View view) {
        // The radio button's checked state, not the map, decides whether this tap selects or
        // unselects.
        if (!MediaViewHolder.getCheckBox(holder).isChecked()) { // select
            // When every slot is taken, a toast asks the user to press the confirm button and
            // nothing changes.
            if (selectedCount >= selectedMap.size()) {
                SmsCodeTimer.showToast("请点击'确定'按钮", Toast.LENGTH_LONG);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // LinkedHashMap iterates in insertion order, so the first free slot in that order is
            // filled. For example, with slots 0 and 2 empty, the item takes slot 0 and shows "1".
            for (Map.Entry<Integer, Item> entry : selectedMap.entrySet()) {
                if (entry.getValue() != null) {
                    continue;
                }

                entry.setValue(mediaItem);
                MediaViewHolder.getCheckBox(holder).setText((entry.getKey() + 1) + "");
                MediaViewHolder.getCheckBox(holder).setChecked(true);
                break;
            }
        } else { // unselect
            if (MediaViewHolder.getCheckBox(holder).getText() != null &&
                    StringUtils.isStringNotEmpty(MediaViewHolder.getCheckBox(holder).getText().toString())) {

                // The slot index is read back from the label text, so the label must always be the
                // key plus one.
                int mIndex = Integer.parseInt(MediaViewHolder.getCheckBox(holder).getText().toString()) - 1;
                for (Map.Entry<Integer, Item> entry : selectedMap.entrySet()) {
                    // The Integer key is unboxed here, so this compares by value.
                    if (entry.getKey() != mIndex) {
                        continue;
                    }
                    if (entry.getValue() == null) {
                        continue;
                    }

                    // Only the matching occupied slot is freed. The other slots keep their
                    // numbers, leaving a gap that the next selection fills first.
                    entry.setValue(null);
                    MediaViewHolder.getCheckBox(holder).setText("");
                    MediaViewHolder.getCheckBox(holder).setChecked(false);
                    break;
                }
            }
        }

        // Recounted from the map rather than adjusted by one, so the count stays correct even when
        // no slot changed.
        selectedCount = 0;
        for (Map.Entry<Integer, Item> entry : selectedMap.entrySet()) {
            if (entry.getValue() != null) {
                selectedCount++;
            }
        }
        // The listener receives the same shared map instance, not a copy.
        listener.onSelectionChanged(selectedMap, selectedCount);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Holds the cell's frame, image and numbered radio button. The static getters let the adapter
     * reach the private fields.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rootLayout;
        private ImageView picView;
        private RadioButton checkBox;

        public MediaViewHolder(View itemView) {
            super(itemView);
            // The casts assume the row layout uses a FrameLayout, an ImageView and a RadioButton
            // for these ids.
            rootLayout = (FrameLayout) itemView.findViewById(R.id.flRoot);

            picView = (ImageView) itemView.findViewById(R.id.imgPic);
            checkBox = (RadioButton) itemView.findViewById(R.id.rbPic);
        }

        public static FrameLayout getRootLayout(MediaViewHolder holder) {
            return holder.rootLayout;
        }

        public static ImageView getPicView(MediaViewHolder holder) {
            return holder.picView;
        }

        public static RadioButton getCheckBox(MediaViewHolder holder) {
            return holder.checkBox;
        }
    }
}
