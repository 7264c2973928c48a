/*
 * Exercises the settings screen CyreRaActivity after logging in through AppHost. It covers the
 * exit button's confirm dialog, the version and image-cache size labels, clearing the cache, the
 * share row, and PersonSetController.logout(). Each path that ends a session is checked the same
 * way: the screen finishes, AppUtils holds no uid, and the next started activity is
 * UserLoginActivity. The last test also logs in again with the same mobile to see whether the
 * server kept the account.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.cyrera.controller.PersonSetController;
import app.util.AppUtils;
import testsupport.AppHost;
import testsupport.ServerTest;

/** Settings: log out; version, clearing the image cache and sharing the app; cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class CyreRaActivityTest extends ServerTest {
    /** Taps the button with exactly this text in the latest dialog. */
    private static void tapInDialog(String label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Substring matches are dropped, so only a view whose text equals the label is tapped. If
        // none matches, get(0) throws and the test fails.
        found.removeIf(v -> !label.contentEquals(((TextView) v).getText()));
        AppHost.tap(found.get(0));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        String uid = AppHost.login(server, "13800138002").getUid();
        // The cached uid must equal the server's before logout, so an empty uid afterwards shows
        // that logout cleared it.
        assertTrue(uid != null && !uid.isEmpty() && uid.equals(AppUtils.getUserUid()));
        CyreRaActivity screen = Robolectric.buildActivity(CyreRaActivity.class).setup().get();

        AppHost.tap(screen.findViewById(R.id.personal_exit_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("a confirm dialog asks first", confirm);
        ArrayList<View> exit = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(exit, "退出", View.FIND_VIEWS_WITH_TEXT);
        exit.removeIf(v -> !"退出".contentEquals(((TextView) v).getText()));
        AppHost.tap(exit.get(0));
        // Logout completes asynchronously, so the test waits for the screen to finish before
        // checking the cache.
        AppHost.waitFor(screen::isFinishing);

        assertTrue("no user stays cached", AppUtils.getUserUid() == null || AppUtils.getUserUid().isEmpty());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the login screen opens", next);
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showsVersionClearsImageCacheAndSharesTheApp() throws Exception {
        AppHost.login(server, "13800138041");
        // Glide keeps its first cache folder for the run; each test's application has a folder of its own
        com.bumptech.glide.Glide.tearDown();
        java.io.File cache = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(),
                "image_manager_disk_cache");
        cache.mkdirs();
        java.io.File cached = new java.io.File(cache, "picture.0");
        // A 2048-byte file in Glide's disk cache folder appears on screen as 2048 / 1024 =
        // "2.00KB".
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        CyreRaActivity screen = Robolectric.buildActivity(CyreRaActivity.class).setup().get();
        assertEquals("版本1.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        TextView size = screen.findViewById(R.id.tv_cache);
        assertEquals("2.00KB", size.getText().toString());

        AppHost.tap(screen.findViewById(R.id.personal_setup_cache_data));
        tapInDialog("确定");
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("缓存已清除！"));
        // Up to six waits are made while the file still exists, giving the background clear more
        // time than a single waitFor.
        for (int i = 0; i < 6 && cached.exists(); i++) {
            AppHost.waitFor(() -> !cached.exists()); // Glide clears its disk cache on a thread of its own
        }
        assertTrue("the cached pictures are gone", !cached.exists());

        AppHost.tap(screen.findViewById(R.id.personal_setup_cache_share));
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.belmeno.ui.webview.WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The "connet" extra holds the page URL that the web screen loads.
        assertTrue(web.getStringExtra("connet").contains("downloadUrl"));
    }

    /** Nothing in the settings screen calls this: PersonSetController.logout() is the account's cancel. */
    @Test
    public void cancelledAccountIsGoneOnTheServerAndLoginOpens() throws Exception {
        String uid = AppHost.login(server, "13800138042").getUid();
        CyreRaActivity screen = Robolectric.buildActivity(CyreRaActivity.class).setup().get();

        // Since no view in the settings screen triggers this logout, the controller is built
        // directly around the screen.
        new PersonSetController(null, screen).logout();
        AppHost.waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertTrue("no user stays cached", AppUtils.getUserUid() == null || AppUtils.getUserUid().isEmpty());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // A fresh login with the same mobile returns a different uid, which shows the server
        // dropped the old account.
        assertTrue("a new login makes a new account", !uid.equals(AppHost.login(server, "13800138042").getUid()));
    }
}
