/*
 * Tests the zoom screen and the gallery pager against images the backend serves. Each screen opens
 * with image URL extras, waits for its image, and saves it through the long-press popup into the
 * DeviceMedia store. The @Before method installs a fresh store and grants storage permissions.
 * saveByLongPress then checks that exactly one non-empty, decodable image was added. The third
 * test blocks the save folder with a file and expects a failure toast and an empty gallery.
 */
package uk.co.senab.photoview.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import com.belmeno.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import testsupport.AppHost;
import testsupport.ServerTest;
import testsupport.DeviceMedia;

/** A photo shown full screen (zoom screen, gallery page) and saved to the device's gallery by a long press. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageZoomActivityTest extends ServerTest {
    @Before
    public void device() {
        DeviceMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String photoUrl() {
        // Served from the backend's static path; the gallery test adds a second image after this
        // one.
        return server.getBaseUrl() + "/static/img/photo-grey.png";
    }

    /** A finger held on the view (the gallery page sees long presses in its own touch handling). */
    private static void holdFinger(View view) {
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(frame));
        long t = android.os.SystemClock.uptimeMillis();
        // An ACTION_DOWN at the centre with no following UP. Advancing the looper clock 800 ms
        // lets the view's long-press timing fire while the finger stays down.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN,
                view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
    }

    private static float scaleOf(View view) {
        float[] v = new float[9];
        ((android.widget.ImageView) view).getImageMatrix().getValues(v);
        // Reads only the horizontal scale from the image matrix as the zoom level.
        return v[android.graphics.Matrix.MSCALE_X];
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(e);
        // Recycled after dispatch, since MotionEvent.obtain takes events from a pool.
        e.recycle();
    }

    /** Long press, then 保存 in the popup: the photo lands in the gallery. */
    private static void saveByLongPress(View photo) throws Exception {
        // SubsamplingScaleImageView detects long presses from raw touches, so it gets a held
        // finger; the plain ImageView takes performLongClick.
        if (photo instanceof SubsamplingScaleImageView) {
            holdFinger(photo);
        } else {
            photo.performLongClick();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the save popup shows", popup.isShowing());
        AppHost.tap(popup.getContentView().findViewById(R.id.btn_save));
        assertTrue("the popup closes", !popup.isShowing());
        // Waits for a row and for its file to have bytes, since insert creates the file empty and
        // the content is written afterwards.
        AppHost.waitFor(() -> !DeviceMedia.images().isEmpty() && DeviceMedia.images().get(0).length() > 0);
        // Exactly one row, so a second, duplicate save fails the test here.
        assertEquals(1, DeviceMedia.images().size());
        File saved = DeviceMedia.images().get(0);
        assertNotNull("the gallery holds the photo", BitmapFactory.decodeFile(saved.getPath()));
    }

    @Test
    public void zoomScreenShowsThePhotoAndSavesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageZoomActivity.class);
        intent.putExtra("imgUrl", photoUrl());
        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, intent).setup().visible().get();
        AppHost.waitFor(() -> zoom.findViewById(R.id.loading).getVisibility() == View.GONE);
        // Asserted again because waitFor returns after its timeout even when the condition is
        // unmet.
        assertEquals(View.GONE, zoom.findViewById(R.id.loading).getVisibility());
        assertNotNull("the photo shows", ((android.widget.ImageView) zoom.findViewById(R.id.img)).getDrawable());
        // a double tap zooms to the medium scale (1.75)
        View img = zoom.findViewById(R.id.img);
        float before = scaleOf(img);
        long t = android.os.SystemClock.uptimeMillis();
        float x = img.getWidth() / 2f, y = img.getHeight() / 2f;
        // Two taps 150 ms apart, each lasting 50 ms. The event times are given explicitly, so the
        // double tap registers without real waiting.
        touch(img, t, t, android.view.MotionEvent.ACTION_DOWN, x, y);
        touch(img, t, t + 50, android.view.MotionEvent.ACTION_UP, x, y);
        touch(img, t + 150, t + 150, android.view.MotionEvent.ACTION_DOWN, x, y);
        touch(img, t + 150, t + 200, android.view.MotionEvent.ACTION_UP, x, y);
        // For example, a fitted scale of 0.5 becomes 0.875.
        assertEquals(before * 1.75f, scaleOf(img), 0.01f);
        saveByLongPress(img);
    }

    @Test
    public void galleryPageShowsThePhotoAndSavesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        // Two URLs; only the first page's image is checked and saved.
        intent.putExtra("image_urls", new String[]{photoUrl(), server.getBaseUrl() + "/static/img/cover-red.png"});
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        AppHost.waitFor(() -> pager.findViewById(R.id.scaleImageView) != null
                && ((SubsamplingScaleImageView) pager.findViewById(R.id.scaleImageView)).hasImage());
        SubsamplingScaleImageView page = pager.findViewById(R.id.scaleImageView);
        assertTrue("the first photo shows", page.hasImage());
        saveByLongPress(page);
    }

    @Test
    public void zoomScreenSaysSoWhenThePhotoCannotBeWritten() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageZoomActivity.class);
        intent.putExtra("imgUrl", photoUrl());
        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, intent).setup().visible().get();
        AppHost.waitFor(() -> zoom.findViewById(R.id.loading).getVisibility() == View.GONE);
        // a file stands where the app keeps its saved photos' folder, so the write fails
        assertTrue(new File(Environment.getExternalStorageDirectory(), "savedimages").createNewFile());

        // The ImageView takes performLongClick directly, with no held finger.
        zoom.findViewById(R.id.img).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.tap(popup.getContentView().findViewById(R.id.btn_save));
        // Waits for any toast to appear, then checks that its text is the failure message.
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // The failed save must leave no row in the store.
        assertTrue("nothing reaches the gallery", DeviceMedia.images().isEmpty());
    }
}
