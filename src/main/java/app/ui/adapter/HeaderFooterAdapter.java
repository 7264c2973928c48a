/*
 * Base RecyclerView adapter that puts an optional header view at position 0 and an optional footer
 * row after a list of data items. It translates adapter positions into data indexes for
 * subclasses. Subclasses supply onCreateItemViewHolder and may override onBindItemViewHolder and
 * getBasicItemType. The final getItemViewType, onCreateViewHolder and onBindViewHolder send header
 * and footer positions to plain holders that wrap the stored views. The header counts whenever
 * headerView is non-null, while the footer row counts only while the public showFooter field is
 * true, which no method here sets. Grid and staggered layouts get full-width rows for these
 * extras.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共适配器
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter {
    public View headerView;
    public View footerView;

    /**
     * These sit near Integer.MIN_VALUE so they stay clear of the item types that getBasicItemType
     * returns, which are 0 unless it is overridden.
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE + 2;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * Setting footerView alone does not add a row. The footer is counted and bound only while this
     * is true.
     */
    public boolean showFooter;
    public final List<T> data;
    public OnItemClickListener itemClickListener;

    public HeaderFooterAdapter() {
        showFooter = false;
        data = new ArrayList<>();
    }

    private boolean hasHeaderView() {
        return headerView != null;
    }

    private boolean hasFooterView() {
        return footerView != null;
    }

    public void addAll(@NonNull List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * getItems, addItems, setItems, clearItems and setFooterView are other names for getData,
     * addAll, setData, clearData and addFooterView.
     */
    public List<T> getItems() {
        return getData();
    }

    public void addItems(@NonNull List<T> list) {
        addAll(list);
    }

    public void setItems(@NonNull List<T> list) {
        setData(list);
    }

    public void clearItems() {
        clearData();
    }

    public void setFooterView(View footerView) {
        addFooterView(footerView);
    }

    public int getFooterCount() {
        return showFooter ? 1 : 0;
    }

    /**
     * 隐藏footer
     */
    public void hideFooter() {
        showFooter = false;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        if (hasHeaderView()) {
            headerView = null;
            notifyItemRemoved(0);
        }
    }


    /**
     * Adds one row for the header and getFooterCount rows for the footer. For example, 5 items
     * with a header and showFooter true give 7.
     */
    @Override
    public int getItemCount() {
        int count = data.size();

        if (hasHeaderView()) {
            count += (getFooterCount() + 1);
        } else {
            count += getFooterCount();
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }

        // With the footer shown, it sits at the last index. In the 7-row example, that is 7 - 1 =
        // 6.
        if (showFooter && (position == getItemCount() - getFooterCount())) {
            return TYPE_FOOTER;
        }

        // Subclasses receive the raw adapter position here, which still includes the header
        // offset.
        return getBasicItemType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // This replaces any existing SpanSizeLookup. Only the header spans the full row, and
            // the footer and items take one span each.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    //如果是header，则占一整行
                    return type == TYPE_HEADER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When showFooter is false, getItemCount() - 0 is never a valid position, so every
        // non-header row binds as an item. With a header, position 3 maps to data index 2.
        if (!isHeaderPosition(position) && position != (getItemCount() - getFooterCount())) {
            if (hasHeaderView()) {
                --position;
            }
            onBindItemViewHolder(holder, position);
        }
        // Items get their data index here, while the header (position 0) and footer get their raw
        // adapter position.
        bindItemClick(holder, position);
    }

    /**
     * Does nothing by default, so subclasses override it to fill item holders using the data
     * index.
     */
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Every header holder wraps the same headerView instance, and likewise for the footer.
            return new HeaderFooterViewHolder(headerView);
        } else if (viewType == TYPE_FOOTER) {
            return new HeaderFooterViewHolder(footerView);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);


    private boolean isHeaderPosition(int position) {
        return hasHeaderView() && position == 0;
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (headerView != null) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                // The header is made full width in staggered grids through layout position 0.
                if (holder.getLayoutPosition() == 0) {
                    p.setFullSpan(true);
                }
            }
            if (footerView != null) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                // This is the footer's expected layout position: data size, plus 1 when there is a
                // header.
                int pos = headerView != null ? getData().size() + 1 : getData().size();
                if (CommonUtils.isCollectionNotEmpty(getData()) && holder.getLayoutPosition() == pos) {
                    p.setFullSpan(true);
                }
            }
        }

    }

    /**
     * 刷新
     */
    public void setData(@NonNull List<T> data) {
        // The adapter keeps its own final list, so it copies the caller's items instead of storing
        // that list.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 刷新
     */
    public void clearData() {
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * 基本Item类型
     */
    public int getBasicItemType(int position) {
        // RecyclerView.Adapter returns 0 here, so all items share one view type unless this is
        // overridden.
        return super.getItemViewType(position);
    }

    public void addHeaderView(View headerView) {
        // Only one header is allowed, so removeHeaderView must be called before another one is
        // added.
        if (hasHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //让HeaderView和item的宽度一致
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.headerView = headerView;
            // The header always goes in at position 0, shifting every item down by one.
            this.notifyItemInserted(0);
        }
    }

    public void addFooterView(View footerView) {
        if (hasFooterView()) {
            throw new IllegalStateException("footerview has already exists!");
        } else {
            this.footerView = footerView;
            // The footer is counted, and so announced as the last row, only while showFooter is
            // true.
            if (showFooter) {
                this.notifyItemInserted(getItemCount() - 1);
            }
        }
    }

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The lambda captures the position at bind time and reports it with the holder's itemView.
     * After the listener runs, the click is passed to the analytics tracking helper. No click
     * handler is installed while no listener is set.
     */
    public final void bindItemClick(final RecyclerView.ViewHolder holder, final int position) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(
                    view -> {
                        itemClickListener.onItemClick(holder.itemView, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
        }
    }

    public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
