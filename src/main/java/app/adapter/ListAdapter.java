/*
 * Base adapter for AdapterViews that holds a list of items and leaves row rendering to subclasses
 * through bindView, while ViewHolder handles view recycling. Every mutator edits the list and then
 * calls notifyDataSetChanged so the attached view redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {
	public int layoutId;
	public LayoutInflater inflater;
	public List<T> items = new ArrayList<T>();

	public ListAdapter(Context context, int layoutId, List<T> items) {
		this.inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		// The caller's list is kept by reference, not copied, so outside changes appear on the
		// next redraw. If that list is unmodifiable, the add and clear methods throw.
		this.items = items;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void addItemsFirst(List<T> data) {
		items.addAll(0, data);
		notifyDataSetChanged();
	}
	public void setItems(List<T> data) {
		this.items = data;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		// An empty list gives null instead of an index lookup.
		if (CommonUtils.isCollectionNotEmpty(items)) {
			return items.get(position);
		} else {
			return null;
		}
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.obtain(parent, convertView,
				inflater, layoutId);
		// When the list is empty, bindView receives a null item, so subclasses must accept null.
		if (CommonUtils.isCollectionNotEmpty(items)) {
			bindView(viewHolder, items.get(position), position);	
		} else {
			bindView(viewHolder, null, position);	
		}
		return viewHolder.getRoot();
	}

	public abstract void bindView(ViewHolder viewHolder, T item, int position);

	public void addAllItems(List<T> newItems) {
		items.addAll(newItems);
		notifyDataSetChanged();
	}
	
	public List<T> getItems() {
		return items;
	}

	public void addItem(T item) {
		items.add(item);
		notifyDataSetChanged();
	}
}
