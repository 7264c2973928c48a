/*
 * Checks the gift list and one invitation's gift details. The invitation receives two paid red
 * packets, one present whose payment the server confirms, and one red packet left unpaid. The list
 * must show the invitation once. Its details must sum only the paid gifts and sort them into three
 * tabs. tabShows reads a tab's fragment from the pager adapter and searches that fragment's list
 * for a text, so it can be polled until the tab has loaded.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmeno.R;
import com.belmeno.entity.UserBaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import testsupport.AppHost;
import testsupport.ServerTest;

/** My invitations with their gift money, and one invitation's totals and gift tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp") // room below the totals for the gift tabs
public class InvitationGiftActivityTest extends ServerTest {
    @Test
    public void giftListOpensDetailsWithThePaidTotals() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138012");
        GuestReplies xitie = GuestReplies.create(server, user.uid);
        xitie.paidGift("王五", "88");
        xitie.paidGift("赵六", "12.5");
        // Confirming the payment makes the present count; its share of the total works out to
        // 105.7 − 100.5 = 5.2.
        server.confirmGiftPayment(xitie.guest("gift", "nickname=" + GuestReplies.enc("孙八") + "&gift=flower"));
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
        // The red packets give 88 + 12.5 = 100.5 from 2 people. Adding 5.2 for the present gives
        // 105.7. The unpaid 1000 is left out, and with no withdrawal the remaining amount equals
        // the total.
        AppHost.waitFor(() -> ((TextView) details.findViewById(R.id.tvAllCount)).getText().toString().contains("105.7"));
        assertEquals("￥105.7", ((TextView) details.findViewById(R.id.tvAllCount)).getText().toString());
        assertEquals("￥105.7", ((TextView) details.findViewById(R.id.tvLeftCount)).getText().toString());
        assertEquals("2人 / ¥100.5", ((TextView) details.findViewById(R.id.tvCashNum)).getText().toString());
        AppHost.waitFor(() -> InvitationMessageActivityTest.shows(details, "王五"));
        assertTrue("the gift tab lists the paid gifts", InvitationMessageActivityTest.shows(details, "王五"));
        assertTrue(!InvitationMessageActivityTest.shows(details, "钱七"));

        // the tabs 全部, 礼金 (red packets) and 礼物 each list their own kind
        AppHost.waitFor(() -> tabShows(details, 1, "赵六") && tabShows(details, 2, "孙八"));
        assertTrue(tabShows(details, 0, "王五") && tabShows(details, 0, "孙八"));
        assertTrue("礼金 lists the red packets", tabShows(details, 1, "王五") && tabShows(details, 1, "赵六"));
        assertFalse("礼金 lists no present", tabShows(details, 1, "孙八"));
        assertTrue("礼物 lists the present", tabShows(details, 2, "孙八"));
        assertFalse("礼物 lists no red packet", tabShows(details, 2, "王五") || tabShows(details, 2, "赵六"));
        assertTrue("the row says what was given", tabShows(details, 2, "送你1个“鲜花”"));
    }

    /**
     * Returns false while the tab's fragment has no view yet, so a wait can keep polling.
     * Otherwise it lays out the tab's list so its rows exist, then searches them for the text.
     */
    private static boolean tabShows(InvitationGiftDetailsActivity details, int tab, String text) {
        ViewPager pager = details.findViewById(R.id.view_pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        if (page == null) return false;
        RecyclerView list = page.findViewById(R.id.common_recycler);
        // Rows are created only on layout; 1080×2000 leaves room for every row this test expects.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
