/*
 * Keeps a list of live Activities, oldest first, by receiving Application lifecycle callbacks. An
 * Activity is added when it is created, moved to the end when it is resumed, and removed when it
 * is destroyed. The last element is therefore the most recently resumed one, which currentActivity
 * returns. Lookups and finishing go by the class's fully qualified name; finishing only calls
 * finish(), and the list shrinks later through onActivityDestroyed.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 记录存活的Activity(按打开顺序)，在Application中注册为生命周期回调
 */
public class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily; this same object must be the one registered with the Application for the
     * list to fill.
     */
    private static ActivityStackTracker instance;

    private final LinkedList<Activity> activities = new LinkedList<>();

    public static ActivityStackTracker getInstance() {
        if (instance == null) {
            instance = new ActivityStackTracker();
        }
        return instance;
    }

    /**
     * Returns the live list itself, so callers see and can change the tracked order.
     */
    public LinkedList<Activity> getActivities() {
        return activities;
    }

    /**
     * 当前(最后打开的)Activity，没有时为null
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    /**
     * Exact name match; a subclass of the named class does not count.
     */
    public boolean hasActivity(String className) {
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public void finishByName(String className) {
        // Iterates a copy because finish() can lead to onActivityDestroyed removing entries while
        // the loop runs; finishAll does the same.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 回到前台的Activity排到最后，作为当前Activity
        if (activities.remove(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
