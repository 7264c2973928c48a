/*
 * Shows hot search keywords as tags, putting each HotKey's text in a single text view. A key whose
 * color value is 1 gets the red background and red text color; any other value gets the default
 * style. Rows are reused through a MyHolder kept in the view's tag. refreshItems swaps the list
 * and redraws, while setItems only swaps it.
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
import com.belmeno.entity.home.HotKeyEntity;

import app.util.StringUtils;

import java.util.List;

/**
 * 热门搜索
 */
public class HotSearchAdapter extends BaseAdapter {

    private List<HotKeyEntity.HotKey> items;
    private Context context;

    public HotSearchAdapter(List<HotKeyEntity.HotKey> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public List<HotKeyEntity.HotKey> getItems() {
        return items;
    }

    public void setItems(List<HotKeyEntity.HotKey> items) {
        // Swaps the list without redrawing; call refreshItems when the rows must update.
        this.items = items;
    }

    public void refreshItems(List<HotKeyEntity.HotKey> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
            // Uses the same row layout as HistorySearchAdapter, so both adapters bind the hot_desc
            // text view.
            convertView = LayoutInflater.from(context).inflate(R.layout.history_search_items_layouts, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // Skips binding when the list is empty or the position is past its end. A null entry is
        // skipped too, leaving the recycled row's old text and style.
        if (StringUtils.isCollectionNotEmpty(items) && position < items.size()) {
            if (items.get(position) != null) {
                holder.hotDesc.setText(items.get(position) != null ? items.get(position).getHot_key() : "");
                // Both branches set the background and the text color, so a recycled row that was
                // red is reset when it now shows a normal key.
                if (items.get(position).getColor() == 1) {
                    holder.hotDesc.setBackgroundResource(R.drawable.hot_search_items_red);
                    holder.hotDesc.setTextColor(context.getResources().getColor(R.color.color_f8223b));
                } else {
                    holder.hotDesc.setBackgroundResource(R.drawable.hot_search_items);
                    holder.hotDesc.setTextColor(context.getResources().getColor(R.color.color_wedding_planer_ups));
                }
            }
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
