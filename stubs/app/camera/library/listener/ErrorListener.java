// Stand-in for the camera library's error listener (the CameraView library, not served by a
// registry): the camera could not take a photo or video, or audio could not be recorded.
package app.camera.library.listener;

public interface ErrorListener {
    void onCaptureError();

    void onRecordError();
}
