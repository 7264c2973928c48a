/*
 * Range bar sizes, converted from dp to whole pixels once when the class loads, using the system
 * display metrics.
 */
package app.video.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Pixel sizes of the trimmer's range bar.
 */
public final class Dimens {
    /** Space above the frames strip, where the handles start. */
    public static final int TOP_OFFSET = dp(2);
    /** Margin left and right of the range bar. */
    public static final int HORIZONTAL_MARGIN = dp(15);
    /** Padding above and below the strip. */
    public static final int VERTICAL_PADDING = dp(2);
    /** How far a handle reaches into the strip. */
    public static final int THUMB_INSET = dp(2);
    /** Overlap of the left shade with the left handle. */
    public static final int RANGE_END_OFFSET = dp(2);

    private Dimens() {
    }

    private static int dp(float value) {
        // The int cast truncates: 2 dp at density 2.625 is 5.25, so 5 px; at density 3 it is 6 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                Resources.getSystem().getDisplayMetrics());
    }
}
