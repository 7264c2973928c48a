/*
 * Puts a loaded photo-shape bitmap into its ImageView; a null bitmap clears the image.
 */
package invitation.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import app.callback.BitmapCallback

class ShapePhotoCallback(private var view: ImageView):BitmapCallback{
    override fun callback(bitmap: Bitmap?) {
        view.setImageBitmap(bitmap)
    }
}
