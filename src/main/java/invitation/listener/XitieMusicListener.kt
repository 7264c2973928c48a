/*
 * Single callback that hands the chosen music bean to the listener.
 */
package invitation.listener

import com.belmeno.entity.invitation.XitieMusicBean

/**
 * 配乐选择监听器
 */
interface XitieMusicListener {
    fun onMusicSelected(music: XitieMusicBean)
}
