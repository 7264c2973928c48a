/*
 * Backs a tabbed ViewPager with a fragment list and a parallel title list, both passed in at
 * construction. The page count comes from the fragment list alone, so the title list needs an
 * entry for each fragment or getPageTitle throws at later positions.
 */
package invitation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

public class InvitationTabPagerAdapter(fm: FragmentManager, tabList: ArrayList<String>, fragmentList: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
    private var fragments: ArrayList<Fragment>? = null
    private var tabTitles: ArrayList<String>? = null

    init {
        fragments = fragmentList
        tabTitles = tabList
    }

    override fun getItem(position: Int): Fragment {
        // A null element in the fragment list is reported here as a NullPointerException instead
        // of being returned.
        val fragment = fragments?.get(position)
        if (fragment == null){
            throw NullPointerException()
        }else {
            return fragment
        }
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles?.get(position)
    }
}
