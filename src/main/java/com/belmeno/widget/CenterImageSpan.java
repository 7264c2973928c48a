/*
 * A span that draws its drawable vertically centred within the line, and adjusts the line's font
 * metrics so the line's height matches the drawable's.
 */
package com.belmeno.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, int id) {
        super(context, id);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // The vertical offset is top plus half the leftover space, with the bounds bottom taken as
        // the height; for example, top 0, bottom 60 and bounds bottom 40 shift the image down by
        // 10.
        canvas.translate(x, (bottom-top-b.getBounds().bottom)/2+top);

        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();

        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // For a drawable height of 40 and a font height of 32, top is 12 and bottom is 28, so
            // ascent -28 and descent 12 span exactly 40.
            int top = drHeight/2 - fontHeight/4;
            int bottom = drHeight/2 + fontHeight/4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // The advance width is the right edge of the bounds.
        return rect.right;
    }
}
