/*
 * Asks the system media scanner to scan a list of file paths, one at a time. scanFiles builds a
 * ScanClient, binds a MediaScannerConnection to the application context and connects. Once
 * connected, the client scans the first path. Each completion callback goes to the caller's
 * listener and then starts the next scan, and the connection is disconnected after the last path.
 * scanFiles returns the connection, or null if creating or connecting it throws.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 文件名：MediaScanHelper <br>
 * 文件描述：多媒体扫描辅助类 <br>
 */

public class MediaScanHelper {

    /**
     * 扫描文件列表
     */
    public static MediaScannerConnection scanFiles(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener listener) {
        ScanClient client = new ScanClient(paths, mimeTypes, listener);
        try {
            MediaScannerConnection connection = new MediaScannerConnection(context.getApplicationContext(), client);
            // This must be set before connect(), because onMediaScannerConnected calls scanNext,
            // which uses connection.
            client.connection = connection;
            connection.connect();
            return connection;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Drives the scan sequence from the scanner callbacks, keeping the next path's position in
     * index.
     */
    public static class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        /**
         * Holds the position in paths of the next file to scan. It only moves forward, from 0 up
         * to paths.length.
         */
        public int index;
        public final String[] paths;
        public MediaScannerConnection connection;
        public final String[] mimeTypes;
        public final MediaScannerConnection.OnScanCompletedListener listener;

        public ScanClient(String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener listener) {
            this.paths = paths;
            this.mimeTypes = mimeTypes;
            this.listener = listener;
        }

        public void scanNext() {
            if (this.index < this.paths.length) {
                String p = this.paths[this.index];
                String mimeType = null;
                // When mimeTypes is non-null, it is read at the same index as paths, so it needs
                // at least as many entries. When it is null, every scan passes a null type.
                if (this.mimeTypes != null) {
                    mimeType = this.mimeTypes[this.index];
                }
                this.connection.scanFile(p, mimeType);
                ++this.index;
            } else {
                // Runs once every path has been scanned. With an empty paths array, it disconnects
                // right after connecting.
                this.connection.disconnect();
            }

        }

        @Override
        public void onMediaScannerConnected() {
            this.scanNext();
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (this.listener != null) {
                this.listener.onScanCompleted(path, uri);
            }
            this.scanNext();
        }
    }
}
