/*
 * Wires TemplateSelectFragmentActivity's ButterKnife-annotated view fields and its onViewClicked
 * handler to views in the layout, and tears that wiring down again. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it into the activity. The six
 * clickable views also get a DebouncingOnClickListener that forwards to onViewClicked, and they
 * are kept in this object's own fields. unbind nulls the activity's view fields, detaches those
 * six listeners and clears the target, so it can succeed only once per binding.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeno.R;

public class TemplateSelectFragmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  public TemplateSelectFragmentActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other five
   * view fields below.
   */
  public View viewSingleTitle;

  public View viewThreeTitle;

  public View viewTwoTitle;

  public View viewMorePic;

  public View viewSelectVideo;

  public View viewPagerBack;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  @UiThread
  public TemplateSelectFragmentActivity_ViewBinding(TemplateSelectFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateSelectFragmentActivity_ViewBinding(final TemplateSelectFragmentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // ViewPager. The string names the field in that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Clickable views are fetched once and then cast, because the same view both fills a field and
    // triggers onViewClicked.
    view = Utils.findRequiredView(source, R.id.singleTitle, "field 'singleTitleView' and method 'onViewClicked'");
    target.singleTitleView = Utils.castView(view, R.id.singleTitle, "field 'singleTitleView'", TextView.class);
    viewSingleTitle = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable callback runs
    // on the main thread, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.singleTitleLineView = Utils.findRequiredViewAsType(source, R.id.singleTitleSelect, "field 'singleTitleLineView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.twoTitle, "field 'twoTitleView' and method 'onViewClicked'");
    target.twoTitleView = Utils.castView(view, R.id.twoTitle, "field 'twoTitleView'", TextView.class);
    viewTwoTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.twoTitleLineView = Utils.findRequiredViewAsType(source, R.id.twoTitleSelect, "field 'twoTitleLineView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.morePic, "field 'moreTitleView' and method 'onViewClicked'");
    target.moreTitleView = Utils.castView(view, R.id.morePic, "field 'moreTitleView'", TextView.class);
    viewMorePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.moreTitleLineView = Utils.findRequiredViewAsType(source, R.id.morePicSelect, "field 'moreTitleLineView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.threeTitle, "field 'threeTitleView' and method 'onViewClicked'");
    target.threeTitleView = Utils.castView(view, R.id.threeTitle, "field 'threeTitleView'", TextView.class);
    viewThreeTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.threeTitleLineView = Utils.findRequiredViewAsType(source, R.id.threeTitleSelect, "field 'threeTitleLineView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_video, "field 'selectVideo' and method 'onViewClicked'");
    target.selectVideo = Utils.castView(view, R.id.select_video, "field 'selectVideo'", TextView.class);
    viewSelectVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectVideoLine = Utils.findRequiredViewAsType(source, R.id.select_video_select, "field 'selectVideoLine'", TextView.class);
    // pager_back is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.pager_back, "method 'onViewClicked'");
    viewPagerBack = view;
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
    TemplateSelectFragmentActivity target = this.target;
    // A second unbind call fails here instead of reaching the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.singleTitleView = null;
    target.singleTitleLineView = null;
    target.twoTitleView = null;
    target.twoTitleLineView = null;
    target.moreTitleView = null;
    target.moreTitleLineView = null;
    target.threeTitleView = null;
    target.threeTitleLineView = null;
    target.selectVideo = null;
    target.selectVideoLine = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    viewSingleTitle.setOnClickListener(null);
    viewSingleTitle = null;
    viewTwoTitle.setOnClickListener(null);
    viewTwoTitle = null;
    viewMorePic.setOnClickListener(null);
    viewMorePic = null;
    viewThreeTitle.setOnClickListener(null);
    viewThreeTitle = null;
    viewSelectVideo.setOnClickListener(null);
    viewSelectVideo = null;
    viewPagerBack.setOnClickListener(null);
    viewPagerBack = null;
  }
}
