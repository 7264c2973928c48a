/*
 * Connects WeddingInvitationItemsActivity to its layout with ButterKnife. The constructor looks up
 * each required view under the given root and stores typed references in the activity's fields. It
 * routes clicks on eight views to the activity's single onViewClicked method, which must tell them
 * apart by view id. The clickable views are also kept in this object so unbind can detach their
 * listeners. Binding must happen after the activity's content view is set, and unbind may run only
 * once, since a second call throws.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeno.R;
import com.belmeno.widget.discretescrollview.DiscreteScrollView;

public class WeddingInvitationItemsActivity_ViewBinding implements Unbinder {
    public WeddingInvitationItemsActivity target;
    /**
     * Each viewX field holds a clicked view only so unbind can clear its listener later; the
     * activity itself never reads these.
     */
    public View viewImgBack;
    public View viewTvShare;
    public View viewTvLook;
    public View viewTvOrder;
    public View viewTvAdd;
    public View viewTvMusic;
    public View viewRlLeft;
    public View viewRlRight;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout.
     */
    @UiThread
    public WeddingInvitationItemsActivity_ViewBinding(WeddingInvitationItemsActivity weddingInvitationItemsActivity) {
        this(weddingInvitationItemsActivity, weddingInvitationItemsActivity.getWindow().getDecorView());
    }

    @UiThread
    public WeddingInvitationItemsActivity_ViewBinding(final WeddingInvitationItemsActivity weddingInvitationItemsActivity, View view) {
        this.target = weddingInvitationItemsActivity;
        // findRequiredView throws when the id is absent from the layout; the description string
        // only feeds that error message.
        View imgBack = Utils.findRequiredView(view, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        weddingInvitationItemsActivity.imgBack = Utils.castView(imgBack, R.id.img_back, "field 'imgBack'", ImageView.class);
        this.viewImgBack = imgBack;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not call onViewClicked twice.
        imgBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                weddingInvitationItemsActivity.onViewClicked(v);
            }
        });
        // cbMusic is bound as a field only, with no click handling set up in this class.
        weddingInvitationItemsActivity.cbMusic = Utils.findRequiredViewAsType(view, R.id.cb_Music, "field 'cbMusic'", CheckBox.class);
        View tvShare = Utils.findRequiredView(view, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        weddingInvitationItemsActivity.tvShare = Utils.castView(tvShare, R.id.tv_share, "field 'tvShare'", TextView.class);
        this.viewTvShare = tvShare;
        tvShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                weddingInvitationItemsActivity.onViewClicked(v);
            }
        });
        View tvLook = Utils.findRequiredView(view, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
        weddingInvitationItemsActivity.tvLook = Utils.castView(tvLook, R.id.tv_look, "field 'tvLook'", TextView.class);
        this.viewTvLook = tvLook;
        tvLook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                weddingInvitationItemsActivity.onViewClicked(v);
            }
        });
        View tvOrder = Utils.findRequiredView(view, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
        weddingInvitationItemsActivity.tvOrder = Utils.castView(tvOrder, R.id.tv_order, "field 'tvOrder'", TextView.class);
        this.viewTvOrder = tvOrder;
        tvOrder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                weddingInvitationItemsActivity.onViewClicked(v);
            }
        });
        // tvAdd, tvMusic, rlLeft and rlRight are click targets only: the activity gets no field
        // for them, so it sees them only as the view passed to onViewClicked.
        View tvAdd = Utils.findRequiredView(view, R.id.tv_add, "method 'onViewClicked'");
        this.viewTvAdd = tvAdd;
        tvAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                weddingInvitationItemsActivity.onViewClicked(v);
            }
        });
        View tvMusic = Utils.findRequiredView(view, R.id.tv_music, "method 'onViewClicked'");
        this.viewTvMusic = tvMusic;
        tvMusic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                weddingInvitationItemsActivity.onViewClicked(v);
            }
        });
        // recycler, like cbMusic, is assigned as a field with no listener attached here.
        weddingInvitationItemsActivity.recycler = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'", DiscreteScrollView.class);
        View rlLeft = Utils.findRequiredView(view, R.id.rl_left, "method 'onViewClicked'");
        this.viewRlLeft = rlLeft;
        rlLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                weddingInvitationItemsActivity.onViewClicked(v);
            }
        });
        View rlRight = Utils.findRequiredView(view, R.id.rl_right, "method 'onViewClicked'");
        this.viewRlRight = rlRight;
        rlRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                weddingInvitationItemsActivity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before anything else makes any second call skip this block and reach the
        // exception below.
        WeddingInvitationItemsActivity weddingInvitationItemsActivity = this.target;
        if (weddingInvitationItemsActivity != null) {
            this.target = null;
            // Only the six views that were assigned to activity fields are nulled here; the four
            // click-only views never had fields.
            weddingInvitationItemsActivity.imgBack = null;
            weddingInvitationItemsActivity.cbMusic = null;
            weddingInvitationItemsActivity.tvShare = null;
            weddingInvitationItemsActivity.tvLook = null;
            weddingInvitationItemsActivity.tvOrder = null;
            weddingInvitationItemsActivity.recycler = null;
            // Each listener holds the activity, so removing them stops the views from keeping it
            // reachable after unbind.
            this.viewImgBack.setOnClickListener(null);
            this.viewImgBack = null;
            this.viewTvShare.setOnClickListener(null);
            this.viewTvShare = null;
            this.viewTvLook.setOnClickListener(null);
            this.viewTvLook = null;
            this.viewTvOrder.setOnClickListener(null);
            this.viewTvOrder = null;
            this.viewTvAdd.setOnClickListener(null);
            this.viewTvAdd = null;
            this.viewTvMusic.setOnClickListener(null);
            this.viewTvMusic = null;
            this.viewRlLeft.setOnClickListener(null);
            this.viewRlLeft = null;
            this.viewRlRight.setOnClickListener(null);
            this.viewRlRight = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
