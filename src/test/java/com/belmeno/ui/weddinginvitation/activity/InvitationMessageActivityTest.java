/*
 * Checks InvitationMessageActivity against the server with replies seeded through GuestReplies.
 * The blessings page is pager index 0 and the attendance page is index 1. The tests cover paging
 * of blessings 20 at a time, recovery when the server refuses a page or a pull while signed out,
 * and the call button on an attendee. Lists are reached through the activity's fragments by index.
 * Their HeaderFooterAdapter data and LoadingFooter state show what has loaded.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belmeno.R;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.util.AppCache;
import testsupport.AppHost;
import testsupport.ServerTest;

/** The owner reads the guests' blessings and the attendance list. */
@RunWith(RobolectricTestRunner.class)
public class InvitationMessageActivityTest extends ServerTest {
    /**
     * True only when some view whose text contains text, ignoring case, is shown. A view that is
     * present but hidden itself or under a hidden parent doesn't count.
     */
    static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) return true;
        }
        return false;
    }

    @Test
    public void blessingAndAttendanceTabsShowTheGuestsReplies() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138011");
        GuestReplies xitie = GuestReplies.create(server, user.uid);
        xitie.guest("wish", "nickname=" + GuestReplies.enc("王五") + "&content=" + GuestReplies.enc("百年好合"));
        // An attendance reply for 2 people, which the attendance tab shows as "2人出席".
        xitie.guest("attend", "nickname=" + GuestReplies.enc("赵六") + "&mobile=13900000000&numbers=2");

        InvitationMessageActivity activity = Robolectric.buildActivity(InvitationMessageActivity.class).setup().get();
        AppHost.waitFor(() -> shows(activity, "百年好合"));
        assertTrue("the blessings tab shows the guest's wish", shows(activity, "王五") && shows(activity, "百年好合"));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Page 1 is the attendance tab.
        pager.setCurrentItem(1);
        AppHost.waitFor(() -> shows(activity, "赵六"));
        assertTrue("the attendance tab shows who comes", shows(activity, "赵六") && shows(activity, "2人出席"));
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** Signs in as mobile, has 25 guests send a blessing, and opens the blessings. */
    private static InvitationMessageActivity withTwentyFiveBlessings(String mobile) throws Exception {
        UserBaseBean user = AppHost.login(server, mobile);
        GuestReplies xitie = GuestReplies.create(server, user.uid);
        // Nicknames run from "宾客1" to "宾客25", giving 25 blessings, which is more than one page of
        // 20.
        for (int i = 1; i <= 25; i++) {
            xitie.guest("wish", "nickname=" + GuestReplies.enc("宾客" + i) + "&content=" + GuestReplies.enc("新婚快乐"));
        }
        return Robolectric.buildActivity(InvitationMessageActivity.class).setup().get();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfBlessings() throws Exception {
        InvitationMessageActivity activity = withTwentyFiveBlessings("13800138015");
        androidx.recyclerview.widget.RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.common_recycler);
        app.ui.adapter.HeaderFooterAdapter<?> rows = (app.ui.adapter.HeaderFooterAdapter<?>) list.getAdapter();
        AppHost.waitFor(() -> rows.getData().size() > 0);
        // 20 of the 25 come on the first page, leaving 5 for the next.
        assertEquals("the first page holds 20", 20, rows.getData().size());

        // Scrolling far past the end reaches the footer, which asks for page 2.
        list.scrollBy(0, 100000);
        AppHost.waitFor(() -> rows.getData().size() > 20);
        // 20 + 5 = 25, appended after the first page.
        assertEquals("the next page is added below", 25, rows.getData().size());
    }

    @Test
    public void aRefusedPageIsAskedForAgainAndARefusedPullEnds() throws Exception {
        InvitationMessageActivity activity = withTwentyFiveBlessings("13800138016");
        View blessings = activity.getSupportFragmentManager().getFragments().get(0).getView();
        androidx.recyclerview.widget.RecyclerView list = blessings.findViewById(R.id.common_recycler);
        app.ui.adapter.HeaderFooterAdapter<?> rows = (app.ui.adapter.HeaderFooterAdapter<?>) list.getAdapter();
        // The footer's state shows whether a page request is still running.
        LoadingFooter footer = (LoadingFooter) rows.footerView;
        AppHost.waitFor(() -> rows.getData().size() == 20);

        // signed out meanwhile: the server refuses the next page, which is asked for again once back in
        AppCache.saveUserBean(new UserBaseBean());
        list.scrollBy(0, 100000);
        // Once the footer leaves Loading, the refused request has ended.
        AppHost.waitFor(() -> footer.getState() != LoadingFooter.State.Loading);
        AppHost.login(server, "13800138016");
        // Scrolling up a little and back down reaches the end again, which asks for page 2 once
        // more, now signed in.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        AppHost.waitFor(() -> rows.getData().size() > 20);
        assertEquals("the refused page comes on the next scroll", 25, rows.getData().size());

        // a refused pull ends its spinning header
        AppCache.saveUserBean(new UserBaseBean());
        // Back to the top, where a drag down starts a refresh, after signing out again so the
        // refresh is refused.
        list.scrollBy(0, -100000);
        in.srain.cube.views.ptr.PtrFrameLayout pull = blessings.findViewById(R.id.pfl_root);
        InvitationHomeActivityTest.pull(pull);
        // The header must stop refreshing even though the reload failed; the wait also lets the
        // looper drain.
        InvitationHomeActivityTest.frames(() -> !pull.isRefreshing() && shadowOf(android.os.Looper.getMainLooper()).isIdle());
        assertFalse("the header stops after the refusal", pull.isRefreshing());
    }

    @Test
    public void callingAGuestOpensTheDialerWithTheirNumber() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138019");
        GuestReplies xitie = GuestReplies.create(server, user.uid);
        xitie.guest("attend", "nickname=" + GuestReplies.enc("赵六") + "&mobile=13900000000&numbers=2");

        InvitationMessageActivity activity = Robolectric.buildActivity(InvitationMessageActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        AppHost.waitFor(() -> shows(activity, "赵六"));
        // The attendance fragment is index 1; its first attend_call view belongs to the one
        // attendee.
        View call = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.attend_call);
        AppHost.tap(call);
        Intent dial = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull("the call button opens the dialer", dial);
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
    }
}
