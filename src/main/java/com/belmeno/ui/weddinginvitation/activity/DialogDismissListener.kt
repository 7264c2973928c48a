package com.belmeno.ui.weddinginvitation.activity

import android.app.Dialog
import android.view.View

/**
 * Closes the dialog on click; with no dialog, clicks do nothing.
 * Dismisses only the dialog passed in; used for the VIP dialog's close icon.
 */
class DialogDismissListener(private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.dismiss()
    }
}
