/*
 * Binds and releases the title bar, list and empty layout views of the music upload screen. The
 * one-argument constructor looks them up in the activity's window decor view, and a lookup fails
 * if the view is missing or, for the title bar and list, of another type. unbind clears the three
 * fields and throws if called a second time.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;
import com.belmeno.widget.CommonTitleView;

public class UploadMusicActivity_ViewBinding implements Unbinder {
  public UploadMusicActivity target;

  @UiThread
  public UploadMusicActivity_ViewBinding(UploadMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadMusicActivity_ViewBinding(UploadMusicActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The empty layout is kept as a plain View, so no type check applies.
    target.emptryLayout = Utils.findRequiredView(source, R.id.emptryLayout, "field 'emptryLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerView = null;
    target.emptryLayout = null;
  }
}
