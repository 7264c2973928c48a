/*
 * Binds a CurrentSearchAdapter.MyHolder to its row view. The constructor looks up the text view
 * and the delete image by id and stores them in the holder's fields, and unbind sets those fields
 * back to null.
 */
package com.belmeno.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class CurrentSearchAdapter$MyHolder_ViewBinding implements Unbinder {
  private CurrentSearchAdapter.MyHolder target;

  @UiThread
  public CurrentSearchAdapter$MyHolder_ViewBinding(CurrentSearchAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.delete, "field 'clear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentSearchAdapter.MyHolder target = this.target;
    // Nulling target on the first call means a second unbind always hits this check and throws, so
    // each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.clear = null;
  }
}
