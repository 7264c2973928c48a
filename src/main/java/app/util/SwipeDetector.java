/*
 * Classifies the movement between two touch events into one of five direction codes, with a
 * threshold scaled to the current display. Callers fetch a shared, lazily created instance through
 * getInstance and then use the is* predicates. Each predicate runs getSwipeDirection and compares
 * the result to one code. getSwipeDirection picks the axis with the larger movement and compares
 * that movement with a quarter of the display's size on that axis, read through getScreenSize.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

public class SwipeDetector {
    /**
     * getInstance creates this only when it is null; because the field is public and not final,
     * setting it to null makes the next call build a new detector.
     */
    public static SwipeDetector instance = null;

    /**
     * Codes returned by getSwipeDirection; NONE means the movement stayed within the threshold.
     */
    public static final int NONE = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int UP = 3;
    public static final int DOWN = 4;

    public static SwipeDetector getInstance() {
        if (instance == null) {
            instance = new SwipeDetector();
        }
        return instance;
    }

    public boolean isSwipeDown(Context context, MotionEvent startEvent, MotionEvent endEvent) {
        return getSwipeDirection(context, startEvent, endEvent) == DOWN;
    }

    /**
     * Also true for null events, since getSwipeDirection reports LEFT for them.
     */
    public boolean isLeftScroll(Context context, MotionEvent startEvent, MotionEvent endEvent) {
        return getSwipeDirection(context, startEvent, endEvent) == LEFT;
    }

    public boolean isRightScroll(Context context, MotionEvent startEvent, MotionEvent endEvent) {
        return getSwipeDirection(context, startEvent, endEvent) == RIGHT;
    }

    public boolean isSwipeUp(Context context, MotionEvent startEvent, MotionEvent endEvent) {
        return getSwipeDirection(context, startEvent, endEvent) == UP;
    }

    /**
     * Mutable holder for pixel dimensions; toString renders as "(width,height)".
     */
    public static class ScreenSize {
        public int width;
        public int height;

        public ScreenSize() {
        }

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "(" + this.width + "," + this.height + ")";
        }
    }

    /**
     * Queries the default display's metrics on every call, so the result follows the current
     * display size and rotation.
     */
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return new ScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    // Missing events report LEFT; moves shorter than a quarter of the screen report NONE
    public int getSwipeDirection(Context context, MotionEvent startEvent, MotionEvent endEvent) {
        if (startEvent == null || endEvent == null) {
            return LEFT;
        } else {
            float dx = endEvent.getX() - startEvent.getX();
            float dy = endEvent.getY() - startEvent.getY();
            // The division is done on ints before widening, so a 1081-pixel width gives a
            // threshold of 270, not 270.25.
            float dxSwipe = getScreenSize(context).width / 4;
            float dySwipe = getScreenSize(context).height / 4;
            // Ties go to the horizontal axis: dx = 300 and dy = -300 on a 1080-wide screen report
            // RIGHT.
            if (Math.abs(dx) >= Math.abs(dy)) {
                // The bounds are inclusive: on a 1080-wide screen, a dx of exactly ±270 still
                // reports NONE.
                if (dx <= dxSwipe && dx >= -dxSwipe) {
                    return NONE;
                } else {
                    if (dx > 0) {
                        return RIGHT;
                    }
                    // Here dx is below -dxSwipe, so the result is LEFT; a NaN dx fails every
                    // comparison, truncates to 0 and lands on NONE.
                    switch ((int) Math.signum(dx)) {
                        case -1:
                            return LEFT;
                        default:
                            return NONE;
                    }
                }
            } else {
                if (dy <= dySwipe && dy >= -dySwipe) {
                    return NONE;
                } else {
                    // Screen Y grows downward, so a positive dy is a downward swipe.
                    if (dy > 0) {
                        return DOWN;
                    }
                    switch ((int) Math.signum(dy)) {
                        case -1:
                            return UP;
                        default:
                            return NONE;
                    }
                }
            }
        }
    }
}
