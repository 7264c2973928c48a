/*
 * Groups the callback interfaces a media grid uses to reach its host: reading and reporting the
 * shared selection, and reporting thumbnail clicks and check toggles with the album, item and
 * adapter position.
 */
package com.ralrafen.internal.ui.adapter;

import com.ralrafen.internal.entity.Album;
import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.model.SelectedItemCollection;

/**
 * 媒体格子与宿主界面之间的回调。
 */
public final class MediaGridCallbacks {

    /**
     * The class serves only as a namespace for the nested interfaces, so the private constructor
     * keeps it from being instantiated.
     */
    private MediaGridCallbacks() {
    }

    /**
     * 提供当前的选择，并在选择变化后得到通知。
     */
    public interface SelectionProvider {

        SelectedItemCollection getSelection();

        void onSelectionChanged();
    }

    /**
     * 点了某个媒体的缩略图。
     */
    public interface MediaClickListener {

        void onMediaClick(Album album, Item item, int adapterPosition);
    }

    /**
     * 勾选或取消勾选了某个媒体。
     */
    public interface MediaCheckListener {

        void onMediaCheck(Album album, Item item, int adapterPosition);
    }
}
