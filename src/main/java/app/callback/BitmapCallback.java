/*
 * One-method callback that hands a loaded Bitmap to the caller.
 */
package app.callback;

import android.graphics.Bitmap;

/**
 * 图片加载完成回调，返回加载好的Bitmap
 */
public interface BitmapCallback {
    void callback(Bitmap bitmap);
}
