/*
 * Holds the picked media in pick order, together with a bit flag that records whether the picks
 * are images, videos or both. onCreate or restoreState must run before any other method, because
 * they create the set. saveState and restoreState round-trip both values through a Bundle under
 * the public keys. add and remove keep the flag in step with the set, and isAcceptable uses the
 * selection limit and the SelectionSpec filters to decide whether a new item may be added.
 */
package com.ralrafen.internal.model;

import android.content.Context;
import android.os.Bundle;

import com.ralrafen.internal.entity.IncapableCause;
import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.entity.SelectionSpec;
import com.ralrafen.filter.Filter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 当前选中的媒体，按选中的先后排列。
 */
public class SelectedItemCollection {

    public static final String STATE_SELECTION = "state_selection";
    public static final String STATE_COLLECTION_TYPE = "state_collection_type";

    /**
     * These are bit flags: MIXED is IMAGE | VIDEO, that is 1 | 2 = 3.
     */
    public static final int COLLECTION_UNDEFINED = 0x00;
    public static final int COLLECTION_IMAGE = 0x01;
    public static final int COLLECTION_VIDEO = 0x01 << 1;
    public static final int COLLECTION_MIXED = COLLECTION_IMAGE | COLLECTION_VIDEO;

    private final Context context;
    /**
     * A LinkedHashSet keeps pick order and ignores an item that is already present, as judged by
     * Item's equals and hashCode.
     */
    private Set<Item> items;
    private int collectionType = COLLECTION_UNDEFINED;

    public SelectedItemCollection(Context context) {
        this.context = context;
    }

    /**
     * bundle 为 null 时从空开始，否则恢复 onSaveInstanceState 存下的选择。
     */
    public void onCreate(Bundle bundle) {
        if (bundle == null) {
            items = new LinkedHashSet<>();
        } else {
            restoreState(bundle);
        }
    }

    public void restoreState(Bundle bundle) {
        List<Item> saved = bundle == null ? null : bundle.<Item>getParcelableArrayList(STATE_SELECTION);
        // A missing bundle and a bundle without a saved list both give an empty selection.
        items = saved == null ? new LinkedHashSet<Item>() : new LinkedHashSet<>(saved);
        collectionType = bundle == null ? COLLECTION_UNDEFINED : bundle.getInt(STATE_COLLECTION_TYPE, COLLECTION_UNDEFINED);
    }

    public void onSaveInstanceState(Bundle outState) {
        saveState(outState);
    }

    public void saveState(Bundle outState) {
        // The set is copied into an ArrayList because Bundle stores parcelable lists, not sets.
        // The list keeps pick order.
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(items));
        outState.putInt(STATE_COLLECTION_TYPE, collectionType);
    }

    public Bundle saveState() {
        return getDataWithBundle();
    }

    public Bundle getDataWithBundle() {
        Bundle bundle = new Bundle();
        saveState(bundle);
        return bundle;
    }

    public boolean add(Item item) {
        boolean added = items.add(item);
        if (added) {
            if (collectionType == COLLECTION_UNDEFINED) {
                // The first item fixes the type, and an item that is neither image nor video
                // leaves it UNDEFINED. Example: adding an image and then a video moves the type
                // UNDEFINED → IMAGE → MIXED.
                collectionType = item.isImage() ? COLLECTION_IMAGE : item.isVideo() ? COLLECTION_VIDEO : COLLECTION_UNDEFINED;
            } else if ((collectionType == COLLECTION_IMAGE && item.isVideo())
                    || (collectionType == COLLECTION_VIDEO && item.isImage())) {
                collectionType = COLLECTION_MIXED;
            }
        }
        return added;
    }

    public boolean remove(Item item) {
        boolean removed = items.remove(item);
        // The type resets only when the set becomes empty. Removing the only video from a mixed
        // pick leaves the type MIXED.
        if (removed && items.isEmpty()) {
            collectionType = COLLECTION_UNDEFINED;
        }
        return removed;
    }

    public void update(ArrayList<Item> items, int collectionType) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // The caller's type is taken as given unless the list is null or empty.
        this.collectionType = this.items.isEmpty() ? COLLECTION_UNDEFINED : collectionType;
    }

    public void clear() {
        items.clear();
        collectionType = COLLECTION_UNDEFINED;
    }

    public List<Item> asList() {
        return new ArrayList<>(items);
    }

    public boolean isSelected(Item item) {
        return items.contains(item);
    }

    public int count() {
        return items.size();
    }

    /**
     * 选中次序，从 1 开始；没有选中返回 0。
     */
    public int checkedNumOf(Item item) {
        // The set is copied to find the position, so each call is linear in the selection size.
        // Example: with picks A, B, C, item B gets 2.
        int index = new ArrayList<>(items).indexOf(item);
        return index == -1 ? 0 : index + 1;
    }

    public boolean maxSelectionReached() {
        // Uses >=, so a limit of 9 counts as reached at exactly 9 picks.
        return items.size() >= SelectionSpec.getInstance().maxSelectable;
    }

    /**
     * 能否再选中 item：已达上限或不满足某个过滤条件时返回原因，否则返回 null。
     */
    public IncapableCause isAcceptable(Item item) {
        SelectionSpec spec = SelectionSpec.getInstance();
        // The limit is checked before any filter, and the first filter that returns a cause wins.
        // Whether item is already selected is not checked here.
        if (maxSelectionReached()) {
            return new IncapableCause("最多只能选择" + spec.maxSelectable + "个文件");
        }
        if (spec.filters != null) {
            for (Filter filter : spec.filters) {
                IncapableCause cause = filter.filter(context, item);
                if (cause != null) {
                    return cause;
                }
            }
        }
        return null;
    }
}
