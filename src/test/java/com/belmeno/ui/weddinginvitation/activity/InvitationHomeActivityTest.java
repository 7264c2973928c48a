/*
 * Checks the invitation home screen against the server. It covers the cached template tags, the
 * tutorial link and its feedback entry, the "请帖模板" and "我的请帖" tabs with their lists and entry
 * buttons, the empty notice, reloads after a create and after a pull, and the unread badges.
 * createXitie seeds invitations by posting the create form over HttpURLConnection, with the user's
 * uid as access_token. Helpers find tab titles by text, each tab's InvitationFragment by its type
 * argument, and the data count of a list's HeaderFooterAdapter. InvitationMessageActivityTest also
 * uses pull and frames. pull sends a synthetic drag, and frames steps the main looper while moving
 * the clock, which a pull-to-refresh header needs before it can finish.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.invitation.fragment.InvitationFragment;
import app.util.AppCache;
import com.belmeno.entity.UserBaseBean;
import testsupport.AppHost;
import testsupport.ServerTest;

/** The invitation home job: homepage data, the two tabs, the template samples and my invitations. */
@RunWith(RobolectricTestRunner.class)
public class InvitationHomeActivityTest extends ServerTest {
    /** Creates an invitation from sample 101 as the create screen's request does. */
    private static void createXitie(String uid) throws Exception {
        // Posts straight to the create endpoint without going through the app, as another phone
        // would.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/belmeno/xitie/create").openConnection();
        c.setRequestMethod("POST");
        // The uid goes in the access_token header, which ties the new invitation to this account;
        // the tests then find it in that user's list.
        c.setRequestProperty("access_token", uid);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        // The Chinese values are URL-encoded. The date's space is written as %20 and the colon is
        // left as is.
        String form = "sampleId=101&tagId=2&xlName=" + java.net.URLEncoder.encode("张三", "UTF-8")
                + "&xnName=" + java.net.URLEncoder.encode("李四", "UTF-8")
                + "&wedDate=2027-05-01%2012:00&wedNl=&address=" + java.net.URLEncoder.encode("酒店", "UTF-8")
                + "&addrLat=31.2&addrLng=121.4&giftFlag=1&showWishWall=1";
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // A status other than 200 fails here; reading the body then completes the exchange.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();
    }

