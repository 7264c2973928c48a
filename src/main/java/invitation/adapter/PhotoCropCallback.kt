/*
 * Puts the bitmap loaded from a photo shape's crop URL into that shape's image view.
 */
package invitation.adapter

import android.graphics.Bitmap
import android.widget.ImageView

import app.callback.BitmapCallback

class PhotoCropCallback(private val imageView: ImageView) : BitmapCallback {

    override fun callback(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }
}
