/*
 * Checks that UploadMusicActivity uploads a song from the device and that the music screen then
 * lists it under my music. The test starts the music screen as the pages screen would and opens
 * the upload from its header. It picks "wedding.mp3" from the scanned songs and taps the title
 * bar's upload button. It then hands RESULT_OK back and waits for my-music to hold one song.
 */
package com.belmeno.ui.editorinvitations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import testsupport.AppHost;
import testsupport.ServerTest;
import testsupport.SongOnDevice;

/** The older music screen's upload of a song from the device, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadMusicActivityTest extends ServerTest {
    /** The first view under root (laid out as on a phone) that shows the text. */
    private static View text(View root, String text) {
        // Measuring and laying out at a phone-like 1080 by 4000 makes lists such as a RecyclerView
        // create their child views. Without that, findViewsWithText would find nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches on case-insensitive containment, so "wedding" also finds
        // "wedding.mp3".
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void uploadedSongIsListedInMyMusic() throws Exception {
        AppHost.login(server, "13800138035");
        String instId = WeddingInvitationsActivityTest.createInst("301").getInst().getInst_id();
        // Must be installed before the upload screen starts, since that screen's scan is what
        // fills SongOnDevice.scanned.
        SongOnDevice.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // as the pages screen starts the music screen; its header opens the upload
        Intent start = new Intent().putExtra("musicId", "0").putExtra("instId", instId).putExtra("music_from", "system");
        WeddingMusicActivity music = Robolectric.buildActivity(WeddingMusicActivity.class, start).setup().get();
        // The system list holds four songs; waiting for them means the screen has finished
        // loading.
        AppHost.waitFor(() -> music.systemAdapter.getData().size() == 4);
        AppHost.tap(music.headView.findViewById(R.id.rlupload));
        Intent upload = shadowOf(music).getNextStartedActivityForResult().intent;
        assertEquals(UploadMusicActivity.class.getName(), upload.getComponent().getClassName());

        // belmeno/music/upload gives the key and token, the file goes to the Qiniu host, the screen answers RESULT_OK
        UploadMusicActivity picker = Robolectric.buildActivity(UploadMusicActivity.class, upload).setup().get();
        // The song list is only ready after the device scan has reported at least one song.
        AppHost.waitFor(() -> !SongOnDevice.scanned.isEmpty());
        RecyclerView songs = picker.recyclerView;
        // findContainingItemView turns the matched text view into its list row, which is the view
        // that takes the tap.
        AppHost.tap(songs.findContainingItemView(text(songs, "wedding.mp3")));
        AppHost.tap(text(picker.titlebar, "上传"));
        AppHost.waitFor(picker::isFinishing);
        assertTrue("the upload ends the screen", picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // No data is passed back; the music screen reloads my music itself, as the following wait
        // shows.
        shadowOf(music).receiveResult(upload, Activity.RESULT_OK, null);
        AppHost.waitFor(() -> music.myselfAdapter.getItems().size() == 1);
        assertTrue("my music shows the new song", text(music.headView.findViewById(R.id.recycle_upload), "wedding") != null);
    }
}
