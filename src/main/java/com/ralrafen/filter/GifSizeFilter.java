/*
 * Rejects GIFs too small in pixels or too large in bytes and passes every other item.
 */
package com.ralrafen.filter;

import android.content.Context;

import com.ralrafen.internal.entity.IncapableCause;
import com.ralrafen.internal.entity.Item;

/**
 * GIF 图的尺寸限制：宽高不能小于 minWidth x minHeight，文件不能大于 maxSize 字节。
 * 其他类型的文件不受限制。
 */
public class GifSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!item.isGif()) {
            return null;
        }
        // One failing limit is enough: with 320, 320 and 5242880 bytes, a 300x400 GIF fails on
        // width.
        if (item.width < minWidth || item.height < minHeight || item.size > maxSize) {
            // The size shown is whole megabytes rounded down, so 5242880 shows as 5.
            return new IncapableCause(String.format("GIF图片宽高不能小于%dx%d，大小不能超过%dM",
                    minWidth, minHeight, maxSize / 1024 / 1024));
        }
        return null;
    }
}
