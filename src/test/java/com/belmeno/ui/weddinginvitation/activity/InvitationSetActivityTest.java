/*
 * Robolectric tests that drive an invitation's settings screen against the test server that
 * ServerTest supplies as server. openFromPages stores the invitation in AppCache and builds the
 * pages screen. It taps that screen's settings button and builds the settings activity from the
 * exact intent that tap started, so each test reaches the screen the way the app does. The tests
 * toggle the two switches and read back what the server stored, transfer an invitation to another
 * registered phone, and delete an invitation only when no gift balance is left. listed turns the
 * stored lookup into a yes or no, so a test can check that an invitation has left the current
 * user's list.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeno.R;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.entity.invitation.XitieBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppCache;
import testsupport.AppHost;
import testsupport.ServerTest;

/** An invitation's settings: the gift and wish-wall switches, transfer, delete. */
@RunWith(RobolectricTestRunner.class)
public class InvitationSetActivityTest extends ServerTest {
    /**
     * Action checked against every broadcast the application has sent; it is the home activity's
     * class name used as an action string.
     */
    private static final String HOME_REFRESH = "com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity";

    /** The settings screen as the pages screen's settings button opens it. */
    private static InvitationSetActivity openFromPages(XitieBean xitie) throws Exception {
        // Saved before the pages screen is built, so the invitation is already in the cache when
        // setup runs.
        AppCache.saveInvitationXitie(xitie);
        InvitationPagesActivity pages = Robolectric.buildActivity(InvitationPagesActivity.class).setup().get();
        AppHost.tap(pages.findViewById(R.id.tv_set));
        // Pops the intent recorded by the tap; passing it on below gives the settings screen the
        // same extras the real navigation would.
        Intent started = shadowOf(pages).getNextStartedActivity();
        assertEquals(InvitationSetActivity.class.getName(), started.getComponent().getClassName());
        InvitationSetActivity set = Robolectric.buildActivity(InvitationSetActivity.class, started).setup().get();
        CompoundButton gift = set.findViewById(R.id.switchButton);
        // The helper returns only once the gift switch accepts clicks, and each test waits the
        // same way after a tap, so no tap lands while the screen still ignores it.
        AppHost.waitFor(gift::isClickable);
        assertTrue("opening sends no update, so no late answer undoes a toggle", shadowOf(set.getApplication())
                .getBroadcastIntents().stream().noneMatch(i -> HOME_REFRESH.equals(i.getAction())));
        return set;
    }

