/*
 * Builds a tab strip on a MagicIndicator for a ViewPager from a list of titles. Setters store
 * style options in fields and return the builder for chaining. A later bindTitles or
 * bindTitleArray call picks one of five bind methods by mode. Each bind method reads those fields,
 * creates a fresh CommonNavigator whose adapter builds one title view per title, installs it, and
 * links the indicator to the pager through IndicatorBinder. So activity, magicIndicator, viewPager
 * and all style options must be set before binding. The titles list is kept by reference and
 * shared with the adapter, so the update methods can change text in place.
 */
package tabs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.belmeno.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;
import app.util.LogUtil;
import app.util.StringUtils;

import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import magicindicator.buildins.commonnavigator.titles.BackgroundTransitionPagerTitleView;
import magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * Tab 指示器构造
 */

public class TabIndicatorBuilder {

    //tab text 大小
    private int textSize = 14;
    //圆角形状
    private int cornerStyle = 0;
    //选中颜色
    private int selectedColor = R.color.color_dc1414;
    //未选中颜色
    private int normalColor = R.color.color_848488;
    //background
    private int backgroundColor = Color.WHITE;
    /**
     * 点击缩放效果
     */
    private float minScale = 1.0f;

    /**
     * Used to construct navigators and to resolve color resources; every bind method returns early
     * while it is null.
     */
    private Activity activity;
    /**
     * 是否显示底部动画线
     */
    private boolean underline = true;
    /**
     * Magic Indicator 初始化 Tabs
     */
    private MagicIndicator magicIndicator;
    /**
     * 是否平分 屏幕宽度
     */
    private boolean adjustMode = true;
    /**
     * tab的显示方式
     * 暂时分为五种
     */
    private int mode = 0;
    private int textFont = 0;
    /**
     * Holds the navigator from the most recent bind that passed its guard. The update methods do
     * nothing while it is null, and a bind that fails its guard leaves the previous navigator in
     * place.
     */
    private CommonNavigator navigator;
    /**
     * Tab clicks move this pager with setCurrentItem, and its page changes drive the indicator.
     */
    private ViewPager viewPager;
    /**
     * Last bound titles: bindTitles stores the caller's list itself, bindTitleArray a list owned
     * here. Either way the adapter captures the same object, so edits made through the update
     * methods appear after notifyDataSetChanged.
     */
    private List<String> titles;
    /**
     * Read only by the mode-4 bind; while false, the four margin values are never passed to the
     * navigator.
     */
    private boolean addMargins;
    private int marginLeft,marginTop,marginRight,marginBottom;
    /**
     * 是否显示icon
     */
    private boolean showLeftIcon = false;
    /**
     * These icon resources are applied only in mode 3 with showLeftIcon on, and only to the tab
     * whose text is exactly "视频".
     */
    private int selectedIcon = R.drawable.icon_tab_hot_selelct;
    private int normalIcon = R.drawable.icon_tab_hot_normal;
    /**
     * Background drawable resource ids for selected and unselected tabs, used in modes 3 and 4;
     * the unselected default is 0.
     */
    private int selectedBackground = R.drawable.shape_bg_dc1414_20dp_retangle;
    private int normalBackground = 0;
    /**
     * Optional; while null, tab clicks still switch pages but no callback is made.
     */
    private OnTabClickListener listener = null;

    /**
     * Called after a tab click has already moved the pager, with the tab index and the title read
     * from the bound list at click time.
     */
    public interface OnTabClickListener{
        void onTabClick( int position,String title);
    }

    /**
     * Only the activity is given here; magicIndicator and viewPager must come through their
     * setters before any bind.
     */
    public TabIndicatorBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * The four margins are only stored; they reach the navigator only when mode 4 binds with
     * addMargins true, so set them before that bind.
     */
    public TabIndicatorBuilder setMarginBottom(int margingBottom) {
        this.marginBottom = margingBottom;
        return this;
    }

    public TabIndicatorBuilder setMarginLeft(int margingLeft) {
        this.marginLeft = margingLeft;
        return this;
    }

    public TabIndicatorBuilder setMarginRight(int margingRight) {
        this.marginRight = margingRight;
        return this;
    }

    public TabIndicatorBuilder setMarginTop(int margingTop) {
        this.marginTop = margingTop;
        return this;
    }

    /**
     * Chooses the bind method: 0 scale, 1 color with badge wrapper, 2 the same scale setup as 0, 3
     * background, 4 background with margins. Any other value makes the title-binding methods store
     * titles without building tabs.
     */
    public TabIndicatorBuilder setMode(int method) {
        this.mode = method;
        return this;
    }



