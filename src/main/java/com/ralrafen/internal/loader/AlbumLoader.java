/*
 * Queries MediaStore files of the requested media types, newest first, and folds the rows into one
 * cursor of albums. loadInBackground counts rows per bucket_id, takes each bucket's first and so
 * newest row as its cover, and puts a synthetic all-media row in front with the total and the
 * newest file overall. The type condition is read from the shared SelectionSpec in newInstance, so
 * the spec must be set before that call.
 */
package com.ralrafen.internal.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.ralrafen.internal.entity.Album;
import com.ralrafen.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取 MediaStore 里的全部相册：第一行是“全部”，其后每个 bucket 一行，
 * 列为 _id、bucket_id、bucket_display_name、uri（封面）、count。
 */
public class AlbumLoader extends CursorLoader {

    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    static final String ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

    /**
     * Columns of the returned cursor, which Album.valueOf reads by name.
     */
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
            COLUMN_URI,
            COLUMN_COUNT};

    /**
     * Columns requested from MediaStore; MEDIA_TYPE picks the base of each cover URI.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE};

    private AlbumLoader(Context context, String selection, String[] selectionArgs) {
        super(context, QUERY_URI, PROJECTION, selection, selectionArgs, ORDER_BY);
    }

    public static CursorLoader newInstance(Context context) {
        List<String> args = new ArrayList<>();
        // Fills args as a side effect, so the placeholders and args always match in count.
        String selection = mediaTypeSelection(args);
        return new AlbumLoader(context, selection, args.toArray(new String[0]));
    }

    /**
     * 按 SelectionSpec 里要选的类型组成 media_type 条件，参数加进 args；不含空文件。
     */
    static String mediaTypeSelection(List<String> args) {
        SelectionSpec spec = SelectionSpec.getInstance();
        String size = MediaStore.MediaColumns.SIZE + ">0";
        String mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        // Images-only is tested first and wins when both checks hold, as for an empty type set.
        if (spec.onlyShowImages()) {
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            return mediaType + " AND " + size;
        }
        if (spec.onlyShowVideos()) {
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            return mediaType + " AND " + size;
        }
        args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        // Mixed types give "(media_type=? OR media_type=?) AND _size>0" with the image arg then
        // the video arg, matching placeholder order.
        return "(" + mediaType + " OR " + mediaType + ") AND " + size;
    }

    static Uri contentUri(long id, int mediaType) {
        // Anything not marked video gets the Images base; id 7 of video type becomes the Video
        // external URI with /7 appended.
        Uri base = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public Cursor loadInBackground() {
        // Runs the MediaStore query on the loader's background thread; a null result leaves only
        // the all-media row.
        Cursor media = super.loadInBackground();
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        Map<String, String[]> buckets = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        String allCover = null;
        int total = 0;
        if (media != null) {
            try {
                while (media.moveToNext()) {
                    long id = media.getLong(media.getColumnIndex(MediaStore.Files.FileColumns._ID));
                    int mediaType = media.getInt(media.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                    String bucketId = media.getString(media.getColumnIndex(COLUMN_BUCKET_ID));
                    String cover = contentUri(id, mediaType).toString();
                    // Rows arrive newest first, so the first row overall becomes the all-media
                    // cover.
                    if (allCover == null) {
                        allCover = cover;
                    }
                    total++;
                    // The first sighting of a bucket stores its cover and name; LinkedHashMap
                    // keeps buckets in order of their newest file.
                    if (!buckets.containsKey(bucketId)) {
                        buckets.put(bucketId, new String[]{cover,
                                media.getString(media.getColumnIndex(COLUMN_BUCKET_DISPLAY_NAME))});
                        counts.put(bucketId, 0);
                    }
                    counts.put(bucketId, counts.get(bucketId) + 1);
                }
            } finally {
                // Closed in finally so a failure while reading still releases the cursor.
                media.close();
            }
        }
        // Always emitted, even with no media, then with total 0 and a null cover; "-1" fills both
        // the _id and bucket_id columns.
        albums.addRow(new Object[]{Album.ALBUM_ID_ALL, Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL, allCover, total});
        for (Map.Entry<String, String[]> bucket : buckets.entrySet()) {
            albums.addRow(new Object[]{bucket.getKey(), bucket.getKey(), bucket.getValue()[1],
                    bucket.getValue()[0], counts.get(bucket.getKey())});
        }
        return albums;
    }
}
