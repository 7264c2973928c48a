/*
 * Runs the photo editor end to end. After a login and a launcher start, it opens
 * InvitationEditActivity on the first page of a new invitation with a photo shape selected,
 * answers the photo picker with a generated image, turns the photo and saves. The result is read
 * back from the server: the photo's original and crop URLs, both downloadable images, and its
 * matrix. Native graphics mode makes the bitmap encoding and decoding real, so the aspect-ratio
 * check measures actual pixels.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.belmeno.R;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitiePageBean;
import com.belmeno.entity.invitation.XitieShapeBean;
import com.belmeno.entity.invitation.XitieShapePhotoBean;
import com.ralrafen.internal.entity.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import testsupport.AppHost;
import testsupport.ServerTest;

/** The photo editor: a picked photo turned and saved (upload token, Tiny, Qiniu upload, photo change). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: Tiny's compression and the rendered crop are real images
public class InvitationEditActivityTest extends ServerTest {
    /**
     * A shape of type 2 is taken as the photo; the first one on the page is returned, and a page
     * without one fails the test.
     */
    private static XitieShapeBean photoShape(XitiePageBean page) {
        for (XitieShapeBean s : page.getShapes()) {
            if (s.getShapeType() == 2) return s;
        }
        throw new AssertionError("no photo on the page");
    }

    private static Bitmap download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null for bytes that are not an image, which the assertNotNull
            // checks below catch.
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void savesAPickedAndTurnedPhoto() throws Exception {
        AppHost.login(server, "13800138051");
        // the program's start: the launcher keeps the screen's size (the editor sizes the page by it) and goes home
        Robolectric.buildActivity(com.belmeno.ui.login.UserLoginActivity.class).setup();
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        XitiePageBean page = xitie.getPages().get(0);
        String shapeId = photoShape(page).getShapeId();

        // the bundle the pages screen hands the editor for a tapped photo
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationEditActivity.class);
        intent.putExtra("xitiePageBean", page);
        // The editor tags the selected photo's view "photo_" plus this id, which is how the view
        // is found below.
        intent.putExtra("selectedPicId", shapeId);
        intent.putExtra("xitieId", xitie.getXitieId());
        intent.putExtra("musicUrl", "");
        intent.putExtra("musicIsPlay", false);
        InvitationEditActivity edit = Robolectric.buildActivity(InvitationEditActivity.class, intent).setup().get();
        View photo = edit.findViewById(R.id.flMain).findViewWithTag("photo_" + shapeId);
        assertNotNull(photo);

        // the template's photo is not the user's: a tap opens the picker
        AppHost.tap(photo);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(com.ralrafen.ui.MatisseActivity.class.getName(), picker.getComponent().getClassName());

        // the picker hands back a photo of the device's gallery
        Bitmap picked = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        // A solid 400 by 600 image encoded as lossless PNG; its height-to-width ratio of 1.5 is
        // what the stored original is checked against.
        picked.eraseColor(Color.rgb(200, 40, 60));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        Item item = new Item(77, "image/png", png.size(), 0, 400, 600);
        // The item's content URI is served the PNG bytes through the shadow resolver, so the
        // editor reads the picked photo from there.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(item.getContentUri(), () -> new ByteArrayInputStream(png.toByteArray()));
        ArrayList<Item> selection = new ArrayList<>();
        selection.add(item);
        // Delivered as the picker's result: a list holding the one Item under
        // "extra_result_selection".
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", selection));

        // flRotation turns the photo a quarter; flTrue saves, which uploads and then closes the
        // editor.
        AppHost.tap(edit.findViewById(R.id.flRotation));
        AppHost.tap(edit.findViewById(R.id.flTrue));
        AppHost.waitFor(edit::isFinishing);
        assertTrue("saved, the editor closes", edit.isFinishing());

        XitieBean stored = InvitationPagesActivityTest.stored(xitie.getXitieId());
        XitieShapePhotoBean info = photoShape(stored.getPages().get(0)).getPhotoInfo();
        // The stored file names carry the invitation id and the shape id, followed by "-0-" for
        // the original and "-1-" for the crop.
        assertTrue(info.getOriginalUrl(), info.getOriginalUrl().contains("/files/xitie/" + xitie.getXitieId() + "/" + shapeId + "-0-"));
        assertTrue(info.getCropUrl(), info.getCropUrl().contains("/files/xitie/" + xitie.getXitieId() + "/" + shapeId + "-1-"));
        Bitmap original = download(info.getOriginalUrl());
        assertNotNull("the uploaded photo is an image", original);
        // 600 / 400 = 1.5; the upload may be resized or recompressed, but the ratio must stay
        // within 0.02.
        assertEquals("the picked photo's shape", 600f / 400f, (float) original.getHeight() / original.getWidth(), 0.02f);
        assertNotNull("the uploaded crop is an image", download(info.getCropUrl()));

        // the quarter turn is sent as the photo's matrix: [cos, -sin, ..] = [0, -1, ..]
        String[] m = info.getMatrix().replace("[", "").replace("]", "").split(",");
        assertEquals(9, m.length);
        assertEquals(0f, Float.parseFloat(m[0].trim()), 0.001f);
        // Only that index 1 is nonzero is checked, not its sign, so a turn either way passes.
        assertNotEquals(0f, Float.parseFloat(m[1].trim()), 0.001f);
    }
}
