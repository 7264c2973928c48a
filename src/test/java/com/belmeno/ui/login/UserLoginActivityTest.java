/*
 * Walks the login screen from a first start. It covers the privacy dialog, the mobile-number
 * check, voice and SMS codes fetched from the server ServerTest provides, the agreement box, and
 * the jump to InvitationHomeActivity. The test reads the server's last code for each mobile back
 * and types it in. AppCache and AppUtils keep state between steps, so a second login screen built
 * afterwards skips straight to the home screen. The second test refuses the terms instead of
 * agreeing.
 */
package com.belmeno.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.belmeno.app.GaudetenetApplication;
import com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import app.util.AppUtils;
import testsupport.AppHost;
import testsupport.ServerTest;

/** The start and the login job, from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest extends ServerTest {
    @Test
    public void firstStartShowsPrivacyDialogAndLoginReachesHome() throws Exception {
        assertTrue(GaudetenetApplication.getInstance() != null);
        ActivityController<UserLoginActivity> controller = Robolectric.buildActivity(UserLoginActivity.class).setup();
        UserLoginActivity login = controller.get();
        // the title 用户登录 shows whole above the banner
        java.util.ArrayList<android.view.View> title = new java.util.ArrayList<>();
        // The title is found by its text. Its bottom edge (top y plus height) must not pass the
        // banner's top y, both in window coordinates.
        login.titlebar.findViewsWithText(title, "用户登录", android.view.View.FIND_VIEWS_WITH_TEXT);
        int[] titleAt = new int[2], adsAt = new int[2];
        title.get(0).getLocationInWindow(titleAt);
        login.ivAds.getLocationInWindow(adsAt);
        assertTrue(titleAt[1] + title.get(0).getHeight() <= adsAt[1]);

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy dialog shows on the first start", privacy);
        assertTrue(privacy.isShowing());
        java.util.ArrayList<android.view.View> agree = new java.util.ArrayList<>();
        privacy.getWindow().getDecorView().findViewsWithText(agree, "同意", android.view.View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches substrings, so "不同意" would match as well. The filter keeps
        // only the view whose text is exactly "同意".
        agree.removeIf(v -> !"同意".contentEquals(((android.widget.TextView) v).getText()));
        agree.get(0).performClick();
        // Idling runs the work the click posted, so the dialog's state is final before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("agreeing closes the dialog and the screen stays", !privacy.isShowing() && !login.isFinishing());
        assertTrue(app.util.AppCache.isPrivacyDialogShown());

        // a number that is not a mobile number is refused before anything is sent
        login.etLogin.setText("1380013");
        AppHost.tap(login.btnGetCode);
        // A seven-digit number is refused locally. The server records no code for it, and the
        // button stays enabled because no countdown started.
        assertNull(server.getLastCode("1380013"));
        assertTrue(login.btnGetCode.isEnabled());

        String mobile = "13800138000";
        login.etLogin.setText(mobile);
        AppHost.tap(login.tvVoiceCode);
        AppHost.waitFor(() -> server.getLastCode(mobile) != null);
        assertNotNull("a voice code was sent", server.getLastCode(mobile));
        String voiceCode = server.getLastCode(mobile);
        AppHost.tap(login.btnGetCode);
        // The voice code fetched first is kept. Waiting until the last code differs from it proves
        // that the SMS button produced a new code.
        AppHost.waitFor(() -> !voiceCode.equals(server.getLastCode(mobile)));
        String code = server.getLastCode(mobile);
        assertNotNull("the backend sent a code", code);
        assertTrue("the countdown runs", !login.btnGetCode.isEnabled());

        login.etCode.setText(code);
        AppHost.tap(login.tvLoginEnter);
        // without the agreement ticked, nothing is sent
        assertNull(shadowOf(login).getNextStartedActivity());

        AppHost.tap(login.agreeBtn);
        AppHost.tap(login.tvLoginEnter);
        // Login is asynchronous, so the test waits for the uid that AppUtils caches on success.
        AppHost.waitFor(() -> AppUtils.getUserUid() != null && !AppUtils.getUserUid().isEmpty());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull("login opens the home screen", next);
        assertEquals(InvitationHomeActivity.class.getName(), next.getComponent().getClassName());

        // a logged-in user who starts the app again goes straight on
        UserLoginActivity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // The uid cached by the first login is still present, so this fresh screen forwards at
        // once.
        assertEquals(InvitationHomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingThePrivacyTermsClosesTheApp() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        java.util.ArrayList<android.view.View> refuse = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(refuse, "不同意", android.view.View.FIND_VIEWS_WITH_TEXT);
        // No filter is needed here, because "同意" does not contain "不同意" and so only the refuse
        // button matches.
        refuse.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        // The flag that was set after agreeing in the first test stays unset when the terms are
        // refused.
        assertTrue(!app.util.AppCache.isPrivacyDialogShown());
    }
}
