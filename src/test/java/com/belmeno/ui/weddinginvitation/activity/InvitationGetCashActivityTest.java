/*
 * Covers withdrawing an invitation's gift money. Each test logs in, creates an invitation with
 * GuestReplies and pays a gift into it. Where needed, it also binds a payout account through the
 * server API. open builds the cash screen from the server's own balance answer, so the screen
 * starts from the bean the server reports. Results are checked both on the screen (toasts, started
 * activities, button state) and on the server through withdrawals and openid, which query it
 * directly.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeno.R;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.entity.invitation.XitieBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHost;
import testsupport.ServerTest;

/** Withdrawing the gift money to WeChat: the balance and the checks before the withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class InvitationGetCashActivityTest extends ServerTest {
    /**
     * Fetches the invitation's bean from the balance endpoint and turns it with Gson into the
     * XitieBean extra, passing its name as the title. It then waits until the balance label leaves
     * its layout default, a condition that never holds when the real balance is itself 0.00.
     */
    private static InvitationGetCashActivity open(UserBaseBean user, GuestReplies xitie) throws Exception {
        JsonObject bean = GuestReplies.api(server, user.uid, "belmeno/xitie/balance", "xitieId=" + xitie.xitieId).getAsJsonObject("xitie");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationGetCashActivity.class);
        intent.putExtra("xitie", new Gson().fromJson(bean, XitieBean.class));
        intent.putExtra("xitieTitle", bean.get("xitieName").getAsString());
        InvitationGetCashActivity activity = Robolectric.buildActivity(InvitationGetCashActivity.class, intent).setup().get();
        // the layout shows 0.00 until the balance arrives
        AppHost.waitFor(() -> !"0.00".equals(((TextView) activity.findViewById(R.id.tvAllBalance)).getText().toString()));
        return activity;
    }

    /**
     * Counts the records on the first page of the withdraw list; one page is enough here because
     * each test makes at most one withdrawal.
     */
    private static int withdrawals(UserBaseBean user) throws Exception {
        return GuestReplies.api(server, user.uid, "belmeno/xitie/withdraw/list", "page=1").getAsJsonArray("recordLists").size();
    }

    @Test
    public void overTheBalanceIsRefusedThenAWithdrawalWithinItIsSent() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138013");
        GuestReplies xitie = GuestReplies.create(server, user.uid);
        xitie.paidGift("王五", "10");
        GuestReplies.api(server, user.uid, "belmeno/member/bind/wechat", "openid=wx-owner-13");

        InvitationGetCashActivity activity = open(user, xitie);
        // The single paid gift of 10 is the whole balance, shown as 10.0.
        assertEquals("10.0", ((TextView) activity.findViewById(R.id.tvAllBalance)).getText().toString());
        ((EditText) activity.findViewById(R.id.etInput)).setText("20");
        // 20 exceeds the balance of 10, so the screen refuses it with a toast, starts no screen
        // and records nothing on the server, which the zero count confirms.
        AppHost.tap(activity.findViewById(R.id.btnGetToWx));
        assertEquals("提现金额不能超过可用余额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, withdrawals(user));

        ((EditText) activity.findViewById(R.id.etInput)).setText("5");
        AppHost.tap(activity.findViewById(R.id.btnGetToWx));
        // The success screen starts only after the withdrawal is answered, so the test waits for
        // it before taking it.
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a withdrawal within the balance goes through", next);
        assertEquals(InvitationMoneySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // 5 fits within 10, so exactly one record now exists on the server.
        assertEquals(1, withdrawals(user));
        InvitationMoneySuccessActivity success = Robolectric.buildActivity(InvitationMoneySuccessActivity.class, next).setup().get();
        assertTrue(((TextView) success.findViewById(R.id.tvAskService)).isShown());
    }

    /**
     * Reads the bound account id from the balance answer; an empty string means no account is
     * bound.
     */
    private static String openid(UserBaseBean user, GuestReplies xitie) throws Exception {
        return GuestReplies.api(server, user.uid, "belmeno/xitie/balance", "xitieId=" + xitie.xitieId).get("openid").getAsString();
    }

    /** Taps 确定 in the screen's latest dialog. */
    private static void confirm() throws Exception {
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
    }

    @Test
    public void weChatSignInWithoutTheAppBindsNothingAndUnbindingClearsTheAccount() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138020");
        GuestReplies xitie = GuestReplies.create(server, user.uid);
        xitie.paidGift("王五", "10");

        InvitationGetCashActivity activity = open(user, xitie);
        TextView bound = activity.findViewById(R.id.hadAuth);
        assertEquals("去绑定", bound.getText().toString());
        // With no account bound, the withdraw button stays disabled.
        assertFalse(activity.findViewById(R.id.btnGetToWx).isEnabled());
        AppHost.tap(bound);
        // The label first asks for confirmation; confirming starts the sign-in, which fails here.
        confirm();
        // WeChat is not installed: the sign-in fails and no account is bound
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse("the 微信授权中 progress closes", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("去绑定", bound.getText().toString());
        assertEquals("", openid(user, xitie));

        // Binds directly on the server, then opens a fresh screen, because the old one holds the
        // unbound state it fetched.
        GuestReplies.api(server, user.uid, "belmeno/member/bind/wechat", "openid=wx-owner-20");
        activity = open(user, xitie);
        TextView rebound = activity.findViewById(R.id.hadAuth);
        assertEquals("已绑定", rebound.getText().toString());
        // On a bound account the same label unbinds after confirmation; the label, the toast, the
        // server's empty openid and the disabled button must all reflect the cleared account.
        AppHost.tap(rebound);
        confirm();
        AppHost.waitFor(() -> "去绑定".equals(rebound.getText().toString()));
        assertEquals("去绑定", rebound.getText().toString());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", openid(user, xitie));
        assertFalse(activity.findViewById(R.id.btnGetToWx).isEnabled());
    }

    @Test
    public void aBanquetWithdrawalNeedsTheRealName() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138014");
        // tagId 8 with an sxName creates the banquet kind, whose withdrawal also asks for a real
        // name.
        GuestReplies xitie = GuestReplies.create(server, user.uid, "tagId=8&sxName=" + GuestReplies.enc("老寿星"));
        xitie.paidGift("王五", "10");
        GuestReplies.api(server, user.uid, "belmeno/member/bind/wechat", "openid=wx-owner-14");

        InvitationGetCashActivity activity = open(user, xitie);
        ((EditText) activity.findViewById(R.id.etInputName)).setText(" ");
        ((EditText) activity.findViewById(R.id.etInput)).setText("5");
        // A name of a single space is refused like an empty one: a toast, no screen started and no
        // record on the server.
        AppHost.tap(activity.findViewById(R.id.btnGetToWx));
        assertEquals("请先输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, withdrawals(user));
    }
}
