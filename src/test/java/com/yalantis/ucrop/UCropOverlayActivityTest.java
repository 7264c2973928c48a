/*
 * Runs one photo replacement through the invitation web editor against the test server: it logs
 * in, creates an invitation and builds the editor activity with the extras that activity reads.
 * The test calls the JavaScript bridge object directly, as the page's script would, first to hand
 * over the invitation and then to report a tap on a photo shape. Each step waits through AppHost
 * before reading the next started activity from a shadow. The checks then cover the saved crop
 * file, the shape stored by the server with its image URL, and the script the editor page
 * receives.
 */
package com.yalantis.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitiePageBean;
import com.belmeno.entity.invitation.XitieShapeBean;
import com.belmeno.entity.shence.ShenceBaseParam;
import com.belmeno.entity.shence.ShenceXitieParam;
import com.belmeno.ui.weddinginvitation.activity.InvitationWebPagesActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrafen.ui.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import app.util.AppCache;
import com.belmeno.ui.weddinginvitation.activity.InvitationPagesActivityTest;

import testsupport.AppHost;
import testsupport.ServerTest;
import testsupport.DeviceMedia;
import testsupport.PickerGrid;

/** One photo of the H5 editor replaced: picked, cropped with the mask, uploaded to COS, and the shape changed on the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UCropOverlayActivityTest extends ServerTest {

    @Rule
    public TemporaryFolder dcim = new TemporaryFolder();

    /**
     * Looks up a shape by page id and shape id in a stored invitation, and returns null when no
     * page or shape matches.
     */
    static XitieShapeBean shape(XitieBean x, String pageId, String shapeId) {
        for (XitiePageBean p : x.getPages()) {
            if (!p.getPageId().equals(pageId)) continue;
            for (XitieShapeBean s : p.getShapes()) {
                if (s.getShapeId().equals(shapeId)) return s;
            }
        }
        return null;
    }

    /**
     * Reads the whole response body from the URL. It is used to fetch the bytes the server serves
     * for the uploaded photo.
     */
    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void replacesAPhotoOfTheEditorThroughCropAndUpload() throws Exception {
        DeviceMedia.install();
        // A single 1000x700 image in one solid color, so the upload can be compared against the
        // frame's ratio rather than the photo's.
        Uri photo = DeviceMedia.addImage(dcim.getRoot(), "Camera", 1000, 700, Color.rgb(30, 140, 200));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The editor and upload calls go to the test server, so the session is set up before any
        // activity is built.
        AppHost.login(server, "13800138081");
        XitieBean xitie = InvitationPagesActivityTest.createXitie();

        Intent editor = new Intent(RuntimeEnvironment.getApplication(), InvitationWebPagesActivity.class);
        editor.putExtra("editUrl", xitie.getEditUrl());
        editor.putExtra("isVideo", false);
        editor.putExtra("isLongPic", false);
        editor.putExtra("xitieStatus", xitie.getXitieStatus());
        editor.putExtra("baseParam", new ShenceBaseParam("请帖制作页", "请帖"));
        editor.putExtra("xitieParam", new ShenceXitieParam("xitie"));
        InvitationWebPagesActivity web = Robolectric.buildActivity(InvitationWebPagesActivity.class, editor).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        // The bridge registered as "webtonative" is taken from the WebView's shadow and called
        // directly, as the page's script would call it.
        InvitationWebPagesActivity.WebToNativeBridge bridge =
                (InvitationWebPagesActivity.WebToNativeBridge) shadowOf(webView).getJavascriptInterface("webtonative");
        bridge.sendXitieInfo(new Gson().toJson(xitie));
        // Waiting until AppCache holds the invitation ensures that the photo tap below runs only
        // after the invitation is stored.
        AppHost.waitFor(() -> AppCache.getInvitationXitie() != null);

        // the page reports a tap on a photo: the picker opens for one photo
        XitiePageBean page = null;
        XitieShapeBean target = null;
        for (XitiePageBean p : xitie.getPages()) {
            for (XitieShapeBean s : p.getShapes()) {
                // Only the first type-2 shape in page order is kept, because the null check on
                // target stops later matches from replacing it.
                if (target == null && s.getShapeType() == 2) {
                    page = p;
                    target = s;
                }
            }
        }
        assertNotNull("the invitation has a photo", target);
        // Builds the tap report the page would send. eleId and shapeId both carry the shape's id.
        JsonObject info = new JsonObject();
        info.addProperty("eleId", target.getShapeId());
        info.addProperty("shapeId", target.getShapeId());
        info.addProperty("pageId", page.getPageId());
        info.addProperty("xitieId", xitie.getXitieId());
        bridge.editePic(info.toString());
        // The picker may be started after editePic returns, so the test peeks until a started
        // activity appears and only then takes it.
        AppHost.waitFor(() -> shadowOf(web).peekNextStartedActivityForResult() != null);
        Intent toPicker = shadowOf(web).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, toPicker).setup().get();
        RecyclerView grid = PickerGrid.laidOut(picker);
        // With one image on the device, the last child of the grid is its cell, and child 2 of
        // that cell is its check.
        AppHost.tap(((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(2));
        AppHost.tap(picker.findViewById(R.id.btn_ok));

        // the crop screen with the mask, for the shape
        Intent toCrop = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(UCropOverlayActivity.class.getName(), toCrop.getComponent().getClassName());
        assertEquals(photo, toCrop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        UCropOverlayActivity crop = Robolectric.buildActivity(UCropOverlayActivity.class, toCrop).setup().get();
        // The third child of the photo box is the view that blocks input. Once it is no longer
        // clickable, the crop view is ready for the confirm tap.
        View blocking = ((ViewGroup) crop.findViewById(R.id.ucrop_photobox)).getChildAt(2);
        AppHost.waitFor(() -> !blocking.isClickable());
        AppHost.tap(crop.findViewById(R.id.txt_enter));
        // The crop screen finishes only after the upload, so this wait covers both the crop and
        // the upload.
        AppHost.waitFor(crop::isFinishing);
        assertTrue("the crop screen closes after the upload", crop.isFinishing());

        // the crop result: a JPEG file at the output uri
        if (shadowOf(crop).getResultCode() == UCrop.RESULT_ERROR) {
            throw new AssertionError("crop failed", UCrop.getError(shadowOf(crop).getResultIntent()));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri out = UCrop.getResult(shadowOf(crop).getResultIntent());
        // The result must be the same output URI the picker passed in, and its path is then
        // decoded as a file.
        assertEquals(toCrop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI), out);
        Bitmap cropped = BitmapFactory.decodeFile(new File(out.getPath()).getPath());
        assertNotNull("the cropped photo was saved", cropped);
        // no bigger than the shape it is for
        int maxX = toCrop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), maxY = toCrop.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        assertTrue(maxX > 0 && maxY > 0);
        assertTrue(cropped.getWidth() + "x" + cropped.getHeight(), cropped.getWidth() <= maxX && cropped.getHeight() <= maxY);

        // the server holds the uploaded photo on the shape; its URL serves the bytes
        XitieShapeBean saved = shape(InvitationPagesActivityTest.stored(xitie.getXitieId()), page.getPageId(), target.getShapeId());
        String url = saved.getPhotoInfo().getCropUrl();
        // The stored crop URL must point at the test server's upload path, so the download below
        // reads exactly what was uploaded.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/cos/"));
        byte[] uploaded = download(url);
        Bitmap picture = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertNotNull(picture);
        // cut to the frame's ratio (the page is 750 wide, 1334 high), not the photo's 1000:700
        float frame = Float.parseFloat(target.getLocationInfo().getWidth()) * 750f
                / (Float.parseFloat(target.getLocationInfo().getHeight()) * 1334f);
        assertEquals(frame, picture.getWidth() / (float) picture.getHeight(), 0.01f);
        // and the editor page is told
        AppHost.waitFor(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:updatePicInfo"));
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().contains(url));
    }
}
