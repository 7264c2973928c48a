/*
 * Listener for the delete dialog's negative button; it holds the DeleteClickListener that built
 * the dialog, and its click handler runs no code.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.view.View;

public class CancelDeleteListener implements View.OnClickListener {

    public final DeleteClickListener deleteClickListener;

    public CancelDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(View view) {

    }
}
