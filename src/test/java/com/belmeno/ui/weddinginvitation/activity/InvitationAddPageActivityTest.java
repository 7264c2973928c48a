/*
 * Covers the screen for adding a page. It is reached from InvitationPagesActivity's add button or
 * built from an explicit Intent, and lists other samples' pages in its first tab. Picking a page
 * either adds it on the server and returns RESULT_OK, or, for a VIP sample, shows a dialog and
 * adds nothing. Both tests log in, create an invitation with
 * InvitationPagesActivityTest.createXitie and cache it in AppCache before any screen is built,
 * then read the server's pages back through InvitationPagesActivityTest.stored.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitieSampleBean;
import com.belmeno.ui.findbusinesses.recyclerloadmore.RecyclerLoadMoreAdapater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.util.AppCache;
import testsupport.AppHost;
import testsupport.ServerTest;

/** Adding a page from the pages screen's add button: the layouts, one picked, the VIP check. */
@RunWith(RobolectricTestRunner.class)
public class InvitationAddPageActivityTest extends ServerTest {
    /** The first tab's list of other samples' pages, once the page list has answered. */
    @SuppressWarnings("unchecked")
    private static RecyclerView otherPages(InvitationAddPageActivity add) throws Exception {
        // The first fragment is taken as the first tab; the wait is on the adapter's data list,
        // not its item count, so the header alone does not count as loaded.
        Fragment first = add.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = first.getView().findViewById(R.id.rc_other_template);
        AppHost.waitFor(() -> ((RecyclerLoadMoreAdapater<XitieSampleBean>) rv.getAdapter()).getDataList().size() > 0);
        return rv;
    }

    /** Taps the card of the sample's page (the list's header sits before the cards). */
    @SuppressWarnings("unchecked")
    private static void tapPage(RecyclerView rv, String samplePageId) throws Exception {
        List<XitieSampleBean> list = ((RecyclerLoadMoreAdapater<XitieSampleBean>) rv.getAdapter()).getDataList();
        int at = -1;
        for (int i = 0; i < list.size(); i++) {
            // The adapter position is the list index plus one for the header: the third page in
            // the list, index 2, sits at position 3. If an id repeats, the last match wins.
            if (list.get(i).getPageId().equals(samplePageId)) at = i + 1;
        }
        assertTrue("listed: " + samplePageId, at > 0);
        // Scrolls first and then lets the main looper run for 100 ms, so the row is laid out and
        // findViewByPosition does not return null.
        rv.scrollToPosition(at);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppHost.tap(rv.getLayoutManager().findViewByPosition(at).findViewById(R.id.invitation_temp_image));
    }

    @Test
    public void addsThePickedPageAfterTheCurrentOne() throws Exception {
        AppHost.login(server, "13800138031");
        // createXitie gives the invitation three pages, as the checks for 4 after an add and 3
        // without one rely on.
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        AppCache.saveInvitationXitie(xitie);
        InvitationPagesActivity pages = Robolectric.buildActivity(InvitationPagesActivity.class).setup().get();
        AppHost.tap(pages.findViewById(R.id.tv_add));
        Intent started = shadowOf(pages).getNextStartedActivity();
        assertEquals(InvitationAddPageActivity.class.getName(), started.getComponent().getClassName());

        InvitationAddPageActivity add = Robolectric.buildActivity(InvitationAddPageActivity.class, started).setup().get();
        RecyclerView rv = otherPages(add);
        // "1022" must be listed, which tapPage asserts before tapping.
        tapPage(rv, "1022");
        AppHost.waitFor(add::isFinishing);
        assertTrue("the page is added, the screen closes", add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // the server put the new page right after the first one
        List<com.belmeno.entity.invitation.XitiePageBean> stored =
                InvitationPagesActivityTest.stored(xitie.getXitieId()).getPages();
        // The three created pages plus the added one.
        assertEquals(4, stored.size());
        assertEquals(xitie.getPages().get(0).getPageId(), stored.get(0).getPageId());
        // Index 1 holds an id the invitation did not have, while its old second page moved to
        // index 2.
        assertFalse("a new page", xitie.getPages().stream().anyMatch(p -> p.getPageId().equals(stored.get(1).getPageId())));
        assertEquals(xitie.getPages().get(1).getPageId(), stored.get(2).getPageId());

        // back on the pages screen: four pages, the new one shown
        shadowOf(pages).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The result is handed to the pages screen by hand; it then shows page 2 of 4, the new
        // page selected.
        AppHost.waitFor(() -> "2/4".equals(((TextView) pages.findViewById(R.id.tvPageNum)).getText().toString()));
        assertEquals("2/4", ((TextView) pages.findViewById(R.id.tvPageNum)).getText().toString());
    }

    @Test
    public void aVipPageAsksForVipAndAddsNothing() throws Exception {
        AppHost.login(server, "13800138032");
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        AppCache.saveInvitationXitie(xitie);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InvitationAddPageActivity.class);
        // The same extras the add button sends: an empty templateId, the invitation id, no video,
        // the page to insert after and page index 0.
        intent.putExtra("templateId", "");
        intent.putExtra("instId", xitie.getXitieId());
        intent.putExtra("hasVideo", false);
        intent.putExtra("sort_after", xitie.getPages().get(0).getPageId());
        intent.putExtra("choosePageNum", 0);
        InvitationAddPageActivity add = Robolectric.buildActivity(InvitationAddPageActivity.class, intent).setup().get();
        RecyclerView rv = otherPages(add);

        tapPage(rv, "1031"); // a page of the VIP sample
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull("the VIP dialog", dialog.findViewById(R.id.btnVip));
        // A condition that never holds lets queued work run until the wait gives up, so any add
        // request has had time to reach the server before the checks below.
        AppHost.waitFor(() -> false);
        assertFalse(add.isFinishing());
        // Still the three pages createXitie made.
        assertEquals(3, InvitationPagesActivityTest.stored(xitie.getXitieId()).getPages().size());
    }
}
