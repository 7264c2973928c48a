/*
 * Holds server helpers the other invitation tests share, plus a test of the page editor's
 * text-photo dialog. createXitie builds an invitation through InvitationModel and stored() fetches
 * the user's list and picks one invitation by id; both turn the model's asynchronous callback into
 * a blocking call by setting an AtomicReference in onSuccess and polling it with AppHost.waitFor.
 * Both act as whichever user AppHost.login signed in last. The editor test follows one text change
 * through the dialog, AppCache and the server's copy.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.belmeno.R;
import com.belmeno.entity.invitation.SingleXitieBean;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitieListBean;
import com.belmeno.entity.invitation.XitieShapeBean;
import com.belmeno.widget.discretescrollview.DiscreteScrollView;
import com.mjhttplibrary.base.MJBaseHttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import app.net.ApiCallback;
import app.util.AppCache;
import invitation.service.InvitationModel;
import testsupport.AppHost;
import testsupport.ServerTest;

/** The native page editor: an invitation's pages, and a text edited through the dialog to the server. */
@RunWith(RobolectricTestRunner.class)
public class InvitationPagesActivityTest extends ServerTest {
    /** Creates an invitation from the first sample as the user-info screen does. */
    public static XitieBean createXitie() throws Exception {
        return createXitie("101");
    }

    /** Creates an invitation from the given sample as the user-info screen does. */
    public static XitieBean createXitie(String sampleId) throws Exception {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("sampleId", sampleId);
        // The two name fields are what the settings screen later shows joined by "&".
        map.put("xlName", "张三");
        map.put("xnName", "李四");
        map.put("wedDate", "2027-05-01");
        map.put("address", "上海");
        AtomicReference<XitieBean> created = new AtomicReference<>();
        InvitationModel.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).createXitie(map,
                new ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
                    @Override
                    public void onSuccess(MJBaseHttpResult<SingleXitieBean> r, String url) {
                        // A response without data fails here with the server's error and message
                        // in the assertion text.
                        assertNotNull(r.getError() + " " + r.getMessage(), r.getData());
                        created.set(r.getData().getXitie());
                    }
                });
        AppHost.waitFor(() -> created.get() != null);
        assertNotNull("the server created the invitation", created.get());
        return created.get();
    }

    /** The user's invitations as the server stores them (the app's own list call). */
    public static XitieBean stored(String xitieId) throws Exception {
        AtomicReference<XitieListBean> list = new AtomicReference<>();
        InvitationModel.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getXitieList(
                new ApiCallback<MJBaseHttpResult<XitieListBean>>() {
                    @Override
                    public void onSuccess(MJBaseHttpResult<XitieListBean> r, String url) {
                        list.set(r.getData());
                    }
                });
        // The list call is asynchronous; the reference stays null until onSuccess runs.
        AppHost.waitFor(() -> list.get() != null);
        for (XitieBean x : list.get().getList()) {
            if (x.getXitieId().equals(xitieId)) return x;
        }
        // Callers such as InvitationSetActivityTest.listed catch this AssertionError to mean the
        // invitation is no longer the user's.
        throw new AssertionError("not stored: " + xitieId);
    }

    @Test
    public void showsPagesAndSavesAnEditedText() throws Exception {
        AppHost.login(server, "13800138007");
        XitieBean xitie = createXitie();
        // Cached before the screen is built, which opens it on this invitation.
        AppCache.saveInvitationXitie(xitie);

        InvitationPagesActivity activity = Robolectric.buildActivity(InvitationPagesActivity.class).setup().get();
        DiscreteScrollView recycler = activity.findViewById(R.id.recycler);
        int pages = xitie.getPages().size();
        // The scroller has one item per page.
        assertEquals(pages, recycler.getAdapter().getItemCount());
        // The page counter is filled in after creation, so the test waits until it has text.
        AppHost.waitFor(() -> ((TextView) activity.findViewById(R.id.tvPageNum)).getText().length() > 0);
        // For sample 101's three pages the counter reads "1/3" on the first page.
        assertEquals("1/" + pages, ((TextView) activity.findViewById(R.id.tvPageNum)).getText().toString());

        // the second page holds a text photo: tapping it opens the edit-text dialog
        int pageIndex = 1;
        String pageId = xitie.getPages().get(pageIndex).getPageId();
        String shapeId = null;
        for (XitieShapeBean s : xitie.getPages().get(pageIndex).getShapes()) {
            // Shape type 6 is the text photo the dialog edits; its id forms the view tag looked up
            // below.
            if (s.getShapeType() == 6) shapeId = s.getShapeId();
        }
        assertNotNull(shapeId);
        recycler.scrollToPosition(pageIndex);
        AppHost.waitFor(() -> recycler.findViewWithTag("content_3") != null);
        // Shape views are tagged "content_" followed by the shape id.
        View shape = recycler.findViewWithTag("content_" + shapeId);
        assertNotNull("the page's text photo is shown", shape);
        AppHost.tap(shape);
        // The tap on the text shape shows the edit dialog, the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText et = dialog.findViewById(R.id.etTextPic);
        // The field opens filled with the shape's current text.
        assertEquals(xitie.getPages().get(pageIndex).getShapes().stream().filter(s -> s.getShapeType() == 6)
                .findFirst().get().getTextPhotoInfo().getTextContent(), et.getText().toString());

        et.setText("白首不相离");
        AppHost.tap(dialog.findViewById(R.id.tvSure));
        // Checked right after the tap, so confirming dismisses the dialog at once, before the save
        // completes.
        assertTrue("the dialog closes", !dialog.isShowing());
        // The save is asynchronous; the cached invitation is polled until it carries the new text.
        AppHost.waitFor(() -> "白首不相离".equals(textOf(AppCache.getInvitationXitie(), pageId)));
        assertEquals("the screen keeps the saved invitation", "白首不相离", textOf(AppCache.getInvitationXitie(), pageId));
        // The server's copy, fetched afresh, must hold the same text.
        assertEquals("the server stored the text", "白首不相离", textOf(stored(xitie.getXitieId()), pageId));
    }

    /**
     * Returns the text of the first type-6 shape on the page with that id, or null when the page
     * is absent or has no such shape, which keeps the waitFor above polling.
     */
    private static String textOf(XitieBean x, String pageId) {
        for (com.belmeno.entity.invitation.XitiePageBean p : x.getPages()) {
            if (!p.getPageId().equals(pageId)) continue;
            for (XitieShapeBean s : p.getShapes()) {
                if (s.getShapeType() == 6) return s.getTextPhotoInfo().getTextContent();
            }
        }
        return null;
    }
}
