package com.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHost;

/**
 * The capture screen as the picker opens it. There is no camera device here: its stand-in reports
 * that nothing could be taken, the screen says so and stays; back leaves without a result.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private static TextView withText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        return null;
    }

    @Test
    public void withoutACameraTheShutterReportsTheErrorAndBackLeaves() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().visible().get();
        ViewGroup camera = activity.findViewById(R.id.jcameraview);
        assertNotNull("the tip is shown", withText(camera, "轻触拍照，长按摄像"));

        AppHost.tap(withText(camera, "●"));
        assertEquals("拍照/摄像异常,请重试!", ShadowToast.getTextOfLatestToast());
        assertFalse("the screen stays for another try", activity.isFinishing());

        AppHost.tap(withText(camera, "〈"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(null, shadowOf(activity).getResultIntent());
    }
}
