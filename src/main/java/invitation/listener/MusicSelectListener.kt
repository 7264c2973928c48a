/*
 * Callback that hands a chosen XitieMusicBean to its implementer.
 */
package invitation.listener

import com.belmeno.entity.invitation.XitieMusicBean

interface MusicSelectListener {
    fun onMusicSelected(musicsBean: XitieMusicBean)
}
