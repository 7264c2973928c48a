/*
 * Enumerates the image and video types the picker accepts and groups them into sets; the static
 * checks classify a raw MIME string by prefix, or for GIF by exact match.
 */
package com.ralrafen;

import java.util.EnumSet;
import java.util.Set;

/**
 * 选择器支持的媒体类型；toString() 返回 MIME 字符串（例如 MP4 为 "video/mp4"）。
 */
public enum MimeType {

    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),

    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    AVI("video/avi");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        // EnumSet.of builds a new set on each call, so callers may change it without affecting
        // others.
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    public static boolean isImage(String mimeType) {
        // Prefix match, so "image/heic" counts as an image though not in ofImage(); null never
        // does.
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isGif(String mimeType) {
        // Exact, case-sensitive comparison; null gives false.
        return GIF.toString().equals(mimeType);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
