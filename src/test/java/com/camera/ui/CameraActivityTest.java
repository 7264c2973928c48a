/*
 * Follows the path from a Matisse picker with capture enabled to CameraActivity and back again.
 * The caller activity builds the picker intent with Matisse's fluent builder, and the test builds
 * the picker from that recorded intent and taps the first grid cell. It then builds the camera
 * screen from the picker's recorded intent. With no camera device, the shutter shows an error
 * toast and the screen stays open. Back finishes the screen with RESULT_CANCELED, and that result
 * is fed to the picker, which stays open.
 */
package com.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.camera.careralibrary.view.JCameraView;
import com.ralrafen.Matisse;
import com.ralrafen.MimeType;
import com.ralrafen.engine.impl.GlideEngine;
import com.ralrafen.internal.entity.CaptureStrategy;
import com.ralrafen.ui.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHost;
import testsupport.DeviceMedia;
import testsupport.PickerGrid;

/** The picker's capture cell opens the camera screen; with no camera device its shutter reports the error. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Rule
    public TemporaryFolder dcim = new TemporaryFolder();

    @Test
    public void captureWithoutACameraShowsTheErrorAndBackLeavesNoResult() throws Exception {
        // The media store shadow and one image give the picker grid content to lay out besides the
        // capture cell.
        DeviceMedia.install();
        DeviceMedia.addImage(dcim.getRoot(), "Camera");
        // The camera permission is granted together with storage, so no permission request
        // interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // capture(true) is what adds the capture cell; forResult records the picker intent on the
        // caller instead of launching it.
        Matisse.from(caller).choose(MimeType.ofImage()).countable(true).showPreview(false).capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.mj.fileprovider")).maxSelectable(3)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.85f)
                .imageEngine(new GlideEngine()).forResult();
        // The picker is built from the intent recorded on the caller, because Robolectric does not
        // start activities itself.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = PickerGrid.laidOut(picker);
        AppHost.tap(grid.getChildAt(0)); // the first cell: 拍照

        Intent toCamera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        JCameraView view = camera.findViewById(R.id.jcameraview);
        // the stand-in view: tip, shutter, back
        AppHost.tap(((ViewGroup) view).getChildAt(1));
        assertEquals("拍照/摄像异常,请重试!", ShadowToast.getTextOfLatestToast());
        assertFalse("nothing was taken: the screen stays", camera.isFinishing());

        AppHost.tap(((ViewGroup) view).getChildAt(2));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        // receiveResult passes the cancelled result to the picker's onActivityResult, as the
        // system would when the camera screen closes.
        shadowOf(picker).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertFalse("the picker stays open with no photo", picker.isFinishing());
    }
}
