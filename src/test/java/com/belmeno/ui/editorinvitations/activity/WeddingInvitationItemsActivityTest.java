/*
 * Tests the older invitation's pages screen against the test server. Pages are added through the
 * template picker, and another page is deleted on the reorder screen. After each step the order
 * the server stores is checked against the screen. Each activity the screen starts is built from
 * its recorded intent, and its result is handed back with receiveResult. storedPages is also used
 * by other tests to read what the server holds.
 */
package com.belmeno.ui.editorinvitations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.belmeno.entity.invitition.InstItemsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.AppHost;
import testsupport.ServerTest;

/** An older invitation's pages: adding a page from the template picker, then reordering/deleting pages. */
@RunWith(RobolectricTestRunner.class)
public class WeddingInvitationItemsActivityTest extends ServerTest {
    /** The invitation's pages as the server stores them. */
    public static List<InstItemsBean> storedPages(String instId) throws Exception {
        // Goes through WeddingMusicActivityTest.stored and keeps only the invitation's pages.
        return WeddingMusicActivityTest.stored(instId).getInst_items();
    }

    @Test
    public void addsAPageAndDeletesOne() throws Exception {
        AppHost.login(server, "13800138033");
        String instId = WeddingInvitationsActivityTest.createInst("301").getInst().getInst_id();
        // The three pages template 301 creates, in stored order.
        List<InstItemsBean> created = storedPages(instId);

        Intent start = new Intent().putExtra("inst_id", instId);
        WeddingInvitationItemsActivity items = Robolectric.buildActivity(WeddingInvitationItemsActivity.class, start).setup().get();
        AppHost.waitFor(() -> items.adapter.getData().size() == 3);
        assertEquals(3, items.recycler.getAdapter().getItemCount());

        // add a page after the first one
        AppHost.tap(items.findViewById(R.id.tv_add));
        Intent add = shadowOf(items).getNextStartedActivity();
        assertEquals(TemplateSelectFragmentActivity.class.getName(), add.getComponent().getClassName());
        // The screen is still on its first page, so the picker is told to insert after that page's
        // id.
        assertEquals(created.get(0).getId(), add.getStringExtra("sort_after"));
        TemplateSelectFragmentActivity picker = pickOtherTemplatesPage(add);
        assertTrue(picker.isFinishing());
        // Result code 1, not RESULT_OK, is what the picker returns for an added page.
        assertEquals(1, shadowOf(picker).getResultCode());
        Intent added = shadowOf(picker).getResultIntent();
        InstItemsBean newPage = (InstItemsBean) added.getSerializableExtra("instItemsBean");
        assertNotNull("the new page comes back", newPage);
        assertEquals("3021", newPage.getTemplate_item_id());
        // Handing the picker's result back is what makes the screen reload with four pages.
        shadowOf(items).receiveResult(add, 1, added);
        AppHost.waitFor(() -> items.adapter.getData().size() == 4);
        assertEquals(newPage.getId(), items.instItems.get(1).getId());

        // order: delete the third page and save
        AppHost.tap(items.findViewById(R.id.tv_order));
        Intent order = shadowOf(items).getNextStartedActivity();
        assertEquals(InvitationInstItemChangeActivity.class.getName(), order.getComponent().getClassName());
        InvitationInstItemChangeActivity change = Robolectric.buildActivity(InvitationInstItemChangeActivity.class, order).setup().get();
        AppHost.waitFor(() -> change.vScroll.findViewHolderForAdapterPosition(2) != null);
        // After the insert the list is [first, new, second, third], so position 2 is the second
        // created page. Deleting it leaves [first, new, third], which matches the assertions
        // below.
        AppHost.tap(change.vScroll.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.inst_item_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Removal happens only after the confirmation dialog's positive button is tapped.
        AppHost.tap(dialog.findViewById(R.id.btn_pos));
        assertEquals(3, change.adapter.getItems().size());
        AppHost.tap(change.findViewById(R.id.txtcomplete));
        AppHost.waitFor(change::isFinishing);
        assertEquals(1, shadowOf(change).getResultCode());
        // The saved order reaches the pages screen only through this result, which triggers its
        // reload to three pages.
        shadowOf(items).receiveResult(order, 1, shadowOf(change).getResultIntent());
        AppHost.waitFor(() -> items.adapter.getData().size() == 3);

        List<InstItemsBean> stored = storedPages(instId);
        assertEquals(3, stored.size());
        assertEquals(created.get(0).getId(), stored.get(0).getId());
        assertEquals(newPage.getId(), stored.get(1).getId());
        assertEquals(created.get(2).getId(), stored.get(2).getId());
        assertEquals(stored.get(1).getId(), items.instItems.get(1).getId());
    }

    @Test
    public void aPageAddedAfterTheLastOneShowsWhereTheServerStoresIt() throws Exception {
        AppHost.login(server, "13800138037");
        String instId = WeddingInvitationsActivityTest.createInst("301").getInst().getInst_id();

        Intent start = new Intent().putExtra("inst_id", instId);
        WeddingInvitationItemsActivity items = Robolectric.buildActivity(WeddingInvitationItemsActivity.class, start).setup().get();
        AppHost.waitFor(() -> items.adapter.getData().size() == 3);

        // on the last page, add a page
        items.recycler.scrollToPosition(2);
        AppHost.tap(items.findViewById(R.id.tv_add));
        Intent add = shadowOf(items).getNextStartedActivity();
        TemplateSelectFragmentActivity picker = pickOtherTemplatesPage(add);
        shadowOf(items).receiveResult(add, 1, shadowOf(picker).getResultIntent());
        AppHost.waitFor(() -> items.adapter.getData().size() == 4);

        // the screen shows the pages in the order the server stores them: the new one last
        List<InstItemsBean> stored = storedPages(instId);
        assertEquals(4, stored.size());
        // Each position on screen must hold the same page id as the server, so a page shown in a
        // different place fails here.
        for (int i = 0; i < stored.size(); i++) {
            assertEquals("page " + i, stored.get(i).getId(), items.instItems.get(i).getId());
        }
    }

    /** Opens the page picker that tv_add started and picks a page of the other template. */
    private static TemplateSelectFragmentActivity pickOtherTemplatesPage(Intent add) throws Exception {
        TemplateSelectFragmentActivity picker = Robolectric.buildActivity(TemplateSelectFragmentActivity.class, add).setup().get();
        // A one-element array, because the waitFor lambda can't assign a local variable.
        RecyclerView[] grid = new RecyclerView[1];
        AppHost.waitFor(() -> {
            View root = picker.fragments.get(0).getView();
            grid[0] = root == null ? null : root.findViewById(R.id.rc_other_template);
            // Waits for more than one item and for position 1 to be bound, since position 0 is the
            // header.
            return grid[0] != null && grid[0].getAdapter().getItemCount() > 1 && grid[0].findViewHolderForAdapterPosition(1) != null;
        });
        // the one-photo pages of the other template, after the header of this template's own
        AppHost.tap(grid[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.invitation_temp_image));
        // Returns once the picker has finished, so callers can read its result code and intent.
        AppHost.waitFor(picker::isFinishing);
        return picker;
    }
}
