/*
 * Binds the home-list cell holder's frame and delete icon by id from the inflated row. unbind
 * clears both fields and the holder reference, and calling unbind twice throws because target is
 * cleared on the first call.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmeno.R;

public class InvatationHomeRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    public InvatationHomeRecyclerAdapter.ViewHolder target;

    @UiThread
    public InvatationHomeRecyclerAdapter$ViewHolder_ViewBinding(InvatationHomeRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is absent or belongs to
        // another view type.
        target.flayout = Utils.findRequiredViewAsType(source, R.id.flayout, "field 'flayout'", FrameLayout.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvatationHomeRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flayout = null;
        target.imgDelete = null;
    }
}
