/*
 * Binds a HistorySearchAdapter.MyHolder to its row view by finding the text view with id hot_desc
 * and storing it in hotDesc. unbind nulls that field and the target, and throws if called a second
 * time.
 */
package com.belmeno.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class HistorySearchAdapter$MyHolder_ViewBinding implements Unbinder {
  private HistorySearchAdapter.MyHolder target;

  @UiThread
  public HistorySearchAdapter$MyHolder_ViewBinding(HistorySearchAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.hotDesc = Utils.findRequiredViewAsType(source, R.id.hot_desc, "field 'hotDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorySearchAdapter.MyHolder target = this.target;
    // Reached on a repeated unbind, after the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotDesc = null;
  }
}
