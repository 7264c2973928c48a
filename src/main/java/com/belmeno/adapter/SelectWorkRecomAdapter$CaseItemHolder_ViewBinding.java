/*
 * Binds a SelectWorkRecomAdapter.CaseItemHolder to its row view. The constructor looks up four
 * views by id: the frame around the photo, the photo ImageView, the name text and the like-count
 * text. unbind nulls all four fields, and a second call throws because the target is already gone.
 */
package com.belmeno.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;

public class SelectWorkRecomAdapter$CaseItemHolder_ViewBinding implements Unbinder {
  private SelectWorkRecomAdapter.CaseItemHolder target;

  @UiThread
  public SelectWorkRecomAdapter$CaseItemHolder_ViewBinding(
      SelectWorkRecomAdapter.CaseItemHolder target, View source) {
    this.target = target;

    // Each lookup is a required one, so the row layout passed to the constructor must contain all
    // four ids.
    target.caseFrameLayout = Utils.findRequiredViewAsType(source, R.id.case_frame, "field 'caseFrameLayout'", FrameLayout.class);
    target.casePhotoImageView = Utils.findRequiredViewAsType(source, R.id.recom_case_photo, "field 'casePhotoImageView'", ImageView.class);
    target.caseNameView = Utils.findRequiredViewAsType(source, R.id.recom_case_name, "field 'caseNameView'", TextView.class);
    target.caseLikeNumView = Utils.findRequiredViewAsType(source, R.id.recom_case_like, "field 'caseLikeNumView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectWorkRecomAdapter.CaseItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated unbind stops at the null check.
    this.target = null;

    target.caseFrameLayout = null;
    target.casePhotoImageView = null;
    target.caseNameView = null;
    target.caseLikeNumView = null;
  }
}
