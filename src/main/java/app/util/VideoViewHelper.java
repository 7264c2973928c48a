package app.util;

import com.belmeno.utils.TextureVideoView;

/**
 * The one video player of the page list: the adapter attaches the video view of the page that has
 * a video, and the list screen pauses, resumes and releases it as pages change and the screen goes
 * away. Attaching another view releases the one attached before.
 */
public class VideoViewHelper {
    public static final VideoViewHelper player = new VideoViewHelper();

    private TextureVideoView videoView;

    public void attach(TextureVideoView view) {
        if (videoView != null && videoView != view) {
            videoView.release();
        }
        videoView = view;
    }

    /**
     * Plays the attached video, if any.
     */
    public static void resume() {
        if (player.videoView != null) {
            player.videoView.play();
        }
    }

    public static void pause() {
        if (player.videoView != null) {
            player.videoView.pause();
        }
    }

    /**
     * Stops and frees the attached player and forgets the view.
     */
    public static void release() {
        if (player.videoView != null) {
            player.videoView.release();
            player.videoView = null;
        }
    }
}
