/*
 * Drives the photo picker end to end under Robolectric, using three images added to a temporary
 * folder: two in one album and one in another. Setup installs the device media, grants storage
 * permissions and builds a plain caller activity. openPicker launches the picker through the
 * builder, takes the started intent from the caller's shadow, builds the picker from it and waits
 * until the grid has children. The helpers cells, check and openAlbum find views by child position
 * and list order, so they depend on the cell and album-row layouts. The tests tap those views and
 * then read the selection, the button labels and the result intent.
 */
package com.ralrafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.ralrafen.Matisse;
import com.ralrafen.MimeType;
import com.ralrafen.engine.impl.GlideEngine;
import com.ralrafen.filter.GifSizeFilter;
import com.ralrafen.internal.entity.CaptureStrategy;
import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.ui.SelectedPreviewActivity;
import com.ralrafen.internal.ui.widget.CheckView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppHost;
import testsupport.DeviceMedia;
import testsupport.PickerGrid;

/** The photo picker: the device's albums and photos, the selection limit, preview, and the result its caller reads. */
@RunWith(RobolectricTestRunner.class)
public class MatisseActivityTest {
    /**
     * Each test gets a fresh folder, so images never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder dcim = new TemporaryFolder();

    /**
     * Kept to compare against the selection and the result. The last image added comes first in
     * grid order, so the all-photos grid runs wedding1, beach2, beach1, and cell 0 of the Beach
     * album is beach2.
     */
    private Uri beach1, beach2, wedding1;
    private Activity caller;

