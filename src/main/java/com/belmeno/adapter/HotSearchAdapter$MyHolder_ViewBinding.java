/*
 * Binds a HotSearchAdapter.MyHolder to its row view by finding the hot_desc text view and storing
 * it in hotDesc. unbind nulls that field and the target, and a repeated call throws.
 */
package com.belmeno.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class HotSearchAdapter$MyHolder_ViewBinding implements Unbinder {
  private HotSearchAdapter.MyHolder target;

  @UiThread
  public HotSearchAdapter$MyHolder_ViewBinding(HotSearchAdapter.MyHolder target, View source) {
    this.target = target;

    target.hotDesc = Utils.findRequiredViewAsType(source, R.id.hot_desc, "field 'hotDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any second unbind fail at the check above.
    this.target = null;

    target.hotDesc = null;
  }
}
