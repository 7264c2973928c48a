/*
 * Wraps a String in a SpannableString, optionally with one foreground color span, and puts it on a
 * TextView.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文字局部着色
 */
public class SpannableUtils {

    /**
     * 把text中[start, end)的文字设成color，再显示到textView上
     */
    public static void setColorSpan(int color, TextView textView, String text, int end, int start) {
        SpannableString spannable = new SpannableString(text);
        // end comes before start in the parameter list. start must not exceed end, and both must
        // lie within text. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    public static SpannableString toSpannable(String text) {
        return new SpannableString(text);
    }
}
