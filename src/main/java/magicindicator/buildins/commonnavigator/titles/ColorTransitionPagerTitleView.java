/*
 * Tab title that blends its text color between the normal and selected colors as the pager
 * scrolls, and turns bold while selected. onEnter passes enterPercent with the normal color as
 * start and the selected color as end. onLeave reverses the pair, so leaving runs the blend back.
 */
package magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;

import tabs.color.ColorEvaluator;

/**
 * 在获取焦点以后加粗字体并且变换颜色
 *
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ColorEvaluator.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ColorEvaluator.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    /**
     * Selection changes only the font weight; the color comes from onEnter and onLeave.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
