/*
 * Gallery subclass that turns a fling into a single step left or right by sending the matching
 * D-pad key code to onKeyDown, using SwipeDetector to classify the gesture. It claims move events
 * from its children, so drags are handled by the gallery itself. getScrollingDirection classifies
 * a drag by its larger axis against a quarter of the screen size.
 */
package com.belmeno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.util.SwipeDetector;

public class MyPicGallery extends PicGallery {

    public MyPicGallery(Context context) {
        super(context);
    }

    public MyPicGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPicGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    // 1: undetermined, 2: right, 3: up, 4: down; a left scroll yields 1
    public int getScrollingDirection(Context context, MotionEvent e1, MotionEvent e2) {
        // Deltas are the second event minus the first, so a positive scrollH is rightward and a
        // positive scrollV is downward in screen coordinates.
        float scrollH = e2.getX() - e1.getX();
        float scrollV = e2.getY() - e1.getY();

        SwipeDetector.getInstance();
        int quartW = SwipeDetector.getScreenSize(context).width / 4; // Quartered Width
        SwipeDetector.getInstance();
        int quartH = SwipeDetector.getScreenSize(context).height / 4; // Quartered Height
        // The larger axis decides, and a drag shorter than a quarter of the screen on that axis
        // counts as undetermined. Example: on a 1080 px wide screen quartW is 270, so a scrollH of
        // 200 gives 1 and a scrollH of 300 gives 2.
        if (java.lang.Math.abs(scrollH) >= java.lang.Math.abs(scrollV)) {

            if ((scrollH <= quartW && scrollH >= -quartW)) {
                return 1;
            } else if (scrollH > 0) {
                return 2;
            }
        } else {
            if ((scrollV <= quartH && scrollV >= -quartH))
            {
                return 1;
            }
            else if (scrollV > 0)
            {
                return 4;
            }
            else if (scrollV <= 0)
            {
                return 3;
            }
        }

        return 1;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int pendingKeyEvent = 0;
        // Left is tested first, so if both tests hold the step goes left.
        if (SwipeDetector.getInstance().isLeftScroll(getContext(), e1, e2)) {
            pendingKeyEvent = KeyEvent.KEYCODE_DPAD_LEFT;
        } else if (SwipeDetector.getInstance().isRightScroll(getContext(), e1, e2)) {
            pendingKeyEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // super.onFling is not called, so the gallery moves by one key step instead of its own
        // fling scroll.
        onKeyDown(pendingKeyEvent, null);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_MOVE takes the rest of the gesture away from child views, while
        // down and up still reach them, so children can still get taps.
        if( ev.getAction() == MotionEvent.ACTION_MOVE){
            return true;
        }
        return false;

    }
}
