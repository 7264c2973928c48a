/*
 * Shows a list of image URLs, one picture per row, each stretched to the full screen width.
 * getView shows a placeholder and then asks ImageLoader for the bitmap; when the bitmap arrives,
 * the callback resizes the row to the bitmap's aspect ratio. Each PhotoHolder remembers the URL it
 * was last bound to, so a late callback for a recycled row is ignored. setPhotos replaces the list
 * and redraws. The context must be an Activity, because the callback casts it.
 */
package com.belmeno.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;

import app.callback.BitmapCallback;

import app.util.ScreenUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapterEx extends BaseAdapter {

    // 图片类
    private List<String> photos = new ArrayList<>();
    private Context context;
    private int spanCount = 0;
    private int selectedPosition;

    public GalleryAdapterEx(Context context) {
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public int getCount() {
        // A null list set through setPhotos counts as zero rows here.
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every bind overwrites this field, so it holds the position of the most recent getView
        // call. That value depends on the order in which the list requests rows.
        setSelectedPosition(position);
        PhotoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_pic_view, null);
            holder = new PhotoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }
        final String url = photos.get(position);
        // Recorded before the load starts, so the callback can tell whether this row has since
        // been rebound to a different URL.
        holder.boundUrl = url;
        ImageLoader.getInstance().loadPlaceholder(context, url, holder.pic_image);
        final PhotoHolder finalHolder = holder;
        ImageLoader.getInstance().loadBitmapNoAnimation(context, url, new BitmapCallback() {
            // 获取原始bitmap
            @Override
            public void callback(Bitmap bitmap) {
                // If a recycled row now shows a different URL, this stale bitmap is dropped
                // instead of overwriting the newer picture.
                if (!TextUtils.equals(url, finalHolder.boundUrl)) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = finalHolder.pic_image.getLayoutParams();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int windowsWidth = ScreenUtils.getScreenWidth((Activity) context);
                // Keeps the bitmap's aspect ratio at full screen width. For a 1080-pixel screen
                // and a 600x400 bitmap, the height is 1080*400/600 = 720. Multiplying first means
                // the integer division truncates only once.
                layoutParams.height = windowsWidth * height / width;
                layoutParams.width = windowsWidth;
                finalHolder.pic_image.setLayoutParams(layoutParams);
                // FIT_XY fills the resized view exactly, because its size already matches the
                // bitmap's ratio.
                finalHolder.pic_image.setScaleType(ImageView.ScaleType.FIT_XY);
                finalHolder.pic_image.setImageBitmap(bitmap);
            }
        });
        return convertView;
    }

    public class PhotoHolder {
        public PhotoHolder(View item) {
            ButterKnife.bind(this, item);
        }

        @BindView(R.id.pic_image)
        public ImageView pic_image;

        String boundUrl;
    }
}
