/*
 * Shows one album's media in a grid and loads it through its own AlbumCollection. newInstance
 * stores the album in the arguments, and onAttach takes the listeners from the host. onViewCreated
 * sizes the grid from the screen width, builds the adapter around the host's selection and starts
 * loading; each finished cursor is then swapped into the adapter. The loader lives only as long as
 * the view: onDestroyView destroys it, and the next onViewCreated starts a new one.
 */
package com.ralrafen.internal.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrafen.internal.entity.Album;
import com.ralrafen.internal.entity.SelectionSpec;
import com.ralrafen.internal.model.AlbumCollection;
import com.ralrafen.internal.ui.adapter.MediaGridAdapter;
import com.ralrafen.internal.ui.adapter.MediaGridCallbacks;

/**
 * 一个相册的媒体网格。宿主 Activity 需实现 {@link Callbacks} 与 {@link MediaGridCallbacks} 的接口。
 */
public class AlbumFragment extends Fragment implements AlbumCollection.AlbumCallbacks {

    public static final String EXTRA_ALBUM = "extra_album";

    private final AlbumCollection albumCollection = new AlbumCollection();
    private MediaGridAdapter adapter;
    private MediaGridCallbacks.SelectionProvider selectionProvider;
    private MediaGridCallbacks.MediaClickListener mediaClickListener;
    private MediaGridCallbacks.MediaCheckListener mediaCheckListener;
    private Callbacks callbacks;

    public static AlbumFragment newInstance(Album album) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ALBUM, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MediaGridCallbacks.SelectionProvider) {
            selectionProvider = (MediaGridCallbacks.SelectionProvider) context;
        } else {
            // A SelectionProvider is required because the adapter is built around its selection.
            // The click, check and camera listeners are optional and stay null when the host does
            // not implement them.
            throw new IllegalStateException("Context must implement SelectionProvider.");
        }
        if (context instanceof MediaGridCallbacks.MediaClickListener) {
            mediaClickListener = (MediaGridCallbacks.MediaClickListener) context;
        }
        if (context instanceof MediaGridCallbacks.MediaCheckListener) {
            mediaCheckListener = (MediaGridCallbacks.MediaCheckListener) context;
        }
        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Album album = requireArguments().getParcelable(EXTRA_ALBUM);
        SelectionSpec spec = SelectionSpec.getInstance();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // With a positive gridExpectedSize the column count follows the screen width; otherwise
        // the fixed spanCount is used. Example: a 1080 px screen and an expected size of 300 give
        // round(3.6) = 4 columns, and never fewer than 1.
        int spanCount = spec.gridExpectedSize > 0
                ? Math.max(1, Math.round(screenWidth / (float) spec.gridExpectedSize))
                : spec.spanCount;
        final int spacing = (int) (4 * getResources().getDisplayMetrics().density);
        // The thumbnail decode size is one column's width after the gaps, scaled by
        // thumbnailScale. Example: density 3 gives 12 px spacing, so (1080 − 12 × 3) / 4 = 261 px
        // before scaling.
        int imageResize = (int) ((screenWidth - spacing * (spanCount - 1)) / (float) spanCount * spec.thumbnailScale);

        adapter = new MediaGridAdapter(requireContext(), selectionProvider.getSelection(), imageResize);
        adapter.setAlbum(album);
        adapter.setListeners(selectionProvider, mediaClickListener, mediaCheckListener, callbacks);

        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setHasFixedSize(true);
        final int columns = spanCount;
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), columns));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Splits the spacing so every column loses the same width. With 4 columns and 12
                // px, the left/right offsets are 0/9, 3/6, 6/3 and 9/0, so each cell gives up 9 px
                // and every gap between neighbours is 12 px.
                int column = parent.getChildAdapterPosition(child) % columns;
                outRect.left = column * spacing / columns;
                outRect.right = spacing - (column + 1) * spacing / columns;
                outRect.bottom = spacing;
            }
        });
        recyclerView.setAdapter(adapter);

        // Passing the fragment ties the loader to the fragment's LoaderManager, and the fragment
        // itself receives the results.
        albumCollection.onCreate(this, this);
        albumCollection.load(album, spec.captureEnabled);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        albumCollection.onDestroy();
    }

    /**
     * 选择在别处（例如预览界面）改变后，刷新勾选状态。
     */
    public void refresh() {
        // Rebinds every cell so that check marks and pick numbers are read again from the shared
        // selection.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAlbumLoad(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onAlbumReset() {
        // After a reset the old cursor must not be used any more, so the adapter gets null.
        adapter.swapCursor(null);
    }

    /**
     * 宿主界面处理拍照。
     */
    public interface Callbacks {

        /**
         * Called when the capture cell in MediaGridAdapter is tapped.
         */
        void onCameraClick();
    }
}
