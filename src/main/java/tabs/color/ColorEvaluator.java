/*
 * Blends two ARGB colours by splitting each into four 8-bit channels, interpolating each channel
 * linearly by the fraction and packing the result back into one int.
 */
package tabs.color;

/**
 * Blends two ARGB colours channel by channel.
 */
public class ColorEvaluator {

    /**
     * fraction 0 gives startColor, 1 gives endColor, values between mix each channel linearly.
     */
    public static int evaluate(float fraction, int startColor, int endColor) {
        // The mask drops the sign bits that >> copies in from a negative int, so alpha 0xFF reads
        // as 255.
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;

        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;

        // The cast truncates toward zero: at fraction 0.5, red going from 0 to 255 gives 0 + (int)
        // 127.5 = 127.
        int a = startA + (int) (fraction * (endA - startA));
        int r = startR + (int) (fraction * (endR - startR));
        int g = startG + (int) (fraction * (endG - startG));
        int b = startB + (int) (fraction * (endB - startB));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
