/*
 * Takes a video invitation through InvitationVideoWXPayActivity with WeChat absent, so WeChat's
 * answers come from calling WXPayEntryActivity.onResp directly. createVideoXitie creates the
 * invitation on the server through GuestReplies.api. The test then uses up its free composition
 * with makeVideoXitie and caches the invitation for the pay screen to read. Each pay result is
 * checked by its toast and by the newest matching broadcast that lastErrCodeBroadcast finds. A
 * final server query shows that none of these callbacks marked the order paid.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belmeno.R;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.net.ApiCallback;
import com.mjhttplibrary.base.MJBaseHttpResult;
import invitation.service.InvitationModel;

import app.util.AppCache;
import server.BackendServer;
import testsupport.AppHost;
import testsupport.ServerTest;

/** WeChat Pay for a video invitation: the pay results as WeChat hands them, and an order that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class InvitationVideoWXPayActivityTest extends ServerTest {
    /** A video invitation made from the video template, as the create screen sends it. */
    static XitieBean createVideoXitie(BackendServer server, String uid) throws Exception {
        // The server's reply carries the new invitation as a JSON object under xitie, which Gson
        // maps onto XitieBean.
        JsonObject created = GuestReplies.api(server, uid, "belmeno/xitie/create", "sampleId=301&xlName=" + GuestReplies.enc("张三")
                + "&xnName=" + GuestReplies.enc("李四") + "&wedDate=2027-05-01&address=" + GuestReplies.enc("花园酒店"));
        return new Gson().fromJson(created.get("xitie"), XitieBean.class);
    }

    /** WeChat's answer to a pay request, handed to the activity it calls back. */
    private static WXPayEntryActivity payResult(int errCode) {
        // A fresh callback activity is built for each result, so each one's finishing state
        // belongs to that result alone.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        return entry;
    }

    private static String lastErrCodeBroadcast() {
        // Walks the recorded broadcasts newest first and returns the errCode extra of the latest
        // one with this action. Returns null when no such broadcast was sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("com.belmeno.ui.liveshow.fragment.LiveShowTabFragment.dongtai".equals(sent.get(i).getAction())) {
                return sent.get(i).getStringExtra("errCode");
            }
        }
        return null;
    }

    @Test
    public void payResultsAndAnOrderLeftUnpaid() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138121");
        XitieBean xitie = createVideoXitie(server, user.getUid());
        // its one free composition is used up
        AtomicReference<MJBaseHttpResult<String>> composed = new AtomicReference<>();
        // Composing once uses up the free composition, so the pay screen asks for payment. An
        // error of 0 means the call succeeded.
        InvitationModel.getInstance(RuntimeEnvironment.getApplication()).makeVideoXitie(xitie.getXitieId(),
                new ApiCallback<MJBaseHttpResult<String>>() {
                    @Override
                    public void onSuccess(MJBaseHttpResult<String> r, String url) {
                        composed.set(r);
                    }
                });
        AppHost.waitFor(() -> composed.get() != null);
        assertEquals(0, composed.get().getError());
        AppCache.saveInvitationXitie(xitie);

        ActivityController<InvitationVideoWXPayActivity> controller = Robolectric.buildActivity(InvitationVideoWXPayActivity.class).setup();
        InvitationVideoWXPayActivity pay = controller.get();
        TextView amount = pay.findViewById(R.id.tvPayAmount);
        // The price arrives from the server after setup, so the test waits for non-empty text
        // before reading it.
        AppHost.waitFor(() -> amount.getText().length() > 0);
        assertEquals("¥9.90", amount.getText().toString());
        // WeChat is absent: the pay request goes nowhere, and WeChat's answers come only from here
        AppHost.tap(pay.findViewById(R.id.tvPay));
        // Pausing puts the pay screen in the background, as when WeChat would be handling the
        // payment.
        controller.pause();

        payResult(-2);
        assertEquals("您已取消支付！", ShadowToast.getTextOfLatestToast());
        assertEquals("-2", lastErrCodeBroadcast());
        // A cancel (-2) and a failure (-1) each show their toast and broadcast the code as a
        // string. The failed callback stays open, while a result of 0 closes it.
        WXPayEntryActivity failed = payResult(-1);
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", lastErrCodeBroadcast());
        assertFalse(failed.isFinishing());
        WXPayEntryActivity paid = payResult(0);
        assertTrue("a paid result closes WeChat's callback screen", paid.isFinishing());

        // back on the pay screen the order is asked for: nobody told the server it was paid
        controller.resume();
        // The wait gives the order query time to answer. The assertion below expects the screen
        // still open, so the wait must end without the screen closing.
        AppHost.waitFor(() -> pay.isFinishing());
        assertFalse("the order stays unpaid, the pay screen stays", pay.isFinishing());
        JsonObject state = GuestReplies.api(server, user.getUid(), "belmeno/xitie/pay/order/query", "xitieId=" + xitie.getXitieId());
        // A composeCount of 0 shows that no paid composition was granted.
        assertEquals(0, state.get("composeCount").getAsInt());
    }
}
