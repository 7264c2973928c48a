/*
 * Drives the full photo-replacement flow for an older invitation. The test logs in, creates an
 * invitation and taps the first page's change button. It then walks the activities the app starts
 * (picker, then crop) by building each one by hand. Results are handed back in reverse order with
 * receiveResult. Finally, the server's stored detail, the crop's returned detail and the page
 * shown on screen must all carry the same new image URL, and that URL must serve a decodable
 * image.
 */
package com.belmeno.ui.editorinvitations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.belmeno.entity.invitition.InstItemsBean;
import com.belmeno.entity.invitition.InstItemsDetailBean;
import com.ralrafen.ui.MatisseActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import testsupport.AppHost;
import testsupport.DeviceMedia;
import testsupport.PickerGrid;
import testsupport.ServerTest;

/** A photo of an older invitation's page replaced: picked, cropped on the crop screen, uploaded and saved on the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderPagePhotoChangeTest extends ServerTest {

    /**
     * Root folder under which the device image is created.
     */
    @Rule
    public TemporaryFolder dcim = new TemporaryFolder();

    /**
     * Depth-first search by id that checks v itself first, then its children in order; it returns
     * the first match, or null when none is found.
     */
    static View find(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void replacesAPhotoThroughPickerAndCrop() throws Exception {
        DeviceMedia.install();
        // The returned Uri is compared later with the crop screen's input, to prove the picked
        // photo reached the crop.
        Uri photo = DeviceMedia.addImage(dcim.getRoot(), "Camera", 800, 600, Color.rgb(200, 60, 90));
        // Without these permissions the picker could not read the device's media.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the program starts on the login screen, which keeps the screen's size for the page cards
        Robolectric.buildActivity(com.belmeno.ui.login.UserLoginActivity.class).setup();
        AppHost.login(server, "13800138091");
        String instId = WeddingInvitationsActivityTest.createInst("301").getInst().getInst_id();

        Intent start = new Intent().putExtra("inst_id", instId);
        WeddingInvitationItemsActivity items = Robolectric.buildActivity(WeddingInvitationItemsActivity.class, start).setup().get();
        // Waits until the first page's view holder exists before looking inside it.
        AppHost.waitFor(() -> items.recycler.findViewHolderForAdapterPosition(0) != null);
        // the first page: its photo (30111) and the names picture
        InstItemsBean page = items.instItems.get(0);
        InstItemsDetailBean detail = null;
        for (InstItemsDetailBean d : page.getDetails()) {
            // Type "2" marks a photo detail; if a page had several, the last one would win.
            if ("2".equals(d.getType())) detail = d;
        }
        assertNotNull("the page has a photo", detail);
        // Kept so the stored content can be shown to have changed.
        String before = detail.getContent();
        // the page's photo gets its change button once the template page's layout has come
        AppHost.waitFor(() -> find(items.recycler.findViewHolderForAdapterPosition(0).itemView, R.id.invitation_pic_change_image) != null);
        View change = find(items.recycler.findViewHolderForAdapterPosition(0).itemView, R.id.invitation_pic_change_image);
        AppHost.tap(change);

        // the picker, for one photo
        Intent toPicker = shadowOf(items).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), toPicker.getComponent().getClassName());
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, toPicker).setup().get();
        RecyclerView grid = PickerGrid.laidOut(picker);
        // Taps the child at index 2 of the grid's last laid-out cell, then confirms the selection
        // with btn_ok.
        AppHost.tap(((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(2));
        AppHost.tap(picker.findViewById(R.id.btn_ok));

        // the crop screen of the older pages
        Intent toCrop = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), toCrop.getComponent().getClassName());
        assertEquals(photo, toCrop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, toCrop).setup().get();
        AppHost.tap(crop.findViewById(R.id.txt_enter));
        AppHost.waitFor(crop::isFinishing);
        // The crop screen must finish with RESULT_OK, since its result intent carries the saved
        // detail.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // the picker passes the saved detail on to the pages screen
        shadowOf(picker).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(items).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The saved detail is read from the crop's own result under the
        // "com.belmeno.InvitationUploadImageResponse" key.
        InstItemsDetailBean returned = (InstItemsDetailBean) shadowOf(crop).getResultIntent()
                .getSerializableExtra("com.belmeno.InvitationUploadImageResponse");
        // Uses the detail's index in the original page list, which assumes the refreshed page
        // keeps its details in the same order.
        String shown = items.instItems.get(0).getDetails().get(page.getDetails().indexOf(detail)).getContent();

        // the server holds the uploaded picture on the detail, and the page shows it
        String stored = null;
        List<InstItemsBean> pages = WeddingInvitationItemsActivityTest.storedPages(instId);
        for (InstItemsDetailBean d : pages.get(0).getDetails()) {
            // Matches by inst_detail_id, so only the replaced photo's stored content is taken.
            if (d.getInst_detail_id().equals(detail.getInst_detail_id())) stored = d.getContent();
        }
        assertNotNull(stored);
        // The new URL must be under /files/image/ and must differ from the old content.
        assertTrue(stored, stored.startsWith(server.getBaseUrl() + "/files/image/") && !stored.equals(before));
        byte[] bytes = new java.net.URL(stored).openStream().readAllBytes();
        // decodeByteArray returns null for bytes that are not an image, so this proves the server
        // serves a real picture.
        assertNotNull(android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        assertEquals(stored, returned.getContent());
        assertEquals("the page shows the new photo", stored, shown);
    }
}
