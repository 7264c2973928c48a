/*
 * Callback passing a XitieMusicBean with an integer music type to implementers.
 */
package invitation.listener

import com.belmeno.entity.invitation.XitieMusicBean

interface MusicTypeListener {
    fun onMusicTypeSelected(musicbean: XitieMusicBean,musicType:Int)
}
