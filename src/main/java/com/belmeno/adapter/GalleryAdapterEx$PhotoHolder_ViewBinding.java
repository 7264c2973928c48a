/*
 * Binds a GalleryAdapterEx.PhotoHolder to its row view by looking up the picture ImageView by id
 * and storing it in pic_image. unbind clears that field, and a second call throws because the
 * target has already been dropped.
 */
package com.belmeno.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class GalleryAdapterEx$PhotoHolder_ViewBinding implements Unbinder {
  private GalleryAdapterEx.PhotoHolder target;

  @UiThread
  public GalleryAdapterEx$PhotoHolder_ViewBinding(GalleryAdapterEx.PhotoHolder target,
      View source) {
    this.target = target;

    target.pic_image = Utils.findRequiredViewAsType(source, R.id.pic_image, "field 'pic_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAdapterEx.PhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind call fail at the null check above.
    this.target = null;

    target.pic_image = null;
  }
}
