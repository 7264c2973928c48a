/*
 * Binds the activity's title bar and grid fields to views looked up by id, and routes clicks on
 * the Complete view to onViewClicked through a debouncing listener. unbind clears those fields and
 * the listener, and a second call throws.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeno.R;
import com.belmeno.widget.CommonTitleView;

public class InvitationInstItemChangeActivity_ViewBinding implements Unbinder {
  public InvitationInstItemChangeActivity target;

  public View completeView;

  @UiThread
  public InvitationInstItemChangeActivity_ViewBinding(
      InvitationInstItemChangeActivity target) {
    // The one-argument form looks up views in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationInstItemChangeActivity_ViewBinding(final InvitationInstItemChangeActivity target,
      View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleView.class);
    target.vScroll = Utils.findRequiredViewAsType(source, R.id.vScroll, "field 'vScroll'", RecyclerView.class);
    // A required lookup throws with a message naming the field or method when the id is not found
    // in source.
    view = Utils.findRequiredView(source, R.id.txtcomplete, "method 'onViewClicked'");
    completeView = view;
    // The debouncing listener drops further clicks until it re-enables, which limits repeated
    // Complete presses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationInstItemChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as cleared for any later unbind call.
    this.target = null;

    target.titlebar = null;
    target.vScroll = null;

    completeView.setOnClickListener(null);
    completeView = null;
  }
}
