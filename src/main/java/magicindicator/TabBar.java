/*
 * Builds a tab strip of colour-fading titles over a ViewPager and keeps the two in step. The
 * setters only store values; nothing happens until setTitles, which resolves the colour resources,
 * builds a CommonNavigator whose adapter makes one title view per title plus an optional line
 * indicator, then binds the strip to the pager and selects the starting page. The anonymous
 * adapter reads most fields when it builds a view, not when setTitles runs. Everything, including
 * the pager and indicator, must therefore be set before setTitles.
 */
package magicindicator;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.belmeno.R;

import java.util.List;

import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab 栏：MagicIndicator + ViewPager
 * Set the indicator, the pager and the looks first; setTitles builds the tabs and binds them to the
 * pager, so a tap on a title switches the page and the tabs follow the pager's scrolling.
 */
public class TabBar {

    /**
     * Used both as the Context that resolves the colour resources and as the Context of the
     * CommonNavigator.
     */
    private final Activity activity;
    /**
     * Both this and viewPager must be set before setTitles, which dereferences them and would
     * throw a NullPointerException otherwise.
     */
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    //tab text 大小 (sp)
    private int textSize = 14;
    //未选中颜色 (color resource)
    private int normalColor = R.color.color_848488;
    //选中颜色 (color resource)
    private int selectedColor = R.color.color_dc0000;
    //指示线颜色 (ARGB); 0 means the selected color
    private int indicatorColor = 0;
    //指示线宽度 (dp); -1 spans the title
    private int indicatorWidth = 20;
    private boolean showIndicator = true;
    //是否平分屏幕宽度
    private boolean adjustMode = false;
    private boolean smoothScroll = true;
    /**
     * Read only in setTitles, so changing it afterwards does nothing until setTitles runs again.
     */
    private int currentItem = 0;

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

    public TabBar setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public TabBar setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public TabBar setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public TabBar setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        return this;
    }

    public TabBar setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        return this;
    }

    public TabBar setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public TabBar setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        return this;
    }

    public TabBar setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        return this;
    }

    public TabBar setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        return this;
    }

    /**
     * 绑定 titles; title i stands for page i of the pager.
     */
    public TabBar setTitles(final List<String> titles) {
        // Resolved once per setTitles call, so normalColor and selectedColor must be resource ids,
        // not ARGB values; every title view and the indicator share these two resolved ints.
        final int normal = ContextCompat.getColor(activity, normalColor);
        final int selected = ContextCompat.getColor(activity, selectedColor);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(adjustMode);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the list handed to setTitles each time, so the count follows that list;
                // title i is meant to match page i.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // textSize is read from the field when the view is built, not captured when
                // setTitles ran.
                titleView.setTextSize(textSize);
                titleView.setNormalColor(normal);
                titleView.setSelectedColor(selected);
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the captured position of this title, and smoothScroll is read
                        // at tap time, so a later setSmoothScroll call still takes effect.
                        viewPager.setCurrentItem(index, smoothScroll);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // When showIndicator is false, null is returned in place of an indicator.
                if (!showIndicator) return null;
                float density = context.getResources().getDisplayMetrics().density;
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A negative width, such as -1, skips this branch and leaves the indicator in
                // LinePagerIndicator's default mode. Otherwise dp become pixels: 20 dp at density
                // 3 gives 60 px, and at density 1.5 gives 30 px.
                if (indicatorWidth >= 0) {
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth((int) (indicatorWidth * density));
                }
                // The int casts truncate: at density 1.5 the height is 3 px but the radius 1.5
                // becomes 1 px.
                indicator.setLineHeight((int) (2 * density));
                indicator.setRoundRadius((int) (1 * density));
                // Zero means "use the selected colour", so a fully transparent 0x00000000 line
                // can't be chosen explicitly.
                indicator.setColors(indicatorColor != 0 ? indicatorColor : selected);
                return indicator;
            }
        });
        // The navigator has to be attached before bind, so the pager's scroll and selection events
        // reach a strip that already has its titles.
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Jumps without animation, so the strip shows the starting page straight away.
        viewPager.setCurrentItem(currentItem, false);
        // Reads the page back from the pager rather than using currentItem, so the strip marks
        // whichever page the pager actually ended on.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
        return this;
    }
}
