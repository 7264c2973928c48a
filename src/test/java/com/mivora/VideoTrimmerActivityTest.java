package com.mivora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belmeno.R;
import com.ralrafen.internal.entity.Item;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppHost;
import testsupport.DeviceMedia;

/** The trimmer's range: at most 20 s for a plain trim (use 1), 10 s for an invitation video (use 3), never past the video. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerActivityTest {
    @Rule
    public TemporaryFolder dcim = new TemporaryFolder();

    /** Opens the trimmer on a device video of the given length through its launch() (as the picker's trimVideo does) and returns its notice. */
    private String trimmerNotice(long durationMs, int use) throws Exception {
        File file = dcim.newFile("VID_" + durationMs + "_" + use + ".mp4");
        Files.write(file.toPath(), new byte[2048]);
        Uri uri = DeviceMedia.addVideo(file, "Camera", durationMs);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        Item video = new Item(Long.parseLong(uri.getLastPathSegment()), "video/mp4", file.length(), durationMs, 640, 360);

        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoTrimmerActivity.launch(picker, new Bundle(), video, null, use, 640f, 360f);
        Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().get();
        TextView notice = trimmer.findViewById(R.id.txtnotice);
        // the device's player reports the video prepared (Robolectric's player has done so before the view listens)
        java.lang.reflect.Field player = trimmer.findViewById(R.id.video_loader).getClass().getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        shadowOf((android.media.MediaPlayer) player.get(trimmer.findViewById(R.id.video_loader))).invokePreparedListener();
        AppHost.waitFor(() -> notice.getText().length() > 0);
        return notice.getText().toString();
    }

    @Test
    public void trimRangeFollowsTheUseAndTheVideo() throws Exception {
        DeviceMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("拖动选择视频片段，最长20秒", trimmerNotice(25000, 1));
        assertEquals("a short video is the limit itself", "拖动选择视频片段，最长12秒", trimmerNotice(12000, 1));
        assertEquals("拖动选择视频片段，最长10秒", trimmerNotice(25000, 3));
    }
}
