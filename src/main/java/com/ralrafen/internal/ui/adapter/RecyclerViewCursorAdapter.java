/*
 * Adapts a Cursor to a RecyclerView: each position maps to a cursor row, and the row's MediaStore
 * _ID column supplies stable item ids. Binding, view-type and id lookups move the one shared
 * cursor to the position before delegating to the subclass's cursor-based overloads. The subclass
 * must therefore read the row at once, before anything else moves the cursor. swapCursor replaces
 * the data and notifies the adapter.
 */
package com.ralrafen.internal.ui.adapter;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 以游标为数据的 RecyclerView 适配器；子类按游标当前行绑定视图。
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;
    private int rowIdColumn;

    public RecyclerViewCursorAdapter(Cursor c) {
        // Stable ids are declared before swapCursor runs, and they depend on the _ID column index
        // that swapCursor looks up.
        setHasStableIds(true);
        swapCursor(c);
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    public abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!isDataValid(cursor)) {
            throw new IllegalStateException("Cannot bind view holder when cursor is in invalid state.");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to bind view holder");
        }
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemViewType(int position) {
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to get item view type.");
        }
        return getItemViewType(position, cursor);
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as empty, so the list shows nothing instead of throwing.
        return isDataValid(cursor) ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (!isDataValid(cursor)) {
            throw new IllegalStateException("Cannot lookup item id when cursor is in invalid state.");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to get an item id");
        }
        return cursor.getLong(rowIdColumn);
    }

    public void swapCursor(Cursor newCursor) {
        // Passing the current cursor again does nothing, so no change notification is sent.
        if (newCursor == cursor) {
            return;
        }
        if (newCursor != null) {
            cursor = newCursor;
            // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no _ID
            // column.
            rowIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            notifyDataSetChanged();
        } else {
            // The count is taken while the old cursor is still set, so the removal covers all of
            // its rows; the old cursor is not closed here.
            notifyItemRangeRemoved(0, getItemCount());
            cursor = null;
            rowIdColumn = -1;
        }
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * A closed cursor is treated the same as a missing one.
     */
    private boolean isDataValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }
}
