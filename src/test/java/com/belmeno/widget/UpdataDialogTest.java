/*
 * Drives the app update download through WebViewActivity's JavaScript bridge, where goDownload
 * shows UpdataDialog while the APK is fetched from the test server. In the first test the saved
 * file must match, byte for byte, what the server serves. No installer starts until the shadow
 * package manager reports the archive as the same package, signed with the installed signature. A
 * second download then starts an ACTION_VIEW install intent carrying the FileProvider URI. The
 * second test points the base URL at a path with no APK and checks that no file is left behind.
 */
package com.belmeno.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belmeno.R;
import com.belmeno.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import testsupport.AppHost;
import testsupport.ServerTest;

/** App update: a web page's download call fetches the new version from the backend; only this app's own build, signed alike, goes to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdataDialogTest extends ServerTest {
    @Test
    public void downloadsTheNewVersionAndInstallsNoForeignBuild() throws Exception {
        AppHost.login(server, "13800138051");
        // Storage permissions are granted first because the download writes to external storage
        // and would otherwise stop at a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Any served page works as connet, because the test calls the bridge object directly
        // instead of running page script.
        Intent start = new Intent().setClassName("com.belmeno", WebViewActivity.class.getName())
                .putExtra("connet", server.getBaseUrl() + "/static/img/cover-red.png").putExtra("titleText", "下载");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();

        page.jsBridge.goDownload(); // as the page calls webtonative.goDownload()
        UpdataDialog dialog = (UpdataDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A single waitFor may give up before the download ends, so up to four rounds are allowed,
        // stopping as soon as the dialog closes; the assertion below reports a dialog that is
        // still showing.
        for (int i = 0; i < 4 && dialog.isShowing(); i++) {
            AppHost.waitFor(() -> !dialog.isShowing());
        }
        assertFalse("the silent update closes once downloaded", dialog.isShowing());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.txt_percent)).getText().toString());

        File apk = new File(Environment.getExternalStorageDirectory(), "exampleapp/apkfile/xitie_app.apk");
        byte[] served;
        // The same file is fetched directly from the server so the saved copy can be compared with
        // it.
        try (InputStream in = new URL(server.getBaseUrl() + "/app/xitie_app.apk").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals("the new version is on the device", served, Files.readAllBytes(apk.toPath()));
        // getUriForFile throws IllegalArgumentException for a file outside the paths configured
        // for the authority, so obtaining a URI proves the download can be shared with an
        // installer.
        Uri shared = FileProvider.getUriForFile(page, "com.belmeno.fileprovider", apk);
        assertEquals("the installer can be given the download", "com.belmeno.fileprovider", shared.getAuthority());
        // No archive info is registered for the file yet, so it does not count as this app's build
        // and no install intent is started.
        assertNull("a build that is not this app signed alike is not installed", shadowOf(page).getNextStartedActivity());

        // the device reads the next download as this app's newer build, signed as the installed one
        android.content.pm.Signature sign = new android.content.pm.Signature(new byte[]{1, 2, 3, 4});
        android.content.pm.PackageInfo archive = new android.content.pm.PackageInfo();
        archive.packageName = "com.belmeno";
        archive.versionCode = 2;
        archive.signatures = new android.content.pm.Signature[]{sign};
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(page.getPackageManager());
        pm.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        pm.getInternalMutablePackageInfo("com.belmeno").signatures = new android.content.pm.Signature[]{sign};
        // Lets the app request package installs, so that this permission cannot be why no
        // installer starts.
        pm.setCanRequestPackageInstalls(true);
        // A component that accepts ACTION_VIEW on content URIs of the APK MIME type gives the
        // install intent an activity to resolve to.
        android.content.ComponentName installer = new android.content.ComponentName("com.android.packageinstaller", "InstallStart");
        pm.addActivityIfNotPresent(installer);
        android.content.IntentFilter apkFilter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        apkFilter.addDataScheme("content");
        apkFilter.addDataType("application/vnd.android.package-archive");
        pm.addIntentFilterForActivity(installer, apkFilter);

        page.jsBridge.goDownload();
        UpdataDialog again = (UpdataDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 4 && again.isShowing(); i++) {
            AppHost.waitFor(() -> !again.isShowing());
        }
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(shared, install.getData());
        // The read grant is what lets the installer open the content URI owned by this app's
        // FileProvider.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void anErrorAnswerIsNotSavedAsTheNewVersion() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent().setClassName("com.belmeno", WebViewActivity.class.getName())
                .putExtra("connet", server.getBaseUrl() + "/static/img/cover-red.png").putExtra("titleText", "下载");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();

        // The download URL is built from this system property, so pointing it under /missing turns
        // the request into an error answer.
        System.setProperty("belmeno.base.url", server.getBaseUrl() + "/missing"); // the server has no APK there: 404
        try {
            page.jsBridge.goDownload();
            UpdataDialog dialog = (UpdataDialog) ShadowDialog.getLatestDialog();
            for (int i = 0; i < 4 && dialog.isShowing(); i++) {
                AppHost.waitFor(() -> !dialog.isShowing());
            }
            assertFalse(dialog.isShowing());
        } finally {
            // Restored in finally so that later tests in the same JVM get the normal base URL even
            // when an assertion above fails.
            System.setProperty("belmeno.base.url", server.getBaseUrl());
        }
        File apk = new File(Environment.getExternalStorageDirectory(), "exampleapp/apkfile/xitie_app.apk");
        assertFalse("the error page is not kept as the APK", apk.exists());
    }
}
