/*
 * Exercises the user's list of older invitations against the server. createInst and index call
 * InvitationRepository directly and wait on its callback through an AtomicReference. Other tests
 * use them to seed invitations and read the server's list without any screen. The tests open
 * WeddingInvitationsActivity, whose rows begin with a create tile before the invitations. They
 * open and delete an invitation, and scroll to load a second page.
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
import com.belmeno.entity.invitition.IndexdataEntity;
import com.belmeno.entity.invitition.InvitationCreateEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.invitation.api.InvitationRepository;
import app.net.ApiCallback;
import testsupport.AppHost;
import testsupport.ServerTest;

/** The older invitations: the user's list, opening one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class WeddingInvitationsActivityTest extends ServerTest {
    /** Creates an older invitation from a template as the user-info screen does. */
    public static InvitationCreateEntity createInst(String templateId) throws Exception {
        // The fields the user-info screen sends. Only template_id changes between calls, and
        // wed_nl is sent empty.
        Map<String, Object> map = new HashMap<>();
        map.put("xl_name", "张三");
        map.put("xn_name", "李四");
        map.put("wed_date", "2027-05-01");
        map.put("wed_nl", "");
        map.put("address", "上海");
        map.put("addr_lat", "31.2");
        map.put("addr_lng", "121.4");
        map.put("template_id", templateId);
        // The callback stores the result here; the waitFor condition reads it, and the method
        // returns it.
        AtomicReference<InvitationCreateEntity> created = new AtomicReference<>();
        InvitationRepository.getInstance(RuntimeEnvironment.getApplication()).saveWeddingInfo(map,
                new ApiCallback<MJBaseHttpResult<InvitationCreateEntity>>() {
                    @Override
                    public void onSuccess(MJBaseHttpResult<InvitationCreateEntity> r, String url) {
                        // A reply without data fails here, with the server's error and message in
                        // the assertion text.
                        assertNotNull(r.getError() + " " + r.getMessage(), r.getData());
                        created.set(r.getData());
                    }
                });
        AppHost.waitFor(() -> created.get() != null);
        // If the wait ends without a result, this fails with a readable message rather than
        // returning null.
        assertNotNull("the server created the invitation", created.get());
        return created.get();
    }

    /** The user's list as the server has it. */
    static IndexdataEntity index() throws Exception {
        AtomicReference<IndexdataEntity> data = new AtomicReference<>();
        // Only page 1 of size 20 is read, so a caller sees the whole list only while it holds 20
        // or fewer invitations.
        InvitationRepository.getInstance(RuntimeEnvironment.getApplication()).getInvitationIndexData(1, 20,
                new ApiCallback<MJBaseHttpResult<IndexdataEntity>>() {
                    @Override
                    public void onSuccess(MJBaseHttpResult<IndexdataEntity> r, String url) {
                        data.set(r.getData());
                    }
                });
        AppHost.waitFor(() -> data.get() != null);
        return data.get();
    }

    @Test
    public void listsOpensAndDeletesInvitations() throws Exception {
        AppHost.login(server, "13800138031");
        // One invitation from template 301 is seeded before the screen opens, so the first load
        // already includes it.
        String instId = createInst("301").getInst().getInst_id();

        WeddingInvitationsActivity activity = Robolectric.buildActivity(WeddingInvitationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_invitations);
        // The item count alone isn't enough. The wait also needs row 1 laid out with children in
        // its flayout container, where the page content is drawn.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null
                && ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flayout)).getChildCount() > 0);
        assertEquals("the create tile and the one invitation", 2, list.getAdapter().getItemCount());
        View cell = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, cell.findViewById(R.id.img_delete).getVisibility());
        // The page's photo view is found by its tag, photo_30111.
        assertNotNull("the page's photo is drawn", cell.findViewWithTag("photo_30111"));

        // open it
        AppHost.tap(cell);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeddingInvitationItemsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(instId, opened.getStringExtra("inst_id"));

        // delete it, confirming in the dialog
        AppHost.tap(cell.findViewById(R.id.img_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppHost.tap(dialog.findViewById(R.id.btn_pos));
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("only the create tile is left", 1, list.getAdapter().getItemCount());
        // One invitation remains on the server, and it has tempType 1.
        assertEquals("the server removed it", 1, index().getInsts().size());
        assertEquals(1, index().getInsts().get(0).getTempType());
    }

    @Test
    public void scrollingToTheEndShowsInvitationsPastTheFirstTwenty() throws Exception {
        AppHost.login(server, "13800138036");
        // 21 invitations: one more than the first page of 20 can hold.
        for (int i = 0; i < 21; i++) {
            createInst("301");
        }
        WeddingInvitationsActivity activity = Robolectric.buildActivity(WeddingInvitationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_invitations);
        // 21 rows = the create tile plus the first 20 invitations.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("the create tile and the first twenty", 21, list.getAdapter().getItemCount());
        // Scrolling far past the end reaches the last row, which loads page 2. The 21st invitation
        // then makes 22 rows.
        list.scrollBy(0, 100000);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 21);
        assertEquals("the twenty-first follows", 22, list.getAdapter().getItemCount());
    }
}
