package indicator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Text tabs over a ViewPager: set the MagicIndicator, the pager and the looks, then setTitles
 * builds one tab per title. Tapping a tab shows its page; swiping the pager moves the selection
 * and the line under it. Colours of the titles are colour resource ids, the line colour is a
 * colour value.
 */
public class TabBar {
    private final Activity activity;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private int textSize = 14;
    private int normalColorRes;
    private int selectedColorRes;
    private Integer indicatorColor;
    private int indicatorWidth = -1;
    private boolean showIndicator = true;
    private boolean adjustMode;
    private boolean smoothScroll = true;
    private int currentItem;

    public TabBar(Activity activity) {
        this.activity = activity;
    }

    public TabBar setMagicIndicator(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
        return this;
    }

    public TabBar setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /**
     * Title size in sp.
     */
    public TabBar setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public TabBar setNormalColor(int colorRes) {
        this.normalColorRes = colorRes;
        return this;
    }

    public TabBar setSelectedColor(int colorRes) {
        this.selectedColorRes = colorRes;
        return this;
    }

    /**
     * Colour value of the line; without it the line takes the selected title colour.
     */
    public TabBar setIndicatorColor(int color) {
        this.indicatorColor = color;
        return this;
    }

    /**
     * Line width in pixels; -1 makes the line as wide as the title.
     */
    public TabBar setIndicatorWidth(int width) {
        this.indicatorWidth = width;
        return this;
    }

    public TabBar setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    /**
     * true shares the width out evenly among the tabs instead of letting them scroll.
     */
    public TabBar setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        return this;
    }

    /**
     * Whether a tapped tab's page slides in or appears at once.
     */
    public TabBar setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        return this;
    }

    /**
     * The page shown when the tabs are built.
     */
    public TabBar setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        return this;
    }

    public void setTitles(final List<String> titles) {
        final int normalColor = resolveColor(normalColorRes, Color.parseColor("#848488"));
        final int selectedColor = resolveColor(selectedColorRes, Color.parseColor("#DC0000"));
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(adjustMode);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, smoothScroll);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                if (!showIndicator) {
                    return null;
                }
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                if (indicatorWidth > 0) {
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(indicatorWidth);
                }
                indicator.setColors(indicatorColor != null ? indicatorColor : selectedColor);
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        if (titles != null && currentItem < titles.size()) {
            viewPager.setCurrentItem(currentItem, false);
        }
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
        magicIndicator.onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
    }

    private int resolveColor(int colorRes, int fallback) {
        return colorRes == 0 ? fallback : activity.getResources().getColor(colorRes);
    }
}
