/*
 * Fills and clears the three view fields of a drag-sort cell holder. The constructor finds each id
 * in the inflated row and stores the typed view in the holder, and unbind nulls those fields and
 * drops the holder reference.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmeno.R;

/**
 * description:拖动排序
 *
 */
public class DragRecycleAdapter$WeddingListVHolder_ViewBinding implements Unbinder {
    public DragRecycleAdapter.WeddingListVHolder target;

    @UiThread
    public DragRecycleAdapter$WeddingListVHolder_ViewBinding(DragRecycleAdapter.WeddingListVHolder target, View source) {
        this.target = target;

        // Fails with an error naming the field if the id is missing or the view has another type.
        target.flayout = Utils.findRequiredViewAsType(source, R.id.flayout, "field 'flayout'", FrameLayout.class);
        target.instItemDelete = Utils.findRequiredViewAsType(source, R.id.inst_item_delete, "field 'instItemDelete'", ImageView.class);
        target.instItemCover = Utils.findRequiredViewAsType(source, R.id.inst_item_cover, "field 'instItemCover'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DragRecycleAdapter.WeddingListVHolder target = this.target;
        // A second unbind throws here, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flayout = null;
        target.instItemDelete = null;
        target.instItemCover = null;
    }
}
