/*
 * Fills the five row fields of LocalMusicRecycleAdapter.WeddingListVHolder (three TextViews, an
 * ImageView and a plain View) from the row layout by id, and nulls them again in unbind. The
 * constructor binds everything at once. unbind may run only once, because it clears target and a
 * second call throws IllegalStateException.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class LocalMusicRecycleAdapter$WeddingListVHolder_ViewBinding implements Unbinder {
  public LocalMusicRecycleAdapter.WeddingListVHolder target;

  @UiThread
  public LocalMusicRecycleAdapter$WeddingListVHolder_ViewBinding(
      LocalMusicRecycleAdapter.WeddingListVHolder target, View source) {
    this.target = target;

    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
    target.txtSize = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'txtSize'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.musicIsChoose = Utils.findRequiredViewAsType(source, R.id.music_is_choose, "field 'musicIsChoose'", ImageView.class);
    // findRequiredView does no type check, so line may be any kind of View; a missing id still
    // throws at holder creation.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicRecycleAdapter.WeddingListVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMusic = null;
    target.txtSize = null;
    target.txtTime = null;
    target.musicIsChoose = null;
    target.line = null;
  }
}
