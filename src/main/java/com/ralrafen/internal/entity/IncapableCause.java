/*
 * Carries a rejection message from a Filter and shows it as a short Toast.
 */
package com.ralrafen.internal.entity;

import android.content.Context;
import android.widget.Toast;

/**
 * 某个媒体不能被选中的原因，由 handleCause 提示给用户。
 */
public class IncapableCause {

    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * cause 为 null 表示可以选择，不做任何提示。
     */
    public static void handleCause(Context context, IncapableCause cause) {
        // Filters return null to allow an item, so null is a normal input and shows nothing.
        if (cause == null) {
            return;
        }
        Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show();
    }
}
