/*
 * Holds the host activity behind a WeakReference, so holding this helper does not keep the
 * activity alive, and keeps the capture strategy passed to setCaptureStrategy.
 */
package com.ralrafen.internal.utils;

import android.app.Activity;

import com.ralrafen.internal.entity.CaptureStrategy;

import java.lang.ref.WeakReference;

/**
 * 选择器界面的拍照设置（照片存放位置与 FileProvider）。
 */
public class MediaHelper {

    private final WeakReference<Activity> context;
    private CaptureStrategy captureStrategy;

    public MediaHelper(Activity activity) {
        context = new WeakReference<>(activity);
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
    }
}
