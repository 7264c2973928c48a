/*
 * Checks where the pages screen leads: the preview, started for a result, and the photo editor,
 * started with the page and shape to edit. pagesOf caches the invitation, builds the pages screen
 * and waits for its page counter, which both tests then use to confirm a scroll has landed. The
 * preview round trip is driven by hand: the captured Intent builds the preview, its JavaScript
 * bridge is called directly, and the preview's result is fed back into the pages screen with
 * receiveResult.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmeno.R;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitiePageBean;
import com.belmeno.entity.invitation.XitieShapeBean;
import com.belmeno.widget.discretescrollview.DiscreteScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.util.AppCache;
import testsupport.AppHost;
import testsupport.ServerTest;

/** The pages screen's way out to the preview and to the photo editor. */
@RunWith(RobolectricTestRunner.class)
public class InvitationPagesNavigationTest extends ServerTest {
    private static InvitationPagesActivity pagesOf(XitieBean xitie) throws Exception {
        AppCache.saveInvitationXitie(xitie);
        InvitationPagesActivity pages = Robolectric.buildActivity(InvitationPagesActivity.class).setup().get();
        // The counter being non-empty marks the screen as ready for scrolling and lookups.
        AppHost.waitFor(() -> ((TextView) pages.findViewById(R.id.tvPageNum)).getText().length() > 0);
        return pages;
    }

    private static String pageNum(InvitationPagesActivity pages) {
        return ((TextView) pages.findViewById(R.id.tvPageNum)).getText().toString();
    }

    @Test
    public void previewOpensAtThePageAndComesBackToTheOneChosenThere() throws Exception {
        AppHost.login(server, "13800138061");
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        InvitationPagesActivity pages = pagesOf(xitie);
        DiscreteScrollView recycler = pages.findViewById(R.id.recycler);
        // The counter is one-based, so index 1 shows as "2/3".
        recycler.scrollToPosition(1);
        AppHost.waitFor(() -> "2/3".equals(pageNum(pages)));

        AppHost.tap(pages.findViewById(R.id.tv_look));
        // Captured with its request code, which is needed later to route the preview's result
        // back.
        ShadowActivity.IntentForResult started = shadowOf(pages).getNextStartedActivityForResult();
        assertEquals(InvitationSimplePreviewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(InvitationPagesActivity.REQUEST_PREVIEW, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("type", 0));
        // choosePageNum carries the zero-based index 1 of the shown page, not the counter's 2.
        assertEquals(1, started.intent.getIntExtra("choosePageNum", -1));

        InvitationSimplePreviewActivity preview =
                Robolectric.buildActivity(InvitationSimplePreviewActivity.class, started.intent).setup().get();
        WebView web = preview.findViewById(R.id.webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The pages parameter repeats that index; only the prefix is checked because the uid part
        // follows it.
        assertTrue(loaded, loaded.startsWith(xitie.getViewUrl() + "?pages=1&uid="));
        // With the extras above the preview shows llshare and hides rlUse.
        assertEquals("the sharing bar, not the use button", View.VISIBLE, preview.findViewById(R.id.llshare).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.rlUse).getVisibility());

        // the page reports its current page; edit goes back there
        InvitationSimplePreviewActivity.WebToNativeJavascriptInterface bridge =
                (InvitationSimplePreviewActivity.WebToNativeJavascriptInterface) shadowOf(web).getJavascriptInterface("webtonative");
        // Called as the web page would through the "webtonative" interface, reporting zero-based
        // page 2.
        bridge.azGetThisPageFn("2");
        AppHost.tap(preview.findViewById(R.id.txtEdit));
        assertTrue(preview.isFinishing());
        // Robolectric does not deliver results by itself; this passes the preview's result code
        // and Intent to the pages screen under the captured request.
        shadowOf(pages).receiveResult(started.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // The reported page 2 becomes position 2, shown as "3/3".
        AppHost.waitFor(() -> "3/3".equals(pageNum(pages)));
        assertEquals("3/3", pageNum(pages));
    }

    @Test
    public void aPhotoTapOnANewInvitationOpensThePhotoEditorForThePage() throws Exception {
        AppHost.login(server, "13800138062");
        XitieBean xitie = InvitationPagesActivityTest.createXitie();
        InvitationPagesActivity pages = pagesOf(xitie);
        DiscreteScrollView recycler = pages.findViewById(R.id.recycler);
        XitiePageBean page = xitie.getPages().get(1);
        recycler.scrollToPosition(1);
        AppHost.waitFor(() -> "2/3".equals(pageNum(pages)));
        String shapeId = null;
        for (XitieShapeBean s : page.getShapes()) {
            // Shape type 2 is a photo; the null check keeps the first one found.
            if (s.getShapeType() == 2 && shapeId == null) shapeId = s.getShapeId();
        }
        View photo = recycler.findViewWithTag("content_" + shapeId);
        assertNotNull(photo);

        AppHost.tap(photo);
        // A plain start, not for a result, so getNextStartedActivity sees it.
        Intent started = shadowOf(pages).getNextStartedActivity();
        assertNotNull("the photo editor opens", started);
        assertEquals(InvitationEditActivity.class.getName(), started.getComponent().getClassName());
        // The editor receives the whole page as a serialized extra, plus the tapped shape's id and
        // the invitation's id.
        assertEquals(page.getPageId(), ((XitiePageBean) started.getSerializableExtra("xitiePageBean")).getPageId());
        assertEquals(shapeId, started.getStringExtra("selectedPicId"));
        assertEquals(xitie.getXitieId(), started.getStringExtra("xitieId"));
    }
}
