/*
 * Tests the older invitation's music screen. The stored helper fetches an invitation's current
 * record through the repository and waits for it; the share test reuses it. One test picks a
 * system tune and saves it, then checks the screen's result and what the server stored. The other
 * taps the same tune several times and checks that the commands sent to the music service
 * alternate between play and stop, also after the screen goes to the background and comes back.
 * Rows are found by text only after a forced layout, since a RecyclerView binds no rows until it
 * is measured.
 */
package com.belmeno.ui.editorinvitations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.R;
import com.belmeno.entity.invitition.InvitationItemEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.invitation.api.InvitationRepository;
import app.net.ApiCallback;
import testsupport.AppHost;
import testsupport.ServerTest;

/** The older invitation's music: choosing a system tune and saving it. */
@RunWith(RobolectricTestRunner.class)
public class WeddingMusicActivityTest extends ServerTest {
    static InvitationItemEntity stored(String instId) throws Exception {
        AtomicReference<InvitationItemEntity> data = new AtomicReference<>();
        InvitationRepository.getInstance(RuntimeEnvironment.getApplication()).getInvitationItem(instId,
                new ApiCallback<MJBaseHttpResult<InvitationItemEntity>>() {
                    @Override
                    public void onSuccess(MJBaseHttpResult<InvitationItemEntity> r, String url) {
                        data.set(r.getData());
                    }
                });
        AppHost.waitFor(() -> data.get() != null);
        return data.get();
    }

    @Test
    public void savesTheChosenMusic() throws Exception {
        AppHost.login(server, "13800138034");
        String instId = WeddingInvitationsActivityTest.createInst("301").getInst().getInst_id();

        // as the pages screen starts it: no music yet
        Intent start = new Intent().putExtra("musicId", "0").putExtra("instId", instId).putExtra("music_from", "system");
        WeddingMusicActivity music = Robolectric.buildActivity(WeddingMusicActivity.class, start).setup().get();
        RecyclerView list = music.recyclerView;
        // Four rows are expected: the no-music entry and three tunes from the server, loaded
        // asynchronously.
        AppHost.waitFor(() -> music.systemAdapter.getData().size() == 4);
        assertEquals("无音乐 and the three system tunes", 4, music.systemAdapter.getData().size());
        // Measures and lays out the list at a fixed 1080 by 4000 size so every row is bound and
        // can be found by its text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, "甜蜜华尔兹", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // Tapping the row selects that tune, and the submit button then saves it.
        AppHost.tap(list.findContainingViewHolder(found.get(0)).itemView);
        AppHost.tap(music.findViewById(R.id.tv_new_state));
        AppHost.waitFor(music::isFinishing);
        assertTrue(music.isFinishing());
        // The caller gets result code 6 together with the chosen tune's id and its source.
        assertEquals(6, shadowOf(music).getResultCode());
        assertEquals("2", shadowOf(music).getResultIntent().getStringExtra("id"));
        assertEquals("system", shadowOf(music).getResultIntent().getStringExtra("music_from"));

        InvitationItemEntity saved = stored(instId);
        assertEquals("2", saved.getInst().getMusic_id());
        // Only the end of the path is checked, because the start of the URL depends on the test
        // server.
        assertTrue(saved.getInst().getMusic_url().endsWith("/static/music/waltz.wav"));
    }

    /** The row that shows the name, laid out as on a phone (a tap rebinds the list). */
    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return list.findContainingViewHolder(found.get(0)).itemView;
    }

    /** The command ("type") of the last intent sent to the music service. */
    private static int lastMusicCommand(WeddingMusicActivity music) {
        // Takes the last service intent the screen started. A missing "type" extra reads as 0.
        List<Intent> sent = shadowOf(music).getAllStartedServices();
        return sent.get(sent.size() - 1).getIntExtra("type", 0);
    }

    @Test
    public void aSecondTapOnThePlayingTuneStopsIt() throws Exception {
        AppHost.login(server, "13800138039");
        String instId = WeddingInvitationsActivityTest.createInst("301").getInst().getInst_id();

        Intent start = new Intent().putExtra("musicId", "0").putExtra("instId", instId).putExtra("music_from", "system");
        ActivityController<WeddingMusicActivity> screen = Robolectric.buildActivity(WeddingMusicActivity.class, start).setup();
        WeddingMusicActivity music = screen.get();
        AppHost.waitFor(() -> music.systemAdapter.getData().size() == 4);
        AppHost.tap(row(music.recyclerView, "甜蜜华尔兹"));
        // Command 1 means play and 3 means stop, as the assertion messages state.
        assertEquals("the first tap plays it", 1, lastMusicCommand(music));
        AppHost.tap(row(music.recyclerView, "甜蜜华尔兹"));
        assertEquals("the second tap stops it", 3, lastMusicCommand(music));
        // After the stop, the adapter's playing flag must be false.
        assertFalse(music.systemAdapter.playing);
        AppHost.tap(row(music.recyclerView, "甜蜜华尔兹"));
        assertEquals("a third plays it again", 1, lastMusicCommand(music));

        // leaving the screen stops the music; back on it, a tap on the same tune plays it, not stops it
        screen.pause().stop().restart().start().resume();
        AppHost.tap(row(music.recyclerView, "甜蜜华尔兹"));
        assertEquals("back on the screen, a tap plays it", 1, lastMusicCommand(music));
        assertTrue(music.systemAdapter.playing);
        // The selection survives the lifecycle cycle, and its id "2" matches the id the first test
        // saved for this tune.
        assertEquals("2", music.systemAdapter.getSelectedId());
    }
}
