/*
 * Binds the single image view of a template body cell into the holder's image field and clears it
 * on unbind; unbind works only once, because a second call finds no target and throws.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class TemplateSelectNewFragment$SelectAdapter$BodyView_ViewBinding implements Unbinder {
  public TemplateSelectNewFragment.SelectAdapter.BodyView target;

  @UiThread
  public TemplateSelectNewFragment$SelectAdapter$BodyView_ViewBinding(TemplateSelectNewFragment.SelectAdapter.BodyView target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type stops binding with an error that names field
    // 'image'.
    target.image = Utils.findRequiredViewAsType(source, R.id.invitation_temp_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateSelectNewFragment.SelectAdapter.BodyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
