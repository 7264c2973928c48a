/*
 * Generic BaseAdapter that inflates one layout per row through ViewHolder and passes each row's
 * item to the subclass's bindView. Every mutator changes the backing list and then calls
 * notifyDataSetChanged, so the list view redraws.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    private int layoutId;
    private List<T> items = new ArrayList<>();

    public ItemListAdapter(Context context, int layoutId,List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        // Keeps the caller's list reference rather than a copy, so later changes made by the
        // caller through that reference reach the adapter but not the view until a notify.
        this.items = items;
    }

    public abstract void bindView(ViewHolder holder, T item, int position);

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAllItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Inserts the new items before the existing ones in their own order: adding [c, d] to [a, b]
     * gives [c, d, a, b].
     */
    public void addAllItemsFirst(List<T> items){
        this.items.addAll(0,items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * Returns the live list; a caller that edits it must call notifyDataSetChanged itself.
     */
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null instead of indexing when StringUtils reports the list empty.
        return StringUtils.isCollectionNotEmpty(items) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(parent, convertView,inflater,layoutId);
        // On an empty list bindView receives a null item, so subclasses must accept null.
        if (StringUtils.isCollectionNotEmpty(items)) {
            bindView(holder, items.get(position), position);
        } else {
            bindView(holder, null, position);
        }
        return holder.getRootView();
    }


}
