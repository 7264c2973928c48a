/*
 * Fills the fragment's list, pull-to-refresh container and empty view from its layout by id, and
 * sets them back to null on unbind. Each lookup is required, so a missing id fails at bind time
 * with the field named in the message.
 */
package com.belmeno.ui.editorinvitations.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;
import com.belmeno.utils.LexiPtrClassicFrameLayout;

public class WeddingReplayFragment_ViewBinding implements Unbinder {
  private WeddingReplayFragment target;

  @UiThread
  public WeddingReplayFragment_ViewBinding(WeddingReplayFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", LexiPtrClassicFrameLayout.class);
    // The empty view is typed as a plain View, so no cast check is done.
    target.emptryLayout = Utils.findRequiredView(source, R.id.emptryLayout, "field 'emptryLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WeddingReplayFragment target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pflRoot = null;
    target.emptryLayout = null;
  }
}
