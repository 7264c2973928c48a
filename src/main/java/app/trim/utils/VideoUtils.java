/*
 * Utility methods for the trimmer screen. getPath turns a Uri into a file path, either directly or
 * through a MediaStore query. loadThumbnails samples frames with MediaMetadataRetriever on a
 * BackgroundExecutor task and scales them so that count of them span the screen width minus
 * TIMELINE_MARGIN on each side. The frames are handed over in batches.
 */
package app.trim.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;

import app.trim.callback.ResultCallback;
import app.trim.executor.BackgroundExecutor;

import java.util.ArrayList;

/**
 * Helpers of the video trimmer: the timeline margin, the file path of a video Uri and the frame
 * thumbnails shown under the timeline.
 */
public class VideoUtils {
    /**
     * Space left and right of the timeline, in pixels.
     */
    public static final int TIMELINE_MARGIN = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 15, Resources.getSystem().getDisplayMetrics());

    /**
     * The file path behind a file:// or MediaStore content:// Uri, or null if it has none.
     */
    public static String getPath(Context context, Uri uri) {
        // A Uri with no scheme or with the file scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Any other Uri is queried for the DATA column, and try-with-resources closes the cursor.
        // A null cursor, an empty result or a missing column all give null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0) {
                    return cursor.getString(column);
                }
            }
        }
        return null;
    }

    /**
     * Takes one frame per second of the video on a background thread. count thumbnails fill the
     * width of the timeline, which sets their size. The frames arrive in batches of count: each
     * call of the callback gets the next batch and the number of batches delivered so far.
     */
    public static void loadThumbnails(final Context context, final int count, final Uri videoUri,
                                      final ResultCallback<ArrayList<Bitmap>, Integer> callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("") {
            @Override
            public void execute() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(context, videoUri);
                    String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A missing duration counts as zero, so no frames are taken and the callback
                    // is never called. A non-numeric duration throws NumberFormatException, which
                    // is caught below.
                    long durationMs = durationText == null ? 0 : Long.parseLong(durationText);
                    // A count of zero or less is treated as 1, which avoids a division by zero
                    // below.
                    int perScreen = Math.max(1, count);
                    // E.g. a 1080 px screen with a 45 px margin and count 10 gives (1080 - 90) /
                    // 10 = 99 px per thumbnail. The height is fixed at 50 dp.
                    int thumbWidth = (Resources.getSystem().getDisplayMetrics().widthPixels
                            - TIMELINE_MARGIN * 2) / perScreen;
                    int thumbHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                            Resources.getSystem().getDisplayMetrics());
                    ArrayList<Bitmap> batch = new ArrayList<>();
                    int batches = 0;
                    // One frame is taken per whole second from 0 while below the duration. 12,500
                    // ms gives frames at 0 through 12 s, 13 in all, so count 10 yields a batch of
                    // 10 (batches 1) and then one of 3 (batches 2).
                    for (long timeMs = 0; timeMs < durationMs; timeMs += 1000) {
                        Bitmap frame = retriever.getFrameAtTime(timeMs * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        // A null frame is skipped and does not count towards the batch.
                        if (frame != null) {
                            batch.add(Bitmap.createScaledBitmap(frame, Math.max(1, thumbWidth), thumbHeight, false));
                        }
                        // The callback runs on this background thread, not on the main thread.
                        if (batch.size() == perScreen) {
                            callback.onResult(batch, ++batches);
                            // A fresh list follows each delivery, so the delivered list is never
                            // changed afterwards.
                            batch = new ArrayList<>();
                        }
                    }
                    // Delivers the last, partial batch if any frames are left over.
                    if (!batch.isEmpty()) {
                        callback.onResult(batch, ++batches);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // A failure in release() is swallowed here.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }
}
