/*
 * Checks that the withdraw screen sends the user to a separate app. While that app is absent, the
 * open button starts nothing and the download button asks for storage access and then shows
 * UpdataDialog. Once the package is installed on the shadow package manager, both buttons start an
 * activity in it. The test first pays a gift of 10, so the invitation bean taken from the balance
 * endpoint carries a balance. otherAppPackage gets the package name from IntentLauncher rather
 * than from a literal.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.belmeno.R;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.widget.UpdataDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.util.IntentLauncher;
import testsupport.AppHost;
import testsupport.ServerTest;

/** Withdrawing in the other app: open it when installed, else fetch it. */
@RunWith(RobolectricTestRunner.class)
public class InvitationWithdrawActivityTest extends ServerTest {
    @Test
    public void theOtherAppOpensWhenInstalledElseItIsDownloaded() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138018");
        GuestReplies xitie = GuestReplies.create(server, user.uid);
        xitie.paidGift("王五", "10");
        // The xitie object from the balance answer becomes the extra, so the screen starts with
        // the server's balance.
        JsonObject bean = GuestReplies.api(server, user.uid, "belmeno/xitie/balance", "xitieId=" + xitie.xitieId).getAsJsonObject("xitie");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationWithdrawActivity.class);
        intent.putExtra("xitie", new Gson().fromJson(bean, XitieBean.class));
        InvitationWithdrawActivity activity = Robolectric.buildActivity(InvitationWithdrawActivity.class, intent).setup().get();
        // The gift was paid as the string 10, and the screen shows it as 10.0.
        assertEquals("您当前共有 10.0 元礼物余额", ((TextView) activity.findViewById(R.id.tvBalance)).getText().toString());

        // not installed: "open" does nothing, "download" asks for storage, then fetches the app
        AppHost.tap(activity.findViewById(R.id.tvInvitationOpenApp));
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppHost.tap(activity.findViewById(R.id.ivInvitationDownloadApp));
        // The last requestPermissions call is recorded by the shadow; null would mean the download
        // started without asking.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the download asks for storage first", asked);
        // Robolectric does not deliver the permission result itself, so the grant is applied to
        // the shadow application and the callback is invoked by hand; the results array has two
        // entries, one per requested permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue("the download shows its progress", ShadowDialog.getLatestDialog() instanceof UpdataDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that the taps that follow run with no dialog on top.
        ShadowDialog.getLatestDialog().dismiss();

        // installed: both buttons open it
        PackageInfo other = new PackageInfo();
        other.packageName = otherAppPackage();
        // Once the package manager knows the package, the same two taps start an activity in that
        // package.
        shadowOf(activity.getPackageManager()).installPackage(other);
        AppHost.tap(activity.findViewById(R.id.tvInvitationOpenApp));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the installed app opens", open);
        assertEquals(other.packageName, open.getComponent().getPackageName());
        AppHost.tap(activity.findViewById(R.id.ivInvitationDownloadApp));
        // With the app installed, the download button also starts an activity instead of
        // downloading again.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The other app's package, as the app names it. */
    private static String otherAppPackage() {
        // A bare activity receives whatever openWelcomeActivity starts, and the component of that
        // intent names the package the test installs.
        Activity probe = Robolectric.buildActivity(Activity.class).create().get();
        IntentLauncher.openWelcomeActivity(probe);
        return shadowOf(probe).getNextStartedActivity().getComponent().getPackageName();
    }
}
