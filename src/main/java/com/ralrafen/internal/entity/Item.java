/*
 * Describes one media file by its MediaStore id and metadata, usually read from a cursor row by
 * fromCursor. The constructor derives a content URI from the id and the MIME family, while the
 * Parcel path restores the stored URI as written. Since android.net.Uri is not Serializable, uri
 * is transient and carried as a string by writeObject and readObject. equals and hashCode use the
 * same five fields.
 */
package com.ralrafen.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralrafen.MimeType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 一个媒体文件（图片或视频）。既可放进 Parcelable 列表，也可作为 Serializable 传递
 * （uri 以字符串形式写出）。
 */
public class Item implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /** 相册第一格“拍照”用的条目 id */
    public static final long ITEM_ID_CAPTURE = -1;
    public static final String ITEM_DISPLAY_NAME_CAPTURE = "Capture";

    public final long id;
    public String mimeType;
    public transient Uri uri;
    public long size;
    /** 视频时长，毫秒 */
    public long duration;
    public int width;
    public int height;

    public Item(long id, String mimeType, long size, long duration, int width, int height) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        Uri contentUri;
        // id 42 with "video/mp4" becomes the Video external URI with /42 appended; a null or other
        // type falls to the Files URI.
        if (isImage()) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo()) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    private Item(Parcel source) {
        id = source.readLong();
        mimeType = source.readString();
        // The stored URI is taken as is, not rebuilt from id and mimeType; reads must follow
        // writeToParcel's order.
        uri = source.readParcelable(Uri.class.getClassLoader());
        size = source.readLong();
        duration = source.readLong();
        width = source.readInt();
        height = source.readInt();
    }

    /**
     * 从 MediaStore 的游标当前行读取。
     */
    public static Item fromCursor(Cursor cursor) {
        // Columns are found by name, including the literal "duration", so the query must project
        // all six.
        return new Item(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndex("duration")),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)));
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isCapture() {
        // True only for id -1, the capture cell, whose URI then ends in /-1.
        return id == ITEM_ID_CAPTURE;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Default fields go first and the URI string after, the order readObject reads them in; a
        // null uri is written as null.
        out.defaultWriteObject();
        out.writeObject(uri == null ? null : uri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uriString = (String) in.readObject();
        uri = uriString == null ? null : Uri.parse(uriString);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Item)) {
            return false;
        }
        Item other = (Item) obj;
        // width and height are ignored: Items equal in id, type, URI, size and duration are equal
        // even if their dimensions differ.
        return id == other.id
                && (mimeType == null ? other.mimeType == null : mimeType.equals(other.mimeType))
                && (uri == null ? other.uri == null : uri.equals(other.uri))
                && size == other.size
                && duration == other.duration;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, skipping a null mimeType or uri, so equal Items
        // always get equal hashes.
        int result = Long.valueOf(id).hashCode();
        if (mimeType != null) {
            result = 31 * result + mimeType.hashCode();
        }
        if (uri != null) {
            result = 31 * result + uri.hashCode();
        }
        result = 31 * result + Long.valueOf(size).hashCode();
        result = 31 * result + Long.valueOf(duration).hashCode();
        return result;
    }
}
