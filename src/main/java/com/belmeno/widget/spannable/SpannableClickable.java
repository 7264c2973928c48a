/*
 * Styles a ClickableSpan with one fixed text colour and no underline, leaving onClick to
 * subclasses.
 */
package com.belmeno.widget.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text in a fixed colour and without the underline of a plain ClickableSpan.
 * Subclasses supply onClick.
 */
public abstract class SpannableClickable extends ClickableSpan {
    private final int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent call runs first and sets the link colour and underline, which the next two
        // lines then overwrite.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
