/*
 * Binds and releases the image view of one template grid cell. The constructor finds
 * invitation_temp_image in the cell's root view and stores it in the holder's image field, failing
 * if it is missing or not an ImageView; unbind clears that field again.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class TemplateVideoFragment$VideoAdapter$BodyView_ViewBinding implements Unbinder {
  public TemplateVideoFragment.VideoAdapter.BodyView target;

  @UiThread
  public TemplateVideoFragment$VideoAdapter$BodyView_ViewBinding(
      TemplateVideoFragment.VideoAdapter.BodyView target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.invitation_temp_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateVideoFragment.VideoAdapter.BodyView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
