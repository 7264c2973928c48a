/*
 * Holds an Activity through a weak reference so this Handler does not keep that Activity alive.
 */
package app.util;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler{

    public WeakReference<Activity> activityRef;


    public ActivityHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }
}
