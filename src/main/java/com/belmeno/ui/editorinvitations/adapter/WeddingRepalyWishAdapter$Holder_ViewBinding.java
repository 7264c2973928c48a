/*
 * Binds the wish adapter Holder's icon, name, time, content and layout fields to the views of one
 * row by id. unbind() sets all five fields back to null. It throws if called again, because the
 * target reference is cleared on the first call. A missing or wrongly typed view makes the
 * constructor fail, and the message names the field.
 */
package com.belmeno.ui.editorinvitations.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class WeddingRepalyWishAdapter$Holder_ViewBinding implements Unbinder {
  private WeddingRepalyWishAdapter.Holder target;

  @UiThread
  public WeddingRepalyWishAdapter$Holder_ViewBinding(WeddingRepalyWishAdapter.Holder target,
      View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlayout = Utils.findRequiredViewAsType(source, R.id.rlayout, "field 'rlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeddingRepalyWishAdapter.Holder target = this.target;
    // Reading and nulling target first makes a repeated unbind fail fast rather than run again on
    // the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rlayout = null;
  }
}
