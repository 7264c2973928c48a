// Stand-in for the camera library's capture listener (the CameraView library, not served by a
// registry): called with the taken photo or the recorded video.
package app.camera.library.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void onCapture(Bitmap bitmap);

    void onRecord(String url, Bitmap firstFrame);
}
