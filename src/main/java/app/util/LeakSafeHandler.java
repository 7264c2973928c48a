/*
 * A Handler that holds its Activity only weakly, so activityRef.get() must be null-checked before
 * use.
 */
package app.util;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用 防止内存泄漏
 *
 */

public class LeakSafeHandler extends Handler {

    public WeakReference<Activity> activityRef;

    public LeakSafeHandler(Activity context) {
        activityRef = new WeakReference<Activity>(context);
    }

}
