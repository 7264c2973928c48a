/*
 * Pages preview fragments over an item list that setItems replaces wholesale. Item ids combine a
 * generation counter with the position, and getItemPosition always returns POSITION_NONE. So after
 * setItems and notifyDataSetChanged the pager drops its old fragments and builds new ones through
 * getItem instead of reusing cached ones. setPrimaryItem forwards the page that becomes current to
 * the listener.
 */
package com.ralrafen.internal.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.ui.MediaPreviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览界面的分页，每页一个 {@link MediaPreviewFragment}。
 */
public class PreviewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Item> items = new ArrayList<>();
    private final OnPrimaryItemSetListener listener;
    private int generation;

    public PreviewPagerAdapter(FragmentManager manager, OnPrimaryItemSetListener listener) {
        // With this behavior only the current page's fragment is resumed; the others stay at most
        // started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return MediaPreviewFragment.newInstance(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The generation goes in the upper 32 bits and the position in the lower, so the same
        // position gets a new id after each setItems; e.g. generation 2 with position 5 gives (2
        // << 32) | 5, which is a different id from the one generation 1 gave.
        return ((long) generation << 32) | position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (listener != null) {
            listener.onPrimaryItemSet(position);
        }
    }

    public Item getMediaItem(int position) {
        return items.get(position);
    }

    /**
     * 换成新的列表，调用方随后调用 notifyDataSetChanged。
     */
    public void setItems(List<Item> items) {
        this.items.clear();
        // The generation is bumped even when items is null (which leaves an empty list), so every
        // call invalidates the ids of fragments already created.
        generation++;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public interface OnPrimaryItemSetListener {

        void onPrimaryItemSet(int position);
    }
}
