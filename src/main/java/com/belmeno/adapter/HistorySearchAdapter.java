/*
 * Shows search history strings, one text view per row, and reuses rows through a MyHolder kept in
 * the view's tag. setItems only swaps the list, while refreshItems swaps it and also tells the
 * list to redraw.
 */
package com.belmeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;

import app.util.StringUtils;

import java.util.List;

/**
 * 历史搜索
 */
public class HistorySearchAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    public HistorySearchAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        // Does not notify the list, so rows keep showing old data until refreshItems or
        // notifyDataSetChanged is called.
        this.items = items;
    }

    public void refreshItems(List<String> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires a non-null list; only getView checks for emptiness.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_search_items_layouts, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // Guards against a position left over from a list swapped by setItems without a redraw. In
        // that case, and for an empty list, the recycled row keeps its previous text.
        if (StringUtils.isCollectionNotEmpty(items) && position < items.size()) {
            // A null entry shows as empty text instead of reaching setText as null.
            holder.hotDesc.setText(items.get(position) != null ? items.get(position) : "");
        }
        return convertView;
    }

    public class MyHolder {
        public MyHolder(View item) {
            ButterKnife.bind(this, item);
        }

        @BindView(R.id.hot_desc)
        public TextView hotDesc;
    }
}
