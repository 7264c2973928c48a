/*
 * Binds the five views of the template list header into the holder's fields by id and clears them
 * on unbind. Each lookup must find a view of the expected type. Unbind works only once: it drops
 * its target first, so a second call finds none and throws.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class TemplateSelectNewFragment$SelectAdapter$HeadView_ViewBinding implements Unbinder {
  public TemplateSelectNewFragment.SelectAdapter.HeadView target;

  @UiThread
  public TemplateSelectNewFragment$SelectAdapter$HeadView_ViewBinding(TemplateSelectNewFragment.SelectAdapter.HeadView target, View source) {
    this.target = target;

    // Lookups run in this order, and the first id missing from the header layout stops binding
    // with an error naming that field.
    target.sameTemplateLayout = Utils.findRequiredViewAsType(source, R.id.same_template, "field 'sameTemplateLayout'", LinearLayout.class);
    target.gvSameTemplate = Utils.findRequiredViewAsType(source, R.id.gv_same_template, "field 'gvSameTemplate'", GridView.class);
    target.otherTemplateLayout = Utils.findRequiredViewAsType(source, R.id.other_template, "field 'otherTemplateLayout'", LinearLayout.class);
    target.otherTopLine = Utils.findRequiredViewAsType(source, R.id.other_top_line, "field 'otherTopLine'", LinearLayout.class);
    target.sameTopLine = Utils.findRequiredViewAsType(source, R.id.same_top_line, "field 'sameTopLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateSelectNewFragment.SelectAdapter.HeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder drop its references to the header views.
    target.sameTemplateLayout = null;
    target.gvSameTemplate = null;
    target.otherTemplateLayout = null;
    target.otherTopLine = null;
    target.sameTopLine = null;
  }
}