    /**
     * True when stored returns and false when it throws AssertionError; any other exception still
     * propagates.
     */
    private static boolean listed(String xitieId) throws Exception {
        try {
            InvitationPagesActivityTest.stored(xitieId);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void switchesSaveTheGiftAndWishWallSettings() throws Exception {
        // Each test logs in a number no other test here uses, so the invitations it creates are
        // its own.
        AppHost.login(server, "13800138041");
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        InvitationSetActivity set = openFromPages(xitie);
        assertEquals("张三&李四", ((TextView) set.findViewById(R.id.txtWedName)).getText().toString());
        CompoundButton gift = set.findViewById(R.id.switchButton);
        CompoundButton wall = set.findViewById(R.id.zhufuButton);
        assertTrue(gift.isChecked());
        assertTrue(wall.isChecked());

        // Gift is toggled alone first, so the next asserts can show that only the gift flag
        // changed on the server while the wish wall stayed at 1.
        AppHost.tap(gift);
        AppHost.waitFor(gift::isClickable);
        assertFalse(gift.isChecked());
        assertEquals(0, InvitationPagesActivityTest.stored(xitie.getXitieId()).getGiftFlag());
        assertEquals(1, InvitationPagesActivityTest.stored(xitie.getXitieId()).getShowWishWall());

        AppHost.tap(wall);
        AppHost.waitFor(wall::isClickable);
        assertFalse(wall.isChecked());
        // Read again after the second toggle: the first change must survive it, and the cached
        // invitation must carry the new wall value too.
        XitieBean stored = InvitationPagesActivityTest.stored(xitie.getXitieId());
        assertEquals("the gift switch stays off", 0, stored.getGiftFlag());
        assertEquals(0, stored.getShowWishWall());
        assertEquals(0, AppCache.getInvitationXitie().getShowWishWall());

        // the names open the base-info form in edit mode
        AppHost.tap(set.findViewById(R.id.layoutName));
        Intent info = shadowOf(set).getNextStartedActivity();
        assertEquals(InvitationUserInfoActivity.class.getName(), info.getComponent().getClassName());
        // Default true, so a missing extra fails the assert instead of passing as edit mode.
        assertFalse(info.getBooleanExtra("isCreate", true));
    }

    @Test
    public void transfersToAnotherUsersPhone() throws Exception {
        // The other user logs in first only to be registered; the second login makes the acting
        // user the current one.
        UserBaseBean other = AppHost.login(server, "13800138043");
        AppHost.login(server, "13800138042");
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        InvitationSetActivity set = openFromPages(xitie);
        AppHost.tap(set.findViewById(R.id.tvMove));
        Intent started = shadowOf(set).getNextStartedActivity();
        assertEquals(InvitationMoveActivity.class.getName(), started.getComponent().getClassName());
        InvitationMoveActivity move = Robolectric.buildActivity(InvitationMoveActivity.class, started).setup().get();
        EditText phone = move.findViewById(R.id.etPhone);

        // a short number is refused before any dialog
        phone.setText("1380013");
        AppHost.tap(move.findViewById(R.id.tvMove));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // a number nobody registered: the server's reason, then back to the input
        phone.setText("13900000000");
        AppHost.tap(move.findViewById(R.id.tvMove));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        AppHost.tap(confirm.findViewById(R.id.btn_pos));
        // The result panel appears only after the server answers the confirmed transfer.
        AppHost.waitFor(() -> move.findViewById(R.id.llState).getVisibility() == View.VISIBLE);
        assertEquals("转移失败！", ((TextView) move.findViewById(R.id.tvState)).getText().toString());
        assertEquals("该手机号还没有注册，请对方先登录后再转让", ((TextView) move.findViewById(R.id.tvStateMsg)).getText().toString());
        // Back from a failure returns to the input panel rather than leaving the screen.
        AppHost.tap(move.findViewById(R.id.tvBack));
        assertEquals(View.VISIBLE, move.findViewById(R.id.llInput).getVisibility());

        phone.setText(other.getMobile());
        AppHost.tap(move.findViewById(R.id.tvMove));
        confirm = ShadowDialog.getLatestDialog();
        AppHost.tap(confirm.findViewById(R.id.btn_pos));
        // Success is recognised by an emptied title, with the message line below it.
        AppHost.waitFor(() -> ((TextView) move.findViewById(R.id.tvState)).getText().length() == 0);
        assertEquals("", ((TextView) move.findViewById(R.id.tvState)).getText().toString());
        assertEquals("转让成功", ((TextView) move.findViewById(R.id.tvStateMsg)).getText().toString());
        // After the transfer the invitation no longer appears among the current user's stored
        // ones.
        assertFalse("no longer the owner's", listed(xitie.getXitieId()));

        // back goes home
        AppHost.tap(move.findViewById(R.id.tvBack));
        // Back after a success starts the home screen and finishes the transfer screen.
        assertEquals(InvitationHomeActivity.class.getName(),
                shadowOf(move).getNextStartedActivity().getComponent().getClassName());
        assertTrue(move.isFinishing());
    }

    @Test
    public void deletesOnlyWhenNoGiftMoneyIsLeft() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138044");
        // A guest pays a gift of 88, so the stored balance reads 8800 (88 × 100) while the notice
        // text shows it as 88.0.
        GuestReplies withGift = GuestReplies.create(server, user.getUid());
        withGift.paidGift("王五", "88");
        XitieBean kept = InvitationPagesActivityTest.stored(withGift.xitieId);
        assertEquals(8800.0, kept.getEnableAmount(), 0.001);

        InvitationSetActivity set = openFromPages(kept);
        AppHost.tap(set.findViewById(R.id.txtDelIst));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.txt_hint_content)).getText().toString().contains("88.0元礼物余额尚未提现"));
        AppHost.tap(notice.findViewById(R.id.btn_pos));
        // Here the wait only gives the screen time to close; the next assert checks that it stayed
        // open after the notice was confirmed.
        AppHost.waitFor(set::isFinishing);
        assertFalse(set.isFinishing());
        assertTrue("kept", listed(kept.getXitieId()));

        // A fresh invitation with no gifts, so delete asks for a plain confirmation instead of the
        // balance notice.
        XitieBean empty = InvitationPagesActivityTest.createXitie();
        InvitationSetActivity set2 = openFromPages(empty);
        AppHost.tap(set2.findViewById(R.id.txtDelIst));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除改请帖吗？", ((TextView) confirm.findViewById(R.id.txt_hint_content)).getText().toString());
        AppHost.tap(confirm.findViewById(R.id.btn_pos));
        AppHost.waitFor(set2::isFinishing);
        // A successful delete finishes with RESULT_OK, which the caller can read as a cue to
        // reload.
        assertEquals(Activity.RESULT_OK, shadowOf(set2).getResultCode());
        assertFalse("deleted", listed(empty.getXitieId()));
    }
}
