/*
 * Listener interface for code that waits on a Drawable result.
 */
package app.callback.image;

import android.graphics.drawable.Drawable;

/**
 * 图片加载完成回调，返回加载好的Drawable
 */
public interface DrawableCallback {
    void onDrawableReady(Drawable drawable);
}
