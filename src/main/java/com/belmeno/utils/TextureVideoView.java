/*
 * Plays video through a MediaPlayer drawn onto this TextureView. Playback needs four conditions: a
 * data source, a finished asynchronous prepare, an available surface and a play request. play2
 * records the request and returns until the others hold, and onPrepared and
 * onSurfaceTextureAvailable call it again when their condition arrives. Each setDataSource variant
 * resets the player, sets the source and starts preparing through setupPlayerListeners, while the
 * view's own PlaybackState decides what play2, pause2 and stop2 do.
 */
package com.belmeno.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class TextureVideoView extends TextureView implements
        TextureView.SurfaceTextureListener {

    public enum PlaybackState {
        UNINITIALIZED, PLAY, STOP, PAUSE, END
    }

    public enum ScaleType {
        CENTER_CROP, TOP, BOTTOM, FILLHEIGHT, FITCENTER
    }

    private static final String TAG = TextureVideoView.class.getName();
    public static final boolean DEBUG = true;

    private VideoPlaybackListener listener;
    private MediaPlayer mediaPlayer;

    private ScaleType scaleType;
    /**
     * Tracked here rather than queried from the player; onCompletion sets END, and play2, pause2
     * and stop2 read and change it.
     */
    private PlaybackState state;

    /**
     * Set by play2 once a source exists, even when playback must wait; cleared by resetPlayer.
     */
    private boolean playRequested;
    /**
     * resetPlayer leaves this flag as it was.
     */
    private boolean dataSourceSet;
    private boolean surfaceAvailable;
    private boolean prepared;

    /**
     * Video size in pixels from the size-change callback or the setters, read by updateTransform.
     */
    private float videoWidth;
    private float videoHeight;

    /**
     * Interface Listener for the VideoPlayback events.
     */
    public interface VideoPlaybackListener {
        /**
         * invoked when the playback of the video ends
         */
        void onCompletion();

        /**
         * invoked when the media source is ready for playback
         */
        void onPrepared();

        /**
         * invoked when buffering status changes during http stream play back *
         */
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public TextureVideoView(Context context) {
        super(context);
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * (Re)sets the player to its uninitialized state.
     */
    private void resetPlayer() {
        // The first call creates the player and attaches the surface if it already exists; later
        // calls return the existing player to its idle state, so a source must be set again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            if (surfaceAvailable && getSurfaceTexture() != null)
                mediaPlayer.setSurface(new Surface(getSurfaceTexture()));
        } else {
            mediaPlayer.reset();
        }
        prepared = false;
        playRequested = false;
        state = PlaybackState.UNINITIALIZED;
        // Returning true marks errors as handled, so the player does not go on to call the
        // completion listener after an error.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> true);
    }


    private void init() {
        // surfaceAvailable is still false here, so the surface is attached later in
        // onSurfaceTextureAvailable.
        resetPlayer();
        setSurfaceTextureListener(this);
    }

    private void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        updateTransform();
    }

    private void onCompletion(MediaPlayer mp) {
        // END makes the next play2 rewind to 0, and pause2 and stop2 ignore calls in this state.
        state = PlaybackState.END;
        if (DEBUG)
            logMessage("Video has ended.");

        if (listener != null)
            listener.onCompletion();
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        // Starts a play request that play2 left waiting for preparation.
        if (playRequested && surfaceAvailable) {
            if (DEBUG)
                logMessage("Player is prepared and play() was called.");
            play2();
        }

        if (listener != null)
            listener.onPrepared();

    }

    private void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null)
            listener.onBufferingUpdate(mp, percent);
    }

    /**
     * convenience method to log debug information
     */
    public static void logMessage(String message) {
        if (DEBUG)
            Log.d(TAG, message);
    }


    /**
     * sets necessary player listeners
     */
    private void setupPlayerListeners() {
        try {
            mediaPlayer.setOnVideoSizeChangedListener(this::onVideoSizeChanged);
            mediaPlayer.setOnCompletionListener(this::onCompletion);
            // prepareAsync returns at once; onPrepared runs when preparation finishes.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this::onPrepared);
            mediaPlayer.setOnBufferingUpdateListener(this::onBufferingUpdate);
        } catch (IllegalArgumentException e) {
            if (DEBUG)
                Log.d(TAG, e.getMessage());
        } catch (SecurityException e) {
            if (DEBUG)
                Log.d(TAG, e.getMessage());
        } catch (IllegalStateException e) {
            if (DEBUG)
                Log.d(TAG, e.toString());
        }
    }


    /**
     * updates the transform matrix of the current view depending on its {@link ScaleType}
     */
    private void updateTransform() {
        // Only FILLHEIGHT and FITCENTER set a matrix; other scale types leave the current
        // transform as it is.
        try {
            // The texture is first stretched to the view's size, and the matrix corrects one axis.
            // Example: a 1920x1080 video in a 1000x500 view gives sx = 1.92 and sy = 2.16. Then
            // scaleY = 1.125 makes the content 562.5 high, and dy = 500 - 562.5 = -62.5 shifts it
            // up 31.25, so the view is covered and the overflow is cropped evenly.
            if (ScaleType.FILLHEIGHT == scaleType) {
                Matrix matrix = new Matrix();
                int vw = getWidth();
                int vh = getHeight();
                float sx = videoWidth / (float) vw;
                float sy = videoHeight / (float) vh;
                float valueSx = videoWidth / sy;

                float valueSy = videoHeight / sx;
                float dx = vw - valueSx;
                float dy = vh - valueSy;
                float scaleX;
                float scaleY;
                if (sx < sy) {
                    scaleX = 1;
                    scaleY = sy * (1.0f / sx);
                    dx = 0;
                } else {
                    scaleX = sx * (1.0f / sy);
                    scaleY = 1;
                    dy = 0;
                }
                matrix.setScale(scaleX, scaleY);
                matrix.postTranslate(dx / 2.0f, dy / 2.0f);
                setTransform(matrix);
            } else if (ScaleType.FITCENTER == scaleType) {
                Matrix matrix = new Matrix();
                int vw = getWidth();
                int vh = getHeight();
                float sx = videoWidth / (float) vw;
                float sy = videoHeight / (float) vh;
                float valueSx = videoWidth / sy;

                float valueSy = videoHeight / sx;
                float dx = vw - valueSx;
                float dy = vh - valueSy;
                float scaleX;
                float scaleY;
                if (sx > sy) {
                    scaleX = 1;
                    scaleY = sy * (1.0f / sx);
                    dx = 0;
                } else {
                    scaleX = sx * (1.0f / sy);
                    scaleY = 1;
                    dy = 0;
                }
                matrix.setScale(scaleX, scaleY);
                matrix.postTranslate(dx / 2.0f, dy / 2.0f);
                setTransform(matrix);
            }
        } catch (NumberFormatException exception) {
            if (DEBUG)
                exception.printStackTrace();
        }
    }

    /**
     * @return whether the media is playing
     */
    public boolean isPlaying() {
        // Like the other pass-through calls, this needs a live player: after release() the field
        // is null until prepare() creates a new one.
        return mediaPlayer.isPlaying();
    }

    /**
     * @return current position
     */
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * @return duration
     */
    public int getDuration() {
        return mediaPlayer.getDuration();
    }


    public float getmVideoHeight() {
        return videoHeight;
    }

    public float getmVideoWidth() {
        return videoWidth;
    }

    /**
     * Pauses playback.
     * {@link android.media.MediaPlayer#pause()}
     */
    public void pause2() {
        if (state == PlaybackState.PAUSE) {
            if (DEBUG)
                logMessage("pause() was called but video already paused.");
            return;
        }
        if (state == PlaybackState.STOP) {
            if (DEBUG)
                logMessage("pause() was called but video already stopped.");
            return;
        }
        if (state == PlaybackState.END) {
            if (DEBUG)
                logMessage("pause() was called but video already ended.");
            return;
        }
        // State becomes PAUSE even if the player was never started, so a later play2 takes the
        // resume branch and calls start().
        state = PlaybackState.PAUSE;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Plays video
     * {@link android.media.MediaPlayer#start()}
     */
    public void play2() {
        if (!dataSourceSet) {
            if (DEBUG)
                logMessage("play() was called but data source was not set.");
            return;
        }
        // Recorded before the readiness checks so a waiting request is kept for onPrepared or
        // onSurfaceTextureAvailable.
        playRequested = true;

        if (!prepared) {
            if (DEBUG)
                logMessage("play() was called but video is not prepared yet, waiting.");
            return;
        }
        if (!surfaceAvailable) {
            if (DEBUG)
                logMessage("play() was called but view is not available yet, waiting.");
            return;
        }
        if (state == PlaybackState.PLAY) {
            if (DEBUG)
                logMessage("play() was called but video is already playing.");
            return;
        }
        if (state == PlaybackState.PAUSE) {
            if (DEBUG)
                logMessage("play() was called but video is paused, resuming.");
            state = PlaybackState.PLAY;

            mediaPlayer.start();
            return;
        }
        // After END the player is at the end of the media, so it is rewound before starting again.
        if (state == PlaybackState.END || state == PlaybackState.STOP) {
            if (DEBUG)
                logMessage("play() was called but video already ended, starting over.");
            state = PlaybackState.PLAY;
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            return;
        }
        state = PlaybackState.PLAY;

        mediaPlayer.start();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1, int arg2) {
        Surface surface = new Surface(arg0);
        // A new Surface wraps each texture delivered to the listener.
        mediaPlayer.setSurface(surface);
        surfaceAvailable = true;
        if (dataSourceSet && playRequested && prepared) {
            if (DEBUG)
                logMessage("View is available and play() was called.");
            play2();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
        // Returning false means the view does not release the SurfaceTexture itself; under
        // TextureView's contract the client is responsible for it.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1, int arg2) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture arg0) {

    }

    /**
     * Stops and releases the player.
     */
    public void release() {
        if (mediaPlayer != null) {
            // stop() is valid only from the prepared states, so an idle or merely initialized
            // player goes straight to release().
            if (prepared)
                mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field lets prepare() and resetPlayer() create a fresh player.
            mediaPlayer = null;
        }
    }

    /**
     * Seeks to the given position in milliseconds
     */
    public void seekTo(int milliseconds) {
        mediaPlayer.seekTo(milliseconds);
    }

    /**
     * Set the video source by Uri
     */
    public void setDataSource2(Context context, Uri uri) {
        resetPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);
            dataSourceSet = true;
            setupPlayerListeners();
            // Replaces the prepared listener set in setupPlayerListeners. The player is started,
            // rewound to 0 and paused before the usual onPrepared handling, while state stays
            // UNINITIALIZED, so play2 later calls start() from its last branch.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                mp.seekTo(0);
                mp.pause();
                onPrepared(mp);
            });
        } catch (IOException e) {
            if (DEBUG)
                Log.d(TAG, e.getMessage());
        }
    }

    public void setDataSource(String url) {
        resetPlayer();
        try {
            // The string is passed to the player as a path or URL.
            mediaPlayer.setDataSource(url);
            dataSourceSet = true;
            setupPlayerListeners();
        } catch (IOException e) {
            if (DEBUG)
                Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Sets the Listener for the video callback Can be used on the host instance
     * to communicate with it
     */
    public void setListener(VideoPlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Sets if the video should be looped
     */
    public void setLooping(boolean looping) {
        // In looping mode the player keeps playing at the end of the media, so onCompletion is not
        // reached.
        mediaPlayer.setLooping(looping);
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Defines the {@link ScaleType}
     */
    public void setScaleType(ScaleType scaleType) {
        // The new type is applied on the next video size change, since this setter does not call
        // updateTransform.
        this.scaleType = scaleType;
    }

    public void setmVideoHeight(float mVideoHeight) {
        this.videoHeight = mVideoHeight;
    }

    public void setmVideoWidth(float mVideoWidth) {
        this.videoWidth = mVideoWidth;
    }

    /**
     * Mutes the video
     */
    public void mute() {
        mediaPlayer.setVolume(0, 0);
    }

    /**
     * Stops the video
     * <p>
     * {@link android.media.MediaPlayer#pause()}
     * {@link android.media.MediaPlayer#seekTo(int)}
     */
    public void stop2() {
        if (state == PlaybackState.STOP) {
            if (DEBUG)
                logMessage("stop() was called but video already stopped.");
            return;
        }
        if (state == PlaybackState.END) {
            if (DEBUG)
                logMessage("stop() was called but video already ended.");
            return;
        }
        state = PlaybackState.STOP;
        // State becomes STOP even when nothing plays, so the next play2 seeks to 0 and starts.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
    }


    /**
     * Makes sure there is a player to set a source on: after release() a new one is created,
     * otherwise the current player is kept. setup() and initPlayer() are the same step.
     */
    public void prepare() {
        if (mediaPlayer == null) {
            resetPlayer();
        }
    }

    public void setup() {
        prepare();
    }

    public void initPlayer() {
        prepare();
    }

    /** Same as play2(). */
    public void play() {
        play2();
    }

    /** Same as play2(). */
    public void start() {
        play2();
    }

    /** Same as pause2(). */
    public void pause() {
        pause2();
    }

    /** Same as setDataSource2(Context, Uri). */
    public void setVideoURI(Context context, Uri uri) {
        setDataSource2(context, uri);
    }

    /**
     * Set the video source by AssetFileDescriptor
     */
    public void setDataSource(AssetFileDescriptor fd) {
        resetPlayer();
        try {
            long offset = fd.getStartOffset();
            long length = fd.getLength();
            // Offset and length select this asset's byte range within the file the descriptor
            // points to.
            mediaPlayer.setDataSource(fd.getFileDescriptor(), offset, length);
            dataSourceSet = true;
            setupPlayerListeners();
        } catch (IOException e) {
            // This variant logs failures without the DEBUG check.
            Log.d(TAG, e.getMessage());
        }
    }

}
