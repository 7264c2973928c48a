package com.mivora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.editor.ReplaceRequest;
import com.belmeno.R;
import com.mivora.widget.VideoTrimmerView;
import com.ralrafen.internal.entity.Item;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import testsupport.AppHost;
import testsupport.DeviceMedia;
import testsupport.ServerTest;

/**
 * The video trimmer as the picker opens it: the trim range by use and video, the thumbnails, then
 * the trimmed clip uploaded and handed back to the caller. There are no codecs in the host, so the
 * tests play the device's part: they tell the media shadows what the clip holds.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerActivityTest extends ServerTest {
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

    /** A 15 s clip in the camera folder, known to the player, the frame reader and the extractor. */
    static Item clip(long durationMs, byte[] samples) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, "wedding_" + durationMs + ".mp4");
        Files.write(file.toPath(), samples);
        Uri uri = Uri.fromFile(file);
        DataSource ds = DataSource.toDataSource(ctx, uri);
        ShadowMediaPlayer.addMediaInfo(ds, new ShadowMediaPlayer.MediaInfo((int) durationMs, 50));
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        for (long ms = 0; ms < durationMs; ms += 1000) {
            ShadowMediaMetadataRetriever.addFrame(ds, ms * 1000, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()),
                MediaFormat.createVideoFormat("video/avc", 720, 1280), samples);
        Item item = new Item(7, "video/mp4", samples.length, durationMs, 720, 1280);
        item.uri = uri;
        return item;
    }

    /** Opens the trimmer as the picker does (VideoTrimmerActivity.launch) and returns it. */
    static VideoTrimmerActivity open(Item item, ReplaceRequest bean, int useType) {
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoTrimmerActivity.launch(picker, null, item, bean, useType, 720f, 1280f);
        Intent started = shadowOf(picker).getNextStartedActivityForResult().intent;
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, started).setup().visible().get();
        // the device's player reports the video prepared (Robolectric's player drops it when paused while preparing)
        shadowOf(player(trimmer)).invokePreparedListener();
        return trimmer;
    }

    private static android.media.MediaPlayer player(VideoTrimmerActivity trimmer) {
        try {
            java.lang.reflect.Field f = com.belmeno.utils.TextureVideoView.class.getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            return (android.media.MediaPlayer) f.get(trimmer.findViewById(R.id.video_loader));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void trimsUploadsAndHandsBackTheClip() throws Exception {
        AppHost.login(server, "13800138081");
        byte[] samples = new byte[4096];
        for (int i = 0; i < samples.length; i++) samples[i] = (byte) (i * 7);
        ReplaceRequest bean = new ReplaceRequest();
        bean.setInstItemDetailId("987");
        VideoTrimmerActivity activity = open(clip(15000, samples), bean, 2);
        VideoTrimmerView trimmer = activity.findViewById(R.id.videotrimmerview);

        // an item video may be at most 10 s: the range starts as the first 10 s of the 15 s clip
        idle();
        assertEquals("拖动选择视频片段，最长10秒", trimmer.noticeText.getText().toString());
        assertEquals(0, trimmer.startTime);
        assertEquals(10000, trimmer.endTime);
        // the shade over the video leaves a 720:1280 window
        assertEquals(trimmer.surfaceContainer.getWidth(), trimmer.cropView.getWidth());
        assertEquals(trimmer.surfaceContainer.getHeight(), trimmer.cropView.getHeight());
        assertEquals(720f / 1280f, trimmer.cropView.getCropViewWidth() / trimmer.cropView.getCropViewHeigth(), 0.01f);
        // one thumbnail a second under the timeline
        AppHost.waitFor(() -> trimmer.thumbAdapter.getCount() == 15);
        assertEquals(15, trimmer.thumbAdapter.getCount());
        AppHost.waitFor(() -> activity.uploadToken.length() > 0);

        AppHost.tap(trimmer.finishBtn);
        AppHost.waitFor(activity::isFinishing);
        assertTrue("the screen closes once the clip is uploaded", activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("filePath");
        assertNotNull(path);
        assertArrayEquals("the trimmed clip", samples, Files.readAllBytes(new File(path).toPath()));
        String key = new SimpleDateFormat("yyyyMM").format(new Date()) + "/987";
        try (InputStream in = new URL(server.getBaseUrl() + "/files/" + key).openStream()) {
            assertArrayEquals("the server stored the clip under the item's path", samples, in.readAllBytes());
        }
    }

    /** A plain trim (use 1) hands the clip straight back; a clip under 3 s is not taken. */
    @Test
    public void plainTrimHandsBackTheClipAndShortClipsStay() throws Exception {
        AppHost.login(server, "13800138082");
        byte[] samples = new byte[512];
        VideoTrimmerActivity plain = open(clip(25000, samples), null, 1);
        idle();
        VideoTrimmerView trimmer = plain.findViewById(R.id.videotrimmerview);
        assertEquals(20000, trimmer.endTime);
        AppHost.tap(trimmer.finishBtn);
        AppHost.waitFor(plain::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(plain).getResultCode());
        assertTrue(new File(shadowOf(plain).getResultIntent().getStringExtra("filePath")).isFile());

        ReplaceRequest bean = new ReplaceRequest();
        bean.setInstItemDetailId("988");
        // under 3 s cannot be uploaded: the screen says so and stays
        VideoTrimmerActivity tooShort = open(clip(2500, samples), bean, 2);
        idle();
        trimmer = tooShort.findViewById(R.id.videotrimmerview);
        AppHost.tap(trimmer.finishBtn);
        assertEquals("视频长不足3秒,无法上传", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!tooShort.isFinishing());
    }

    /** Lets the screen settle (the player, the thumbnail reader). */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}
