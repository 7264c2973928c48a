/*
 * Handles the response to saving the chosen music in ChooseMusicActivity. Both outcomes dismiss
 * the loading indicator, and a failure shows a toast. A response with error 0 marks the activity
 * saved, caches any returned xitie, broadcasts an update to two invitation screens and closes the
 * activity.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.content.Intent
import app.net.ApiCallback
import app.util.AppCache
import app.util.LoadingManager
import app.util.SmsCodeTimer
import com.belmeno.entity.invitation.SingleXitieBean
import com.mjhttplibrary.base.MJBaseHttpResult

internal class MusicSaveCallback(private val activity: ChooseMusicActivity) :
        ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
    override fun onFailure(errorResponse: String) {
        LoadingManager.getInstance().dismissLoading()
        SmsCodeTimer.showToast("保存失败", 1)
    }

    override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
        LoadingManager.getInstance().dismissLoading()
        // A non-zero error code shows nothing and leaves the activity open, with its save status
        // unchanged.
        if (response.error == 0) {
            SmsCodeTimer.showToast("保存成功", 1)
            ChooseMusicActivity.setSaveStatus(activity, 1)
            if (response.data.xitie != null) {
                AppCache.saveInvitationXitie(response.data.xitie)
                // Both broadcasts carry the same update_change_notification extra, 1011, and go
                // out only when data.xitie is non-null.
                val videoIntent = Intent("com.belmeno.ui.weddinginvitation.activity.InvitationWebPagesActivity")
                videoIntent.putExtra("update_change_notification", 1011)
                activity.sendBroadcast(videoIntent)
                val videoPlayActivity = Intent("com.belmeno.ui.weddinginvitation.activity.InvitationVideoLivePreviewActivity")
                videoPlayActivity.putExtra("update_change_notification", 1011)
                activity.sendBroadcast(videoPlayActivity)
            }
            activity.finish()
        }


    }
}
