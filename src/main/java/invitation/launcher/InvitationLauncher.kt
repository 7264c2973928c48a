/*
 * Builds intents that open the invitation preview screen or start the music-playing service.
 * Inputs travel as extras under fixed string keys, which the receiving screen or service must read
 * back by the same names. Both preview entry points write the keys "connet", "tempId", "type",
 * "vip", "shareBean" and "instId". The first derives its values from a sample bean and does a
 * plain launch. The second takes the values directly, adds "choosePageNum" and launches for a
 * result.
 */
package invitation.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.belmeno.entity.invitation.XitieSampleBean
import com.belmeno.entity.invitation.XitieShareBean
import com.belmeno.ui.editorinvitations.service.PlayingMusicServices
import com.belmeno.ui.weddinginvitation.activity.InvitationSimplePreviewActivity

/**
 * 电子喜帖页面跳转管理
 */
object InvitationLauncher {
    /**
     * 跳转到喜帖预览
     */
    fun startPreview(
        context: Context?,
        tempBean: XitieSampleBean,
        type: Int,
        bean: XitieShareBean?,
        instId: String,
        vipUrl: String
    ) {
        val bundle = Bundle()
        bundle.putString("connet", tempBean.previewLink)
        bundle.putString("tempId", tempBean.sampleId)
        // tagId is turned into text by string concatenation, so a tag of 7 is stored as "7".
        bundle.putString("tagId", "" + tempBean.tagId)
        val help = tempBean.help
        if (help != null) {
            bundle.putString("helpLink", help.helpLink)
            val helpCount = help.helpCount
            // needHelp is 1 while the help count is still below the unlock count, e.g. helpCount 2
            // and unlockCount 3 give 1; with no help object none of the help keys are written.
            val needHelp = helpCount < help.unlockCount
            bundle.putInt("needHelp", if (needHelp) 1 else 0)
            bundle.putSerializable("helpShare", help.share)
        }
        bundle.putInt("vip", tempBean.isVipSample)
        bundle.putInt("type", type)
        // instId is only stored together with a non-null share bean; otherwise both keys are
        // absent.
        if (bean != null) {
            bundle.putSerializable("shareBean", bean)
            bundle.putString("instId", instId)
        }
        bundle.putString("vipUrl", vipUrl)
        val intent = Intent(context, InvitationSimplePreviewActivity::class.java)
        intent.putExtras(bundle)
        // With a null context the intent is still built, but nothing is started.
        context?.startActivity(intent)
    }

    /**
     * 跳转到喜帖预览，可以选择页面
     */
    fun startPreviewForResult(
        mContext: Context,
        url: String,
        tempId: String,
        type: Int,
        bean: XitieShareBean?,
        instId: String,
        vip: Int,
        choosePageNum: Int,
        requestCode: Int
    ) {
        val bundle = Bundle()
        bundle.putString("connet", url)
        bundle.putString("tempId", tempId)
        bundle.putInt("type", type)
        bundle.putInt("vip", vip)
        if (bean != null) {
            bundle.putSerializable("shareBean", bean)
            bundle.putString("instId", instId)
        }
        bundle.putInt("choosePageNum", choosePageNum)
        // The launch below casts mContext to Activity, so any other Context throws
        // ClassCastException.
        val intent = Intent(mContext, InvitationSimplePreviewActivity::class.java)
        intent.putExtras(bundle)
        (mContext as Activity).startActivityForResult(intent, requestCode)
    }

    /**
     * 启动音乐服务
     * @param activity 页面
     * @param type 操作类型
     * @param musicUrl 音乐地址
     * @param isLooping 是否循环播放
     */
    fun startMusicService(
        activity: Activity,
        type: Int,
        musicUrl: String,
        isLooping: Boolean
    ) {
        // Each call sends a new start command carrying type, musicUrl and isLooping as extras.
        val intent = Intent(activity, PlayingMusicServices::class.java)
        intent.putExtra("type", type)
        intent.putExtra("musicUrl", musicUrl)
        intent.putExtra("isLooping", isLooping)
        activity.startService(intent)
    }
}
