/*
 * Supplies the template-samples tab as a new InvitationFragment created with type "2". No state is
 * kept, so each call gives a fresh fragment.
 */
package com.belmeno.ui.weddinginvitation.fragment

import androidx.fragment.app.Fragment
import app.invitation.fragment.InvitationFragment

/**
 * 请帖模板 tab of the invitation home: the template samples (belmeno/xitie/sample/list, tag "1")
 * in a grid, a tap opening the preview (InvitationLauncher.startPreview). InvitationFragment shows
 * exactly this when its type is "2".
 */
object InvitationSampleHomeFragment {
    fun newInstance(): Fragment {
        return InvitationFragment.newInstance("2", "")
    }
}
