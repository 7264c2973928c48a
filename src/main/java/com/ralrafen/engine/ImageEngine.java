package com.ralrafen.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 选择器加载图片的方式。
 */
public interface ImageEngine {

    /**
     * 加载方形缩略图，resize 为边长（像素）。
     */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /**
     * 按给定的宽高加载预览大图。
     */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
