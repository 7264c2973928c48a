/*
 * Butter Knife binding for one template card: the constructor finds the card, the template image
 * and the VIP badge in the row's view and stores them in the holder's fields, and unbind() clears
 * those fields again. The holder's fields can be read only after this constructor has run, and
 * unbind() may run only once.
 */
package com.belmeno.ui.weddinginvitation.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

/**
 * Binds a template card's views (card_view, invitation_temp_image, ivVip) to BodyView's fields.
 */
public class InvitationAddTemplatesFragment$SelectAdapter$BodyView_ViewBinding implements Unbinder {
  private InvitationAddTemplatesFragment.SelectAdapter.BodyView target;

  @UiThread
  public InvitationAddTemplatesFragment$SelectAdapter$BodyView_ViewBinding(InvitationAddTemplatesFragment.SelectAdapter.BodyView target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is absent from the row or holds a view
    // of another type.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.invitation_temp_image = Utils.findRequiredViewAsType(source, R.id.invitation_temp_image, "field 'invitation_temp_image'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationAddTemplatesFragment.SelectAdapter.BodyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind() hits the check above.
    this.target = null;

    target.cardView = null;
    target.invitation_temp_image = null;
    target.ivVip = null;
  }
}
