/*
 * Base scroll listener. On each forward scroll it finds the last visible adapter position and
 * compares it with the item count to decide whether to call onLoadMore. Positions come from
 * LinearLayoutManager, and so also from GridLayoutManager, or from the highest span of a
 * StaggeredGridLayoutManager. Subclasses override onLoadMore.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener for paged lists: when a scroll down leaves no more than visibleThreshold rows
 * after the last visible one, onLoadMore is called with the RecyclerView. It fires on every such
 * scroll event, so subclasses guard against a page already being loaded.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final int visibleThreshold;

    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only scrolling towards the end of the list asks for the next page.
        if (dy <= 0 && dx <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager set yet, there are no positions to check.
        if (layoutManager == null) {
            return;
        }
        int lastVisible = findLastVisiblePosition(layoutManager);
        int itemCount = layoutManager.getItemCount();
        // With 20 items and visibleThreshold 5, onLoadMore fires once the last visible position is
        // 14 or more. An empty list never fires.
        if (itemCount > 0 && lastVisible >= itemCount - 1 - visibleThreshold) {
            onLoadMore(recyclerView);
        }
    }

    private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so grids are handled here too.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate an array with one entry per span. The highest
            // entry is the last visible item.
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        // Other layout managers give NO_POSITION (-1). This still passes the check above when
        // itemCount - 1 - visibleThreshold is -1 or less.
        return RecyclerView.NO_POSITION;
    }

    /**
     * Called with the RecyclerView when the end of the list is near.
     */
    public void onLoadMore(View view) {
    }
}
