package uk.co.senab.photoview.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.belmeno.R;
import com.belmeno.widget.photoview.PhotoView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.BackendServer;
import testsupport.AppHost;

/** The photo viewer: shows the image handed in, zooms on a double tap, saves it to the gallery. */
/* the gallery insert decodes the saved file with ImageDecoder, which needs the native graphics host */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ImageZoomActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppHost.stopServer(server);
    }

    private static float scaleOf(PhotoView view) {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v[Matrix.MSCALE_X];
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "savedimages").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void showsZoomsAndSavesTheImage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageZoomActivity.class);
        intent.putExtra("imgUrl", server.getBaseUrl() + "/static/img/photo-grey.png");
        ImageZoomActivity activity = Robolectric.buildActivity(ImageZoomActivity.class, intent).setup().visible().get();
        PhotoView photo = activity.findViewById(R.id.img);
        AppHost.waitFor(() -> photo.getDrawable() != null);
        assertNotNull("the image is shown", photo.getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(240, shown.getWidth());
        assertEquals(320, shown.getHeight());

        // a double tap zooms in to the medium scale
        float before = scaleOf(photo);
        long t = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        touch(photo, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(photo, t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(photo, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(photo, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
        assertEquals(before * 1.75f, scaleOf(photo), 0.01f);

        // a long press offers saving; saving writes the image into the gallery folder
        int savedBefore = saved().length;
        photo.performLongClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        AppHost.tap(pop.getContentView().findViewById(R.id.btn_save));
        assertTrue("the popup closes", !pop.isShowing());
        AppHost.waitFor(() -> saved().length > savedBefore);
        assertEquals("已保存到手机相册", ShadowToast.getTextOfLatestToast());
        File[] files = saved();
        assertEquals(savedBefore + 1, files.length);
        byte[] jpeg = java.nio.file.Files.readAllBytes(files[files.length - 1].toPath());
        Bitmap file = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(240, file.getWidth());
        assertEquals(320, file.getHeight());
        // and hands it to the gallery (MediaStore) under its file name
        boolean inserted = false;
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement st
                : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            if (android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(st.getUri())
                    && files[files.length - 1].getName().equals(st.getContentValues().getAsString("_display_name"))) {
                inserted = true;
            }
        }
        assertTrue("inserted in MediaStore", inserted);
    }

    /** The gallery pager (the photo grid's viewer): the image at the index handed in, saved from its page. */
    @Test
    public void galleryShowsTheChosenImageAndSavesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        intent.putExtra("image_urls", new String[]{server.getBaseUrl() + "/static/img/cover-red.png",
                server.getBaseUrl() + "/static/img/photo-grey.png"});
        intent.putExtra("image_index", 1);
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().visible().get();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        View page = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageGalleryFragment && f.getArguments().getString("url").endsWith("photo-grey.png")) page = f.getView();
        }
        assertNotNull("the page of the chosen image", page);
        com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView image = page.findViewById(R.id.scaleImageView);
        AppHost.waitFor(() -> image.getSWidth() > 0);
        assertEquals("the second image is shown", 240, image.getSWidth());
        assertEquals(320, image.getSHeight());
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
        assertTrue("it zooms", image.isZoomEnabled());

        // a long press on the image offers saving
        int savedBefore = saved().length;
        long t = SystemClock.uptimeMillis();
        touch(image, t, t, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, image.getHeight() / 2f);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());
        AppHost.tap(pop.getContentView().findViewById(R.id.btn_save));
        AppHost.waitFor(() -> saved().length > savedBefore);
        assertEquals(savedBefore + 1, saved().length);
        assertEquals("已保存到手机相册", ShadowToast.getTextOfLatestToast());
    }
}
