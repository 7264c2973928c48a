/*
 * Connects eight views from an inflated layout to fields of the fragment, and later disconnects
 * them. The constructor looks up each view by id in source and stores it on target; unbind clears
 * the same fields and can run only once.
 */
package com.belmeno.ui.weddinginvitation.fragment;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;
import com.belmeno.widget.MyGridView;

public final class InvitationAddTemplatesFragment_ViewBinding implements Unbinder {
  private InvitationAddTemplatesFragment target;

  @UiThread
  public InvitationAddTemplatesFragment_ViewBinding(InvitationAddTemplatesFragment target,
      View source) {
    // Kept so unbind clears the fields of the same fragment it filled.
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name goes into that error message.
    target.sameTemplateLayout = Utils.findRequiredViewAsType(source, R.id.same_template, "field 'sameTemplateLayout'", LinearLayout.class);
    target.sameTopLine = Utils.findRequiredViewAsType(source, R.id.same_top_line, "field 'sameTopLine'", LinearLayout.class);
    target.gvSameTemplate = Utils.findRequiredViewAsType(source, R.id.gv_same_template, "field 'gvSameTemplate'", MyGridView.class);
    target.sameTypeTemplateLayout = Utils.findRequiredViewAsType(source, R.id.same_type_template, "field 'sameTypeTemplateLayout'", LinearLayout.class);
    target.sameTypeTopLine = Utils.findRequiredViewAsType(source, R.id.same_type_top_line, "field 'sameTypeTopLine'", LinearLayout.class);
    target.gvSameTypeTemplate = Utils.findRequiredViewAsType(source, R.id.gv_same_type_template, "field 'gvSameTypeTemplate'", MyGridView.class);
    target.otherTemplateLayout = Utils.findRequiredViewAsType(source, R.id.other_template, "field 'otherTemplateLayout'", LinearLayout.class);
    target.otherTopLine = Utils.findRequiredViewAsType(source, R.id.other_top_line, "field 'otherTopLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InvitationAddTemplatesFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no references to these views.
    target.sameTemplateLayout = null;
    target.sameTopLine = null;
    target.gvSameTemplate = null;
    target.sameTypeTemplateLayout = null;
    target.sameTypeTopLine = null;
    target.gvSameTypeTemplate = null;
    target.otherTemplateLayout = null;
    target.otherTopLine = null;
  }
}
