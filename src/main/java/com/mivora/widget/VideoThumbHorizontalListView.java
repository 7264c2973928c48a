/*
 * Lays out adapter rows side by side in one horizontally scrollable strip and reports scrolling to
 * a listener. setAdapter registers an observer whose callbacks rebuild every row into a single
 * LinearLayout child. onTouchEvent keeps a touching flag that onScrollChanged reads to label each
 * step, and every step re-arms a delayed task that reports rest once steps stop.
 */
package com.mivora.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontal strip of the video's frame thumbnails. The rows of the adapter are laid out side by
 * side and rebuilt when the adapter's data changes. Every scroll step is reported with the
 * distance moved and whether a finger drives it, a fling carries it on, or it has come to rest.
 */
public class VideoThumbHorizontalListView extends HorizontalScrollView {
    /**
     * The only direct child, since a HorizontalScrollView holds one child; all rows go into it.
     */
    private final LinearLayout container;
    private ListAdapter adapter;
    private OnScrollStateChangedListener scrollStateListener;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; steps seen while false, including
     * programmatic scrolls, are reported as FLING.
     */
    private boolean touching;
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(
                        OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE, 0);
            }
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public VideoThumbHorizontalListView(Context context) {
        this(context, null);
    }

    public VideoThumbHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the view, which is what makes it scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its later changes stop rebuilding this strip.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs even for a null adapter, which leaves the strip empty.
        rebuild();
    }

    private void rebuild() {
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is null, so every rebuild creates a new view for each position; 20 items
            // mean 20 new views.
            View row = adapter.getView(i, null, container);
            container.addView(row);
        }
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        scrollStateListener = listener;
    }

    /**
     * How far the strip is scrolled, in pixels.
     */
    public int getCurrentX() {
        return getScrollX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        // The flag is updated before scrolling is handled, so the steps this event causes are
        // already labelled.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollStateListener == null) {
            return;
        }
        // dx is l - oldl: moving from 120 to 150 reports +30, back to 100 reports -50.
        scrollStateListener.onScrollStateChanged(touching
                ? OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL
                : OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING, l - oldl);
        // Rest is reported once no scroll step has come for a moment.
        removeCallbacks(idleCheck);
        // Removing before posting keeps one pending task, so IDLE comes once, 100 ms after the
        // last step, even while a finger rests.
        postDelayed(idleCheck, 100);
    }

    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState, int dx);
    }
}
