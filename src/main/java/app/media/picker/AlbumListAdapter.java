/*
 * Binds album rows from a cursor for the picker's album list. newView inflates the row layout.
 * bindView reads an Album from the cursor's current row to fill its name, media count and cover
 * thumbnail. The cover is loaded through the image engine held in SelectionSpec, which is given a
 * GlideEngine whenever it is found empty.
 */
package app.media.picker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmeno.R;

import com.ralrafen.engine.impl.GlideEngine;
import com.ralrafen.internal.entity.Album;
import com.ralrafen.internal.entity.SelectionSpec;

public class AlbumListAdapter extends CursorAdapter {

    /**
     * Loaded once in either constructor and reused for every row's thumbnail request.
     */
    private final Drawable placeholder;

    public AlbumListAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        placeholder = context.getResources().getDrawable(R.drawable.holder_mj_normal);
    }

    public AlbumListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        placeholder = context.getResources().getDrawable(R.drawable.holder_mj_normal);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.xitie_album_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Album.valueOf reads the row that CursorAdapter has already moved the cursor to.
        Album album = Album.valueOf(cursor);

        TextView name = (TextView) view.findViewById(R.id.album_name);
        name.setText(album.getDisplayName(context));

        TextView count = (TextView) view.findViewById(R.id.album_media_count);
        // Appending "" turns the count into text. Passing an int to setText would make it look up
        // a string resource id instead.
        count.setText(album.getCount() + "");

        // The engine is a shared setting, so assigning it here also affects every other user of
        // SelectionSpec.
        if (SelectionSpec.getInstance().imageEngine == null) {
            SelectionSpec.getInstance().imageEngine = new GlideEngine();
        }
        // The thumbnail size is the media_grid_size dimension converted to pixels.
        SelectionSpec.getInstance().imageEngine
                .loadThumbnail(context, context.getResources().getDimensionPixelSize(R.dimen.media_grid_size),
                        placeholder, (ImageView) view.findViewById(R.id.album_cover), album.getCoverUri());
    }
}
