/*
 * Drives the web editor screen through its JavaScript bridge the way the loaded page would, and
 * checks what the native side does with each call. The open helper builds the launch intent and
 * returns a created, started and resumed activity, and the video test reuses it. The test must
 * call sendXitieInfo first, because that call shows the editing bar and caches the invitation.
 * Only then does it edit a text shape, check that the server saved it, and close the editor.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.belmeno.R;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitieShapeBean;
import com.belmeno.entity.shence.ShenceBaseParam;
import com.belmeno.entity.shence.ShenceXitieParam;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppCache;
import testsupport.AppHost;
import testsupport.ServerTest;

/** The H5 editor: the page's calls into the app (sendXitieInfo, editeTxt, musicActionCallBack). */
@RunWith(RobolectricTestRunner.class)
public class InvitationWebPagesActivityTest extends ServerTest {
    /** The web editor as UCropPictureListActivity starts it after the photos are saved. */
    static InvitationWebPagesActivity open(XitieBean xitie, boolean isVideo) {
        // setup() runs create, start and resume, so the WebView and its registered bridge exist
        // when the activity is returned; isLongPic is fixed to false, so callers vary only the
        // video flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationWebPagesActivity.class);
        intent.putExtra("editUrl", xitie.getEditUrl());
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("isLongPic", false);
        intent.putExtra("xitieStatus", xitie.getXitieStatus());
        intent.putExtra("baseParam", new ShenceBaseParam("请帖制作页", "请帖"));
        intent.putExtra("xitieParam", new ShenceXitieParam("xitie"));
        return Robolectric.buildActivity(InvitationWebPagesActivity.class, intent).setup().get();
    }

    @Test
    public void pageCallsShowTheEditorAndSaveAText() throws Exception {
        AppHost.login(server, "13800138017");
        XitieBean xitie = InvitationPagesActivityTest.createXitie();

        InvitationWebPagesActivity activity = open(xitie, false);
        WebView web = activity.findViewById(R.id.webview);
        // The shadow WebView keeps each object passed to addJavascriptInterface under its name, so
        // the cast fails at once if another type is registered as webtonative.
        InvitationWebPagesActivity.WebToNativeBridge bridge =
                (InvitationWebPagesActivity.WebToNativeBridge) shadowOf(web).getJavascriptInterface("webtonative");
        assertNotNull("the page reaches the app as webtonative", bridge);

        // the page's onload hands the invitation over: the editing bar shows and the invitation is cached
        bridge.sendXitieInfo(new Gson().toJson(xitie));
        // The bar is shown asynchronously, so the test polls before asserting; the cached
        // invitation is compared by id, not by equality of the whole bean.
        AppHost.waitFor(() -> activity.findViewById(R.id.commonCreate).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commonCreate).getVisibility());
        assertEquals(xitie.getXitieId(), AppCache.getInvitationXitie().getXitieId());

        // a tap on a text photo: the edit-text dialog, then belmeno/xitie/shape/change/text
        String pageId = xitie.getPages().get(1).getPageId();
        // Keeps the last shape of type 6 on the second page; if the template has none, shape stays
        // null and the lines below throw NullPointerException.
        XitieShapeBean shape = null;
        for (XitieShapeBean s : xitie.getPages().get(1).getShapes()) {
            if (s.getShapeType() == 6) shape = s;
        }
        // The payload carries the ids the app needs to locate the shape and the current text that
        // should prefill the dialog.
        JsonObject info = new JsonObject();
        info.addProperty("eleId", shape.getShapeId());
        info.addProperty("shapeId", shape.getShapeId());
        info.addProperty("pageId", pageId);
        info.addProperty("xitieId", xitie.getXitieId());
        info.addProperty("textContent", shape.getTextPhotoInfo().getTextContent());
        bridge.editeTxt(info.toString());
        // The dialog opens after the bridge call returns, so the test waits for a showing dialog
        // before reading its field.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et = dialog.findViewById(R.id.etTextPic);
        assertEquals(shape.getTextPhotoInfo().getTextContent(), et.getText().toString());
        et.setText("百年好合");
        AppHost.tap(dialog.findViewById(R.id.tvSure));
        // Confirming does two things: it loads a javascript: URL into the WebView, which the
        // shadow records as the last loaded URL, and it saves the text on the server.
        AppHost.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:updateTxtInfo"));
        assertTrue("the page is told of the new text", shadowOf(web).getLastLoadedUrl().startsWith("javascript:updateTxtInfo"));
        // The invitation is read back from the server, not from AppCache, so the assertion proves
        // the text was stored remotely.
        XitieBean stored = InvitationPagesActivityTest.stored(xitie.getXitieId());
        String saved = null;
        for (XitieShapeBean s : stored.getPages().get(1).getShapes()) {
            if (s.getShapeId().equals(shape.getShapeId())) saved = s.getTextPhotoInfo().getTextContent();
        }
        assertEquals("the server stored the text", "百年好合", saved);

        // the page's music button reports its state; the bar's back button closes the editor
        bridge.musicActionCallBack("1");
        AppHost.tap(activity.findViewById(R.id.img_back));
        assertTrue(activity.isFinishing());
    }
}