    @Before
    public void deviceWithPhotos() throws Exception {
        // Runs before any image is added, so each picker starts from exactly these three images.
        DeviceMedia.install();
        beach1 = DeviceMedia.addImage(dcim.getRoot(), "Beach");
        beach2 = DeviceMedia.addImage(dcim.getRoot(), "Beach");
        wedding1 = DeviceMedia.addImage(dcim.getRoot(), "Wedding");
        // Granted up front, so the picker already holds storage access when it loads media.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The caller is a bare FragmentActivity. Matisse.from only needs it to start the picker
        // for a result, which the caller's shadow then records.
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Opens the picker for two photos as the page editor does (InvitationPagesActivity.setPicOrVideo). */
    private MatisseActivity openPicker(int max) throws Exception {
        // Every option matches the app's picker setup, and only max varies. capture(true) adds the
        // capture cell to the all-photos grid, which is why that grid reports one more item than
        // there are photos.
        Matisse.from(caller)
                .choose(MimeType.ofImage())
                .countable(true)
                .showPreview(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.mj.fileprovider"))
                .maxSelectable(max)
                .addFilter(new GifSizeFilter(480, 480, 5 * 1024 * 1024))
                .gridExpectedSize(caller.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(1004);
        // The builder starts the picker through the caller, so the intent is read back from the
        // caller's shadow. The class check fails at once if the builder targets another activity.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), started.getComponent().getClassName());
        // setup runs the lifecycle through resume. Media loads later, so the helper waits until
        // the grid exists and has a child before returning.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, started).setup().get();
        AppHost.waitFor(() -> PickerGrid.of(picker) != null && PickerGrid.of(picker).getChildCount() > 0);
        return picker;
    }

    /** The grid's media cells (the capture cell has no check), in grid order. */
    private static List<ViewGroup> cells(MatisseActivity picker) throws InterruptedException {
        RecyclerView grid = PickerGrid.laidOut(picker);
        List<ViewGroup> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) grid.getChildAt(i);
            // Only a cell with exactly three children counts as a media cell, so the capture cell
            // and any other cell are skipped.
            if (cell.getChildCount() == 3) cells.add(cell);
        }
        return cells;
    }

    private static CheckView check(ViewGroup cell) {
        // Index 2 depends on the media cell's layout, and every check tap in these tests goes
        // through it.
        return (CheckView) cell.getChildAt(2);
    }

    /** Taps the album title and then the album row at `position` in the drop-down list. */
    private static ListView openAlbum(MatisseActivity picker, int position) throws Exception {
        // Tapping the title opens the album drop-down as a popup window, which the application
        // shadow reports as the latest one.
        AppHost.tap(picker.findViewById(R.id.txt_dir));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = findList(popup.getContentView());
        // The list is measured at 1080 wide and at most 1920 high, then laid out by hand, so that
        // its rows exist as children for getChildAt and rowText.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // A negative position only opens the list so the caller can read its rows. Otherwise the
        // row is clicked and the helper waits for the grid to fill again.
        if (position >= 0) {
            list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
            AppHost.waitFor(() -> PickerGrid.of(picker) != null && PickerGrid.of(picker).getChildCount() > 0);
        }
        return list;
    }

    /**
     * Searches depth first and returns the first ListView found, or null when the popup holds
     * none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /**
     * Joins the album name and its count with a space, for example "Beach 2" for the album holding
     * two images.
     */
    private static String rowText(ListView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.album_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.album_media_count)).getText();
    }

    @Test
    public void picksUpToTheLimitFromTheDevicesAlbums() throws Exception {
        MatisseActivity picker = openPicker(2);
        TextView title = picker.findViewById(R.id.txt_dir);
        assertEquals("所有照片", title.getText().toString());
        assertEquals("the capture cell, then every photo", 4, PickerGrid.of(picker).getAdapter().getItemCount());

        // the album list: all photos, then one row per album (newest first) with its count
        ListView albums = openAlbum(picker, -1);
        assertEquals(3, albums.getCount());
        assertEquals("所有照片 3", rowText(albums, 0));
        assertEquals("Wedding 1", rowText(albums, 1));
        assertEquals("Beach 2", rowText(albums, 2));
        // Row 2 is Beach. After the click the adapter holds only its two photos, with no capture
        // cell, and the title changes to the album name.
        albums.performItemClick(albums.getChildAt(2), 2, albums.getItemIdAtPosition(2));
        AppHost.waitFor(() -> PickerGrid.of(picker).getAdapter().getItemCount() == 2);
        assertEquals("Beach", title.getText().toString());
        assertEquals("only the album's photos, no capture cell", 2, cells(picker).size());

        TextView ok = picker.findViewById(R.id.btn_ok);
        // Checking both photos in the Beach album fills the limit of two, and the done label shows
        // this as 2/2.
        AppHost.tap(check(cells(picker).get(0)));
        AppHost.tap(check(cells(picker).get(1)));
        assertEquals("完成(2/2)", ok.getText().toString());

        // back in all photos, the two stay checked and a third is refused
        openAlbum(picker, 0);
        // Waiting for four items confirms that the switch back to all photos has finished before
        // the cells are read.
        AppHost.waitFor(() -> PickerGrid.of(picker).getAdapter().getItemCount() == 4);
        List<ViewGroup> cells = cells(picker);
        assertEquals(3, cells.size());
        // Cell 0 of all photos is wedding1, which is not selected, so this tap goes over the
        // limit. A toast appears and the selection stays at two.
        AppHost.tap(check(cells.get(0)));
        assertEquals("最多只能选择2个文件", ShadowToast.getTextOfLatestToast());
        assertEquals(2, picker.getSelection().count());
        assertFalse(picker.getSelection().asList().stream().anyMatch(i -> wedding1.equals(i.getContentUri())));

        // Confirming finishes the picker with RESULT_OK, and obtainResult reads the items back
        // from its result intent.
        AppHost.tap(ok);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<Item> result = Matisse.obtainResult(shadowOf(picker).getResultIntent());
        assertEquals("in the order picked", 2, result.size());
        // beach2 was cell 0 in the Beach album and was tapped first, so it leads the result.
        assertEquals(beach2, result.get(0).getContentUri());
        assertEquals(beach1, result.get(1).getContentUri());
    }


    @Test
    public void previewsTheSelectionAndItsCheckTogglesIt() throws Exception {
        MatisseActivity picker = openPicker(2);
        // These are cells 0 and 1 of all photos, which are wedding1 and beach2 since the newest
        // comes first.
        AppHost.tap(check(cells(picker).get(0)));
        AppHost.tap(check(cells(picker).get(1)));
        // Preview starts a separate activity for a result, and that activity is rebuilt from the
        // recorded intent, as was done for the picker.
        AppHost.tap(picker.findViewById(R.id.btn_preview));
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(SelectedPreviewActivity.class.getName(), opened.intent.getComponent().getClassName());

        SelectedPreviewActivity preview = Robolectric.buildActivity(SelectedPreviewActivity.class, opened.intent).setup().get();
        AppHost.waitFor(() -> false);
        // The pager holds exactly the two selected photos.
        assertEquals(2, preview.pagerAdapter.getCount());
        CheckView check = preview.findViewById(R.id.check_view);
        TextView ok = preview.findViewById(R.id.btn_ok);
        assertTrue(check.isChecked());
        assertEquals("完成(2/2)", ok.getText().toString());
        // Unchecking changes the preview's own count and label, and the picker is not told yet.
        AppHost.tap(check);
        assertFalse("the shown photo is unchecked", check.isChecked());
        assertEquals("完成(1/2)", ok.getText().toString());

        // back: the picker takes the changed selection
        preview.onBackPressed();
        shadowOf(picker).receiveResult(opened.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // Returning from preview leaves the picker open and refreshes its selection, the done
        // label and the preview label.
        assertFalse(picker.isFinishing());
        assertEquals(1, picker.getSelection().count());
        // The preview shows wedding1 first, so unchecking it leaves beach2 as the only selected
        // photo.
        assertEquals("the first one was unchecked", beach2, picker.getSelection().asList().get(0).getContentUri());
        assertEquals("完成(1/2)", ((TextView) picker.findViewById(R.id.btn_ok)).getText().toString());
        assertEquals("预览(1)", ((Button) picker.findViewById(R.id.btn_preview)).getText().toString());
    }
}
