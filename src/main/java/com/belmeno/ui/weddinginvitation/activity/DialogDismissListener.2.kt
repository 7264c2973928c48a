package com.belmeno.ui.weddinginvitation.activity

import android.app.Dialog
import android.view.View

/**
 * Dismisses only the dialog passed in; used for the VIP dialog's close icon.
 */
class DialogDismissListener(dialog: Dialog) : View.OnClickListener {

    private var dialog: Dialog = dialog

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
