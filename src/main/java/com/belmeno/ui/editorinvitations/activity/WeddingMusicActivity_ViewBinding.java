/*
 * Wires a WeddingMusicActivity's view fields to views found by id under a root view, and nulls
 * them again on unbind, so the activity must not use them afterwards.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;
import com.belmeno.utils.LexiPtrClassicFrameLayout;
import com.belmeno.widget.CommonTitleView;

public class WeddingMusicActivity_ViewBinding implements Unbinder {
  public WeddingMusicActivity target;

  @UiThread
  public WeddingMusicActivity_ViewBinding(WeddingMusicActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeddingMusicActivity_ViewBinding(WeddingMusicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", LexiPtrClassicFrameLayout.class);
    target.emptryLayout = Utils.findRequiredView(source, R.id.emptry_layout, "field 'emptryLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WeddingMusicActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerView = null;
    target.pflRoot = null;
    target.emptryLayout = null;
  }
}