    private static View tabTitle(View indicator, String title) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains title, ignoring case. The
        // first match is returned.
        indicator.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("tab " + title + " shows", found.isEmpty());
        return found.get(0);
    }

    @Test
    public void homeLoadsTabsSamplesAndMyInvitations() throws Exception {
        UserBaseBean user = AppHost.login(server, "13900139000");
        createXitie(user.getUid());

        InvitationHomeActivity home = Robolectric.buildActivity(InvitationHomeActivity.class).setup().get();
        // the homepage caches the template tags the create screen uses
        AppHost.waitFor(() -> AppCache.getInvitationTags("invitation_cache_tag") != null
                && !AppCache.getInvitationTags("invitation_cache_tag").isEmpty());
        assertFalse(AppCache.getInvitationTags("invitation_cache_tag").isEmpty());

        AppHost.tap(home.findViewById(R.id.tvGuide));
        Intent guide = shadowOf(home).getNextStartedActivity();
        // The tutorial opens in WebViewActivity, with the URL in the connet extra and the title in
        // titleText.
        assertEquals("the guide link opens the tutorial", server.getBaseUrl() + "/h5/guide", guide.getStringExtra("connet"));
        assertEquals("请帖教程", guide.getStringExtra("titleText"));
        // the tutorial offers feedback
        com.belmeno.ui.webview.WebViewActivity tutorial =
                Robolectric.buildActivity(com.belmeno.ui.webview.WebViewActivity.class, guide).setup().get();
        // The feedback entry is searched for anywhere in the tutorial's window. It must be shown
        // on screen, not merely present.
        ArrayList<View> feedback = new ArrayList<>();
        tutorial.getWindow().getDecorView().findViewsWithText(feedback, "意见反馈", View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the tutorial shows 意见反馈", feedback.isEmpty());
        assertTrue(feedback.get(0).isShown());
        AppHost.tap(feedback.get(0));
        assertEquals(InvitationFeedbackActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());

        ViewPager pager = home.findViewById(R.id.viewPager);
        View indicator = home.findViewById(R.id.magicIndicator);
        tabTitle(indicator, "请帖模板");
        View mine = tabTitle(indicator, "我的请帖");
        // The templates tab is page 0 and is current when the home opens.
        assertEquals(0, pager.getCurrentItem());

        // the template tab lists the samples of tag 1; a tap opens the preview
        InvitationFragment samples = (InvitationFragment) findFragment(home, true);
        // findFragment with true picks the InvitationFragment whose type argument is "2", which is
        // the templates tab.
        RecyclerView sampleList = samples.getView().findViewById(R.id.v_scroll);
        AppHost.waitFor(() -> items(sampleList) > 0);
        assertEquals("the three samples of tag 1", 3, items(sampleList));
        // The list is measured and laid out at 1080 by 1920 so that it has a child at index 0 to
        // tap.
        layout(sampleList);
        AppHost.tap(sampleList.getChildAt(0));
        // A sample opens the simple preview, with the sample id 101 as tempId.
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertNotNull("a sample opens the preview", preview);
        assertEquals(InvitationSimplePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("101", preview.getStringExtra("tempId"));

        // the second tab: my invitations
        AppHost.tap(mine);
        // Tapping the "我的请帖" title moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // With false, findFragment takes the InvitationFragment whose type isn't "2".
        InvitationFragment my = (InvitationFragment) findFragment(home, false);
        RecyclerView myList = my.getView().findViewById(R.id.v_scroll);
        AppHost.waitFor(() -> items(myList) > 0);
        // Only the one invitation createXitie made for this account.
        assertEquals("the invitation made on the server", 1, items(myList));

        // The entry buttons open, in turn, the template chooser, the messages and the gifts.
        AppHost.tap(my.getView().findViewById(R.id.tvCreate));
        assertEquals(ChooseInvitationTemplatesActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AppHost.tap(my.getView().findViewById(R.id.layoutNotification));
        assertEquals(InvitationMessageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppHost.tap(my.getView().findViewById(R.id.layoutGift));
        assertEquals(InvitationGiftActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Opening an invitation stores it in AppCache, whose groom name is the xlName that
        // createXitie posted.
        layout(myList);
        AppHost.tap(myList.getChildAt(0));
        assertEquals(InvitationPagesActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("张三", AppCache.getInvitationXitie().getBaseInfo().getXlName());
    }

    /** A person's pull down on the list, from the top of the screen. */
    static void pull(View frame) {
        // The frame is laid out first so the touches fall inside it. Then come DOWN at y 100,
        // MOVEs every 50 px from 150 to 900 with event times t + y milliseconds, and UP at 900
        // after 1000 ms. The result is an 800 px drag down at x 540.
        layout(frame);
        long t = android.os.SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 540, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 540, 900, 0));
    }

    /**
     * Runs the main looper a frame (16 ms) at a time until done holds: the pull's header scrolls
     * by reposting itself, so the clock has to move on as on a phone.
     */
    static void frames(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 400 frames of 16 ms, which is 6.4 s of device time. The 5 ms real sleep lets
        // other threads post their results between frames.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            // Exactly one queued task runs per frame, so each reposted scroll step sees the clock
            // 16 ms further on.
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
    }

    private static InvitationFragment openMine(InvitationHomeActivity home) throws Exception {
        // Switches to the second tab and returns its fragment.
        AppHost.tap(tabTitle(home.findViewById(R.id.magicIndicator), "我的请帖"));
        return (InvitationFragment) findFragment(home, false);
    }

    @Test
    public void myInvitationsShowEmptyThenReloadAfterACreateAndOnPull() throws Exception {
        UserBaseBean user = AppHost.login(server, "13900139001");
        InvitationHomeActivity home = Robolectric.buildActivity(InvitationHomeActivity.class).setup().get();
        View mine = openMine(home).getView();
        RecyclerView myList = mine.findViewById(R.id.v_scroll);
        View empty = mine.findViewById(R.id.empty_view);
        // The empty notice appears only after the first load returns no invitation.
        AppHost.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("no invitation yet: the empty notice", View.VISIBLE, empty.getVisibility());
        ArrayList<View> notice = new ArrayList<>();
        empty.findViewsWithText(notice, "还没有请帖，快去制作一个吧", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(notice.isEmpty());

        // creating one in the base-info form tells the home by its broadcast
        Intent intent = new Intent(home, InvitationUserInfoActivity.class)
                .putExtra("tempId", "101").putExtra("tagId", "1").putExtra("isCreate", true);
        // The form starts as the create flow would start it: tempId 101, tagId 1 and isCreate
        // true. The time is typed into tv_time instead of being picked.
        InvitationUserInfoActivity form = Robolectric.buildActivity(InvitationUserInfoActivity.class, intent).setup().get();
        ((android.widget.EditText) form.findViewById(R.id.et_groom_name)).setText("王强");
        ((android.widget.EditText) form.findViewById(R.id.et_bride_name)).setText("赵敏");
        ((TextView) form.findViewById(R.id.tv_time)).setText("2027年06月01日12时00分");
        // The location comes from the map screen's result, fed back with request code 1.
        AppHost.tap(form.findViewById(R.id.layout_location));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1,
                new Intent().putExtra("addrName", "长沙市岳麓区").putExtra("addrLat", "28.2").putExtra("addrLng", "112.9"));
        // Submitting creates the invitation. The home's list then grows to 1 without the test
        // reloading it, through the broadcast mentioned above.
        AppHost.tap(form.findViewById(R.id.tv_state));
        AppHost.waitFor(() -> items(myList) == 1);
        assertEquals("the new invitation shows at home", 1, items(myList));
        // With an invitation in the list, the empty notice is hidden.
        assertEquals(View.GONE, empty.getVisibility());

        // one made on another phone shows after a pull
        createXitie(user.getUid());
        // The condition never holds, so waitFor only lets time pass. The check below then shows
        // that the list didn't reload on its own.
        AppHost.waitFor(() -> false);
        assertEquals(1, items(myList));
        pull(mine.findViewById(R.id.pflRoot));
        // The wait also needs the looper to be idle, so the header's scroll-back has finished
        // before the refreshing state is left behind.
        frames(() -> items(myList) == 2 && shadowOf(android.os.Looper.getMainLooper()).isIdle());
        assertEquals("pulling reloads the list", 2, items(myList));
    }

    @Test
    public void entryBadgesShowTheUnreadCountsLastFetched() throws Exception {
        UserBaseBean user = AppHost.login(server, "13900139002");
        // One guest blessing for this account's invitation gives a nonzero blessing count and no
        // gift.
        GuestReplies xitie = GuestReplies.create(server, user.getUid());
        xitie.guest("wish", "nickname=" + GuestReplies.enc("王五") + "&content=" + GuestReplies.enc("百年好合"));
        InvitationHomeActivity home = Robolectric.buildActivity(InvitationHomeActivity.class).setup().get();
        View mine = openMine(home).getView();
        // The badges show the counts in AppCache when the home opens, and nothing has been fetched
        // for this account yet.
        assertEquals("nothing fetched yet", View.INVISIBLE, mine.findViewById(R.id.tip_message).getVisibility());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.tip_gift).getVisibility());

        // opening the gifts fetches the unread counts; the home shows them when it opens next
        AppHost.tap(mine.findViewById(R.id.layoutGift));
        // Opening the gifts fetches the counts into AppCache; the wait ends once the blessing
        // count is above zero.
        AppHost.waitFor(() -> AppCache.getMessageInfo() != null && AppCache.getMessageInfo().getXitie_zhufu_count() > 0);
        // The open home isn't refreshed by the fetch. A newly created home reads the cached
        // counts.
        home.finish();
        InvitationHomeActivity again = Robolectric.buildActivity(InvitationHomeActivity.class).setup().get();
        View mineAgain = openMine(again).getView();
        // One unread blessing shows its badge, while the gift badge stays INVISIBLE because there
        // is no gift.
        assertEquals("an unread blessing", View.VISIBLE, mineAgain.findViewById(R.id.tip_message).getVisibility());
        assertEquals("no gift", View.INVISIBLE, mineAgain.findViewById(R.id.tip_gift).getVisibility());
    }

    private static androidx.fragment.app.Fragment findFragment(InvitationHomeActivity home, boolean templates) {
        // Searches the activity's fragments, each one's children, and the fragments of its own
        // manager. The first InvitationFragment whose type matches the requested tab wins, and an
        // AssertionError is thrown when none matches.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : allOf(f)) {
                if (child instanceof InvitationFragment && templates == "2".equals(child.getArguments().getString("type"))) {
                    return child;
                }
            }
        }
        throw new AssertionError("no such tab");
    }

    private static java.util.List<androidx.fragment.app.Fragment> allOf(androidx.fragment.app.Fragment f) {
        // The list holds the children, then the fragment itself, then its manager's fragments, so
        // the fragment can appear twice. This is harmless because findFragment stops at the first
        // match.
        java.util.List<androidx.fragment.app.Fragment> list = new ArrayList<>(f.getChildFragmentManager().getFragments());
        list.add(f);
        if (f.getFragmentManager() != null) list.addAll(f.getFragmentManager().getFragments());
        return list;
    }

    private static int items(RecyclerView list) {
        // Counts only the adapter's data items, leaving out header and footer rows.
        return ((app.ui.adapter.HeaderFooterAdapter<?>) list.getAdapter()).getData().size();
    }

    private static void layout(View v) {
        // EXACTLY specs force a 1080 by 1920 size whatever the view's own layout params ask for.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
