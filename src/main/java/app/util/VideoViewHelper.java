/*
 * Holds one shared TextureVideoView in the static player instance. attach swaps the current view.
 * The static resume, pause and release act on whichever view is attached and do nothing when none
 * is.
 */
package app.util;

import com.belmeno.utils.TextureVideoView;

/**
 * 请帖页面列表共用一个视频播放：列表中的视频控件贴到player上，页面切换时暂停、恢复，离开时释放
 */
public class VideoViewHelper {

    public static final VideoViewHelper player = new VideoViewHelper();

    private TextureVideoView videoView;

    /**
     * 贴上新的视频控件，之前贴着的控件停止播放
     */
    public void attach(TextureVideoView view) {
        if (videoView != null && videoView != view) {
            videoView.stop2();
        }
        videoView = view;
    }

    public static void resume() {
        if (player.videoView != null) {
            player.videoView.play2();
        }
    }

    public static void pause() {
        if (player.videoView != null) {
            player.videoView.pause2();
        }
    }

    public static void release() {
        if (player.videoView != null) {
            player.videoView.release();
            // Cleared after release, so later calls do nothing until a view is attached again.
            player.videoView = null;
        }
    }
}
