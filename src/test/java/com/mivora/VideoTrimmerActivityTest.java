/*
 * Exercises VideoTrimmerActivity as the picker opens it, using Robolectric's media shadows to
 * supply what a decoder would: durations, frames and extractor samples. trimmerNotice and clip put
 * a video in the MediaStore shadow and register it with the player, frame reader and extractor.
 * open, prepared and player launch the screen and fire its player's prepared callback, which they
 * reach by reflection. pickAndPreview takes the picker through its preview. The tests cover the
 * trim limit per use and length, two upload flows for old and new invitations, a plain trim and
 * too-short refusal, and an early touch.
 */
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.belmeno.R;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitieShapeBean;
import com.belmeno.entity.invitition.InstItemsDetailBean;
import com.belmeno.ui.editorinvitations.activity.WeddingInvitationItemsActivity;
import com.belmeno.ui.editorinvitations.activity.WeddingInvitationItemsActivityTest;
import com.belmeno.ui.editorinvitations.activity.WeddingInvitationsActivityTest;
import com.belmeno.ui.weddinginvitation.activity.InvitationPagesActivity;
import com.belmeno.ui.weddinginvitation.activity.InvitationPagesActivityTest;
import com.belmeno.widget.discretescrollview.DiscreteScrollView;
import com.mivora.widget.VideoTrimmerView;
import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.ui.SelectedPreviewActivity;
import com.ralrafen.ui.MatisseActivity;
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
import app.util.AppCache;
import testsupport.AppHost;
import testsupport.DeviceMedia;
import testsupport.PickerGrid;
import testsupport.ServerTest;

