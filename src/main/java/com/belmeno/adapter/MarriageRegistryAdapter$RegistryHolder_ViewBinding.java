/*
 * Connects the six views of a marriage-registry row holder to views found by id in the row. Three
 * are text views, and three are clickable layouts for the phone, map and arrive areas. A view that
 * is missing or of another type fails at bind time, and unbind nulls every field and allows only
 * one call.
 */
package com.belmeno.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmeno.R;

public class MarriageRegistryAdapter$RegistryHolder_ViewBinding implements Unbinder {
  public MarriageRegistryAdapter.RegistryHolder target;

  @UiThread
  public MarriageRegistryAdapter$RegistryHolder_ViewBinding(
      MarriageRegistryAdapter.RegistryHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    // The phone field comes from the id iphone and must be a RelativeLayout. map must be a
    // LinearLayout, and arrive must be a RelativeLayout.
    target.phone = Utils.findRequiredViewAsType(source, R.id.iphone, "field 'phone'", RelativeLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", LinearLayout.class);
    target.arrive = Utils.findRequiredViewAsType(source, R.id.arrive, "field 'arrive'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarriageRegistryAdapter.RegistryHolder target = this.target;
    // Repeating unbind throws rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.address = null;
    target.desc = null;
    target.phone = null;
    target.map = null;
    target.arrive = null;
  }
}
