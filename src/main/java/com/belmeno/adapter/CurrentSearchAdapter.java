/*
 * Shows a list of saved search strings, one row per string, each with its text and a delete icon.
 * getView reuses rows through a MyHolder stored in the view's tag. Tapping a row's icon removes
 * that string from the list in place, saves the shortened list through AppCache and redraws the
 * list. The list the caller passed in therefore shrinks as well.
 */
package com.belmeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.AppCache;

import java.util.List;

/**
 * 自定义热门搜索
 */
public class CurrentSearchAdapter extends BaseAdapter {

    /**
     * The same list object the caller supplied, or the one given to setSearchItems; the delete
     * handler in getView mutates it directly. getCount needs it to be non-null.
     */
    private List<String> searchItems;
    private Context context;

    public CurrentSearchAdapter(List<String> searchItems, Context context) {
        this.searchItems = searchItems;
        this.context = context;
    }

    public List<String> getSearchItems() {
        return searchItems;
    }

    public void setSearchItems(List<String> searchItems) {
        this.searchItems = searchItems;
    }

    @Override
    public int getCount() {
        return searchItems.size();
    }

    @Override
    public Object getItem(final int position) {
        return searchItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        MyHolder holder;
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.hot_search_items_layout, null);
            holder = new MyHolder(converView);
            converView.setTag(holder);
        } else {
            holder = (MyHolder) converView.getTag();
        }
        holder.desc.setText(searchItems.get(position));
        // A fresh listener is attached on every bind, so a recycled row deletes the position it
        // shows now rather than the one it was first built for.
        holder.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Removes by the index captured at bind time. notifyDataSetChanged then rebinds
                // the rows, so later items pick up their shifted indices; deleting item 2 of 5
                // makes the old item 3 bind as position 2.
                searchItems.remove(position);
                AppCache.saveMapSearchHistory(searchItems);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return converView;
    }

    public class MyHolder {
        public MyHolder(View item) {
            ButterKnife.bind(this, item);
        }

        @BindView(R.id.desc)
        public TextView desc;

        @BindView(R.id.delete)
        public ImageView clear;

    }
}
