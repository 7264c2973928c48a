/*
 * Feeds a fixed list of Fragments to a ViewPager, one page per list entry, in list order.
 */
package app.tabs;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.Fragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is stored as given, not copied, so getItem and getCount see any later changes made
     * to it.
     */
    private List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
