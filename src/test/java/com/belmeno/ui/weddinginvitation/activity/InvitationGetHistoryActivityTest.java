/*
 * Checks the withdraw records screen against withdrawals already on the server. The first test
 * makes one withdrawal through the cash screen as a user would. It then expects the records screen
 * to list that withdrawal with its amount and the under-review state. The second test creates 25
 * withdrawals through the API and checks that the records screen pages them: 20 first, and the
 * other 5 after scrolling to the end.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import app.ui.adapter.HeaderFooterAdapter;
import testsupport.AppHost;
import testsupport.ServerTest;

/** The withdraw records after a withdrawal made in the app. */
@RunWith(RobolectricTestRunner.class)
public class InvitationGetHistoryActivityTest extends ServerTest {
    @Test
    public void aWithdrawalShowsInTheRecordsUnderReview() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138016");
        GuestReplies xitie = GuestReplies.create(server, user.uid);
        xitie.paidGift("王五", "10");
        GuestReplies.api(server, user.uid, "belmeno/member/bind/wechat", "openid=wx-owner-16");

        JsonObject bean = GuestReplies.api(server, user.uid, "belmeno/xitie/balance", "xitieId=" + xitie.xitieId).getAsJsonObject("xitie");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationGetCashActivity.class);
        intent.putExtra("xitie", new Gson().fromJson(bean, XitieBean.class));
        intent.putExtra("xitieTitle", bean.get("xitieName").getAsString());
        InvitationGetCashActivity cash = Robolectric.buildActivity(InvitationGetCashActivity.class, intent).setup().get();
        // The gift of 10 is the balance; waiting for it means the screen has its data before the
        // amount is entered.
        AppHost.waitFor(() -> "10.0".equals(((TextView) cash.findViewById(R.id.tvAllBalance)).getText().toString()));
        ((EditText) cash.findViewById(R.id.etInput)).setText("6");
        AppHost.tap(cash.findViewById(R.id.btnGetToWx));
        // The success screen starts only after the server accepts the withdrawal, so its start
        // marks the record as made.
        AppHost.waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
        assertNotNull("the withdrawal went through", shadowOf(cash).getNextStartedActivity());

        InvitationGetHistoryActivity records = Robolectric.buildActivity(InvitationGetHistoryActivity.class).setup().get();
        // The amount is shown with a minus sign and two decimals, so 6 appears as "- 6.00"; shows
        // is the text-search helper from the message test.
        AppHost.waitFor(() -> InvitationMessageActivityTest.shows(records, "- 6.00"));
        assertTrue("the record shows the amount", InvitationMessageActivityTest.shows(records, "- 6.00"));
        assertTrue("a new withdrawal is under review", InvitationMessageActivityTest.shows(records, "人工审核中"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfRecords() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138022");
        GuestReplies xitie = GuestReplies.create(server, user.uid);
        // 60 covers the 25 withdrawals of 2 below, 50 in all, so none is refused for the balance.
        xitie.paidGift("王五", "60");
        GuestReplies.api(server, user.uid, "belmeno/member/bind/wechat", "openid=wx-owner-22");
        for (int i = 0; i < 25; i++) {
            GuestReplies.send(server, user.uid, "belmeno/xitie/withdraw", "xitieId=" + xitie.xitieId + "&amount=2");
        }

        InvitationGetHistoryActivity records = Robolectric.buildActivity(InvitationGetHistoryActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_list);
        HeaderFooterAdapter<?> rows = (HeaderFooterAdapter<?>) list.getAdapter();
        // Reads the adapter's data rather than child views, so the count holds without a layout.
        AppHost.waitFor(() -> rows.getData().size() > 0);
        assertEquals("the first page holds 20", 20, rows.getData().size());

        // Scrolling far past the end reaches the last row and makes the screen ask for the next
        // page; its 5 records are appended to the 20, giving 25.
        list.scrollBy(0, 100000);
        AppHost.waitFor(() -> rows.getData().size() > 20);
        assertEquals("the next page is added below", 25, rows.getData().size());
    }
}
