/*
 * Drives the feedback screens through Robolectric against the server provided by ServerTest. The
 * first test opens the history and waits for its empty view. It then taps the send button, builds
 * the feedback screen from the captured intent and submits a question. The two activities are
 * built separately, so the feedback screen's result code and data are handed back to the history
 * by hand. The history must then list exactly that one question. The second test checks that the
 * thank-you screen's link closes itself and the history under it, and broadcasts the switch to the
 * home.
 */
package com.belmeno.ui.weddinginvitation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import testsupport.AppHost;
import testsupport.ServerTest;

/** Feedback history: empty at first, then the question asked from it is listed once sent; the thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class InvitationFeedbackHistoryActivityTest extends ServerTest {
    @Test
    public void questionSentFromHistoryIsListed() throws Exception {
        AppHost.login(server, "13800138021");
        InvitationFeedbackHistoryActivity history =
                Robolectric.buildActivity(InvitationFeedbackHistoryActivity.class).setup().get();
        View empty = history.findViewById(R.id.empty_view);
        // The empty view is shown only after the history's load finishes, so the test waits for it
        // rather than checking at once.
        AppHost.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("nothing sent yet", View.VISIBLE, empty.getVisibility());

        AppHost.tap(history.findViewById(R.id.btnSendQuestion));
        // The history starts the feedback screen for a result; the captured intent both builds
        // that screen and keys the result passed back below.
        ShadowActivity.IntentForResult ask = shadowOf(history).getNextStartedActivityForResult();
        assertNotNull(ask);
        assertEquals(InvitationFeedbackActivity.class.getName(), ask.intent.getComponent().getClassName());
        InvitationFeedbackActivity feedback =
                Robolectric.buildActivity(InvitationFeedbackActivity.class, ask.intent).setup().get();
        ((EditText) feedback.findViewById(R.id.suggestion)).setText("怎么换音乐？");
        ((EditText) feedback.findViewById(R.id.phonenumber)).setText("13800138021");
        AppHost.tap(feedback.findViewById(R.id.submit));
        AppHost.waitFor(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        // Delivers the result code and data the feedback screen set when it finished, as the
        // system would on return to the history.
        shadowOf(history).receiveResult(ask.intent, shadowOf(feedback).getResultCode(),
                shadowOf(feedback).getResultIntent());

        RecyclerView list = history.findViewById(R.id.v_scroll);
        // The reload after the result is asynchronous, so the test polls the adapter count before
        // checking that it is exactly one and the empty view is gone.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        // RecyclerView creates child views only on layout, so the list is measured and laid out at
        // 480×800 before its first row is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TextView content = list.getChildAt(0).findViewById(R.id.tvContent);
        assertEquals("怎么换音乐？", content.getText().toString());
    }

    @Test
    public void successScreenGoesBackToTheInvitations() throws Exception {
        InvitationFeedbackHistoryActivity history =
                Robolectric.buildActivity(InvitationFeedbackHistoryActivity.class).setup().get();
        InvitationFeedbackSuccessActivity success =
                Robolectric.buildActivity(InvitationFeedbackSuccessActivity.class).setup().get();

        AppHost.tap(success.findViewById(R.id.tvXitie));
        assertTrue("the screens above the home close", success.isFinishing() && history.isFinishing());
        // The last broadcast is the one the tap produced; its action names the home fragment, and
        // currentItem 1 is the index of the invitations page.
        List<Intent> sent = shadowOf(success.getApplication()).getBroadcastIntents();
        Intent toHome = sent.get(sent.size() - 1);
        assertEquals("com.belmeno.ui.homepage.weddingtools.InvitationHomeFragment", toHome.getAction());
        assertEquals("the home shows the invitations", 1, toHome.getIntExtra("currentItem", 0));
    }
}
