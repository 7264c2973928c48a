/*
 * Scans a list of files one at a time through a MediaScannerConnection. scanFiles builds the
 * client, links it to the connection and connects; on connection the client scans the first path,
 * and each completion is forwarded to the listener before the next path is scanned, disconnecting
 * after the last.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanUtils {

    public static MediaScannerConnection scanFiles(Context context,
                                                   String[] filePaths, String[] mimetypes, MediaScannerConnection.OnScanCompletedListener sListener) {

        MediaScanClient client = new MediaScanClient(filePaths, mimetypes, sListener);
        try {
            MediaScannerConnection connection = new MediaScannerConnection(
                    context.getApplicationContext(), client);
            // Must be set before connect, because scanNext uses it as soon as the scanner
            // connects.
            client.connection = connection;
            connection.connect();
            return connection;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure nothing is scanned and the caller gets null.
            return null;
        }
    }
    public static class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public final String[] filePaths;
        public final String[] mimeTypes;
        public final MediaScannerConnection.OnScanCompletedListener listener;
        public MediaScannerConnection connection;
        /**
         * Position of the next path; advanced after each scanFile call.
         */
        public int index = 0;

        public MediaScanClient(String[] filePaths, String[] mimeTypes,
                               MediaScannerConnection.OnScanCompletedListener listener) {
            super();
            this.filePaths = filePaths;
            this.mimeTypes = mimeTypes;
            this.listener = listener;
        }

        public void scanNext() {
            // After the last path, or at once for an empty array, the session is closed.
            if (index >= filePaths.length) {
                connection.disconnect();
                return;
            }

            final String path = filePaths[index];
            // mimeTypes is read at the same index as filePaths; a null array passes no type for
            // every file.
            final String mimetype = mimeTypes != null ? mimeTypes[index]
                    : null;
            connection.scanFile(path, mimetype);
            index++;
        }

        @Override
        public void onMediaScannerConnected() {
            scanNext();
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (listener != null) {
                listener.onScanCompleted(path, uri);
            }
            scanNext();
        }
    }

}
