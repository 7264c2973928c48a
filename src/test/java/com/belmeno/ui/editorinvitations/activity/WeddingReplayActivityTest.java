/*
 * Checks the replies screen. Guests' attendance replies and blessings are posted as forms to the
 * invitation's web page, and then the screen's two tabs are searched for their text. post submits
 * a url-encoded form and returns the page's reply body. shows lays out one tab's list and looks
 * for a text in it.
 */
package com.belmeno.ui.editorinvitations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import testsupport.AppHost;
import testsupport.ServerTest;

/** The guests' replies to the older invitations: attendance and blessings, as guests sent them from the invitation's page. */
@RunWith(RobolectricTestRunner.class)
public class WeddingReplayActivityTest extends ServerTest {
    /** A guest's form on the invitation's web page. */
    private static String post(String url, String form) throws Exception {
        // A plain HTTP connection posts to the invitation's page the way a browser form would.
        // readAllBytes reads the whole reply body.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Names and messages are encoded as UTF-8 so the Chinese text survives the form encoding.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    @Test
    public void showsTheGuestsReplies() throws Exception {
        AppHost.login(server, "13800138036");
        String page = WeddingInvitationsActivityTest.createInst("301").getInst().getPreview_link();
        // Each post must answer with its confirmation text; otherwise the reply was not accepted.
        assertTrue(post(page + "/attend", "name=" + enc("陈七") + "&numbers=2&attend=1&desc=" + enc("准时到")).contains("回执已提交"));
        assertTrue(post(page + "/attend", "name=" + enc("吴九") + "&numbers=1&attend=0&desc=" + enc("有事")).contains("回执已提交"));
        assertTrue(post(page + "/wish", "nick_name=" + enc("周八") + "&text=" + enc("百年好合")).contains("祝福已送出"));

        // as the list screen starts it
        Intent start = new Intent().putExtra("comefrom", "0");
        WeddingReplayActivity screen = Robolectric.buildActivity(WeddingReplayActivity.class, start).setup().get();
        AppHost.waitFor(() -> shows(screen, 0, "陈七") && shows(screen, 1, "百年好合"));
        assertTrue("the attending guest is listed", shows(screen, 0, "陈七"));
        // An attending guest's row shows the head count. The declining guest sent numbers=0, and
        // that count must not appear.
        assertTrue("with the head count before the answer", shows(screen, 0, "共2人出席"));
        assertTrue("the guest who does not come", shows(screen, 0, "吴九") && shows(screen, 0, "不出席"));
        assertFalse("no head count for who does not come", shows(screen, 0, "共0人"));
        assertTrue("the blessing is listed", shows(screen, 1, "百年好合"));
    }

    private static boolean shows(WeddingReplayActivity screen, int tab, String text) {
        // Returns false until the fragment manager holds more fragments than the tab index and the
        // tab's fragment has a view, so the wait can call it early.
        androidx.fragment.app.Fragment f = screen.getSupportFragmentManager().getFragments().size() > tab
                ? ((androidx.fragment.app.FragmentStatePagerAdapter) screen.viewPager.getAdapter()).getItem(tab) : null;
        if (f == null || f.getView() == null) return false;
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        // Forces a fixed 1080 by 2000 layout so the list binds its rows; text in rows that are not
        // bound would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
