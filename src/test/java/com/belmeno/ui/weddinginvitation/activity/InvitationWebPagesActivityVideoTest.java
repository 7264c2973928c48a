/*
 * Covers the generate flow for a video invitation, from the editor through one free composition to
 * a paid one. The editor helper opens the screen in video mode and delivers the invitation, so the
 * video bar is ready for taps. actionDialog finds the confirmation dialog among those shown. The
 * test replaces a photo on the server first, opens the editor twice because the first one finishes
 * after the free composition, and reads composeCount from the server after each step: 0 once the
 * free composition is used, 1 after the order is paid.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belmeno.R;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.entity.invitation.XitieBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import testsupport.AppHost;
import testsupport.ServerTest;

/** The video invitation's 生成: the free composition, then an order to pay, made good by the payment provider's notice. */
@RunWith(RobolectricTestRunner.class)
public class InvitationWebPagesActivityVideoTest extends ServerTest {
    /** The video editor as UCropPictureListActivity opens it, with the page's sendXitieInfo made. */
    private static InvitationWebPagesActivity editor(XitieBean xitie) throws Exception {
        // Opened with isVideo true, so the bar to wait for is videoCreate rather than the
        // commonCreate bar that the text-editing test sees.
        InvitationWebPagesActivity activity = InvitationWebPagesActivityTest.open(xitie, true);
        WebView web = activity.findViewById(R.id.webview);
        ((InvitationWebPagesActivity.WebToNativeBridge) shadowOf(web).getJavascriptInterface("webtonative"))
                .sendXitieInfo(new Gson().toJson(xitie));
        AppHost.waitFor(() -> activity.findViewById(R.id.videoCreate).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoCreate).getVisibility());
        return activity;
    }

    /** The showing dialog with a positive button (IstActionDialog), or null. */
    private static Dialog actionDialog() {
        // Scans from the newest shown dialog backwards and skips dismissed dialogs and any without
        // btn_pos; a null result lets waitFor keep polling until the notice appears.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.btn_pos) != null) return shown.get(i);
        }
        return null;
    }

    @Test
    public void composesOnceFreeThenAfterPaying() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138131");
        XitieBean xitie = InvitationVideoWXPayActivityTest.createVideoXitie(server, user.getUid());
        // the user's own photo on its one page, as the crop screen saves it
        JsonObject changed = GuestReplies.api(server, user.getUid(), "belmeno/xitie/shape/change/photo", "xitieId=" + xitie.getXitieId()
                + "&pageId=" + xitie.getPages().get(0).getPageId() + "&shapeId=1&originalUrl=photos/mine.jpg&cropUrl=photos/mine-crop.jpg&matrix=");
        // The local bean is replaced with the server's answer, so both editors are opened on the
        // invitation that already has the changed photo.
        xitie = new Gson().fromJson(changed.get("xitie"), XitieBean.class);

        // 预览 plays the template's video
        InvitationWebPagesActivity first = editor(xitie);
        AppHost.tap(first.findViewById(R.id.cl_invitation_preview));
        // Robolectric only records started activities, so the preview screen is built by hand from
        // the recorded intent to check the path its VideoView was given.
        Intent preview = shadowOf(first).getNextStartedActivity();
        assertEquals(InvitationVideoMp4PreviewActivity.class.getName(), preview.getComponent().getClassName());
        InvitationVideoMp4PreviewActivity player = Robolectric.buildActivity(InvitationVideoMp4PreviewActivity.class, preview).setup().get();
        assertEquals(xitie.getVideoTpl().getTemplateLink(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());

        // 生成: the first composition is free, after a notice
        AppHost.tap(first.findViewById(R.id.cl_invitation_generate));
        // The notice appears only after the tap is handled asynchronously, so it is polled for
        // before its text is compared with the string resource.
        AppHost.waitFor(() -> actionDialog() != null);
        Dialog notice = actionDialog();
        assertNotNull("the free composition is announced", notice);
        assertEquals(first.getString(R.string.str_video_xitie_make), ((TextView) notice.findViewById(R.id.txt_hint_content)).getText().toString());
        AppHost.tap(notice.findViewById(R.id.btn_pos));
        // Confirming the notice finishes the editor and starts the success screen;
        // getNextStartedActivity also removes that intent from the shadow's queue.
        AppHost.waitFor(first::isFinishing);
        Intent done = shadowOf(first).getNextStartedActivity();
        assertEquals(InvitationWXPaySucceedActivity.class.getName(), done.getComponent().getClassName());
        // A count of 0 after the free composition is the state that makes the next tap open the
        // pay screen.
        assertEquals(0, GuestReplies.api(server, user.getUid(), "belmeno/xitie/pay/order/query", "xitieId=" + xitie.getXitieId())
                .get("composeCount").getAsInt());

        // 生成 again: nothing free is left, so the pay screen opens
        InvitationWebPagesActivity second = editor(xitie);
        AppHost.tap(second.findViewById(R.id.cl_invitation_generate));
        // peekNextStartedActivity leaves the intent queued for the getNextStartedActivity call
        // that follows.
        AppHost.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(InvitationVideoWXPayActivity.class.getName(), next.getComponent().getClassName());
        // The editor stays open beneath the pay screen, unlike the free path, which finishes it.
        assertFalse(second.isFinishing());

        // the pay screen's order, paid: WeChat Pay tells the server, and the screen sees a composition to use
        ActivityController<InvitationVideoWXPayActivity> controller = Robolectric.buildActivity(InvitationVideoWXPayActivity.class, next).setup();
        InvitationVideoWXPayActivity pay = controller.get();
        // The amount is filled once the pay screen's order request returns; the test then takes
        // out_trade_no from the order endpoint to confirm that order on the server.
        AppHost.waitFor(() -> ((TextView) pay.findViewById(R.id.tvPayAmount)).getText().length() > 0);
        String orderId = GuestReplies.api(server, user.getUid(), "belmeno/xitie/pay/order", "xitieId=" + xitie.getXitieId())
                .get("out_trade_no").getAsString();
        AppHost.tap(pay.findViewById(R.id.tvPay));
        // The order is confirmed while the screen is paused, as it is while the payment app is in
        // front, so the order is already paid when the screen resumes.
        controller.pause();
        assertTrue("the payment provider tells the server", server.confirmOrderPayment(orderId));
        controller.resume();
        // Finishing after resume, the toast and the count of 1 together show that the resumed
        // screen found the payment and the server credited one composition.
        AppHost.waitFor(pay::isFinishing);
        assertTrue(pay.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, GuestReplies.api(server, user.getUid(), "belmeno/xitie/pay/order/query", "xitieId=" + xitie.getXitieId())
                .get("composeCount").getAsInt());
    }
}
