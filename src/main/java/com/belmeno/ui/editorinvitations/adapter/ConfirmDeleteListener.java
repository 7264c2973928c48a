/*
 * Listener for the delete dialog's positive button: a click reads the adapter, bind-time position
 * and item from the DeleteClickListener it holds, then calls the adapter's ActionCallback onResult
 * with that position and the item's inst_id.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.view.View;

public class ConfirmDeleteListener implements View.OnClickListener {

    public final DeleteClickListener deleteClickListener;

    public ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(View v) {
        InvatationHomeRecyclerAdapter.getActionListener(deleteClickListener.adapter).onResult(deleteClickListener.position, deleteClickListener.instItem.getInst_id());
    }}
