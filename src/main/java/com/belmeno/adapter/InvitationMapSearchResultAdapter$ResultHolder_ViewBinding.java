/*
 * Binds the two text views of a search-result row holder to views found by id in an inflated row,
 * so that a missing or wrongly typed view fails as soon as the row is bound. unbind clears both
 * references and may be called only once.
 */
package com.belmeno.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmeno.R;

public class InvitationMapSearchResultAdapter$ResultHolder_ViewBinding implements Unbinder {
  public InvitationMapSearchResultAdapter.ResultHolder target;

  @UiThread
  public InvitationMapSearchResultAdapter$ResultHolder_ViewBinding(
      InvitationMapSearchResultAdapter.ResultHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // string names the field in that error.
    target.resultPlaceView = Utils.findRequiredViewAsType(source, R.id.result_place, "field 'resultPlaceView'", TextView.class);
    target.resultAddrView = Utils.findRequiredViewAsType(source, R.id.result_addr, "field 'resultAddrView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationMapSearchResultAdapter.ResultHolder target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultPlaceView = null;
    target.resultAddrView = null;
  }
}
