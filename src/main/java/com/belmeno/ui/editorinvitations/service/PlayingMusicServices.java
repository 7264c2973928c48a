/*
 * Plays one remote audio track in a started service that is driven entirely by intents. Each
 * onStartCommand reads a type code (play, pause or stop), a URL and a looping flag, and acts on a
 * single MediaPlayer. The needsPrepare flag ties the paths together. A play request with
 * needsPrepare true resets the player and begins asynchronous preparation, onPrepared then starts
 * playback, and later play requests only resume. Stop, onError and onDestroy set needsPrepare back
 * to true, so the next play prepares again.
 */
package com.belmeno.ui.editorinvitations.service;

import androidx.annotation.Nullable;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.belmeno.R;

import app.util.LoadingManager;
import app.util.StringUtils;

/**
 * 播放音乐
 */

public class PlayingMusicServices extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {


    private MediaPlayer mediaPlayer;
    private boolean needsPrepare = true;  //是否mediaplayer需要prepare
    private String musicUrl = "";
    private boolean looping = true;

    public static final int TYPE_PLAY = 1;
    public static final int TYPE_PAUSE = 2;
    public static final int TYPE_STOP = 3;
    /**
     * Starts at -1, which matches no case, and keeps the last type received, so a null intent
     * repeats it.
     */
    private int playType = -1;

    public NotificationManager notificationManager;
    /**
     * On Android O and later the notification is posted on this channel id, which
     * startForegroundNotification registers first.
     */
    public String channelId = "music";
    public String channelName = "示例应用";


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification createNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("示例应用")
                .setContentText("音乐服务正在运行...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    /**
     * 设置为前台服务
     */
    private void startForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // Id 1 identifies the foreground notification; on O and later the channel must exist
        // before this call, which the block above ensures.
        startForeground(1, createNotification());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            needsPrepare = true;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves playType, musicUrl and looping as last set; missing extras give
        // type -1 (no action), a null URL and looping true.
        if (intent != null) {
            playType = intent.getIntExtra("type", -1);
            musicUrl = intent.getStringExtra("musicUrl");
            looping = intent.getBooleanExtra("isLooping", true);
        }
        switch (playType) {
            case TYPE_PLAY:
                // needsPrepare is cleared below whether or not preparation actually started, for
                // example with an empty URL; only stop, onError and onDestroy set it back.
                if (needsPrepare) {
                    if (StringUtils.isStringNotEmpty(musicUrl)) {
                        if (musicUrl.contains(" ")) {
                            // Only spaces are encoded, so "a b.mp3" becomes "a%20b.mp3"; every
                            // other character passes unchanged.
                            musicUrl = musicUrl.replaceAll(" ", "%20");
                        }
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                        }
                        // reset returns the player to the idle state, so setDataSource is allowed
                        // even after an earlier track.
                        mediaPlayer.reset();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            mediaPlayer.setDataSource(musicUrl);
                            mediaPlayer.setOnPreparedListener(this);
                            mediaPlayer.setOnErrorListener(this);
                            // prepareAsync returns at once; playback begins in onPrepared, and a
                            // failure while preparing arrives in onError.
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    needsPrepare = false;
                } else {
                    // Resumes from where pause left off; a player that is already playing is left
                    // alone.
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }
                break;
            case TYPE_STOP:
                if (mediaPlayer != null) {
                    // A released player cannot be reused, so it is dropped and the next play
                    // builds a new one.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    needsPrepare = true;
                }
                break;
            case TYPE_PAUSE:
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;
        }
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed, unless there are intents still to deliver.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // reset puts the failed player back to idle, and needsPrepare makes the next play request
        // prepare again; the loading indicator is dismissed on failure as well as on success.
        mediaPlayer.reset();
        needsPrepare = true;
        LoadingManager.getInstance().dismissLoading();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        // Looping comes from the isLooping extra of the most recent intent, read when the prepare
        // was requested or later.
        mediaPlayer.setLooping(looping);
        LoadingManager.getInstance().dismissLoading();
    }
}
