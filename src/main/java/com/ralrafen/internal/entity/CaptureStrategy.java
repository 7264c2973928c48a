/*
 * Immutable pair of capture settings given to SelectionCreator.captureStrategy and kept in
 * SelectionSpec.
 */
package com.ralrafen.internal.entity;

/**
 * 拍照设置：isPublic 为 true 时照片存到公共图片目录，authority 是 FileProvider 的 authority。
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
