/*
 * Drives the older invitation creation flow against the server from ServerTest. The template
 * selector gets its tags through the start intent, a template tap opens the preview, the preview's
 * create button opens the user-info form, and submitting the form creates the invitation. Each
 * screen is built from the Intent the previous one started, read back through Robolectric's
 * shadow. The chain therefore holds only while each screen puts the extras the next one reads. The
 * server's list is then read through WeddingInvitationsActivityTest.index. A second test covers a
 * template marked needShare, where create first asks for a WeChat share through JShareInterface.
 * Three helpers find the visible template grid, its data, and a dialog button by its text.
 */
package com.belmeno.ui.editorinvitations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.belmeno.entity.TagsEntity;
import com.belmeno.entity.invitition.IndexdataEntity;
import com.belmeno.entity.invitition.InstItemsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import testsupport.AppHost;
import testsupport.ServerTest;

/** Creating an older invitation: templates by tag, the template's preview, the couple's details. */
@RunWith(RobolectricTestRunner.class)
public class WeddingInvitationSelectAcctvityTest extends ServerTest {
    @Test
    public void createsAnInvitationFromATemplate() throws Exception {
        // Each test signs in with a number no other test here uses, so the counts read back from
        // the server belong to this account only.
        AppHost.login(server, "13800138032");
        // the tags as the list screen hands them on: "全部" and the server's tags
        IndexdataEntity index = WeddingInvitationsActivityTest.index();
        // The tags are built as the list screen passes them on: a "全部" entry with id 0 first, then
        // the server's tags.
        ArrayList<TagsEntity.TagsBean> tags = new ArrayList<>();
        tags.add(new TagsEntity.TagsBean("0", "全部"));
        tags.addAll(index.getTags());
        Intent start = new Intent().putExtra("tags", tags);
        WeddingInvitationSelectAcctvity select = Robolectric.buildActivity(WeddingInvitationSelectAcctvity.class, start).setup().get();
        // 3 pages: the added "全部" tag plus the two tags the server returns.
        assertEquals(3, select.viewPager.getAdapter().getCount());
        select.viewPager.setCurrentItem(2);
        // The page's fragment view and its adapter data both arrive later. The condition therefore
        // checks that the view exists before reading its data.
        AppHost.waitFor(() -> visibleList(select) != null && templates(visibleList(select)).size() > 0);
        RecyclerView grid = visibleList(select);
        // tag 森系 holds template 302 only
        assertEquals(1, templates(grid).size());
        assertEquals("林间誓约", templates(grid).get(0).getTemplate_name());
        // A tap on the first cell starts the preview, carrying the template id as the tempId
        // extra.
        AppHost.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent preview = shadowOf(select).getNextStartedActivity();
        assertEquals(WeddingInvitationPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("302", preview.getStringExtra("tempId"));

        // the preview offers creating from the template
        WeddingInvitationPreviewActivity previewActivity = Robolectric.buildActivity(WeddingInvitationPreviewActivity.class, preview).setup().get();
        // The preview is built from the exact intent the selector started, so it has tempId 302
        // and no needShare extra. Its create button is shown, and the next screen starts
        // asynchronously, hence the wait.
        assertEquals(View.VISIBLE, previewActivity.findViewById(R.id.iv_preview_create).getVisibility());
        AppHost.tap(previewActivity.findViewById(R.id.iv_preview_create));
        AppHost.waitFor(() -> shadowOf(previewActivity).peekNextStartedActivity() != null);
        Intent info = shadowOf(previewActivity).getNextStartedActivity();
        assertEquals(WeddingInvitationUserInfoActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(info.getBooleanExtra("isCreate", false));

        // the couple's names, the day and the place
        WeddingInvitationUserInfoActivity userInfo = Robolectric.buildActivity(WeddingInvitationUserInfoActivity.class, info).setup().get();
        ((EditText) userInfo.findViewById(R.id.et_groom_name)).setText("王五");
        ((EditText) userInfo.findViewById(R.id.et_bride_name)).setText("赵六");
        // The time field opens a picker dialog. The time is set on timePicker directly and then
        // confirmed with the dialog's "确定" button, which button() finds by text.
        AppHost.tap(userInfo.findViewById(R.id.tv_time));
        Calendar day = Calendar.getInstance();
        // Calendar months count from zero, so OCTOBER appears as 10 in the text below. The seconds
        // keep the current value, but the shown format drops them: 2027, October 1, 11:30 becomes
        // "2027年10月01日11时30分".
        day.set(2027, Calendar.OCTOBER, 1, 11, 30);
        userInfo.timePicker.setTime(day.getTime());
        AppHost.tap(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("2027年10月01日11时30分", ((TextView) userInfo.findViewById(R.id.tv_time)).getText().toString());
        ((EditText) userInfo.findViewById(R.id.et_address)).setText("杭州西湖饭店");
        // the map screen opens and answers with the place
        AppHost.tap(userInfo.findViewById(R.id.layout_location));
        // The map screen receives the typed address as its address extra.
        Intent map = shadowOf(userInfo).getNextStartedActivity();
        assertEquals(WeddingLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("杭州西湖饭店", map.getStringExtra("address"));
        // The map's answer is fed back with receiveResult, using request code 1 and the extras
        // addrName, addrLat and addrLng, as an activity result would arrive.
        Intent place = new Intent().putExtra("addrName", "杭州西湖饭店").putExtra("addrLat", "30.25").putExtra("addrLng", "120.15");
        shadowOf(userInfo).receiveResult(map, 1, place);
        // tv_state submits the form. On success it starts the items screen with the new inst_id
        // and finishes the user-info screen.
        AppHost.tap(userInfo.findViewById(R.id.tv_state));
        AppHost.waitFor(() -> shadowOf(userInfo).peekNextStartedActivity() != null);
        Intent items = shadowOf(userInfo).getNextStartedActivity();
        assertNotNull("the new invitation's pages open", items);
        assertEquals(WeddingInvitationItemsActivity.class.getName(), items.getComponent().getClassName());
        assertTrue(userInfo.isFinishing());

        // the server keeps it, made from template 302, with the couple's details
        IndexdataEntity after = WeddingInvitationsActivityTest.index();
        // The account now holds two invitations, and the new one is read at index 1.
        assertEquals(2, after.getInsts().size());
        // The new invitation's first page links back to the inst_id the items screen got, and to
        // item 3021 of template 302.
        InstItemsBean cover = after.getInsts().get(1).getInst_items().get(0);
        assertEquals(items.getStringExtra("inst_id"), cover.getInst_id());
        assertEquals("3021", cover.getTemplate_item_id());
        // The invitation info mirrors the form: both names, the typed address, and the latitude
        // from the map result.
        assertEquals("王五", after.getInvitationInfo().getXl_name());
        assertEquals("赵六", after.getInvitationInfo().getXn_name());
        assertEquals("杭州西湖饭店", after.getInvitationInfo().getAddress());
        assertEquals("30.25", after.getInvitationInfo().getAddr_lat());
    }

    @Test
    public void aTemplateLockedBehindAShareAsksForTheShareBeforeCreating() throws Exception {
        AppHost.login(server, "13800138033");
        // With needShare true, create asks for a share before doing anything else.
        Intent locked = new Intent().putExtra("tempId", "302").putExtra("needShare", true);
        WeddingInvitationPreviewActivity preview = Robolectric.buildActivity(WeddingInvitationPreviewActivity.class, locked).setup().get();
        AppHost.tap(preview.findViewById(R.id.iv_preview_create));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("create first asks for a share", ask.isShowing());
        // The dialog's yes button starts a share. getLastParams and getLastPlatform show that its
        // text begins with invitation_inst_lock_share and that it goes to WeChat.
        AppHost.tap(ask.findViewById(R.id.search_schedule_yes));
        assertNotNull("去分享 hands the lock text to WeChat", cn.jiguang.share.android.api.JShareInterface.getLastParams());
        assertTrue(cn.jiguang.share.android.api.JShareInterface.getLastParams().getText()
                .startsWith(preview.getString(R.string.invitation_inst_lock_share)));
        assertEquals(cn.jiguang.share.wechat.Wechat.Name, cn.jiguang.share.android.api.JShareInterface.getLastPlatform());
    }

    /**
     * Returns the current page's grid, or null while that page's fragment has no view yet, so it
     * can be polled inside waitFor.
     */
    private static RecyclerView visibleList(WeddingInvitationSelectAcctvity a) {
        int current = a.viewPager.getCurrentItem();
        View root = a.templateFragments.get(current).getView();
        return root == null ? null : root.findViewById(R.id.recyclerview);
    }

    private static java.util.List<com.belmeno.entity.invitition.TemplatesBean> templates(RecyclerView grid) {
        // The cast ties this helper to InvitationTempSelectAdapter, so it fails on a grid using
        // any other adapter.
        return ((com.belmeno.ui.editorinvitations.adapter.InvitationTempSelectAdapter) grid.getAdapter()).getData();
    }

    /**
     * Depth-first search of a view tree for a Button whose text equals text exactly. It returns
     * the first match in child order, or null when there is none.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
