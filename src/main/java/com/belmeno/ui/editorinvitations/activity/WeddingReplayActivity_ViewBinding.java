/*
 * Provides the view binding that ButterKnife.bind in BaseActivity applies to
 * WeddingReplayActivity. The constructor looks up each bound id under the source view, casts it
 * and stores it in the activity's public fields. It also attaches debounced click listeners to the
 * three title views, which forward to onClick. unbind reverses this by nulling those fields and
 * removing the listeners, and it may run only once.
 */
package com.belmeno.ui.editorinvitations.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeno.R;
import com.belmeno.widget.InvitationTitleView;

import magicindicator.MagicIndicator;

public class WeddingReplayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private WeddingReplayActivity target;

  /**
   * Kept so that unbind can remove the click listener set here; the same holds for the two fields
   * below.
   */
  private View blessTitleView;

  private View attendTitleView;

  private View giftTitleView;

  @UiThread
  public WeddingReplayActivity_ViewBinding(WeddingReplayActivity target) {
    // Binds against the window's decor view, which contains the content view set earlier.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeddingReplayActivity_ViewBinding(final WeddingReplayActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is absent or its
    // view has a different type, so a layout mismatch surfaces at bind time.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titlebar'", InvitationTitleView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bless_title, "field 'blessTitle' and method 'onClick'");
    target.blessTitle = Utils.castView(view, R.id.bless_title, "field 'blessTitle'", TextView.class);
    blessTitleView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a re-enable
    // posted to the main thread runs, so a rapid double tap switches the tab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.blessTitleLine = Utils.findRequiredViewAsType(source, R.id.bless_title_line, "field 'blessTitleLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attend_title, "field 'attendTitle' and method 'onClick'");
    target.attendTitle = Utils.castView(view, R.id.attend_title, "field 'attendTitle'", TextView.class);
    attendTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.attendTitleLine = Utils.findRequiredViewAsType(source, R.id.attend_title_line, "field 'attendTitleLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gift_title, "field 'giftTitle' and method 'onClick'");
    target.giftTitle = Utils.castView(view, R.id.gift_title, "field 'giftTitle'", TextView.class);
    giftTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.giftTitleLine = Utils.findRequiredViewAsType(source, R.id.gift_title_line, "field 'giftTitleLine'", TextView.class);
    target.newTabLayout = Utils.findRequiredViewAsType(source, R.id.new_tab_layout, "field 'newTabLayout'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeddingReplayActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.viewPager = null;
    target.blessTitle = null;
    target.blessTitleLine = null;
    target.attendTitle = null;
    target.attendTitleLine = null;
    target.giftTitle = null;
    target.giftTitleLine = null;
    target.newTabLayout = null;
    target.magicIndicator = null;

    // Removing the listeners stops the views from holding the activity through them.
    blessTitleView.setOnClickListener(null);
    blessTitleView = null;
    attendTitleView.setOnClickListener(null);
    attendTitleView = null;
    giftTitleView.setOnClickListener(null);
    giftTitleView = null;
  }
}
