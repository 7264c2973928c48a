package app.trim.listener;

import com.mivora.widget.RangeSeekBarView;

/**
 * Hears the two handles of a RangeSeekBarView; index 0 is the left handle, 1 the right one, and
 * value the handle's position in pixels.
 */
public interface OnRangeSeekBarListener {
    /** A handle's value was set. */
    void onValueChanged(RangeSeekBarView rangeSeekBar, int index, float value);

    /** A handle moved. */
    void onSeek(RangeSeekBarView rangeSeekBar, int index, float value);

    /** A finger went down on a handle. */
    void onSeekStart(RangeSeekBarView rangeSeekBar, int index, float value);

    /** A finger let go of a handle. */
    void onSeekStop(RangeSeekBarView rangeSeekBar, int index, float value);
}
