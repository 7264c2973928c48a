/*
 * A plain Dialog that adds only setCancle(), a close that does nothing when the dialog is not
 * showing, so it can be called repeatedly.
 */
package com.belmeno.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that asks the user to switch on notifications for the app. The web screen closes it with
 * setCancle() when it comes back to the front.
 */
public class OpenNotificationDialog extends Dialog {

    public OpenNotificationDialog(Context context) {
        super(context);
    }

    /**
     * Closes the dialog if it is showing.
     */
    public void setCancle() {
        if (isShowing()) {
            dismiss();
        }
    }
}
