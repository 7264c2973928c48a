/*
 * Binds the activity's views and clicks. The two-argument constructor looks up each required view
 * by id in source, casts it and assigns it to the activity's field. For the time label, the
 * location container and the arrow, it also installs a debouncing listener that forwards to
 * onViewClicked. The one-argument form uses the window's decor view as source. unbind clears every
 * field once and detaches the listeners; a second call throws IllegalStateException.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmeno.R;
import com.belmeno.widget.CommonTitleView;

public class WeddingInvitationUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks bindings that were already released.
   */
  public WeddingInvitationUserInfoActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  public View view2131297008;

  public View view2131296623;

  public View view2131296572;

  @UiThread
  public WeddingInvitationUserInfoActivity_ViewBinding(
      WeddingInvitationUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeddingInvitationUserInfoActivity_ViewBinding(
      final WeddingInvitationUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleView.class);
    target.etGroomName = Utils.findRequiredViewAsType(source, R.id.et_groom_name, "field 'etGroomName'", EditText.class);
    target.etBrideName = Utils.findRequiredViewAsType(source, R.id.et_bride_name, "field 'etBrideName'", EditText.class);
    // tv_time is found as a plain view first because it is both a field and a click source;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131297008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_location, "field 'layoutLocation' and method 'onViewClicked'");
    target.layoutLocation = Utils.castView(view, R.id.layout_location, "field 'layoutLocation'", FrameLayout.class);
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The arrow has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.img_location_arrow, "method 'onViewClicked'");
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeddingInvitationUserInfoActivity target = this.target;
    // Checked before anything is cleared, so the activity's fields are set to null at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.etGroomName = null;
    target.etBrideName = null;
    target.tvTime = null;
    target.etAddress = null;
    target.imgLocation = null;
    target.tvNone = null;
    target.layoutLocation = null;

    // Removing the listeners drops the anonymous classes' references to the target.
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
  }
}
