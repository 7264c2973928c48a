/*
 * Handles the save-music response like MusicSaveCallback, with two differences. A failure only
 * dismisses the loading indicator and shows no toast. A successful save with a non-null xitie also
 * broadcasts an action named after InvitationHomeActivity before the two update notifications.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.content.Intent
import app.net.ApiCallback
import app.util.AppCache
import app.util.LoadingManager
import app.util.SmsCodeTimer
import com.belmeno.entity.invitation.SingleXitieBean
import com.mjhttplibrary.base.MJBaseHttpResult

/**
 * 保存成功后额外通知主页刷新
 */
internal class MusicSaveWithHomeCallback(private val activity: ChooseMusicActivity) :
        ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
    override fun onFailure(errorResponse: String) {
        LoadingManager.getInstance().dismissLoading()
    }

    override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
        LoadingManager.getInstance().dismissLoading()
        // On a non-zero error the loading indicator closes silently and the activity stays open.
        if (response.error == 0) {

            SmsCodeTimer.showToast("保存成功", 1)
            ChooseMusicActivity.setSaveStatus(activity, 1)
            if (response.data.xitie != null) {
                AppCache.saveInvitationXitie(response.data.xitie)
                // Unlike the two broadcasts below, this one carries no update_change_notification
                // extra.
                activity.sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
                val videoIntent = Intent("com.belmeno.ui.weddinginvitation.activity.InvitationWebPagesActivity")
                videoIntent.putExtra("update_change_notification", 1011)
                activity.sendBroadcast(videoIntent)
                val videoPlayActivity = Intent("com.belmeno.ui.weddinginvitation.activity.InvitationVideoLivePreviewActivity")
                videoPlayActivity.putExtra("update_change_notification", 1011)
                activity.sendBroadcast(videoPlayActivity)
            }
            // Runs whenever error is 0, even when data.xitie was null and no broadcast was sent.
            activity.finish()

        }
    }
}
