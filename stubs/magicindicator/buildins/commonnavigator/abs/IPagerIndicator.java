// Stand-in for MagicIndicator's IPagerIndicator (renamed to magicindicator.* by the app), which no
// registry serves: the mark under the tabs, told where the titles are and how far the pager is.
package magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Titles arrive here as plain Rect bounds, where the library passes its own PositionData list.
 * This interface also lacks the library's onPageSelected and onPageScrollStateChanged.
 */
public interface IPagerIndicator {
    /** Bounds of each title, in the indicator's coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
