/*
 * Registers DeviceAudio as the provider for the media authority, so the upload screen's reads of
 * the audio store return one known song. The test then lays out the screen's list and searches it
 * for that song's file name. Storage permissions are granted before the activity is built, so the
 * screen can read the store during setup.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The upload screen lists the audio the device's media store holds. */
@RunWith(RobolectricTestRunner.class)
public class InvitationUploadMusicActivityTest {

    /** The device's media store (a host part): one song. */
    public static class DeviceAudio extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns the same one-row cursor with the seven audio columns, whatever the
         * URI, projection, selection or order, so the screen's own filters have no effect here.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{Media.TITLE, Media.ALBUM, Media.DISPLAY_NAME, Media.DURATION, Media.SIZE, Media.DATA, Media.MIME_TYPE});
            c.addRow(new Object[]{"我们的歌", "婚礼", "ours.mp3", 215400, 3500000, "/sdcard/Music/ours.mp3", "audio/mpeg"});
            return c;
        }
        /** The scan the screen starts: the store answers with its audio list. */
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            // Answers every method name with EXTRA_STREAM set to the external audio URI.
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(android.content.Intent.EXTRA_STREAM, Media.EXTERNAL_CONTENT_URI);
            return out;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void listsTheDevicesAudio() {
        // Media URIs use the authority media, so Media.EXTERNAL_CONTENT_URI resolves to
        // DeviceAudio for the rest of this test.
        Robolectric.buildContentProvider(DeviceAudio.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InvitationUploadMusicActivity screen = Robolectric.buildActivity(InvitationUploadMusicActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.v_scroll);
        // A RecyclerView creates its item views only during layout. The list is therefore measured
        // and laid out at 1080 by 2000 before its children are searched for the file name.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(View.VISIBLE, list.getVisibility());
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, "ours.mp3", View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the song on the device is listed", !found.isEmpty());
    }
}
