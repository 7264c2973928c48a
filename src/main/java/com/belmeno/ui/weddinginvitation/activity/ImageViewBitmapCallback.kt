/*
 * Shows a delivered bitmap in the given ImageView; a null bitmap is passed straight to
 * setImageBitmap.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.graphics.Bitmap
import android.widget.ImageView
import app.callback.BitmapCallback

class ImageViewBitmapCallback(private val imageView: ImageView) : BitmapCallback {
    override fun callback(bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }
}
