/*
 * Forwards a ViewPager's scroll-state, scroll-offset and page-selection callbacks unchanged to a
 * MagicIndicator, so the indicator follows the pager.
 */
package tabs;

import androidx.viewpager.widget.ViewPager;

import magicindicator.MagicIndicator;

public class IndicatorBinder {
    public static void bindToViewPager(final MagicIndicator magicIndicator, ViewPager viewPager){
        // Each call adds another listener and removes none, so binding the same pair twice
        // forwards every event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
