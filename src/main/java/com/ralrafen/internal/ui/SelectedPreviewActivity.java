package com.ralrafen.internal.ui;

import androidx.annotation.Nullable;

import android.os.Bundle;

import com.ralrafen.internal.entity.Item;

import java.util.ArrayList;

/**
 * Preview of the selected items.
 */
public class SelectedPreviewActivity extends BasePreviewActivity implements MediaPreviewFragment.Callback {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires EXTRA_DEFAULT_BUNDLE. The pages are the selection list stored in it under
        // "state_selection", so every page starts checked.
        Bundle bundle=getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE);
        ArrayList<Item> mediaItems = bundle.getParcelableArrayList("state_selection");
        pagerAdapter.setItems(mediaItems);
        pagerAdapter.notifyDataSetChanged();
        // The bottom bar follows the page shown, so it is set up once the pages exist.
        refreshBottomBar(this);
            checkView.setChecked(true);
        // Marks the first page as shown, so leaving it resets that page.
        lastPosition = 0;
    }

    @Override
    public void onMediaClick() {
        toggleBarsVisibility();
    }


}
