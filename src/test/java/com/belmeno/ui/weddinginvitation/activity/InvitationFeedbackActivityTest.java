/*
 * Checks the feedback screen against the server. Submitting an empty suggestion only shows a toast
 * and stores nothing; a filled one is stored under the logged-in user and closes the screen.
 * myIdeas reads the user's stored ideas directly over HTTP, so the assertions see the server's
 * state, not the screen's.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belmeno.R;
import com.belmeno.entity.UserBaseBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHost;
import testsupport.ServerTest;

/** Feedback: a logged-in user sends a suggestion, the server keeps it under the user. */
@RunWith(RobolectricTestRunner.class)
public class InvitationFeedbackActivityTest extends ServerTest {
    private static JsonArray myIdeas(String uid) throws Exception {
        // A plain request, GET by default, with the uid as access_token; data.ideaList holds only
        // this user's ideas.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(server.getBaseUrl() + "/belmeno/xitie/user/idea/list").openConnection();
        c.setRequestProperty("access_token", uid);
        try (java.io.InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseString(
                    new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            return reply.getAsJsonObject("data").getAsJsonArray("ideaList");
        }
    }

    @Test
    public void emptySuggestionIsRefusedAndSentOneIsStored() throws Exception {
        UserBaseBean user = AppHost.login(server, "13800138001");
        InvitationFeedbackActivity screen = Robolectric.buildActivity(InvitationFeedbackActivity.class).setup().get();

        // Nothing typed yet, so the screen refuses the submit before sending anything.
        AppHost.tap(screen.findViewById(R.id.submit));
        assertTrue(ShadowToast.showedToast("意见反馈不能为空"));
        assertFalse(screen.isFinishing());
        // The refused submit left nothing on the server.
        assertEquals(0, myIdeas(user.getUid()).size());

        ((EditText) screen.findViewById(R.id.suggestion)).setText("模板再多一些");
        ((EditText) screen.findViewById(R.id.phonenumber)).setText("13800138001");
        AppHost.tap(screen.findViewById(R.id.submit));
        // Sending is asynchronous; the screen finishes only once the server has answered.
        AppHost.waitFor(screen::isFinishing);
        assertTrue("the screen closes once the server took it", screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray ideas = myIdeas(user.getUid());
        assertEquals(1, ideas.size());
        assertEquals("模板再多一些", ideas.get(0).getAsJsonObject().get("content").getAsString());
        // mobile holds the number typed into the phone field, stored beside the content.
        assertEquals("13800138001", ideas.get(0).getAsJsonObject().get("mobile").getAsString());
    }
}
