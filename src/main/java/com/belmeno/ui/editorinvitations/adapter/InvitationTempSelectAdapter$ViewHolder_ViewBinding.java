/*
 * Fills the two ImageView fields of InvitationTempSelectAdapter.ViewHolder with views looked up by
 * id in the item layout, and nulls them again in unbind. unbind works only once: it clears target,
 * so a second call throws IllegalStateException.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class InvitationTempSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InvitationTempSelectAdapter.ViewHolder target;

  @UiThread
  public InvitationTempSelectAdapter$ViewHolder_ViewBinding(
      InvitationTempSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not an ImageView, so a
    // layout mismatch fails as soon as the holder is created.
    target.imgTemp = Utils.findRequiredViewAsType(source, R.id.img_temp, "field 'imgTemp'", ImageView.class);
    target.invitationTempImageLock = Utils.findRequiredViewAsType(source, R.id.invitation_temp_image_lock, "field 'invitationTempImageLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationTempSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTemp = null;
    target.invitationTempImageLock = null;
  }
}
