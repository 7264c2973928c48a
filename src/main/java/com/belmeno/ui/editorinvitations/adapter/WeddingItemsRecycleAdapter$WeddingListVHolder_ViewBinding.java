/*
 * Fills the flayout container and the tvModifie text of
 * WeddingItemsRecycleAdapter.WeddingListVHolder from the card layout by id, and nulls both again
 * in unbind. unbind clears target first, so calling it a second time throws IllegalStateException
 * instead of touching the holder.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class WeddingItemsRecycleAdapter$WeddingListVHolder_ViewBinding implements Unbinder {
  public WeddingItemsRecycleAdapter.WeddingListVHolder target;

  @UiThread
  public WeddingItemsRecycleAdapter$WeddingListVHolder_ViewBinding(
      WeddingItemsRecycleAdapter.WeddingListVHolder target, View source) {
    this.target = target;

    target.flayout = Utils.findRequiredViewAsType(source, R.id.flayout, "field 'flayout'", FrameLayout.class);
    target.tvModifie = Utils.findRequiredViewAsType(source, R.id.tv_modifie, "field 'tvModifie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeddingItemsRecycleAdapter.WeddingListVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flayout = null;
    target.tvModifie = null;
  }
}
