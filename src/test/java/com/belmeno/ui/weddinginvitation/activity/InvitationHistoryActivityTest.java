/*
 * Follows one path: the gift list, then an invitation's gift details, then the notes screen opened
 * from the details' title bar. After one paid gift, the notes screen must hold exactly two
 * entries: the gift and the invitation's creation.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

/** From an invitation's gift details to its notes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class InvitationHistoryActivityTest extends ServerTest {
    @Test
    public void giftDetailsOpenTheInvitationsNotes() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138021");
        GuestReplies xitie = GuestReplies.create(server, user.uid);
        xitie.paidGift("王五", "88");

        InvitationGiftActivity list = Robolectric.buildActivity(InvitationGiftActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.v_scroll);
        AppHost.waitFor(() -> rows.getChildCount() > 0);
        // The list's first row is its only invitation; tapping it starts the details with the
        // intent that builds them below.
        AppHost.tap(rows.getChildAt(0));
        Intent open = shadowOf(list).getNextStartedActivity();
        InvitationGiftDetailsActivity details = Robolectric.buildActivity(InvitationGiftDetailsActivity.class, open).setup().get();

        ArrayList<View> found = new ArrayList<>();
        // Exactly one view in the title bar carries the 请帖记录 text, and tapping that view must open
        // the notes screen.
        details.findViewById(R.id.titlebar).findViewsWithText(found, "请帖记录", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        AppHost.tap(found.get(0));
        Intent notes = shadowOf(details).getNextStartedActivity();
        assertNotNull("the title bar's 请帖记录 opens the notes", notes);
        assertEquals(InvitationHistoryActivity.class.getName(), notes.getComponent().getClassName());

        InvitationHistoryActivity history = Robolectric.buildActivity(InvitationHistoryActivity.class, notes).setup().get();
        // The notes load after the screen opens, so the test waits for the gift note before
        // checking the others.
        AppHost.waitFor(() -> InvitationMessageActivityTest.shows(history, "收到礼金"));
        assertTrue("the gift is noted", InvitationMessageActivityTest.shows(history, "王五 送出"));
        assertTrue("the creation is noted", InvitationMessageActivityTest.shows(history, "创建请帖"));
        RecyclerView noteRows = history.findViewById(R.id.v_scroll);
        // One creation plus one gift gives two rows, so nothing else is noted.
        assertEquals(2, noteRows.getAdapter().getItemCount());
    }
}
