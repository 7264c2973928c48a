/*
 * A ContentProvider under the authority "media" that answers every query with the same single song
 * row, pointing at a temp file. Every call's argument is recorded in scanned. install writes the
 * file, clears scanned and registers the provider, so it must run before the app queries or scans.
 * Inserts, deletes and updates change nothing.
 */
package testsupport;

import android.content.Intent;

import org.robolectric.Robolectric;

/** The device's media store (a host part): one song, a real file. */
public class SongOnDevice extends android.content.ContentProvider {
    public static java.io.File song;
    /** The paths the app asked the store to scan. */
    public static final java.util.List<String> scanned = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Puts a real song file on the device and its store in place for this test. */
    public static void install() throws java.io.IOException {
        song = java.io.File.createTempFile("wedding", ".mp3");
        // The file holds only a few text bytes; its length is what the size column reports.
        java.nio.file.Files.write(song.toPath(), "ID3 wedding march".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        scanned.clear();
        Robolectric.buildContentProvider(SongOnDevice.class).create("media");
    }

    @Override public boolean onCreate() { return true; }
    @Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String order) {
        android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Audio.Media.TITLE,
                android.provider.MediaStore.Audio.Media.ALBUM, android.provider.MediaStore.Audio.Media.DISPLAY_NAME, android.provider.MediaStore.Audio.Media.DURATION,
                android.provider.MediaStore.Audio.Media.SIZE, android.provider.MediaStore.Audio.Media.DATA, android.provider.MediaStore.Audio.Media.MIME_TYPE});
        // The same row is returned whatever the uri, projection or selection; size and path come
        // from the file install wrote.
        c.addRow(new Object[]{"婚礼进行曲", "婚礼", "wedding.mp3", 185000, song.length(), song.getAbsolutePath(), "audio/mpeg"});
        return c;
    }
    @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        // Every call is recorded, whatever its method. The reply always carries the audio
        // collection uri under EXTRA_STREAM.
        scanned.add(arg);
        android.os.Bundle out = new android.os.Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        return out;
    }
    @Override public String getType(android.net.Uri uri) { return null; }
    @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
    @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
    @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
}
