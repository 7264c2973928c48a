/*
 * Loads the album list with AlbumLoader through the activity's LoaderManager and forwards the
 * cursor, or a reset, to a Callbacks listener. It also keeps the index of the chosen album across
 * state saves. attach must come before start, because start uses the LoaderManager stored there.
 * onCreate restores the index from a saved Bundle, and onSaveInstanceState writes it back under
 * the same key.
 */
package com.ralrafen.internal.model;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralrafen.internal.loader.AlbumLoader;

import java.lang.ref.WeakReference;

/**
 * 在后台读取相册列表，并记住当前选中的是第几个相册。
 */
public class MediaPresenter implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 1;
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";

    private WeakReference<FragmentActivity> context;
    private LoaderManager loaderManager;
    private Callbacks callbacks;
    /**
     * Index into the album list. It is 0 until set or restored.
     */
    private int currentPosition;

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    public void attach(FragmentActivity activity, Callbacks callbacks) {
        context = new WeakReference<>(activity);
        loaderManager = LoaderManager.getInstance(activity);
        this.callbacks = callbacks;
    }

    public void start() {
        // initLoader reuses an existing loader with this ID and its last result instead of
        // querying again. No arguments are needed because AlbumLoader.newInstance takes only a
        // context.
        loaderManager.initLoader(LOADER_ID, null, this);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, currentPosition);
    }

    public void onDestroy() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_ID);
        }
        callbacks = null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return AlbumLoader.newInstance(context.get());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Nothing is delivered once onDestroy has cleared the listener or the activity has been
        // collected.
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

    public interface Callbacks {

        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