    public TabIndicatorBuilder setCornerStyle(int noCorner) {
        this.cornerStyle = noCorner;
        return this;
    }

    /**
     * Resource id for unselected tab backgrounds in modes 3 and 4.
     */
    public TabIndicatorBuilder setNormalBackground(int res) {
        this.normalBackground = res;
        return this;
    }

    /**
     * Only used for the "视频" tab in mode 3 while showLeftIcon is on.
     */
    public TabIndicatorBuilder setNormalIcon(int res) {
        this.normalIcon = res;
        return this;
    }

    /**
     * Takes a color resource id, not a color value; bind methods resolve it with
     * getResources().getColor. setSelectedColor works the same way, unlike setBackgroundColor,
     * which takes a color value.
     */
    public TabIndicatorBuilder setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    /**
     * Returns nothing, so it cannot sit in a setter chain. The field is read at click time, so a
     * listener set after binding still receives clicks.
     */
    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public TabIndicatorBuilder setSelectedBackground(int res) {
        this.selectedBackground = res;
        return this;
    }

    public TabIndicatorBuilder setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public TabIndicatorBuilder setSelectedIcon(int res) {
        this.selectedIcon = res;
        return this;
    }



    /**
     * 绑定 titles
     * @param titles
     */
    public void bindTitles(final List<String> titles){
        // Both branches act on the previously bound list. A non-empty one that is a different
        // object from the new list is cleared, emptying a list the caller may still hold. The new
        // list then replaces it by reference.
        if(StringUtils.isCollectionEmpty(this.titles)) this.titles = new ArrayList<>();
        else if(this.titles != titles) this.titles.clear();
        // Stored before the mode check, so getTitles returns this list even when the chosen bind
        // method returns early.
        this.titles = titles;
        // Example: with mode 3 and titles ["A", "B"], only bindBackgroundTabs runs, building two
        // tabs.
        if(mode == 0)bindScaleTabs(titles);
        else if(mode == 1)bindColorTabs(titles);
        else if(mode == 2)bindScaleTabsAlt(titles);
        else if(mode == 3)bindBackgroundTabs(titles);
        else if(mode == 4)bindBackgroundTabsMargin(titles);
    }

    /**
     * 绑定 titles
     * @param titles
     */
    public void bindTitleArray(String[] titles){
        // When StringUtils.isCollectionEmpty reports the current list empty, a new ArrayList takes
        // its place. Otherwise the current list is cleared and refilled in place, so a list that
        // came from bindTitles is overwritten with the array contents.
        if(StringUtils.isCollectionEmpty(this.titles)) this.titles = new ArrayList<>();
        else this.titles.clear();
        // A null array throws NullPointerException here.
        int len = titles.length;
        for(int i = 0;i<len;i++){
            this.titles.add(titles[i]);
        }
        // Passes the internal list, so the adapter and the update methods share one object.
        if(mode == 0)bindScaleTabs(this.titles);
        else if(mode == 1)bindColorTabs(this.titles);
        else if(mode == 2)bindScaleTabsAlt(this.titles);
        else if(mode == 3) bindBackgroundTabs(this.titles);
        else if(mode == 4) bindBackgroundTabsMargin(this.titles);

    }

    /**
     * Affects modes 0, 2 and 3 only; mode 1 always draws the line and mode 4 never does.
     */
    public TabIndicatorBuilder setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    public TabIndicatorBuilder setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /**
     * Only true is forwarded to the navigator; false leaves CommonNavigator's own setting
     * untouched. Mode 1 ignores this flag.
     */
    public TabIndicatorBuilder setAdjustMode(boolean weight) {
        this.adjustMode = weight;
        return this;
    }

