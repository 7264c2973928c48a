/*
 * Checks that the add-page picker's video tab adds a video page to an older invitation. The test
 * opens the picker from the pages screen, switches to tab 4 and waits for that fragment's grid. It
 * then picks the only entry and checks both the result intent and the order the server stores.
 */
package com.belmeno.ui.editorinvitations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.belmeno.entity.invitition.InstItemsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.AppHost;
import testsupport.ServerTest;

/** The add-page picker's video tab: a video page added to an older invitation. */
@RunWith(RobolectricTestRunner.class)
public class TemplateSelectFragmentActivityTest extends ServerTest {
    @Test
    public void addsAVideoPage() throws Exception {
        AppHost.login(server, "13800138036");
        String instId = WeddingInvitationsActivityTest.createInst("301").getInst().getInst_id();
        // The first page's id is kept to show it stays first after the insert.
        String first = WeddingInvitationItemsActivityTest.storedPages(instId).get(0).getId();

        // the pages screen opens the picker from its add button
        WeddingInvitationItemsActivity items = Robolectric.buildActivity(WeddingInvitationItemsActivity.class,
                new Intent().putExtra("inst_id", instId)).setup().get();
        // Template 301 starts with three pages.
        AppHost.waitFor(() -> items.adapter.getData().size() == 3);
        AppHost.tap(items.findViewById(R.id.tv_add));
        Intent add = shadowOf(items).getNextStartedActivity();
        TemplateSelectFragmentActivity picker = Robolectric.buildActivity(TemplateSelectFragmentActivity.class, add).setup().get();

        AppHost.tap(picker.findViewById(R.id.select_video));
        // The video button moves the pager to index 4.
        assertEquals(4, picker.viewPager.getCurrentItem());
        // A one-element array, because the waitFor lambda can't assign a local variable.
        RecyclerView[] grid = new RecyclerView[1];
        AppHost.waitFor(() -> {
            // The fragment's view is null until the fragment has been created, so the wait keeps
            // polling.
            View root = picker.fragments.get(4).getView();
            grid[0] = root == null ? null : root.findViewById(R.id.rc_other_template);
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].findViewHolderForAdapterPosition(0) != null;
        });
        assertEquals("the other template's video page", 1, grid[0].getAdapter().getItemCount());
        AppHost.tap(grid[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.invitation_temp_image));
        AppHost.waitFor(picker::isFinishing);
        assertTrue(picker.isFinishing());
        // The picker answers with result code 1, not Activity.RESULT_OK.
        assertEquals(1, shadowOf(picker).getResultCode());
        Intent added = shadowOf(picker).getResultIntent();
        assertTrue(added.getBooleanExtra("isVideo", false));
        InstItemsBean page = (InstItemsBean) added.getSerializableExtra("instItemsBean");
        assertEquals("3023", page.getTemplate_item_id());

        List<InstItemsBean> stored = WeddingInvitationItemsActivityTest.storedPages(instId);
        assertEquals(4, stored.size());
        assertEquals(first, stored.get(0).getId());
        // The picker was opened while the first page was showing, so the new page is stored right
        // after it, at index 1.
        assertEquals("the video page comes after the first", page.getId(), stored.get(1).getId());
    }
}
