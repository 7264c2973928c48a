/*
 * Pages through a RecyclerView one centred item at a time. A PagerSnapHelper settles each scroll
 * on one item, and PageLayoutManager makes smooth scrolls end with the target centred, in a time
 * set per page. onScrollStateChanged reads the snapped item once scrolling stops, updates
 * currentItem and tells the listeners. Every scroll and layout pass reruns the item transformer on
 * the visible children, so their look follows their distance from the centre.
 */
package com.belmeno.widget.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belmeno.widget.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that pages one item at a time: a scroll always settles with one item centred, the
 * current item. Listeners hear when the current item changes; an item transformer can restyle
 * the items by their distance from the centre while scrolling.
 */
public class DiscreteScrollView extends RecyclerView {
    private final PageLayoutManager pageLayoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentItem = 0;
    private int itemTransitionTimeMillis = 150;
    /**
     * Set after the first layout with a non-empty adapter, so the starting item is announced once.
     */
    private boolean firstItemReported;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pageLayoutManager = new PageLayoutManager(context);
        // The layout manager is fixed here; setOrientation changes this same instance.
        super.setLayoutManager(pageLayoutManager);
        snapHelper.attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        pageLayoutManager.setOrientation(orientation == DSVOrientation.VERTICAL
                ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
    }

    /**
     * Time a smooth scroll takes to move by one item.
     */
    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        // Applied at once so that items already on screen take the new look without waiting for a
        // scroll.
        applyItemTransformation();
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        // Stored with an unchecked cast; each listener receives whatever holder the list finds for
        // the current position.
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Jumping to the current position notifies nobody; a new position notifies before the jump
        // is laid out, so listeners may get a null holder.
        if (position != currentItem) {
            currentItem = position;
            notifyCurrentItemChanged();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            // The snap view is the child the snap helper would centre; its position becomes
            // current only when it differs, so a scroll back to the same item stays silent.
            View snapView = snapHelper.findSnapView(pageLayoutManager);
            if (snapView != null) {
                int position = getChildAdapterPosition(snapView);
                if (position != NO_POSITION && position != currentItem) {
                    currentItem = position;
                    notifyCurrentItemChanged();
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformation();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
        // The first item counts as "changed to" once the list has been laid out with items.
        Adapter<?> adapter = getAdapter();
        if (!firstItemReported && adapter != null && adapter.getItemCount() > 0) {
            firstItemReported = true;
            notifyCurrentItemChanged();
        }
    }

    private void notifyCurrentItemChanged() {
        ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
        for (OnItemChangedListener<ViewHolder> listener : itemChangedListeners) {
            listener.onCurrentItemChanged(holder, currentItem);
        }
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        boolean vertical = pageLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
        // The centre runs along the paging axis only.
        float parentCenter = vertical ? getHeight() / 2f : getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = vertical ? child.getHeight() : child.getWidth();
            // Children with no size yet are skipped, since dividing by zero would give an infinite
            // position.
            if (size == 0) {
                continue;
            }
            float childCenter = vertical ? (child.getTop() + child.getBottom()) / 2f
                    : (child.getLeft() + child.getRight()) / 2f;
            // Offset from the centre in item lengths. With a parent width of 1000, an 800-wide
            // child spanning 900..1700 has its centre at 1300, giving (1300 - 500) / 800 = 1. The
            // transformer sees it clamped to -1..1.
            float position = (childCenter - parentCenter) / size;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /**
         * viewHolder is null when the new current item is not laid out yet.
         */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    /**
     * Linear layout whose smooth scrolls take the item transition time per item.
     */
    private class PageLayoutManager extends LinearLayoutManager {

        PageLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected int calculateTimeForScrolling(int dx) {
                    int page = getOrientation() == VERTICAL ? getHeight() : getWidth();
                    // Before layout the page size is zero, so one item's time is used.
                    if (page <= 0) {
                        return itemTransitionTimeMillis;
                    }
                    // Time scales with distance: at 150 ms per 1080 px page, a 540 px move takes
                    // 75 ms, and never less than 1 ms.
                    return Math.max(1, (int) Math.ceil(itemTransitionTimeMillis * (double) dx / page));
                }

                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // The target item ends up centred, where the snap helper keeps it.
                    return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
