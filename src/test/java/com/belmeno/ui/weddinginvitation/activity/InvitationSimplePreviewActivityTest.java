/*
 * Checks InvitationSimplePreviewActivity's buttons by launching it with hand-built extras or with
 * the intent InvitationPagesActivity starts. Each check then inspects the latest dialog, the next
 * started activity or the result the preview sets. The preview helper builds a sample's extras.
 * Its vip value decides whether "use this template" opens the VIP dialog or the base-info form,
 * and needHelp with helpLink turns that same button into a link to a help page. The last two tests
 * go through InvitationPagesActivity with a cached invitation, so the preview gets that
 * invitation's share and can report a chosen page back.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.belmeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppHost;
import testsupport.ServerTest;

/** The sample preview's "use this template": a VIP sample stops a user without VIP, another opens the base-info form. */
@RunWith(RobolectricTestRunner.class)
public class InvitationSimplePreviewActivityTest extends ServerTest {
    /** The extras InvitationLauncher.startPreview puts for a sample. */
    private static Intent preview(String sampleId, int vip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationSimplePreviewActivity.class);
        // connet holds the page URL the preview loads, built on the test server's base URL with
        // the sample id appended.
        intent.putExtra("connet", server.getBaseUrl() + "/h5/sample/" + sampleId);
        intent.putExtra("tempId", sampleId);
        intent.putExtra("tagId", "1");
        intent.putExtra("vip", vip);
        intent.putExtra("type", 0);
        intent.putExtra("vipUrl", server.getBaseUrl() + "/h5/vip");
        return intent;
    }

    @Test
    public void useTemplateFollowsTheVipRule() throws Exception {
        AppHost.login(server, "13800138002");

        // With vip 1 and a logged-in user who lacks VIP, tapping preview_create shows a dialog
        // holding btnVip and starts no activity.
        InvitationSimplePreviewActivity vipSample = Robolectric.buildActivity(InvitationSimplePreviewActivity.class, preview("103", 1)).setup().get();
        AppHost.tap(vipSample.findViewById(R.id.preview_create));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a VIP sample shows the VIP dialog to a user without VIP", dialog);
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.btnVip) != null);
        assertNull(shadowOf(vipSample).getNextStartedActivity());

        // With vip 0 the tap goes straight to InvitationUserInfoActivity, forwarding tempId and
        // setting isCreate so the form creates a new invitation.
        InvitationSimplePreviewActivity plain = Robolectric.buildActivity(InvitationSimplePreviewActivity.class, preview("101", 0)).setup().get();
        AppHost.tap(plain.findViewById(R.id.preview_create));
        Intent next = shadowOf(plain).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(InvitationUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("tempId"));
        assertTrue(next.getBooleanExtra("isCreate", false));

        // a sample still locked behind friends' help opens the help page instead
        Intent locked = preview("102", 0).putExtra("needHelp", 1).putExtra("helpLink", server.getBaseUrl() + "/h5/help/102");
        // needHelp 1 changes the button's label at setup. The tap then opens WebViewActivity with
        // its own title instead of the form.
        InvitationSimplePreviewActivity help = Robolectric.buildActivity(InvitationSimplePreviewActivity.class, locked).setup().get();
        assertEquals("邀请好友助力解锁", ((android.widget.TextView) help.findViewById(R.id.preview_create)).getText().toString());
        AppHost.tap(help.findViewById(R.id.preview_create));
        Intent web = shadowOf(help).getNextStartedActivity();
        assertEquals(com.belmeno.ui.webview.WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("模板解锁", web.getStringExtra("titleText"));
    }

    @Test
    public void shareFromTheInvitationsPreviewOpensTheShareScreen() throws Exception {
        AppHost.login(server, "13800138062");
        com.belmeno.entity.invitation.XitieBean xitie = InvitationPagesActivityTest.createXitie();
        // Caching the invitation lets InvitationPagesActivity start with no extras, because it
        // reads the invitation from AppCache.
        app.util.AppCache.saveInvitationXitie(xitie);

        // the pages screen's "look" opens this preview with the invitation's share
        InvitationPagesActivity pages = Robolectric.buildActivity(InvitationPagesActivity.class).setup().get();
        AppHost.tap(pages.findViewById(R.id.tv_look));
        Intent look = shadowOf(pages).getNextStartedActivity();
        assertEquals(InvitationSimplePreviewActivity.class.getName(), look.getComponent().getClassName());
        InvitationSimplePreviewActivity preview = Robolectric.buildActivity(InvitationSimplePreviewActivity.class, look).setup().get();
        // The share bar is visible when the preview is opened from the pages screen with an
        // invitation.
        assertEquals(android.view.View.VISIBLE, preview.findViewById(R.id.llshare).getVisibility());

        AppHost.tap(preview.findViewById(R.id.preview_share));
        Intent toShare = shadowOf(preview).getNextStartedActivity();
        assertEquals(InvitationShareActivity.class.getName(), toShare.getComponent().getClassName());
        InvitationShareActivity share = Robolectric.buildActivity(InvitationShareActivity.class, toShare).setup().get();
        assertEquals(xitie.getShare().getShare_title(), ((android.widget.TextView) share.findViewById(R.id.etNewer)).getText().toString());
        assertEquals(xitie.getShare().getShare_content(), ((android.widget.TextView) share.findViewById(R.id.et_content)).getText().toString());
        // The counter is built from the text's length, so a text of n characters reads n/40, the
        // same as on the share screen.
        assertEquals(xitie.getShare().getShare_content().length() + "/40", ((android.widget.TextView) share.findViewById(R.id.tv_txt_num)).getText().toString());
    }

    @Test
    public void thePageTheUserTurnedToGoesBackToThePagesScreen() throws Exception {
        AppHost.login(server, "13800138063");
        com.belmeno.entity.invitation.XitieBean xitie = InvitationPagesActivityTest.createXitie();
        app.util.AppCache.saveInvitationXitie(xitie);
        InvitationPagesActivity pages = Robolectric.buildActivity(InvitationPagesActivity.class).setup().get();
        AppHost.tap(pages.findViewById(R.id.tv_look));
        // Here the look intent is taken as started for a result, because the preview answers it
        // with the chosen page.
        org.robolectric.shadows.ShadowActivity.IntentForResult look = shadowOf(pages).getNextStartedActivityForResult();
        InvitationSimplePreviewActivity preview = Robolectric.buildActivity(InvitationSimplePreviewActivity.class, look.intent).setup().get();

        // until the page tells which page is shown, "edit this page" stays put
        AppHost.tap(preview.findViewById(R.id.txtEdit));
        // Without a reported page, the edit tap leaves the preview open.
        assertTrue(!preview.isFinishing());

        // the page reports its page index through the bridge, from the page's own thread
        android.webkit.WebView web = preview.findViewById(R.id.webview);
        // The bridge object registered on the WebView under the name webtonative is fetched and
        // called directly.
        InvitationSimplePreviewActivity.WebToNativeJavascriptInterface bridge =
                (InvitationSimplePreviewActivity.WebToNativeJavascriptInterface) shadowOf(web).getJavascriptInterface("webtonative");
        // Calling from a separate thread and joining it means the page index is stored before the
        // next tap, the way a call from the WebView's own thread would arrive.
        Thread page = new Thread(() -> bridge.azGetThisPageFn("2"));
        page.start();
        page.join();
        AppHost.tap(preview.findViewById(R.id.txtEdit));
        assertTrue(preview.isFinishing());
        // The chosen page returns as the string extra choosePageNum together with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals("2", shadowOf(preview).getResultIntent().getStringExtra("choosePageNum"));

        // Feeding the preview's result into the pages screen turns its DiscreteScrollView. The
        // wait covers the scroll landing on index 2.
        shadowOf(pages).receiveResult(look.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        com.belmeno.widget.discretescrollview.DiscreteScrollView recycler = pages.findViewById(R.id.recycler);
        AppHost.waitFor(() -> recycler.getCurrentItem() == 2);
        assertEquals("the pages screen turns to that page", 2, recycler.getCurrentItem());
    }
}
