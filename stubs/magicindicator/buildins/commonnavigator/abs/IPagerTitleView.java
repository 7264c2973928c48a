// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator, renamed to
// magicindicator.* by the app), which no registry serves: a tab title that follows the pager.
// Enter/leave percents go from 0 to 1 as the title becomes (stops being) the current page.
package magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
