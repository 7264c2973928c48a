/*
 * Binds the five view fields of the attendee adapter's Holder to child views of one row and clears
 * them again. The constructor fills each field from the row's root view by id. unbind() sets them
 * back to null so the holder no longer refers to those views. A missing id or a view of the wrong
 * class makes ButterKnife throw at bind time, with the field name in the message.
 */
package com.belmeno.ui.editorinvitations.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class WeddingRepalyGoAdapter$Holder_ViewBinding implements Unbinder {
  private WeddingRepalyGoAdapter.Holder target;

  @UiThread
  public WeddingRepalyGoAdapter$Holder_ViewBinding(WeddingRepalyGoAdapter.Holder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rlayout = Utils.findRequiredViewAsType(source, R.id.rlayout, "field 'rlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeddingRepalyGoAdapter.Holder target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvType = null;
    target.rlayout = null;
  }
}
