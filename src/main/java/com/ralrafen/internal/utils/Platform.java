/*
 * Wraps an SDK level check so callers can branch on the running platform version.
 */
package com.ralrafen.internal.utils;

import android.os.Build;

/**
 * 系统版本判断。
 */
public final class Platform {

    private Platform() {
    }

    /**
     * 4.0 及以上可以用 View.animate() 做渐显。
     */
    public static boolean hasICS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