/**
 * The video trimmer as the picker opens it: the trim range by use and video, the thumbnails, then
 * (for an older invitation's video page) the trimmed clip uploaded and handed back to the pages screen. There are no codecs in the host, so the
 * tests play the device's part: they tell the media shadows what the clip holds.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerActivityTest extends ServerTest {
    @Rule
    public TemporaryFolder dcim = new TemporaryFolder();

    /** Opens the trimmer on a device video of the given length through its launch() (as the picker's trimVideo does) and returns its notice. */
    private String trimmerNotice(long durationMs, int use) throws Exception {
        // Duration and use are in the file name so each call in one test creates a distinct file;
        // TemporaryFolder.newFile throws if the name already exists.
        File file = dcim.newFile("VID_" + durationMs + "_" + use + ".mp4");
        // The bytes are never decoded; the length the screen sees comes from the MediaStore entry
        // and the player info registered below.
        Files.write(file.toPath(), new byte[2048]);
        Uri uri = DeviceMedia.addVideo(file, "Camera", durationMs);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        // The MediaStore row id is the last segment of the content URI, and Item needs it to
        // rebuild the URI.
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
        // The notice text is set only once the video is prepared, so an empty text means
        // preparation has not been handled yet.
        AppHost.waitFor(() -> notice.getText().length() > 0);
        return notice.getText().toString();
    }

    @Test
    public void trimRangeFollowsTheUseAndTheVideo() throws Exception {
        DeviceMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Use 1 on a 25 s video gives a 20 s limit; a 12 s video with use 1 gives 12 s, since the
        // video is shorter than the limit; use 3 on 25 s gives 10 s.
        assertEquals("拖动选择视频片段，最长20秒", trimmerNotice(25000, 1));
        assertEquals("a short video is the limit itself", "拖动选择视频片段，最长12秒", trimmerNotice(12000, 1));
        assertEquals("拖动选择视频片段，最长10秒", trimmerNotice(25000, 3));
    }

    /** A clip in the camera folder of the device's MediaStore, known to the player, the frame reader and the extractor. */
    static Item clip(long durationMs, byte[] samples) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        // The name depends only on the duration, so two clips of the same length in one test share
        // a file and the second write replaces the first.
        File file = new File(dir, "wedding_" + durationMs + ".mp4");
        Files.write(file.toPath(), samples);
        Uri uri = DeviceMedia.addVideo(file, "Camera", durationMs);
        DataSource ds = DataSource.toDataSource(ctx, uri);
        // The player reports a 50 ms preparation delay, which the 100 ms that idle() advances is
        // long enough to cover.
        ShadowMediaPlayer.addMediaInfo(ds, new ShadowMediaPlayer.MediaInfo((int) durationMs, 50));
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        // Frame times are in microseconds, ms times 1000; a 15000 ms clip gets frames at 0, 1000
        // and so on up to 14000 ms, 15 in all, which is the thumbnail count the upload test waits
        // for.
        for (long ms = 0; ms < durationMs; ms += 1000) {
            ShadowMediaMetadataRetriever.addFrame(ds, ms * 1000, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        }
        // The extractor track is keyed by the file path, not the content URI, and its samples are
        // the file's own bytes, so a trim that copies samples through yields exactly these bytes.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()),
                MediaFormat.createVideoFormat("video/avc", 720, 1280), samples);
        return new Item(Long.parseLong(uri.getLastPathSegment()), "video/mp4", samples.length, durationMs, 720, 1280);
    }

    /** A 15 s clip of 4096 patterned bytes on the device, readable and writable, while the page's blank video path cannot be opened. */
    private static byte[] pageClipOnDevice(int pattern) throws Exception {
        DeviceMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] samples = new byte[4096];
        // The cast keeps the low 8 bits of i times pattern, so patterns 7 and 5 give different
        // contents and each test can tell its own clip apart.
        for (int i = 0; i < samples.length; i++) samples[i] = (byte) (i * pattern);
        clip(15000, samples);
        // Opening the empty data source makes the player throw IOException, so a page with no
        // video yet fails to play instead of getting default media info.
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new java.io.IOException("no video"));
        return samples;
    }

    /** Opens the trimmer as the picker does (VideoTrimmerActivity.launch) and returns it. */
    static VideoTrimmerActivity open(Item item, int useType) {
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // launch is given a null Bundle here, whereas trimmerNotice passes an empty one; both
        // reach the trimmer through the recorded intent.
        VideoTrimmerActivity.launch(picker, null, item, null, useType, 720f, 1280f);
        return prepared(shadowOf(picker).getNextStartedActivityForResult().intent);
    }

    /** The trimmer started with this intent, its video prepared (Robolectric's player drops that when paused while preparing). */
    static VideoTrimmerActivity prepared(Intent started) {
        // visible() attaches the window, so views are measured and laid out; the crop view size
        // checks need real widths and heights.
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, started).setup().visible().get();
        shadowOf(player(trimmer.findViewById(R.id.video_loader))).invokePreparedListener();
        return trimmer;
    }

    private static android.media.MediaPlayer player(View videoView) {
        try {
            // Looking the field up on TextureVideoView itself, not the runtime class, also works
            // when the view is a subclass that does not declare the field.
            java.lang.reflect.Field f = com.belmeno.utils.TextureVideoView.class.getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            return (android.media.MediaPlayer) f.get(videoView);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionError so the tests fail plainly and the helper
            // needs no checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** An older invitation's video page changed: the picker's preview takes the video to the trimmer, which trims, uploads and hands the clip back to the pages screen. */
    @Test
    public void trimsUploadsAndHandsBackTheClip() throws Exception {
        // the page has no video yet: the device's player cannot open its blank path
        byte[] samples = pageClipOnDevice(7);
        // the program starts on the login screen, which keeps the screen's size for the page cards
        Robolectric.buildActivity(com.belmeno.ui.login.UserLoginActivity.class).setup();
        AppHost.login(server, "13800138081");
        String instId = WeddingInvitationsActivityTest.createInst("302").getInst().getInst_id();
        WeddingInvitationItemsActivity items = Robolectric.buildActivity(WeddingInvitationItemsActivity.class,
                new Intent().putExtra("inst_id", instId)).setup().get();
        // The loaded invitation has three pages, and waiting for all three ensures the page list
        // is complete before it is searched.
        AppHost.waitFor(() -> items.instItems.size() == 3);
        int page = 0;
        while (!"4".equals(items.instItems.get(page).getType())) page++;
        InstItemsDetailBean detail = items.instItems.get(page).getDetails().get(0);
        String slotTag = "change_pic_" + detail.getTemplate_item_detail_id();
        // RecyclerView creates views only for laid-out positions, so the page is scrolled to and
        // the tagged slot is polled for before it is tapped.
        items.recycler.scrollToPosition(page);
        AppHost.waitFor(() -> items.recycler.findViewWithTag(slotTag) != null);
        View slot = items.recycler.findViewWithTag(slotTag);
        AppHost.tap(slot.findViewById(R.id.invitation_pic_change_image));

        // the picker for a video: checked, previewed, and taken there
        Intent toPicker = shadowOf(items).getNextStartedActivityForResult().intent;
        // btn_complete is the preview button this flow takes; the newer-invitation test uses
        // btn_edit.
        MatisseActivity picker = pickAndPreview(toPicker, R.id.btn_complete);
        Intent toTrimmer = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(VideoTrimmerActivity.class.getName(), toTrimmer.getComponent().getClassName());
        VideoTrimmerActivity activity = prepared(toTrimmer);
        VideoTrimmerView trimmer = activity.findViewById(R.id.videotrimmerview);

        // a page's video may be at most 10 s: the range starts as the first 10 s of the 15 s clip
        idle();
        assertEquals("拖动选择视频片段，最长10秒", trimmer.noticeText.getText().toString());
        assertEquals(0, trimmer.startTime);
        // With a 10000 ms limit on a 15000 ms clip, the range starts at 0 and ends at 10000.
        assertEquals(10000, trimmer.endTime);
        // the shade over the video leaves a window of the page's video slot
        assertEquals(trimmer.surfaceContainer.getWidth(), trimmer.cropView.getWidth());
        assertEquals(trimmer.surfaceContainer.getHeight(), trimmer.cropView.getHeight());
        // The slot's width over height from its layout params must match the crop window's ratio
        // within 0.01.
        assertEquals(slot.getLayoutParams().width / (float) slot.getLayoutParams().height,
                trimmer.cropView.getCropViewWidth() / trimmer.cropView.getCropViewHeigth(), 0.01f);
        // one thumbnail a second under the timeline
        AppHost.waitFor(() -> trimmer.thumbAdapter.getCount() == 15);
        assertEquals(15, trimmer.thumbAdapter.getCount());
        // The test waits for the upload token so the finish tap has one to upload with.
        AppHost.waitFor(() -> activity.uploadToken.length() > 0);

        AppHost.tap(trimmer.finishBtn);
        AppHost.waitFor(activity::isFinishing);
        assertTrue("the screen closes once the clip is uploaded", activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // For this flow filePath is a local file, and its bytes must equal the samples registered
        // on the extractor.
        String path = shadowOf(activity).getResultIntent().getStringExtra("filePath");
        assertNotNull(path);
        assertArrayEquals("the trimmed clip", samples, Files.readAllBytes(new File(path).toPath()));
        // The key is the current year and month followed by a slash and the detail's
        // inst_detail_id; a detail id of 55, for example, gives the six-digit month stamp, then
        // /55.
        String key = new SimpleDateFormat("yyyyMM").format(new Date()) + "/" + detail.getInst_detail_id();
        try (InputStream in = new URL(server.getBaseUrl() + "/files/" + key).openStream()) {
            assertArrayEquals("the server stored the clip under the page's video", samples, in.readAllBytes());
        }
        // The pages are reread from the server, so the stored video URL and key prove persistence
        // rather than local state.
        InstItemsDetailBean stored = WeddingInvitationItemsActivityTest.storedPages(instId).get(page).getDetails().get(0);
        assertEquals("the reopened invitation has the new clip", server.getBaseUrl() + "/files/" + key, stored.getVideo());
        assertEquals(key, stored.getVideo_key());

        // the picker hands the clip to the pages screen, whose video page takes it
        shadowOf(picker).receiveResult(toTrimmer, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(items).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(path, items.instItems.get(page).getDetails().get(0).getVideo());
    }

    /** A newer invitation's video page changed: the picker's preview edits the video in the trimmer, which uploads it into the page. */
    @Test
    public void trimsAndUploadsANewerPagesVideo() throws Exception {
        // the page has no video yet; the device's player opens the server's videos
        byte[] samples = pageClipOnDevice(5);
        // The provider answers for any data source without registered info, so server video URLs
        // prepare as 10 s videos.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Robolectric.buildActivity(com.belmeno.ui.login.UserLoginActivity.class).setup();
        AppHost.login(server, "13800138083");
        XitieBean xitie = InvitationPagesActivityTest.createXitie("102");
        // The pages screen is built with no extras, so the invitation is handed to it through
        // AppCache first.
        AppCache.saveInvitationXitie(xitie);
        InvitationPagesActivity pages = Robolectric.buildActivity(InvitationPagesActivity.class).setup().get();
        DiscreteScrollView recycler = pages.findViewById(R.id.recycler);
        int page = 0;
        while (xitie.getPages().get(page).getShapes().get(0).getShapeType() != 3) page++;
        recycler.scrollToPosition(page);
        AppHost.waitFor(() -> recycler.findViewWithTag("video") != null);
        // The tagged view is the video itself, and the tap goes to its parent, the slot.
        View slot = (View) recycler.findViewWithTag("video").getParent();
        AppHost.tap(slot);

        // the picker for a video: checked, previewed, and edited there
        MatisseActivity picker = pickAndPreview(shadowOf(pages).getNextStartedActivityForResult().intent, R.id.btn_edit);
        Intent toTrimmer = shadowOf(picker).getNextStartedActivityForResult().intent;
        VideoTrimmerActivity activity = prepared(toTrimmer);
        idle();
        VideoTrimmerView trimmer = activity.findViewById(R.id.videotrimmerview);
        // the shade over the video leaves a window of the page's video slot
        assertEquals(slot.getLayoutParams().width / (float) slot.getLayoutParams().height,
                trimmer.cropView.getCropViewWidth() / trimmer.cropView.getCropViewHeigth(), 0.01f);
        AppHost.tap(trimmer.finishBtn);
        AppHost.waitFor(activity::isFinishing);
        assertTrue("the screen closes once the page has the clip", activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Here filePath is the server key, not a local path, so it is joined to /files/ to form
        // the stored URL.
        String url = server.getBaseUrl() + "/files/" + shadowOf(activity).getResultIntent().getStringExtra("filePath");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals("the server stored the trimmed clip", samples, in.readAllBytes());
        }
        assertEquals("the server's invitation has the clip on its video page", url,
                videoShape(InvitationPagesActivityTest.stored(xitie.getXitieId())).getVideoInfo().getVideoUrl());
        shadowOf(picker).receiveResult(toTrimmer, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertTrue(picker.isFinishing());

        // the pages screen takes the changed invitation and plays the new video on the page
        idle();
        // After the picker's result, the pages screen's video player is expected to play the
        // stored URL, compared as a DataSource.
        assertEquals(DataSource.toDataSource(url), shadowOf(player(recycler.findViewWithTag("video"))).getDataSource());
    }

    /** The picker opened by toPicker: the newest video checked, previewed, and taken there with the preview's button. */
    private static MatisseActivity pickAndPreview(Intent toPicker, int previewButton) throws Exception {
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, toPicker).setup().get();
        RecyclerView grid = PickerGrid.laidOut(picker);
        // Taps child 2 of the last laid-out grid cell to check it, then opens the preview of the
        // selection.
        AppHost.tap(((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(2));
        AppHost.tap(picker.findViewById(R.id.btn_preview));
        Intent toPreview = shadowOf(picker).getNextStartedActivityForResult().intent;
        SelectedPreviewActivity preview = Robolectric.buildActivity(SelectedPreviewActivity.class, toPreview).setup().get();
        // the video's page shows the video footer with the button taken
        assertEquals(View.VISIBLE, preview.findViewById(R.id.footer_bar).getVisibility());
        assertTrue(preview.findViewById(previewButton).isShown());
        AppHost.tap(preview.findViewById(previewButton));
        // The preview's result goes back to the picker, so the button chosen there decides where
        // the picker sends the video next.
        shadowOf(picker).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        return picker;
    }

    private static XitieShapeBean videoShape(XitieBean xitie) {
        // Takes the first shape of type 3 across all pages in order; get throws
        // NoSuchElementException if there is none.
        return xitie.getPages().stream().flatMap(p -> p.getShapes().stream()).filter(s -> s.getShapeType() == 3).findFirst().get();
    }

    /** A plain trim (use 1) hands the clip straight back; a clip under 3 s is not taken. */
    @Test
    public void plainTrimHandsBackTheClipAndShortClipsStay() throws Exception {
        DeviceMedia.install();
        AppHost.login(server, "13800138082");
        byte[] samples = new byte[512];
        VideoTrimmerActivity plain = open(clip(25000, samples), 1);
        idle();
        VideoTrimmerView trimmer = plain.findViewById(R.id.videotrimmerview);
        // A 25 s clip with use 1 ends its range at the 20000 ms limit.
        assertEquals(20000, trimmer.endTime);
        AppHost.tap(trimmer.finishBtn);
        AppHost.waitFor(plain::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(plain).getResultCode());
        // A plain trim hands back a path to a local file rather than a server key.
        assertTrue(new File(shadowOf(plain).getResultIntent().getStringExtra("filePath")).isFile());

        // under 3 s cannot be uploaded: the screen says so and stays
        VideoTrimmerActivity tooShort = open(clip(2500, samples), 2);
        idle();
        trimmer = tooShort.findViewById(R.id.videotrimmerview);
        AppHost.tap(trimmer.finishBtn);
        assertEquals("视频长不足3秒,无法上传", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!tooShort.isFinishing());
    }

    /** A tap on the trim bar that misses both thumbs before the video is ready: the range is still set once it is. */
    @Test
    public void aTapOffTheThumbsBeforeTheVideoIsReady() throws Exception {
        DeviceMedia.install();
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoTrimmerActivity.launch(picker, null, clip(25000, new byte[512]), null, 1, 720f, 1280f);
        VideoTrimmerActivity activity = Robolectric.buildActivity(VideoTrimmerActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().visible().get();
        VideoTrimmerView trimmer = activity.findViewById(R.id.videotrimmerview);
        View bar = trimmer.rangeSeekBar;
        // The touch lands in the middle of the bar before the player is prepared, away from both
        // thumbs.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        shadowOf(player(trimmer.findViewById(R.id.video_loader))).invokePreparedListener();
        idle();
        // The range is still set to the 20000 ms limit after preparation, so the early touch did
        // not block it.
        assertEquals(20000, trimmer.endTime);
    }

    /** Lets the screen settle (the player, the thumbnail reader). */
    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs every task due by then.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}
