/*
 * A confirm dialog built on WhiteNormaleActionDialog. Its chainable setters are overridden only to
 * return IstActionDialog. setContentAndColor() wraps the message in a span before handing it to
 * setContent(), and dismiss() forwards to setClose().
 */
package com.belmeno.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * The invitation screens' confirm dialog: the white action dialog, plus a content text with one
 * coloured stretch and a dismiss() for dialogs kept and reused by their screen.
 */
public class IstActionDialog extends WhiteNormaleActionDialog {

    public IstActionDialog(Context context) {
        super(context);
    }

    @Override
    public IstActionDialog builder() {
        super.builder();
        return this;
    }

    // The setters chained before setContentAndColor return this dialog's own type.
    @Override
    public IstActionDialog setCancelable(boolean cancel) {
        super.setCancelable(cancel);
        return this;
    }

    @Override
    public IstActionDialog setCanceledOnTouchOutside(boolean clickOutside) {
        super.setCanceledOnTouchOutside(clickOutside);
        return this;
    }

    @Override
    public IstActionDialog setContentTextGravity(int gravity) {
        super.setContentTextGravity(gravity);
        return this;
    }

    /**
     * Shows msg with the characters from start (inclusive) to end (exclusive) in color.
     */
    public IstActionDialog setContentAndColor(String msg, int color, int end, int start) {
        // Note the argument order end, then start: setContentAndColor("共3人", color, 2, 1) colours
        // only "3". A start above end, or an index past the text length, makes setSpan() throw.
        SpannableString content = new SpannableString(msg);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the colour.
        content.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setContent(content);
        return this;
    }

    public void dismiss() {
        setClose();
    }
}
