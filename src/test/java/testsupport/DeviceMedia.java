/*
 * Emulates the device's MediaStore as a ContentProvider under the authority "media", backed by an
 * in-memory SQLite table of files. Tests call install, then addImage or addVideo to add rows;
 * images also get real JPEG files. The app's queries and opens through content URIs are narrowed
 * by path to images, video or a single id, and resolved to the row's _data file. Files the app
 * saves through insert are created in a temp Pictures folder, and images lets a test read back the
 * newest photos. The database and folder are static and shared by all calls until the next
 * install.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The device's media as the system's MediaStore holds them: one "files" table under the authority
 * "media", queried at content://media/external/file and opened at
 * content://media/external/images/media/ID (and .../video/media/ID), each row a real file.
 */
public final class DeviceMedia extends ContentProvider {
    /**
     * Static so that the provider instance Robolectric creates and the static helpers use the same
     * table; each install replaces it.
     */
    private static SQLiteDatabase db;
    /** Where files saved into the MediaStore by the app are written. */
    private static File saved;

    /** Installs an empty MediaStore for this test. */
    public static void install() {
        // A null path gives an in-memory database, so each install starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                + " media_type INTEGER, _size INTEGER, duration INTEGER, width INTEGER, height INTEGER,"
                + " bucket_id TEXT, bucket_display_name TEXT, date_modified INTEGER)");
        // Registers this class for the "media" authority, the one MediaStore content URIs use.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        try {
            saved = java.nio.file.Files.createTempDirectory("Pictures").toFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The photos in the MediaStore, newest first: their files. */
    public static java.util.List<File> images() {
        java.util.List<File> files = new java.util.ArrayList<>();
        // Orders by date_modified, which insert fills with System.nanoTime, so the row added last
        // comes first.
        try (Cursor c = db.query("files", new String[]{"_data"}, "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                null, null, null, "date_modified DESC")) {
            while (c.moveToNext()) files.add(new File(c.getString(0)));
        }
        return files;
    }

    /** A photo taken into the album `bucket`: a real JPEG of the given size, newest last. Returns its content uri. */
    public static Uri addImage(File dir, String bucket, int width, int height, int color) throws Exception {
        // nanoTime in the name keeps two photos in the same album from sharing a file.
        File file = new File(dir, bucket + "_" + System.nanoTime() + ".jpg");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        long id = insert(file, "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0, width, height, bucket);
        // The uri is in the images collection, which query narrows to image rows with this id.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public static Uri addImage(File dir, String bucket) throws Exception {
        // A small default photo, 64×48.
        return addImage(dir, bucket, 64, 48, Color.rgb(200, 80, 90));
    }

    /** A video file (its bytes only) of the given duration in ms. */
    public static Uri addVideo(File file, String bucket, long durationMs) {
        // The file is recorded as given; width and height are always set to 640×360.
        long id = insert(file, "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, durationMs, 640, 360, bucket);
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    private static long insert(File file, String mime, int mediaType, long duration, int w, int h, String bucket) {
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", file.getName());
        v.put("mime_type", mime);
        v.put("media_type", mediaType);
        v.put("_size", file.length());
        v.put("duration", duration);
        v.put("width", w);
        v.put("height", h);
        // Derived from the name's hashCode, so all items in one album share a bucket_id.
        v.put("bucket_id", String.valueOf(bucket.hashCode()));
        v.put("bucket_display_name", bucket);
        // Holds nanoTime, not a real timestamp; it serves only the newest-first ordering.
        v.put("date_modified", System.nanoTime());
        return db.insert("files", null, v);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String where = selection;
        java.util.List<String> params = new java.util.ArrayList<>();
        if (args != null) params.addAll(java.util.Arrays.asList(args));
        String path = uri.getPath();
        // Checked before the images and video filters, so any thumbnail uri gets an empty cursor
        // with the requested columns.
        if (path.contains("/thumbnails")) {
            // no thumbnails made yet: readers fall back to the photo itself
            return new android.database.MatrixCursor(projection == null ? new String[]{"_id", "_data"} : projection);
        }
        if (path.contains("/images/")) where = and(where, "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        if (path.contains("/video/")) where = and(where, "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        if (path.matches(".*/\\d+")) {
            where = and(where, "_id=?");
            params.add(uri.getLastPathSegment());
        }
        return db.query("files", projection, where, params.toArray(new String[0]), null, null, order);
    }

    private static String and(String a, String b) {
        // Wraps the existing selection in parentheses so an OR inside it cannot swallow the added
        // condition.
        return a == null || a.isEmpty() ? b : "(" + a + ") AND " + b;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Reuses query, so the same path rules pick the row; no match throws
        // FileNotFoundException.
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            // The mode string, such as "r" or "rw", is turned into ParcelFileDescriptor flags on
            // the row's real file.
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            // Null when no row matches.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** A new item saved by an app: its file is made in Pictures, and written through openFile. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString("_display_name");
        String mime = values.getAsString("mime_type");
        boolean video = mime != null && mime.startsWith("video/");
        // Without a display name, a name is made from nanoTime, with .mp4 or .jpg chosen by the
        // mime type.
        File file = new File(saved, name != null ? name : "IMG_" + System.nanoTime() + (video ? ".mp4" : ".jpg"));
        try {
            // The file starts empty: the row records size 0 until update refreshes it, which is
            // why callers of images wait for a non-zero length.
            file.createNewFile();
        } catch (java.io.IOException e) {
            // If the file cannot be created, the caller gets null instead of a uri.
            return null;
        }
        // A missing mime is recorded as image/jpeg; width and height are 0 and the album is
        // Pictures.
        long id = insert(file, mime != null ? mime : "image/jpeg", video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0, 0, 0, "Pictures");
        return ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Only single-item uris delete anything; any other uri reports 0 rows.
        return uri.getPath().matches(".*/\\d+") ? db.delete("files", "_id=?", new String[]{uri.getLastPathSegment()}) : 0;
    }

    /** Keeps the file's size with the row once the app has written it. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // The values passed in are ignored; only the size is refreshed from the file on disk.
        if (!uri.getPath().matches(".*/\\d+")) return 0;
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) return 0;
            ContentValues v = new ContentValues();
            v.put("_size", new File(c.getString(0)).length());
            return db.update("files", v, "_id=?", new String[]{uri.getLastPathSegment()});
        }
    }
}
