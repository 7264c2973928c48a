/*
 * Wraps a RecyclerView adapter so that an optional header view sits at position 0 and an optional
 * load-more footer sits at the last position, with subclass body items in between. Subclasses
 * create body holders through createItemViewHolder and fill them through bindItem, which receives
 * the item index with the header offset removed. Counts, view types and binding decisions all come
 * from three pieces of shared state: headerView, footerView and loadMoreEnabled. Grid layouts
 * widen the header to the full row, and staggered grids widen both the header and the footer.
 */
package e.j.m.d.adapter;

import androidx.annotation.NonNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description:
 * 支持 HeaderView、FooterView 的 RecyclerView.Adapter 封装
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter {

    /**
     * FooterView 类型的 viewType
     */
    private static final int TYPE_FOOTER = 0x80000001;
    /**
     * HeaderView 类型的 viewType
     */
    private static final int TYPE_HEADER = 0x80000002;

    private OnItemClickListener itemClickListener;
    /**
     * Turned on only by setFooterView and off by disableLoadMore. It alone decides whether the
     * footer slot counts toward getItemCount, so a stored footerView stays hidden while this is
     * false.
     */
    private boolean loadMoreEnabled = false;
    /**
     * Body data owned by the adapter. The setters copy entries into this list, but getItems hands
     * back the live list, so edits made through it skip change notification.
     */
    private final List<T> items = new ArrayList<>();
    private View footerView;
    private View headerView;

    private boolean hasFooterView() {
        return footerView != null;
    }

    private boolean hasHeaderView() {
        return headerView != null;
    }

    @SensorsDataInstrumented
    private void dispatchItemClick(final int position, View v) {
        // Requires a non-null itemClickListener; bindClickListener installs this handler only when
        // one is set.
        itemClickListener.onItemClick(v, position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Appends the new entries and then redraws every row with notifyDataSetChanged rather than a
     * ranged insert.
     */
    public void addItems(@NonNull List<T> newItems) {
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Only one header is allowed. The view is forced to full width and wrap-content height, and
     * notifyItemInserted(0) shifts every body row down by one.
     */
    public void addHeaderView(View headView) {
        if (hasHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            headView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            this.headerView = headView;
            notifyItemInserted(0);
        }
    }

    /**
     * The position is captured when the holder is bound, so the listener reports this value until
     * the row is bound again.
     */
    public final void bindClickListener(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));
        }
    }

    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewgroup, int viewType);

    /**
     * Get list items.
     *
     * @return the list items.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with a header and load-more enabled give 5 + 1 + 1 = 7 rows; with
        // neither, the count is just 5.
        int count = items.size();
        if (hasHeaderView()) {
            count += getFooterCount() + 1;
        } else {
            count += getFooterCount();
        }
        return count;
    }

    private boolean isHeaderPosition(int position) {
        if (hasHeaderView() && position == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        // Last is loadMore.
        if (loadMoreEnabled && position == getItemCount() - getFooterCount()) {
            // The footer is the last index: with 5 items, a header and load-more enabled,
            // getItemCount is 7 and position 6 equals 7 - 1.
            return TYPE_FOOTER;
        }
        // Body rows fall through to getBodyViewType with the raw adapter position, header
        // included.
        return getBodyViewType(position);
    }

    public int getFooterCount() {
        if (loadMoreEnabled) return 1;
        return 0;
    }

    /**
     * Returns the base adapter's type for every position. Overrides must avoid the two reserved
     * header and footer constants.
     */
    public int getBodyViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only GridLayoutManager gets a span lookup: the header row takes every span and each
        // other row takes one.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_HEADER) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }

            });
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer holders wrap fixed views, so nothing is bound for them. Body rows
        // reach bindItem with the header offset removed; for example, position 3 with a header
        // becomes item index 2.
        if (isHeaderPosition(position)) {
        } else if (position == getItemCount() - getFooterCount()) {
        } else {
            if (hasHeaderView()) position -= 1;
            bindItem(viewHolder, position);
        }
        // Runs for every row, header and footer included, using the position after any header
        // adjustment.
        bindClickListener(viewHolder, position);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Header and footer holders reuse the single stored view instances instead of inflating
        // new ones.
        if (type == TYPE_HEADER) {
            return new HeaderFooterViewHolder(headerView);
        } else if (type == TYPE_FOOTER) {
            return new HeaderFooterViewHolder(footerView);
        } else {
            return createItemViewHolder(parent, type);
        }
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so full span is set on each holder as it attaches
        // to the window.
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (headerView != null) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
                if (holder.getLayoutPosition() == 0) {
                    p.setFullSpan(true);
                }
            }

            if (footerView != null) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
                int index;
                // The footer index equals the item count, plus one when a header occupies position
                // 0; with 4 items and a header, the footer sits at 5.
                if (headerView != null) {
                    index = getItems().size() + 1;
                } else {
                    index = getItems().size();
                }
                // With an empty list this check fails, so the footer is not widened when there are
                // no body rows.
                if (StringUtils.isCollectionNotEmpty(getItems()) && holder.getLayoutPosition() == index) {
                    p.setFullSpan(true);
                }
            }
        }
    }

    /**
     * Hides the footer slot by dropping it from the count. footerView stays stored, so
     * setFooterView still refuses a second view.
     */
    public void disableLoadMore() {
        this.loadMoreEnabled = false;
        this.notifyDataSetChanged();
    }

    /**
     * Does nothing when no header is set, whereas addHeaderView throws on a duplicate.
     */
    public void removeHeaderView() {
        if (hasHeaderView()) {
            headerView = null;
            notifyItemRemoved(0);
        }
    }

    /**
     * Set list items.
     *
     * @param newItems the list items.
     */
    public void setItems(@NonNull List<T> newItems) {
        // Replaces the contents in place, keeping the same list instance that getItems returned
        // earlier.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Only one footer is allowed, and a second call throws. Setting it enables load-more, so it
     * shows as the last row until disableLoadMore.
     */
    public void setFooterView(View footView) {
        if (hasFooterView()) {
            throw new IllegalStateException("footerview has already exists!");
        } else {
            footerView = footView;
            loadMoreEnabled = true;
            // loadMoreEnabled is already true here, so getItemCount includes the new slot and
            // getItemCount() - 1 is the footer's index.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        itemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Plain holder for the header and footer views. As an inner class, each instance keeps a
     * reference to its adapter.
     */
    public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
