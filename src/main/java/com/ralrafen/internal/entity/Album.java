/*
 * Value object for one album row, built from the cursor AlbumLoader returns and passed between
 * components as a Parcelable. The id "-1" marks the synthetic all-media album, which always gets
 * the fixed name. count is the only mutable field, raised by addCaptureItem when the grid shows a
 * capture cell.
 */
package com.ralrafen.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralrafen.internal.loader.AlbumLoader;

/**
 * 一个相册（MediaStore 的一个 bucket），或“全部”相册。
 */
public class Album implements Parcelable {

    /**
     * String form of -1, which AlbumLoader writes as the id of its first row.
     */
    public static final String ALBUM_ID_ALL = String.valueOf(-1);
    public static final String ALBUM_NAME_ALL = "所有照片";

    private final String id;
    private final Uri coverUri;
    private final String displayName;
    private long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    private Album(Parcel source) {
        id = source.readString();
        // Fields are read in exactly the order writeToParcel writes them; changing one side alone
        // misreads the rest.
        coverUri = source.readParcelable(Uri.class.getClassLoader());
        displayName = source.readString();
        count = source.readLong();
    }

    /**
     * 读取 {@link AlbumLoader} 游标的当前行。
     */
    public static Album valueOf(Cursor cursor) {
        // Columns are looked up by name, so the cursor needs all four; the cover is null when the
        // loader found no media, giving a null coverUri.
        String cover = cursor.getString(cursor.getColumnIndex(AlbumLoader.COLUMN_URI));
        return new Album(
                cursor.getString(cursor.getColumnIndex(AlbumLoader.COLUMN_BUCKET_ID)),
                cover == null ? null : Uri.parse(cover),
                cursor.getString(cursor.getColumnIndex(AlbumLoader.COLUMN_BUCKET_DISPLAY_NAME)),
                cursor.getLong(cursor.getColumnIndex(AlbumLoader.COLUMN_COUNT)));
    }

    public String getId() {
        return id;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public long getCount() {
        return count;
    }

    /**
     * “全部”相册里第一格是拍照，数量多算一个。
     */
    public void addCaptureItem() {
        // Each call adds one, so calling it twice on a 10-item album gives 12.
        count++;
    }

    public String getDisplayName(Context context) {
        if (isAll()) {
            return ALBUM_NAME_ALL;
        }
        return displayName;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public boolean isEmpty() {
        // After addCaptureItem an album that had 0 items is no longer empty.
        return count == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(coverUri, 0);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
