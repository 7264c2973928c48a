package core.app.module.invitation.fragment

import androidx.fragment.app.Fragment
import app.invitation.fragment.BlessAttendGiftFragment

/**
 * 请帖收取的分页: each tab is the gift list of BlessAttendGiftFragment (typeId 3) for one xitie.
 * type is the tab's gift type (0 全部, 1 礼物, 2 礼金); 0 asks for every gift.
 */
object GiftTabFragmentFactory {
    fun create(xitieId: String, type: Int): Fragment {
        val fragment = BlessAttendGiftFragment.newInstance(3)
        fragment.arguments!!.putString("xitieId", xitieId)
        fragment.arguments!!.putInt("giftType", type)
        return fragment
    }
}
