// Stand-in for the camera library's exit listener (the CameraView library, not served by a
// registry): the user left the camera with its back button.
package app.camera.library.listener;

public interface ExitListener {
    void onExit();
}
