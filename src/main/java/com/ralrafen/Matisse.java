/*
 * Entry point that binds the picker to a calling Activity and hands out a SelectionCreator;
 * results come back as a parcelable Item list under EXTRA_RESULT_SELECTION.
 */
package com.ralrafen;

import android.app.Activity;
import android.content.Intent;

import com.ralrafen.internal.entity.Item;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择器入口：Matisse.from(activity).choose(MimeType.ofImage())…forResult(requestCode)，
 * 结果用 {@link #obtainResult(Intent)} 取出。
 */
public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    /**
     * Held weakly so a Matisse kept after its Activity finishes does not keep it alive;
     * getActivity may then return null.
     */
    private final WeakReference<Activity> context;

    private Matisse(Activity activity) {
        this.context = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * 选择器返回的媒体列表。
     */
    public static List<Item> obtainResult(Intent data) {
        ArrayList<Item> items = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        // Never returns null: a missing extra gives a new empty list.
        return items == null ? new ArrayList<Item>() : items;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return context.get();
    }
}
