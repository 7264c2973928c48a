/*
 * Connects WeddingInvitationsActivity's annotated fields to views in its layout and routes clicks
 * on the rollback button, the guide button and the network-unavailable view to onViewClicked. The
 * constructor finds each required view, assigns the fields and keeps the clickable views so unbind
 * can detach their listeners. unbind clears the target's view fields and those listeners, and can
 * run once per binding.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeno.R;
import com.belmeno.utils.LexiPtrClassicFrameLayout;
import com.belmeno.widget.CommonTitleView;

public class WeddingInvitationsActivity_ViewBinding implements Unbinder {
    public WeddingInvitationsActivity target;

    /**
     * These three views are kept so unbind can remove their click listeners.
     */
    public View viewCutomerRollback;

    public View viewGuide;

    public View viewNetworkUnavailable;

    @UiThread
    public WeddingInvitationsActivity_ViewBinding(WeddingInvitationsActivity target) {
        // Uses the window's decor view as the search root, so it must run after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeddingInvitationsActivity_ViewBinding(final WeddingInvitationsActivity target, View source) {
        this.target = target;

        View view;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleView.class);
        target.recyclerInvitations = Utils.findRequiredViewAsType(source, R.id.recycler_invitations, "field 'recyclerInvitations'", RecyclerView.class);
        // findRequiredView throws when the id is absent; the description names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.tv_cutomer_rollback, "field 'tvCutomerRollback' and method 'onViewClicked'");
        target.tvCutomerRollback = Utils.castView(view, R.id.tv_cutomer_rollback, "field 'tvCutomerRollback'", TextView.class);
        viewCutomerRollback = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_guide, "field 'tvGuide' and method 'onViewClicked'");
        target.tvGuide = Utils.castView(view, R.id.tv_guide, "field 'tvGuide'", TextView.class);
        viewGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", LexiPtrClassicFrameLayout.class);
        // This view has no field on the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.networkUnavalilbaleLayout, "method 'onViewClicked'");
        viewNetworkUnavailable = view;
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
        WeddingInvitationsActivity target = this.target;
        // A second unbind throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.recyclerInvitations = null;
        target.tvCutomerRollback = null;
        target.tvGuide = null;
        target.pflRoot = null;

        viewCutomerRollback.setOnClickListener(null);
        viewCutomerRollback = null;
        viewGuide.setOnClickListener(null);
        viewGuide = null;
        viewNetworkUnavailable.setOnClickListener(null);
        viewNetworkUnavailable = null;
    }
}
