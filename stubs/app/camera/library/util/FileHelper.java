// Stand-in for the camera library's file helper (the CameraView library, not served by a
// registry): where captures are kept, and saving a taken photo there.
package app.camera.library.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileHelper {
    /** Folder of the captures, relative to the external storage root. */
    public static final String SAVE_DIR = "belmeno" + File.separator + "camera";

    /**
     * Writes the bitmap as a JPEG into dir (relative to the external storage root) and returns the
     * file's path, or "" if it could not be written.
     */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return "";
        }
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
