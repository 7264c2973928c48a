/*
 * Reads four extras, shows the cover, then prepares the video and hides the cover once the video
 * is ready. onResume, onPause and onDestroy start, pause and stop the VideoView. Under one shared
 * condition, they also send the music service the codes 1, 2 and 3 respectively, so the service is
 * driven only when the video carries no music of its own and a music URL exists.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import app.invitation.api.InvitationRouter
import app.util.ImageLoader
import app.util.StringUtils
import com.belmeno.R
import com.belmeno.ui.BaseActivity

/**
 * 视频请帖预览: plays the template video (videoUrl) in a loop over its cover (coverUrl). When the
 * video carries no music (mp4WithMusic false), the invitation's music (musicUrl) plays beside it
 * through the music service.
 */
class InvitationVideoMp4PreviewActivity : BaseActivity() {
    private var videoUrl: String = ""
    private var musicUrl: String = ""
    private var coverUrl: String = ""
    private var mp4WithMusic = false

    override fun initLayout(): Int {
        return R.layout.invitation_video_mp4_preview
    }

    override fun initView() {
        // With no extras at all, every URL stays empty and mp4WithMusic stays false. An empty
        // musicUrl then keeps every music service call from running.
        intent?.extras?.apply {
            videoUrl = getString("videoUrl", "")
            musicUrl = getString("musicUrl", "")
            coverUrl = getString("coverUrl", "")
            mp4WithMusic = getBoolean("mp4WithMusic", false)
        }
        val imgCover = findViewById<ImageView>(R.id.imgCover)
        ImageLoader.getInstance().loadFitCenter(this, coverUrl, imgCover)
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }

        val videoView = findViewById<VideoView>(R.id.videoView)
        // With no video URL the listener and the path are never set, so the cover stays visible
        // and nothing plays.
        if (StringUtils.isStringEmpty(videoUrl)) return
        // Set before setVideoPath so that it is in place when preparation completes.
        videoView.setOnPreparedListener { player ->
            player.isLooping = true
            imgCover.visibility = View.GONE
            videoView.start()
        }
        videoView.setVideoPath(videoUrl)
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        findViewById<VideoView>(R.id.videoView).start()
        if (!mp4WithMusic && StringUtils.isStringNotEmpty(musicUrl)) {
            InvitationRouter.controlMusicService(this, 1, musicUrl, true)
        }
    }

    override fun onPause() {
        findViewById<VideoView>(R.id.videoView).pause()
        if (!mp4WithMusic && StringUtils.isStringNotEmpty(musicUrl)) {
            InvitationRouter.controlMusicService(this, 2, musicUrl, true)
        }
        super.onPause()
    }

    override fun onDestroy() {
        findViewById<VideoView>(R.id.videoView).stopPlayback()
        if (!mp4WithMusic && StringUtils.isStringNotEmpty(musicUrl)) {
            InvitationRouter.controlMusicService(this, 3, "", true)
        }
        super.onDestroy()
    }
}
