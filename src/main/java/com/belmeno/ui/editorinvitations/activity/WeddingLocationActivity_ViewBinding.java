/*
 * Binds WeddingLocationActivity's annotated view fields and click handlers, the Butter Knife way.
 * The constructor looks up the search box, map, result list and scroll view by id inside the
 * source view, and routes the back and submit buttons to the activity's onclick. unbind reverses
 * all of this once.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.amap.api.maps2d.MapView;
import com.belmeno.R;
import com.belmeno.widget.MyListView;

public class WeddingLocationActivity_ViewBinding implements Unbinder {
    private WeddingLocationActivity target;

    private View backBtnView;
    private View submitView;

    /**
     * Uses the window's decor view as the root, so lookups search the whole activity layout.
     */
    @UiThread
    public WeddingLocationActivity_ViewBinding(WeddingLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeddingLocationActivity_ViewBinding(final WeddingLocationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or has the wrong type, and the
        // quoted text names the field in that error.
        target.keyWorldsView = Utils.findRequiredViewAsType(source, R.id.searchkey, "field 'keyWorldsView'", AutoCompleteTextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bus_bmapView, "field 'mMapView'", MapView.class);
        target.mapSearchResultView = Utils.findRequiredViewAsType(source, R.id.map_search_result, "field 'mapSearchResultView'", MyListView.class);
        target.mapSearchScrollView = Utils.findRequiredViewAsType(source, R.id.map_search_scroll, "field 'mapSearchScrollView'", ScrollView.class);
        // Each button view is kept in a field so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.backBtn, "method 'onclick'");
        backBtnView = view;
        // DebouncingOnClickListener drops clicks that arrive immediately after an accepted one, so
        // a fast double tap on submit calls onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wedding_info_location_submit, "method 'onclick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeddingLocationActivity target = this.target;
        // A second call fails, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyWorldsView = null;
        target.mMapView = null;
        target.mapSearchResultView = null;
        target.mapSearchScrollView = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
