/*
 * Runs AlbumMediaLoader through a LoaderManager and passes each finished cursor, or a reset, to an
 * AlbumCallbacks listener. One of the onCreate overloads must run first, because load uses the
 * LoaderManager stored there. load restarts the loader with the album and capture flag packed in a
 * Bundle, and onCreateLoader unpacks them. onDestroy destroys the loader and drops the listener,
 * so no result is delivered after it.
 */
package com.ralrafen.internal.model;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralrafen.internal.entity.Album;
import com.ralrafen.internal.entity.SelectionSpec;
import com.ralrafen.internal.loader.AlbumMediaLoader;

import java.lang.ref.WeakReference;

/**
 * 在后台读取一个相册里的媒体，结果通过 {@link AlbumCallbacks} 交回。
 */
public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 2;
    private static final String ARGS_ALBUM = "args_album";
    private static final String ARGS_ENABLE_CAPTURE = "args_enable_capture";

    /**
     * Held weakly. Deliveries are skipped once the activity has been collected, and onCreateLoader
     * uses it as the loader's context.
     */
    private WeakReference<FragmentActivity> context;
    private LoaderManager loaderManager;
    private AlbumCallbacks callbacks;

    public void onCreate(FragmentActivity context, AlbumCallbacks callbacks) {
        this.context = new WeakReference<>(context);
        loaderManager = LoaderManager.getInstance(context);
        this.callbacks = callbacks;
    }

    /**
     * 在 Fragment 里使用：加载器随 Fragment 销毁。
     */
    public void onCreate(Fragment fragment, AlbumCallbacks callbacks) {
        this.context = new WeakReference<>(fragment.requireActivity());
        loaderManager = LoaderManager.getInstance(fragment);
        this.callbacks = callbacks;
    }

    public void onDestroy() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_ID);
        }
        callbacks = null;
    }

    public void load(Album album) {
        load(album, false);
    }

    public void load(Album album, boolean enableCapture) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, album);
        args.putBoolean(ARGS_ENABLE_CAPTURE, enableCapture);
        // restartLoader replaces any loader already running under this ID, so results for a
        // previously requested album are dropped rather than delivered.
        loaderManager.restartLoader(LOADER_ID, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Album album = args.getParcelable(ARGS_ALBUM);
        // Capture is requested only if both the caller and SelectionSpec allow it.
        // AlbumMediaLoader further limits it to the all-media album.
        return AlbumMediaLoader.newInstance(context.get(), album,
                args.getBoolean(ARGS_ENABLE_CAPTURE) && SelectionSpec.getInstance().captureEnabled);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Nothing is delivered once onDestroy has cleared the listener or the activity is gone.
        if (callbacks != null && context.get() != null) {
            callbacks.onAlbumLoad(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (callbacks != null && context.get() != null) {
            callbacks.onAlbumReset();
        }
    }

    public interface AlbumCallbacks {

        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