    /**
     * Forwarded to the title views of modes 0, 2, 3 and 4; mode 1 does not read it.
     */
    public TabIndicatorBuilder setMinScale(float mMinScale) {
        this.minScale = mMinScale;
        return this;
    }
    /**
     * 绑定 缩放tabs
     * @param tabTitles
     */
    public void bindScaleTabsAlt(final List<String> tabTitles){
        // When a required object is missing or the titles are empty, nothing changes and any
        // earlier navigator stays installed.
        if(activity == null || magicIndicator == null || viewPager == null || StringUtils.isCollectionEmpty(tabTitles)) {
            LogUtil.logDebug("Tab=","请先初始化 activity , magicIndicator , viewPager");
            return;
        }
        // backgroundColor is a color value, applied directly with no resource lookup.
        magicIndicator.setBackgroundColor(backgroundColor);
        // The navigator field is replaced here, before the new navigator is installed below.
        navigator = new CommonNavigator(activity);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the size live, so notifyDataSetChanged after a list change yields the new
                // tab count.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // When underline is false, null is returned and no line indicator is supplied.
                if(underline){
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(1);
                    // A bar 2.2dp tall and 10dp wide with 2dp rounded corners, each converted to
                    // pixels for the context's density; the start edge accelerates and the end
                    // edge decelerates with factor 2.0.
                    indicator.setLineHeight(ScreenUtils.dpToPx(context,2.2f));
                    indicator.setLineWidth(ScreenUtils.dpToPx(context,10));
                    indicator.setRoundRadius(ScreenUtils.dpToPx(context,2));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    // Uses the fixed color_dc1414 resource, not selectedColor, so setSelectedColor
                    // does not recolor the line in this mode.
                    indicator.setColors(activity.getResources().getColor(R.color.color_dc1414));
                    return indicator;
                }
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(TabIndicatorBuilder.this.textSize);
                //点击缩放效果
                simplePagerTitleView.setMinScale(minScale);
                simplePagerTitleView.getPaint().setFakeBoldText(false);
                // The color resource ids are resolved here each time a title view is built.
                simplePagerTitleView.setNormalColor(activity.getResources().getColor(normalColor));
                simplePagerTitleView.setSelectedColor(activity.getResources().getColor(selectedColor));
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The pager moves first, and its page-change callbacks reach the indicator
                        // through IndicatorBinder; the listener call and click tracking follow.
                        viewPager.setCurrentItem(index);
                        // Reads the title at click time, so after updateTitle the callback reports
                        // the new text.
                        if(listener!=null) listener.onTabClick(index,tabTitles.get(index));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }
        });
        //是否平分屏幕宽度
        if(adjustMode) navigator.setAdjustMode(true);
        magicIndicator.setNavigator(navigator);
        // Each bind registers one more page-change listener on viewPager; listeners from earlier
        // binds stay registered.
        IndicatorBinder.bindToViewPager(magicIndicator,viewPager);
    }

    /**
     * Replaces one title in the shared list and rebuilds the tabs. Does nothing before a
     * successful bind; a position outside the list throws IndexOutOfBoundsException from List.set.
     */
    public void updateTitle( int positon,String title){
        if(StringUtils.isCollectionEmpty(this.titles)) return;
        if(navigator != null){
            this.titles.set(positon,title);
            navigator.notifyDataSetChanged();
        }
    }

    /**
     * Follows the same steps as updateTitle: replaces the title and refreshes the navigator.
     */
    public void updateTitleWidth( int positon,String title,int width){
        if(StringUtils.isCollectionEmpty(this.titles)) return;
        if(navigator != null){
            this.titles.set(positon,title);
            navigator.notifyDataSetChanged();
        }
    }

    /**
     * Copies the given titles into the existing list instead of storing the new one, because the
     * adapter holds the existing object. Needs a non-empty bound list and a navigator, and the tab
     * count follows the new size.
     */
    public void replaceTitles( List<String> title){
        if(StringUtils.isCollectionEmpty(this.titles)) return;
        if(navigator != null){
            // Skipping the copy when both refer to the same object matters: clear() would empty
            // the source before addAll, leaving no titles.
            if(this.titles != title){
                this.titles.clear();
                this.titles.addAll(title);
            }
            navigator.notifyDataSetChanged();
        }
    }

    /**
     * Array form of replaceTitles; a null array throws NullPointerException after the list has
     * already been cleared.
     */
    public void replaceTitleArray( String[] title){
        if(StringUtils.isCollectionEmpty(this.titles)) return;
        if(navigator != null){
            this.titles.clear();
            int len = title.length;
            for(int i = 0; i<len;i++){
                this.titles.add(title[i]);
            }
            navigator.notifyDataSetChanged();
        }
    }

    /**
     * 绑定 Color 渐变 tabs
     * @param tabTitles
     */
    public void bindColorTabs(final List<String> tabTitles){
        if(activity == null || magicIndicator == null || viewPager == null || StringUtils.isCollectionEmpty(tabTitles)) {
            LogUtil.logDebug("Tab=","请先初始化 activity , magicIndicator , viewPager");
            return;
        }
        magicIndicator.setBackgroundColor(backgroundColor);

        navigator = new CommonNavigator(activity);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // This mode draws the line regardless of underline, in selectedColor rather than a
                // fixed color.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(ScreenUtils.dpToPx(context,2.2f));
                indicator.setLineWidth(ScreenUtils.dpToPx(context,10));
                indicator.setRoundRadius(ScreenUtils.dpToPx(context,2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(activity.getResources().getColor(selectedColor));

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context,  final int index) {
                // The navigator receives a BadgePagerTitleView that wraps the color-transition
                // title view.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(activity.getResources().getColor(normalColor));
                colorTransitionPagerTitleView.setSelectedColor(activity.getResources().getColor(selectedColor));
                colorTransitionPagerTitleView.setTextSize(TabIndicatorBuilder.this.textSize);
                colorTransitionPagerTitleView.setText(tabTitles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        if(listener!=null) listener.onTabClick(index,tabTitles.get(index));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                return badgePagerTitleView;
            }
        });
        // adjustMode is not applied in this mode, so the navigator keeps its own default.
        magicIndicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        // Dividers go only between tabs, not before the first or after the last; three tabs give
        // two gaps.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set is transparent, so this divider only adds spacing:
        // 50dp converted to pixels for the activity's density.
        titleContainer.setDividerDrawable(new ColorDrawable(){
            @Override
            public int getIntrinsicWidth() {
                return ScreenUtils.dpToPx(activity,50);
            }
        });
        IndicatorBinder.bindToViewPager(magicIndicator,viewPager);
    }

    /**
     * Returns the live list rather than a copy; changes to it show in the tabs after the next
     * notifyDataSetChanged.
     */
    public List<String> getTitles(){
        return titles;
    }

    public int getTextFont() {
        return textFont;
    }

    /**
     * Restores some options for the next bind, giving the two colors color_e94653 and
     * color_333333, which differ from the field initializers. Margins, icons, backgrounds,
     * showLeftIcon, textFont, the listener, bound views and titles are untouched, and tabs already
     * built keep their look.
     */
    public void reset(){
        //tab text 大小
        textSize = 14;
        //圆角形状
        cornerStyle = 0;
        //选中颜色
        selectedColor = R.color.color_e94653;
        //未选中颜色
        normalColor = R.color.color_333333;
        //background
        backgroundColor = Color.WHITE;
        /**
         * 点击缩放效果
         */
        minScale = 1.0f;
        /**
         * 是否显示底部动画线
         */
        underline = true;
        /**
         * 是否平分 屏幕宽度
         */
        adjustMode = true;
        /**
         * tab的显示方式
         */
        mode = 0;
    }

    /**
     * Read only by the mode-3 bind.
     */
    public TabIndicatorBuilder setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
        return this;
    }

    /**
     * 绑定 缩放tabs
     * @param tabTitles
     */
    public void bindScaleTabs(final List<String> tabTitles){
        if(activity == null || magicIndicator == null || viewPager == null || StringUtils.isCollectionEmpty(tabTitles)) {
            LogUtil.logDebug("Tab=","请先初始化 activity , magicIndicator , viewPager");
            return;
        }
        magicIndicator.setBackgroundColor(backgroundColor);
        // Builds the same tabs as bindScaleTabsAlt: scale title views, an optional fixed-color
        // line, and adjustMode when true.
        navigator = new CommonNavigator(activity);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                if(underline){
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(1);
                    indicator.setLineHeight(ScreenUtils.dpToPx(context,2.2f));
                    indicator.setLineWidth(ScreenUtils.dpToPx(context,10));
                    indicator.setRoundRadius(ScreenUtils.dpToPx(context,2));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(activity.getResources().getColor(R.color.color_dc1414));
                    return indicator;
                }
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(TabIndicatorBuilder.this.textSize);
                //点击缩放效果
                simplePagerTitleView.setMinScale(minScale);
                simplePagerTitleView.getPaint().setFakeBoldText(false);
                simplePagerTitleView.setNormalColor(activity.getResources().getColor(normalColor));
                simplePagerTitleView.setSelectedColor(activity.getResources().getColor(selectedColor));
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        if(listener!=null) listener.onTabClick(index,tabTitles.get(index));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }
        });
        //是否平分屏幕宽度
        if(adjustMode) navigator.setAdjustMode(true);
        magicIndicator.setNavigator(navigator);
        IndicatorBinder.bindToViewPager(magicIndicator,viewPager);
    }


    /**
     * 绑定 方形背景 tabs
     * @param tabTitles
     */
    public void bindBackgroundTabs(final List<String> tabTitles){
        if(activity == null || magicIndicator == null || viewPager == null || StringUtils.isCollectionEmpty(tabTitles)) {
            LogUtil.logDebug("Tab=","请先初始化 activity , magicIndicator , viewPager");
            return;
        }
        magicIndicator.setBackgroundColor(backgroundColor);

        navigator = new CommonNavigator(activity);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                if(underline){
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(1);
                    indicator.setLineHeight(ScreenUtils.dpToPx(context,2.2f));
                    indicator.setLineWidth(ScreenUtils.dpToPx(context,10));
                    indicator.setRoundRadius(ScreenUtils.dpToPx(context,2));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(activity.getResources().getColor(R.color.color_dc1414));
                    return indicator;
                }
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Besides both colors, this title view takes both background resource ids set
                // below.
                BackgroundTransitionPagerTitleView simplePagerTitleView = new BackgroundTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(TabIndicatorBuilder.this.textSize);
                //点击缩放效果
                simplePagerTitleView.setMinScale(minScale);
                simplePagerTitleView.getPaint().setFakeBoldText(false);
                simplePagerTitleView.setNormalColor(activity.getResources().getColor(normalColor));
                simplePagerTitleView.setSelectedColor(activity.getResources().getColor(selectedColor));
                simplePagerTitleView.setText(tabTitles.get(index));

                //判断是否需要显示
                simplePagerTitleView.setSelectedBackground(selectedBackground);
                simplePagerTitleView.setNormalBackground(normalBackground);
                // Icons are set only when showLeftIcon is on and only for the tab whose text is
                // exactly "视频"; other tabs get no icon resources here.
                if(showLeftIcon){
                    if("视频".equals(tabTitles.get(index))){
                        simplePagerTitleView.setmSelectedIcon(selectedIcon);
                        simplePagerTitleView.setmNormalIcon(normalIcon);
                    }
                }


                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        if(listener!=null) listener.onTabClick(index,tabTitles.get(index));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }
        });

        if(adjustMode) navigator.setAdjustMode(true);
        magicIndicator.setNavigator(navigator);
        IndicatorBinder.bindToViewPager(magicIndicator,viewPager);
    }


    /**
     * 绑定 带有margin 的方形背景 tabs
     * @param tabTitles
     */
    public void bindBackgroundTabsMargin(final List<String> tabTitles){
        if(activity == null || magicIndicator == null || viewPager == null || StringUtils.isCollectionEmpty(tabTitles)) {
            LogUtil.logDebug("Tab=","请先初始化 activity , magicIndicator , viewPager");
            return;
        }
        magicIndicator.setBackgroundColor(backgroundColor);

        navigator = new CommonNavigator(activity);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Mode 4 never supplies a line indicator, whatever underline is set to.
                return null;
            }

            // View.setForegroundGravity needs API 23, which this annotation records for the
            // method.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BackgroundTransitionPagerTitleView simplePagerTitleView = new BackgroundTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(TabIndicatorBuilder.this.textSize);
                //点击缩放效果
                simplePagerTitleView.setMinScale(minScale);
                simplePagerTitleView.getPaint().setFakeBoldText(false);
                simplePagerTitleView.setNormalColor(activity.getResources().getColor(normalColor));
                simplePagerTitleView.setSelectedColor(activity.getResources().getColor(selectedColor));
                simplePagerTitleView.setText(tabTitles.get(index));

                simplePagerTitleView.setSelectedBackground(selectedBackground);
                simplePagerTitleView.setNormalBackground(normalBackground);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setForegroundGravity(Gravity.CENTER);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        if(listener!=null) listener.onTabClick(index,tabTitles.get(index));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }
        });

        if(adjustMode) navigator.setAdjustMode(true);
        // addMargins is always forwarded, false included. The four values follow only when it is
        // true, so margins set earlier are ignored while it is false.
        navigator.setAddMargins(addMargins);
        if(addMargins){
            navigator.setMargingLeft(marginLeft);
            navigator.setMargingTop(marginTop);
            navigator.setMargingRight(marginRight);
            navigator.setMargingBottom(marginBottom);

        }
        magicIndicator.setNavigator(navigator);
        IndicatorBinder.bindToViewPager(magicIndicator,viewPager);
    }


    /**
     * Read only by the mode-4 bind.
     */
    public TabIndicatorBuilder setAddMargins(boolean addMargins) {
        this.addMargins = addMargins;
        return this;
    }

    /**
     * Takes a color value such as Color.WHITE, not a resource id; every bind applies it to
     * magicIndicator.
     */
    public TabIndicatorBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TabIndicatorBuilder setTextFont(int defaultTextFont) {
        this.textFont = defaultTextFont;
        return this;
    }

    /**
     * Read by the adapters each time they build a title view.
     */
    public TabIndicatorBuilder setTextSize(int defaultTextSize) {
        textSize = defaultTextSize;
        return this;
    }

    /**
     * Required before any bind: the bind methods color it, install the navigator on it and link it
     * to viewPager.
     */
    public TabIndicatorBuilder setMagicIndicator(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
        return this;
    }
}
