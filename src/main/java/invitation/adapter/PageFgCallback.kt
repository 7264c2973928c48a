/*
 * Puts the page foreground bitmap delivered by the image loader into the held image view.
 */
package invitation.adapter

import android.graphics.Bitmap
import android.widget.ImageView

import app.callback.BitmapCallback

class PageFgCallback(private val imageView: ImageView) : BitmapCallback {

    override fun callback(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }
}
