package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.belmeno.entity.UserBaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppHost;
import testsupport.ServerTest;

/** My invitations with their gift money, and one invitation's totals (X18). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp") // room below the totals for the gift tabs
public class InvitationGiftActivityTest extends ServerTest {
    @Test
    public void giftListOpensDetailsWithThePaidTotals() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138012");
        GuestReplies xitie = GuestReplies.create(server, user.uid);
        xitie.paidGift("王五", "88");
        xitie.paidGift("赵六", "12.5");
        // a gift not paid for does not count
        xitie.guest("gift", "nickname=" + GuestReplies.enc("钱七") + "&gift=redpacket&amount=1000");

        InvitationGiftActivity list = Robolectric.buildActivity(InvitationGiftActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.v_scroll);
        AppHost.waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        AppHost.tap(rows.getChildAt(0));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertNotNull("tapping the invitation opens its gift details", open);
        assertEquals(InvitationGiftDetailsActivity.class.getName(), open.getComponent().getClassName());

        InvitationGiftDetailsActivity details = Robolectric.buildActivity(InvitationGiftDetailsActivity.class, open).setup().get();
        AppHost.waitFor(() -> ((TextView) details.findViewById(R.id.tvAllCount)).getText().toString().contains("100.5"));
        assertEquals("￥100.5", ((TextView) details.findViewById(R.id.tvAllCount)).getText().toString());
        assertEquals("￥100.5", ((TextView) details.findViewById(R.id.tvLeftCount)).getText().toString());
        assertEquals("2人 / ¥100.5", ((TextView) details.findViewById(R.id.tvCashNum)).getText().toString());
        AppHost.waitFor(() -> InvitationMessageActivityTest.shows(details, "王五"));
        assertTrue("the gift tab lists the paid gifts", InvitationMessageActivityTest.shows(details, "王五"));
        assertTrue(!InvitationMessageActivityTest.shows(details, "钱七"));
    }
}
