// Stand-in for MagicIndicator's CommonNavigator (renamed to magicindicator.* by the app), which no
// registry serves. It lays out the adapter's titles in a row (sharing the width in adjust mode,
// else in a horizontal scroller that keeps the current title at scrollPivotX of its width), puts
// the adapter's indicator over them, and passes the pager's events on: titles hear
// onSelected/onDeselected and how far they enter or leave, the indicator where to be. The app's
// own addition: optional margins around each title.
package magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private boolean addMargins;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    private final LinearLayout titleContainer;
    private final FrameLayout content;
    private HorizontalScrollView scrollView;
    private IPagerIndicator indicator;
    private boolean attached;

    private final List<Rect> titleBounds = new ArrayList<>();
    /** How much each title is the current one (0 to 1) as last told to it; -1 before that. */
    private float[] amounts = new float[0];
    private int currentIndex;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private int lastPosition;
    private float lastOffset;
    private int lastOffsetPixels;
    private float lastPlace;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (attached) {
                build();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content = new FrameLayout(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        if (attached) {
            build();
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAddMargins(boolean addMargins) {
        this.addMargins = addMargins;
    }

    public void setMargingLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMargingTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMargingRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMargingBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /** Called by MagicIndicator.setNavigator: builds the titles and the indicator. */
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    private void build() {
        removeAllViews();
        content.removeAllViews();
        titleContainer.removeAllViews();
        if (scrollView != null) {
            scrollView.removeAllViews();
            scrollView = null;
        }
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(titleContainer, new LayoutParams(
                adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            // In adjust mode every title gets weight 1 here. The library asks the adapter's
            // getTitleWeight for each index, which gives 1 unless overridden.
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (addMargins) {
                params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            }
            titleContainer.addView(title, params);
        }
        indicator = adapter == null ? null : adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        titleBounds.clear();
        amounts = new float[count];
        Arrays.fill(amounts, -1f);
        currentIndex = Math.max(0, Math.min(currentIndex, count - 1));
        lastPosition = currentIndex;
        lastOffset = 0f;
        lastOffsetPixels = 0;
        lastPlace = currentIndex;
        selectTitles();
        enterTitles(currentIndex, 0f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        titleBounds.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View title = titleContainer.getChildAt(i);
            int x = titleContainer.getLeft();
            int y = titleContainer.getTop();
            titleBounds.add(new Rect(x + title.getLeft(), y + title.getTop(), x + title.getRight(), y + title.getBottom()));
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(new ArrayList<>(titleBounds));
            indicator.onPageScrolled(lastPosition, lastOffset, lastOffsetPixels);
        }
        scrollToTitle(lastPosition, lastOffset);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        lastPosition = position;
        lastOffset = positionOffset;
        lastOffsetPixels = positionOffsetPixels;
        enterTitles(position, positionOffset);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToTitle(position, positionOffset);
    }

    public void onPageSelected(int position) {
        currentIndex = position;
        selectTitles();
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(position, 0f, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    private void selectTitles() {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == currentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    /**
     * Tells each title how much it is the current page now: position by 1 - offset, the next by
     * offset, the others not at all; a title whose share grew enters, one whose share shrank leaves.
     */
    private void enterTitles(int position, float offset) {
        int count = titleContainer.getChildCount();
        float place = position + offset;
        boolean leftToRight = place >= lastPlace;
        lastPlace = place;
        for (int i = 0; i < count && i < amounts.length; i++) {
            float amount = i == position ? 1f - offset : i == position + 1 ? offset : 0f;
            float before = amounts[i];
            if (amount == before) {
                continue;
            }
            amounts[i] = amount;
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (before < 0f ? amount > 0f : amount > before) {
                title.onEnter(i, count, amount, leftToRight);
            } else {
                title.onLeave(i, count, 1f - amount, leftToRight);
            }
        }
    }

    private void scrollToTitle(int position, float offset) {
        if (scrollView == null || titleBounds.isEmpty()) {
            return;
        }
        int last = titleBounds.size() - 1;
        float from = titleBounds.get(Math.min(Math.max(position, 0), last)).exactCenterX();
        float to = titleBounds.get(Math.min(Math.max(position + 1, 0), last)).exactCenterX();
        float center = from + (to - from) * offset;
        scrollView.scrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
    }
}
