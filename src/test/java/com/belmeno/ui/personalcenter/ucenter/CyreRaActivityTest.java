package com.belmeno.ui.personalcenter.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belmeno.R;
import com.belmeno.ui.login.UserLoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.util.AppUtils;
import server.BackendServer;
import testsupport.AppHost;

/** Settings: a logged-in user logs out, the cached user is gone and the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class CyreRaActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        String uid = AppHost.login(server, "13800138002").getUid();
        assertTrue(uid != null && !uid.isEmpty() && uid.equals(AppUtils.getUserUid()));
        CyreRaActivity screen = Robolectric.buildActivity(CyreRaActivity.class).setup().get();

        AppHost.tap(screen.findViewById(R.id.personal_exit_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("a confirm dialog asks first", confirm);
        ArrayList<View> exit = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(exit, "退出", View.FIND_VIEWS_WITH_TEXT);
        exit.removeIf(v -> !"退出".contentEquals(((TextView) v).getText()));
        AppHost.tap(exit.get(0));
        AppHost.waitFor(screen::isFinishing);

        assertTrue("no user stays cached", AppUtils.getUserUid() == null || AppUtils.getUserUid().isEmpty());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the login screen opens", next);
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
