/*
 * Previews every item of one album in the shared pager screen. onCreate starts loading the album
 * passed in the intent. It also ticks the check view if the launch item is already in the
 * selection restored by the base class. onAlbumLoad then turns the cursor into Items and hands
 * them to the pager adapter; on the first load only, it moves to the launch item.
 */
package com.ralrafen.internal.ui;

import androidx.annotation.Nullable;

import android.database.Cursor;
import android.os.Bundle;

import com.ralrafen.internal.entity.Album;
import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.model.AlbumCollection;
import com.ralrafen.internal.ui.adapter.PreviewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Album preview activity of Matisse.
 */
public class AlbumPreviewActivity extends BasePreviewActivity implements
        AlbumCollection.AlbumCallbacks, MediaPreviewFragment.Callback {

    public static final String EXTRA_ALBUM = "extra_album";
    public static final String EXTRA_ITEM = "extra_item";

    private AlbumCollection albumCollection = new AlbumCollection();

    private boolean initialPositionSet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumCollection.onCreate(this, this);
        Album album = getIntent().getParcelableExtra(EXTRA_ALBUM);
        albumCollection.load(album);
        Item mediaItem = (Item) getIntent().getParcelableExtra(EXTRA_ITEM);
        checkView.setChecked(selectedCollection.isSelected(mediaItem));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        albumCollection.onDestroy();
    }

    @Override
    public void onAlbumLoad(final Cursor cursor) {
        List<Item> items = new ArrayList<>();
        // Reads from the cursor's current position to its end, building one Item per row.
        while (cursor.moveToNext()) {
            items.add(Item.fromCursor(cursor));
        }
        PreviewPagerAdapter adapter = (PreviewPagerAdapter) viewPager.getAdapter();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        // Only the first load jumps to the launch item, so a later reload keeps the page the user
        // is on. indexOf relies on Item.equals.
        if (!initialPositionSet) {
            initialPositionSet = true;
            Item item = getIntent().getParcelableExtra(EXTRA_ITEM);
            // indexOf yields -1 when the launch item is not in the album.
            int position = items.indexOf(item);
            viewPager.setCurrentItem(position, false);
            // Recording the position lets the next onPageSelected reset the fragment being left.
            lastPosition=position;
            refreshBottomBar(this);
        }
    }

    @Override
    public void onMediaClick() {
        toggleBarsVisibility();
    }

    @Override
    public void onAlbumReset() {

    }
}
