/*
 * Exercises the page-order screen end to end: fourPages builds a four-page invitation on the
 * server and saves it to AppCache, openFromPages taps the pages screen's order button and builds
 * the order activity from the captured Intent, and drag feeds a synthetic long-press-and-move
 * gesture to the RecyclerView. Each check compares lists of page ids from three sources: shown()
 * reads the adapter's current data, AppCache holds the app's copy, and
 * InvitationPagesActivityTest.stored fetches the server's. The tests log in first, then call
 * fourPages, then build the screens, because the pages screen is built after the invitation is
 * cached. The tall screen qualifier keeps all four rows laid out so findViewByPosition does not
 * return null.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.belmeno.entity.invitation.SingleXitieBean;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitiePageBean;
import com.mjhttplibrary.base.MJBaseHttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.net.ApiCallback;
import app.util.AppCache;
import invitation.service.InvitationModel;
import testsupport.AppHost;
import testsupport.ServerTest;

/** Reordering and deleting an invitation's pages, from the pages screen's order button to belmeno/xitie/page/sort. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp") // a screen tall enough to show all four pages
public class InvitationOrderActivityTest extends ServerTest {
    /** A new invitation with four pages: the sample's three and one more added before its last. */
    private static XitieBean fourPages() throws Exception {
        // Starts from sample 101, whose three pages make the count 4 after one is added.
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("xitieId", xitie.getXitieId());
        map.put("sampleId", "102");
        map.put("samplePageId", "1022");
        // Inserting after the page at index 1 turns [p0, p1, p2] into [p0, p1, new, p2].
        map.put("afterPageId", xitie.getPages().get(1).getPageId());
        AtomicReference<XitieBean> added = new AtomicReference<>();
        // addPage reports back through a callback, so the result is carried out in an
        // AtomicReference and polled.
        InvitationModel.getInstance(RuntimeEnvironment.getApplication()).addPage(map,
                new ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
                    @Override
                    public void onSuccess(MJBaseHttpResult<SingleXitieBean> r, String url) {
                        added.set(r.getData().getXitie());
                    }
                });
        AppHost.waitFor(() -> added.get() != null);
        assertEquals(4, added.get().getPages().size());
        // Cached so the pages screen, built next, opens on this four-page invitation.
        AppCache.saveInvitationXitie(added.get());
        return added.get();
    }

    /** The order screen as the pages screen's order button opens it. */
    private static InvitationOrderActivity openFromPages() throws Exception {
        InvitationPagesActivity pages = Robolectric.buildActivity(InvitationPagesActivity.class).setup().get();
        // The tap records a started Intent; the order screen is then built by hand from it.
        AppHost.tap(pages.findViewById(R.id.tv_order));
        Intent started = shadowOf(pages).getNextStartedActivity();
        assertEquals(InvitationOrderActivity.class.getName(), started.getComponent().getClassName());
        // Building from the captured Intent passes on every extra the pages screen set.
        InvitationOrderActivity order = Robolectric.buildActivity(InvitationOrderActivity.class, started).setup().get();
        // Idling the main looper 100 ms lets posted layout and loading work run before the test
        // reads views.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return order;
    }

    /** A person's long press on one page and drag onto another. */
    private static void drag(RecyclerView rv, int from, int to) {
        // Both positions must be laid out; an unlaid position gives null and the next line fails.
        View a = rv.getLayoutManager().findViewByPosition(from);
        View b = rv.getLayoutManager().findViewByPosition(to);
        float x0 = a.getLeft() + a.getWidth() / 2f, y0 = a.getTop() + a.getHeight() / 2f;
        // a finger goes a little past the other page's middle
        float x1 = b.getLeft() + b.getWidth() / 2f + Integer.signum(b.getLeft() - a.getLeft()) * b.getWidth() / 4f;
        // The end point is pushed a quarter of b's size past its centre in the direction from a to
        // b, since signum yields -1, 0 or 1; e.g. dragging down from a row at top 0 to one at top
        // 200 with height 200 ends at y = 200 + 100 + 50 = 350.
        float y1 = b.getTop() + b.getHeight() / 2f + Integer.signum(b.getTop() - a.getTop()) * b.getHeight() / 4f;
        // All events share this down time so the view treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Idling past the long-press timeout lets the long press fire and start the drag before
        // any move arrives.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ten steps with 50 ms idles each give a gradual move, so the drag is seen to pass over
        // the target rather than jump to it.
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        // The final second of idling lets the move animation and adapter updates settle before the
        // caller reads the order.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static List<String> ids(List<XitiePageBean> pages) {
        List<String> ids = new ArrayList<>();
        for (XitiePageBean p : pages) ids.add(p.getPageId());
        return ids;
    }

    private static List<String> shown(RecyclerView rv) {
        // getDataList is the adapter's working order, which drags and deletions change before
        // anything is saved.
        return ids(((invitation.adapter.InvitationPageAdapter2) rv.getAdapter()).getDataList());
    }

    private static View saveButton(InvitationOrderActivity order) {
        ArrayList<View> found = new ArrayList<>();
        // The save button is found by its label inside the title bar; found.get(0) throws if no
        // view carries that text.
        order.findViewById(R.id.titlebar).findViewsWithText(found, "保存", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void movesAndDeletesPagesAndSavesTheOrder() throws Exception {
        AppHost.login(server, "13800138021");
        XitieBean xitie = fourPages();
        List<String> before = ids(xitie.getPages());
        InvitationOrderActivity order = openFromPages();
        RecyclerView rv = order.findViewById(R.id.rcv_img);
        // Before any drag the screen shows the same order the server returned.
        assertEquals(before, shown(rv));

        // the second page dragged onto the third's place
        drag(rv, 1, 2);
        // With ids [a, b, c, d], dragging position 1 onto 2 gives [a, c, b, d].
        assertEquals(List.of(before.get(0), before.get(2), before.get(1), before.get(3)), shown(rv));

        // the moved page deleted through its button and the confirm dialog
        AppHost.tap(rv.getLayoutManager().findViewByPosition(2).findViewById(R.id.inst_item_delete));
        // The latest dialog is the confirmation that the delete tap just opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.tap(confirm.findViewById(R.id.btn_pos));
        // The removal completes asynchronously, so the count is polled until it drops to 3.
        AppHost.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Removing b from [a, c, b, d] leaves [a, c, d].
        List<String> after = List.of(before.get(0), before.get(2), before.get(3));
        assertEquals(after, shown(rv));

        AppHost.tap(saveButton(order));
        // Saving goes to the server; the screen finishes only after the call returns.
        AppHost.waitFor(order::isFinishing);
        assertTrue("saved, the screen closes", order.isFinishing());
        assertEquals("the app keeps the saved order", after, ids(AppCache.getInvitationXitie().getPages()));
        assertEquals("the server stored the order without the deleted page", after,
                ids(InvitationPagesActivityTest.stored(xitie.getXitieId()).getPages()));
    }

    @Test
    public void firstAndLastPagesKeepTheirPlaces() throws Exception {
        AppHost.login(server, "13800138022");
        XitieBean xitie = fourPages();
        List<String> before = ids(xitie.getPages());
        InvitationOrderActivity order = openFromPages();
        RecyclerView rv = order.findViewById(R.id.rcv_img);

        // the first and last pages have no delete button
        assertEquals(View.GONE, rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.inst_item_delete).getVisibility());
        // Only the inner pages can be deleted: position 3 is the last of four, position 1 an inner
        // one.
        assertEquals(View.GONE, rv.getLayoutManager().findViewByPosition(3).findViewById(R.id.inst_item_delete).getVisibility());
        assertEquals(View.VISIBLE, rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.inst_item_delete).getVisibility());

        // Each refused drag leaves the order exactly as it was, so every check compares against
        // the original list.
        drag(rv, 0, 1);
        assertEquals("the first page does not move", before, shown(rv));
        drag(rv, 3, 2);
        assertEquals("the last page does not move", before, shown(rv));
        // Dropping an inner page on the last position is refused as well as moving the last page.
        drag(rv, 1, 3);
        assertEquals("no page takes the last place", before, shown(rv));
        drag(rv, 1, 0);
        assertEquals("no page takes the first place", before, shown(rv));

        // nothing changed: save just closes
        AppHost.tap(saveButton(order));
        // Asserted straight after the tap, with no waitFor, so with an unchanged order the screen
        // closes inside the click itself.
        assertTrue(order.isFinishing());
        // The server's order is still the original one.
        assertEquals(before, ids(InvitationPagesActivityTest.stored(xitie.getXitieId()).getPages()));
    }
}
