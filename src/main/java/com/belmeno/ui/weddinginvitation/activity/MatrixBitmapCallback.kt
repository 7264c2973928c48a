/*
 * Puts a delivered bitmap, possibly null, into the given MatrixImageView through setImageBitmap.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.graphics.Bitmap
import app.callback.BitmapCallback
import com.belmeno.widget.MatrixImageView

class MatrixBitmapCallback(private val imageView: MatrixImageView) : BitmapCallback {
    override fun callback(bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }
}
