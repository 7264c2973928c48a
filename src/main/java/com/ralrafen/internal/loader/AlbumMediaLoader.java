/*
 * Builds a MediaStore query for one album, or for all media when the album is the all-media one,
 * and runs it on a background thread through CursorLoader. newInstance turns the album into
 * selection text and bind values and records whether a capture row is wanted. loadInBackground
 * then runs the query and, if capture is still switched on in SelectionSpec, puts one synthetic
 * capture row in front of the results.
 */
package com.ralrafen.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.ralrafen.internal.entity.Album;
import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取一个相册里的媒体，新的在前。“全部”相册开启拍照时，第一行是拍照条目。
 */
public class AlbumMediaLoader extends CursorLoader {

    /**
     * The order of these columns must match the values in the synthetic capture row built in
     * loadInBackground.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            "duration",
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT};

    private final boolean enableCapture;

    private AlbumMediaLoader(Context context, String selection, String[] selectionArgs, boolean capture) {
        super(context, AlbumLoader.QUERY_URI, PROJECTION, selection, selectionArgs, AlbumLoader.ORDER_BY);
        enableCapture = capture;
    }

    public static CursorLoader newInstance(Context context, Album album, boolean capture) {
        List<String> args = new ArrayList<>();
        String selection = AlbumLoader.mediaTypeSelection(args);
        if (!album.isAll()) {
            // The bucket filter is appended last, so its trailing ? pairs with the album id, which
            // is added to args after anything mediaTypeSelection put there.
            selection = selection + " AND " + AlbumLoader.COLUMN_BUCKET_ID + "=?";
            args.add(album.getId());
        }
        return new AlbumMediaLoader(context, selection, args.toArray(new String[0]),
                album.isAll() && capture);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor result = super.loadInBackground();
        if (result == null) {
            // A null query result becomes an empty cursor with the same columns, so callers and
            // the merge below always get a cursor.
            result = new MatrixCursor(PROJECTION);
        }
        if (!enableCapture || !SelectionSpec.getInstance().captureEnabled) {
            return result;
        }
        MatrixCursor capture = new MatrixCursor(PROJECTION);
        capture.addRow(new Object[]{Item.ITEM_ID_CAPTURE, Item.ITEM_DISPLAY_NAME_CAPTURE, "", 0, 0, 0, 0});
        // MergeCursor reads the capture cursor first, so the capture row is always at position 0.
        return new MergeCursor(new Cursor[]{capture, result});
    }
}
