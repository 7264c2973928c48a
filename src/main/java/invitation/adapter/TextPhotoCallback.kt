package invitation.adapter

import android.graphics.Bitmap
import android.widget.ImageView

import app.callback.BitmapCallback

/**
 * Sets the loaded bitmap on the text-photo background view.
 * A null bitmap from the loader clears the view's current image.
 */
class TextPhotoCallback(private val imageView: ImageView) : BitmapCallback {

    override fun callback(bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }
}
