/*
 * Connects the fragment's three view fields to views found by id in the inflated root. The
 * constructor looks up and assigns each field. unbind clears them and drops the target.
 */
package com.belmeno.ui.editorinvitations.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeno.R;
import com.belmeno.utils.LexiPtrClassicFrameLayout;

public class WeddingInvitationTemplistFragment_ViewBinding implements Unbinder {
	private WeddingInvitationTemplistFragment target;

	@UiThread
	public WeddingInvitationTemplistFragment_ViewBinding(WeddingInvitationTemplistFragment target,
														 View source) {
		this.target = target;

		// If the id is missing or the view has the wrong type, this throws, and the quoted field
		// name appears in the error message.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
		target.pflRoot = Utils.findRequiredViewAsType(source, R.id.root_refresh_layout, "field 'pflRoot'", LexiPtrClassicFrameLayout.class);
		target.emptryLayout = Utils.findRequiredView(source, R.id.empty_view, "field 'emptryLayout'");
	}

	@Override
	@CallSuper
	public void unbind() {
		WeddingInvitationTemplistFragment target = this.target;
		// A second unbind throws here, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.pflRoot = null;
		target.emptryLayout = null;
	}
}
