/*
 * Drives the batch crop flow end to end against the in-process backend. Photos are added to the
 * DeviceMedia store, a user is logged in, the home screen caches the template tags, and an
 * invitation is cached so the picker's batch mode offers one cell per customer photo shape.
 * pickAllInBatch selects every cell, and the intent it starts opens UCropPictureListActivity.
 * cropPage waits for each page's bitmap before tapping next or save. The tests then check that the
 * editor is started and, in the first test, that each stored shape's crop URL serves an image with
 * that shape's ratio.
 */
package com.yalantis.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.belmeno.entity.invitation.SingleXitieBean;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitiePageBean;
import com.belmeno.entity.invitation.XitieShapeBean;
import com.belmeno.ui.weddinginvitation.activity.InvitationWebPagesActivity;
import com.belmeno.ui.weddinginvitation.activity.XitiePicturesSelectActivity;
import com.mjhttplibrary.base.MJBaseHttpResult;
import com.yalantis.ucrop.view.GestureCropImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;
import app.util.AppCache;
import com.belmeno.ui.weddinginvitation.activity.InvitationPagesActivityTest;
import invitation.service.InvitationModel;

import testsupport.AppHost;
import testsupport.ServerTest;
import testsupport.DeviceMedia;

/** Batch photo change: one device photo per photo shape, each cropped to its shape's ratio, uploaded, and the shapes changed on the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UCropPictureListActivityTest extends ServerTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the JPEGs
     * DeviceMedia writes never carry over between tests.
     */
    @Rule
    public TemporaryFolder dcim = new TemporaryFolder();

    /**
     * Returns null while the fragment or its view is not created yet, so waitFor predicates can
     * poll it without throwing.
     */
    private static GestureCropImageView cropImage(UCropPictureListActivity activity) {
        UCropFragment f = (UCropFragment) activity.getSupportFragmentManager().findFragmentByTag("UCropFragment");
        return f == null || f.getView() == null ? null : ((com.yalantis.ucrop.view.UCropView) f.getView()).getCropImageView();
    }

    /** Waits for the page's photo to be in the crop view, then taps 下一页/保存 (a second tap within 1 s is refused). */
    private static void cropPage(UCropPictureListActivity activity) throws Exception {
        // All three must hold: a view, a loaded bitmap, and a positive scale showing the photo has
        // been placed in the crop frame. Only then is the tap made.
        AppHost.waitFor(() -> cropImage(activity) != null && cropImage(activity).getViewBitmap() != null
                && cropImage(activity).getCurrentScale() > 0);
        // Together with the 550 ms inside AppHost.tap, this puts more than 1 s between successive
        // taps on tvDownPage, so the next page's tap is not refused.
        Thread.sleep(500);
        AppHost.tap(activity.findViewById(R.id.tvDownPage));
    }

    @Test
    public void cropsEachPhotoToItsShapeAndChangesTheShapes() throws Exception {
        // Each test starts from a fresh, empty store, then adds three photos of distinct sizes and
        // colours: landscape, portrait and square.
        DeviceMedia.install();
        DeviceMedia.addImage(dcim.getRoot(), "Camera", 800, 600, Color.rgb(200, 60, 60));
        DeviceMedia.addImage(dcim.getRoot(), "Camera", 600, 800, Color.rgb(60, 200, 60));
        DeviceMedia.addImage(dcim.getRoot(), "Camera", 640, 640, Color.rgb(60, 60, 200));
        // Grants both storage permissions on the Robolectric application so the app's permission
        // checks pass without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Logs in over the backend's endpoints and caches the user before any screen calls the
        // API.
        AppHost.login(server, "13800138082");
        // the home screen caches the template tags the batch screen names
        Robolectric.buildActivity(com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity.class).setup();
        // The tags arrive asynchronously; waitFor runs the main looper until the cache holds them.
        AppHost.waitFor(() -> AppCache.getInvitationTags("invitation_cache_tag") != null);
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        AppCache.saveInvitationXitie(xitie);
        List<XitieShapeBean> photoShapes = new ArrayList<>();
        List<String> photoPages = new ArrayList<>();
        // Collects, in page order, the shapes with shape type 2 and isCustomer 1, together with
        // each one's page id. Later checks pair crop pages with this list by index, so they rely
        // on the list screen following the same order.
        for (XitiePageBean p : xitie.getPages()) {
            for (XitieShapeBean s : p.getShapes()) {
                if (s.getShapeType() == 2 && s.getIsCustomer() == 1) {
                    photoShapes.add(s);
                    photoPages.add(p.getPageId());
                }
            }
        }
        // The created invitation must hold exactly three such shapes, matching the three photos
        // added above.
        assertEquals(3, photoShapes.size());

        // the picker's 批量传图: one photo for each numbered shape
        XitiePicturesSelectActivity select = pickAllInBatch(3);
        // The counter reads selected over total, here 3 of 3.
        assertEquals("已选3/3张", ((TextView) select.findViewById(R.id.tvSelectedCount)).getText().toString());
        AppHost.tap(select.findViewById(R.id.tvSure));
        // Robolectric does not launch the started activity itself; the intent is taken from the
        // shadow and built by hand below.
        Intent toList = shadowOf(select).getNextStartedActivity();
        assertEquals(UCropPictureListActivity.class.getName(), toList.getComponent().getClassName());

        UCropPictureListActivity list = Robolectric.buildActivity(UCropPictureListActivity.class, toList).setup().get();
        TextView next = list.findViewById(R.id.tvDownPage);
        for (int i = 0; i < 3; i++) {
            final int page = i;
            // The index label counts from 1, so page i shows i + 1. Waiting on it ensures the list
            // has moved on before this page's checks.
            AppHost.waitFor(() -> ((TextView) list.findViewById(R.id.tvIndex)).getText().toString().equals(String.valueOf(page + 1)));
            // Only the last of the three pages reads 保存.
            assertEquals(i == 2 ? "保存" : "下一页", next.getText().toString());
            // the crop frame takes the shape's ratio (the page is 750 x 1334)
            float w = Float.parseFloat(photoShapes.get(i).getLocationInfo().getWidth()) * 750f;
            float h = Float.parseFloat(photoShapes.get(i).getLocationInfo().getHeight()) * 1334f;
            AppHost.waitFor(() -> cropImage(list) != null);
            // The tolerance is 0.01. For example, a shape 0.5 wide and 0.25 high gives 375 / 333.5
            // ≈ 1.124, not 2, which is why both fractions are scaled by the page size.
            assertEquals("shape " + (i + 1) + " (to the pixel)", w / h, cropImage(list).getTargetAspectRatio(), 0.01f);
            cropPage(list);
        }

        // after the uploads the editor opens on the changed invitation
        AppHost.waitFor(() -> list.isFinishing());
        // Asserted again because waitFor returns silently after 15 s even when its condition never
        // held.
        assertTrue("the screen closes once every shape is changed", list.isFinishing());
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(InvitationWebPagesActivity.class.getName(), editor.getComponent().getClassName());
        // The editor must receive the invitation's own edit URL.
        assertEquals(xitie.getEditUrl(), editor.getStringExtra("editUrl"));

        // Reads the invitation back from the server to see what the uploads changed.
        XitieBean stored = InvitationPagesActivityTest.stored(xitie.getXitieId());
        for (int i = 0; i < 3; i++) {
            // Each stored shape is found by page id and shape id, pairing it with the photo
            // cropped at the same index.
            XitieShapeBean s = UCropOverlayActivityTest.shape(stored, photoPages.get(i), photoShapes.get(i).getShapeId());
            String url = s.getPhotoInfo().getCropUrl();
            // The crop URL must point at this server's /cos/ path, which shows the image was
            // stored there.
            assertTrue(url, url.startsWith(server.getBaseUrl() + "/cos/"));
            byte[] bytes = UCropOverlayActivityTest.download(url);
            Bitmap uploaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            float w = Float.parseFloat(photoShapes.get(i).getLocationInfo().getWidth()) * 750f;
            float h = Float.parseFloat(photoShapes.get(i).getLocationInfo().getHeight()) * 1334f;
            // A looser tolerance than the crop frame's, since the uploaded bitmap's whole-pixel
            // width and height round the ratio.
            assertEquals("the uploaded photo " + (i + 1) + " has its shape's ratio",
                    w / h, uploaded.getWidth() / (float) uploaded.getHeight(), 0.03f);
        }
    }

    /** A batch of one photo: its only page reads 保存, and saving it opens the editor. */
    @Test
    public void aOnePhotoBatchSavesOnItsOnlyPage() throws Exception {
        DeviceMedia.install();
        DeviceMedia.addImage(dcim.getRoot(), "Camera", 800, 600, Color.rgb(200, 60, 60));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A different number from the first test, so this test logs in as another user.
        AppHost.login(server, "13800138084");
        Robolectric.buildActivity(com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity.class).setup();
        AppHost.waitFor(() -> AppCache.getInvitationTags("invitation_cache_tag") != null);
        // a birthday banquet's invitation, made as the create screen sends it: its sample has one photo shape
        ArrayMap<String, Object> form = new ArrayMap<>();
        // These four fields are the form the create call is given; sampleId selects the one-photo
        // sample.
        form.put("sampleId", "201");
        form.put("sxName", "张老太");
        form.put("wedDate", "2027-05-01");
        form.put("address", "上海");
        // createXitie answers asynchronously. Only onSuccess is handled, so a failed create leaves
        // the cache empty and the wait below times out.
        InvitationModel.getInstance(RuntimeEnvironment.getApplication()).createXitie(form,
                new ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
                    @Override
                    public void onSuccess(MJBaseHttpResult<SingleXitieBean> r, String url) {
                        AppCache.saveInvitationXitie(r.getData().getXitie());
                    }
                });
        AppHost.waitFor(() -> AppCache.getInvitationXitie() != null);

        // The one-photo sample yields exactly one cell to pick.
        XitiePicturesSelectActivity select = pickAllInBatch(1);
        AppHost.tap(select.findViewById(R.id.tvSure));

        UCropPictureListActivity list = Robolectric.buildActivity(UCropPictureListActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        // With a single page, the first page is also the last, so the button reads 保存 from the
        // start.
        assertEquals("保存", ((TextView) list.findViewById(R.id.tvDownPage)).getText().toString());
        cropPage(list);
        AppHost.waitFor(() -> list.isFinishing());
        assertEquals(InvitationWebPagesActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the picker's 批量传图, which offers one photo for each numbered shape, and picks all {@code count}. */
    private static XitiePicturesSelectActivity pickAllInBatch(int count) throws Exception {
        Intent batch = new Intent(RuntimeEnvironment.getApplication(), XitiePicturesSelectActivity.class);
        // This positionFrom value opens the picker on its batch entry.
        batch.putExtra("positionFrom", "图片选择-批量传图");
        XitiePicturesSelectActivity select = Robolectric.buildActivity(XitiePicturesSelectActivity.class, batch).setup().get();
        RecyclerView photos = select.findViewById(R.id.rvPhotos);
        // Waits until the adapter holds exactly count items, one per customer photo shape.
        AppHost.waitFor(() -> photos.getAdapter().getItemCount() == count);
        // Measures and lays out the list by hand at 1080×1920 so that its child cells exist for
        // getChildAt.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 1920);
        for (int i = 0; i < count; i++) {
            // Taps each cell's flRoot in order; every tap waits 550 ms first, so no tap falls
            // inside the half-second window and is dropped.
            AppHost.tap(photos.getChildAt(i).findViewById(R.id.flRoot));
        }
        return select;
    }
}
