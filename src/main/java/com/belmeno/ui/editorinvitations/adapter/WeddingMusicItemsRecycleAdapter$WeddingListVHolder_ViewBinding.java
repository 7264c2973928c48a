/*
 * Fills the five view fields of a music row holder by looking each one up by id in the row view,
 * and sets them back to null on unbind. Each lookup is required, so a layout without one of these
 * ids fails at construction.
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

public class WeddingMusicItemsRecycleAdapter$WeddingListVHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, which sets it to null; that null is what makes a second
   * unbind fail.
   */
  public WeddingMusicItemsRecycleAdapter.WeddingListVHolder target;

  @UiThread
  public WeddingMusicItemsRecycleAdapter$WeddingListVHolder_ViewBinding(
      WeddingMusicItemsRecycleAdapter.WeddingListVHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView; the
    // quoted field name is used in that error message.
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.isPlaying = Utils.findRequiredViewAsType(source, R.id.is_playing, "field 'isPlaying'", ImageView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_falg, "field 'ivFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeddingMusicItemsRecycleAdapter.WeddingListVHolder target = this.target;
    // A second call lands here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSelect = null;
    target.tvMusic = null;
    target.line = null;
    target.isPlaying = null;
    target.ivFlag = null;
  }
}
