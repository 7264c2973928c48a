/*
 * Connects WeddingInvitationPreviewActivity to its layout with ButterKnife. The constructor finds
 * the progress bar, web view frame, back, create and share buttons and swipe hint under the given
 * root and assigns them to the activity's fields. The back, create and share buttons also send
 * their clicks to the activity's onViewClicked. Their views are kept here so unbind can remove
 * those listeners. Every view is required, so binding must follow setting the layout, and unbind
 * may run only once.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeno.R;

public class WeddingInvitationPreviewActivity_ViewBinding implements Unbinder {
    public WeddingInvitationPreviewActivity target;
    /**
     * These three fields exist only so unbind can reach the clicked views and clear their
     * listeners.
     */
    public View viewCommonViewBack;
    public View viewPreviewCreate;
    public View viewPreviewShare;

    /**
     * Uses the decor view as the root, so ids are searched in the whole window.
     */
    @UiThread
    public WeddingInvitationPreviewActivity_ViewBinding(WeddingInvitationPreviewActivity weddingInvitationPreviewActivity) {
        this(weddingInvitationPreviewActivity, weddingInvitationPreviewActivity.getWindow().getDecorView());
    }

    @UiThread
    public WeddingInvitationPreviewActivity_ViewBinding(final WeddingInvitationPreviewActivity weddingInvitationPreviewActivity, View view) {
        this.target = weddingInvitationPreviewActivity;
        // initView adds the WebView to flWebview and animates imgAnmi, so these fields must be set
        // before it runs.
        weddingInvitationPreviewActivity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        weddingInvitationPreviewActivity.flWebview = Utils.findRequiredViewAsType(view, R.id.fl_webview, "field 'flWebview'", FrameLayout.class);
        // findRequiredView throws when the id is absent; the description string only feeds that
        // error message.
        View commonViewBack = Utils.findRequiredView(view, R.id.common_view_back, "field 'commonViewBack' and method 'onViewClicked'");
        weddingInvitationPreviewActivity.commonViewBack = Utils.castView(commonViewBack, R.id.common_view_back, "field 'commonViewBack'", ImageView.class);
        this.viewCommonViewBack = commonViewBack;
        // Debounced listeners drop clicks that come in quick succession, so one tap on create
        // sends only one item request.
        commonViewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                weddingInvitationPreviewActivity.onViewClicked(v);
            }
        });
        View previewCreate = Utils.findRequiredView(view, R.id.iv_preview_create, "field 'previewCreate' and method 'onViewClicked'");
        weddingInvitationPreviewActivity.previewCreate = Utils.castView(previewCreate, R.id.iv_preview_create, "field 'previewCreate'", ImageView.class);
        this.viewPreviewCreate = previewCreate;
        previewCreate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                weddingInvitationPreviewActivity.onViewClicked(v);
            }
        });
        View previewShare = Utils.findRequiredView(view, R.id.iv_preview_share, "field 'previewShare' and method 'onViewClicked'");
        weddingInvitationPreviewActivity.previewShare = Utils.castView(previewShare, R.id.iv_preview_share, "field 'previewShare'", ImageView.class);
        this.viewPreviewShare = previewShare;
        previewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                weddingInvitationPreviewActivity.onViewClicked(v);
            }
        });
        weddingInvitationPreviewActivity.imgAnmi = Utils.findRequiredViewAsType(view, R.id.img_anmi, "field 'imgAnmi'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of touching fields that are
        // already null.
        WeddingInvitationPreviewActivity weddingInvitationPreviewActivity = this.target;
        if (weddingInvitationPreviewActivity != null) {
            this.target = null;
            weddingInvitationPreviewActivity.progressBar = null;
            weddingInvitationPreviewActivity.flWebview = null;
            weddingInvitationPreviewActivity.commonViewBack = null;
            weddingInvitationPreviewActivity.previewCreate = null;
            weddingInvitationPreviewActivity.previewShare = null;
            weddingInvitationPreviewActivity.imgAnmi = null;
            // Each listener holds the activity, so removing them stops the buttons from keeping it
            // reachable.
            this.viewCommonViewBack.setOnClickListener(null);
            this.viewCommonViewBack = null;
            this.viewPreviewCreate.setOnClickListener(null);
            this.viewPreviewCreate = null;
            this.viewPreviewShare.setOnClickListener(null);
            this.viewPreviewShare = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
