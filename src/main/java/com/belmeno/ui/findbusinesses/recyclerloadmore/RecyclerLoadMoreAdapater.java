package com.belmeno.ui.findbusinesses.recyclerloadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.HeaderFooterAdapter;

import java.util.List;

/**
 * Header/footer adapter for paged lists: the footer added here (a LoadingFooter) is always shown
 * after the rows, so the load-more state is visible. Subclasses create and bind the rows through
 * onCreateViewHolderSuper and onBindViewHolderSuper, which get the index into the data list.
 */
public abstract class RecyclerLoadMoreAdapater<T> extends HeaderFooterAdapter<T> {

    public List<T> getDataList() {
        return getData();
    }

    @Override
    public void addFooterView(View footerView) {
        showFooter = true;
        super.addFooterView(footerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolderSuper(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolderSuper(holder, position);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup viewGroup, int viewType);

    public abstract void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position);
}
