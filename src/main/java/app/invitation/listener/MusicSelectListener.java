/*
 * Receives the MusicsBean the user picked from a music list.
 */
package app.invitation.listener;

import com.belmeno.entity.invitition.MusicsBean;

public interface MusicSelectListener {
    void onMusicSelected(MusicsBean music);
}
