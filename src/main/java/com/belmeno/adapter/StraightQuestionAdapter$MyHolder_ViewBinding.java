/*
 * Binds a StraightQuestionAdapter.MyHolder to its row view. It finds the two text views that the
 * adapter fills with question and answer text and stores them as tiwen and huifuTitle. unbind
 * nulls both fields and the target, and a repeated call throws.
 */
package com.belmeno.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class StraightQuestionAdapter$MyHolder_ViewBinding implements Unbinder {
  private StraightQuestionAdapter.MyHolder target;

  @UiThread
  public StraightQuestionAdapter$MyHolder_ViewBinding(StraightQuestionAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so the row layout must contain both the tiwen_title and
    // huifu_title ids.
    target.tiwen = Utils.findRequiredViewAsType(source, R.id.tiwen_title, "field 'tiwen'", TextView.class);
    target.huifuTitle = Utils.findRequiredViewAsType(source, R.id.huifu_title, "field 'huifuTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StraightQuestionAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind is caught by the check above.
    this.target = null;

    target.tiwen = null;
    target.huifuTitle = null;
  }
}
