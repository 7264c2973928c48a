/*
 * Handles touches on a TextView's text. A press on a clickable span highlights and selects it,
 * sliding off cancels it, and a release on the same span clicks it. A press outside any span may
 * tint the whole view, and a release outside any span counts as a click on the view. pressedSpan,
 * pressedBackground and downOnSpan carry one gesture from down to up, and clearPressed undoes all
 * of the visual state.
 */
package com.belmeno.widget.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that shows a pressed state: while a finger is down on a clickable span, the span
 * gets a background colour; released on the same span, the span is clicked. Touches outside any
 * span can tint the whole TextView instead, when a colour for that is given.
 */
public class CircleMovementMethod extends LinkMovementMethod {
    /**
     * Colour int 0 is fully transparent, so the one- and two-colour constructors leave the view's
     * background clear after a press.
     */
    private static final int NO_COLOR = 0;

    private final int spanPressedColor;
    private final int viewPressedColor;
    private final int viewNormalColor;
    /**
     * False with the single-colour constructor; the view's own background is then never touched.
     */
    private final boolean tintView;

    private ClickableSpan pressedSpan;
    private BackgroundColorSpan pressedBackground;
    private boolean downOnSpan;

    /**
     * @param spanPressedColor background of a clickable span while it is pressed
     */
    public CircleMovementMethod(int spanPressedColor) {
        this.spanPressedColor = spanPressedColor;
        this.viewPressedColor = NO_COLOR;
        this.viewNormalColor = NO_COLOR;
        this.tintView = false;
    }

    /**
     * @param spanPressedColor background of a clickable span while it is pressed
     * @param viewPressedColor background of the whole view while it is pressed outside any span
     */
    public CircleMovementMethod(int spanPressedColor, int viewPressedColor) {
        this.spanPressedColor = spanPressedColor;
        this.viewPressedColor = viewPressedColor;
        this.viewNormalColor = NO_COLOR;
        this.tintView = true;
    }

    /**
     * @param viewNormalColor  background the view returns to after a press
     * @param spanPressedColor background of a clickable span while it is pressed
     * @param viewPressedColor background of the whole view while it is pressed outside any span
     */
    public CircleMovementMethod(int viewNormalColor, int spanPressedColor, int viewPressedColor) {
        this.spanPressedColor = spanPressedColor;
        this.viewPressedColor = viewPressedColor;
        this.viewNormalColor = viewNormalColor;
        this.tintView = true;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The span under the finger at the down decides the whole gesture.
            pressedSpan = findSpan(widget, buffer, event);
            downOnSpan = pressedSpan != null;
            if (pressedSpan != null) {
                // Each press gets a new highlight span, kept so that clearPressed removes exactly
                // that one.
                pressedBackground = new BackgroundColorSpan(spanPressedColor);
                buffer.setSpan(pressedBackground, buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            } else if (tintView) {
                widget.setBackgroundColor(viewPressedColor);
            }
            // The down is always consumed, so the move and up events of the same gesture arrive
            // here.
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Sliding off the pressed span cancels it.
            if (pressedSpan != null && findSpan(widget, buffer, event) != pressedSpan) {
                clearPressed(widget, buffer);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            // Read before clearPressed, which nulls pressedSpan.
            ClickableSpan released = findSpan(widget, buffer, event);
            ClickableSpan pressed = pressedSpan;
            // The visual state is cleared before onClick runs, so a click that changes the text or
            // leaves the screen leaves no highlight behind.
            clearPressed(widget, buffer);
            if (pressed != null && pressed == released) {
                pressed.onClick(widget);
                return true;
            }
            // A tap outside any span counts as a click on the view itself.
            if (!downOnSpan && released == null) {
                // downOnSpan stops a press that began on a span and was released off it from
                // becoming a click on the view.
                widget.performClick();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed(widget, buffer);
            return true;
        }
        // Other actions go to LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }

    private void clearPressed(TextView widget, Spannable buffer) {
        if (pressedBackground != null) {
            buffer.removeSpan(pressedBackground);
            pressedBackground = null;
        }
        pressedSpan = null;
        Selection.removeSelection(buffer);
        if (tintView) {
            widget.setBackgroundColor(viewNormalColor);
        }
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Removing the padding and adding the scroll turns view coordinates into layout
        // coordinates.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // The nearest line and the nearest character offset on it are used, so a touch beside the
        // text still maps to a character.
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // When spans overlap, the first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
