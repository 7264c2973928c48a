/*
 * Drives the music service through the command intents it receives, under Robolectric's shadow
 * media player. Type 1 plays a looping URL, type 2 pauses it, and a type 1 after the pause resumes
 * the same player. Type 3 ends the player, so the next type 1 must create a second one. The create
 * listener records every player the service makes, in creation order, which is how the test
 * reaches them.
 */
package com.belmeno.ui.editorinvitations.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The music service plays, pauses and stops on the commands the editor screens send. */
@RunWith(RobolectricTestRunner.class)
public class PlayingMusicServicesTest {

    /**
     * Every command carries the same three extras. Only "type" and "musicUrl" vary between calls,
     * and "isLooping" is always true.
     */
    private static Intent command(int type, String url) {
        return new Intent().putExtra("type", type).putExtra("musicUrl", url).putExtra("isLooping", true);
    }

    @Test
    public void playPauseResumeStopAndPlayAgain() throws Exception {
        String url = "http://127.0.0.1/static/music/march.wav";
        // The shadow player can only prepare a data source that has media info registered. Here
        // that is a 60000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ServiceController<PlayingMusicServices> controller = Robolectric.buildService(PlayingMusicServices.class, command(1, url)).create();
        PlayingMusicServices service = controller.get();
        service.onStartCommand(command(1, url), 0, 1);
        // Preparation completes through the main looper, so the player is not playing until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = players.get(0);
        assertTrue("plays the URL once prepared", player.isPlaying());
        assertTrue("and loops", player.isLooping());
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());

        // Pause and stop ignore the URL, so an empty string is enough.
        service.onStartCommand(command(2, ""), 0, 2);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        service.onStartCommand(command(1, url), 0, 3);
        assertTrue("play after pause resumes", player.isPlaying());

        service.onStartCommand(command(3, ""), 0, 4);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        service.onStartCommand(command(1, url), 0, 5);
        // The new player prepares asynchronously again. The resume at the earlier step needed no
        // idle because it reuses an already prepared player.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("play after stop starts a new player", players.size() == 2 && players.get(1).isPlaying());
    }
}
