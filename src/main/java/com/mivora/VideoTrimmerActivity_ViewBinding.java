/*
 * Assigns the required VideoTrimmerView from the activity's decor view to its field, and clears it
 * again on unbind.
 */
package com.mivora;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmeno.R;
import com.mivora.widget.VideoTrimmerView;

public class VideoTrimmerActivity_ViewBinding implements Unbinder {
  public VideoTrimmerActivity target;

  @UiThread
  public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target, View source) {
    this.target = target;

    target.videotrimmerview = Utils.findRequiredViewAsType(source, R.id.videotrimmerview, "field 'videotrimmerview'", VideoTrimmerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTrimmerActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videotrimmerview = null;
  }
}
