/*
 * Wraps a pull-to-refresh frame layout with a PtrHeader as its header and refresh UI handler, and
 * keeps horizontal drags away from the pull gesture. When a child disallows interception, the flag
 * recorded in requestDisallowInterceptTouchEvent makes dispatchTouchEvent skip the pull handling
 * for the rest of the gesture, and finger up clears it. Interception is also declined once a drag
 * moves sideways beyond the touch slop.
 */
package com.belmeno.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.PtrHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LexiPtrClassicFrameLayout extends PtrFrameLayout {

    private PtrHeader header;
    private float downX;
    private int touchSlop;
    private boolean interceptDisallowed = false;

    public LexiPtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public LexiPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LexiPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The header is built with the application context rather than this view's context.
        header = new PtrHeader(GaudetenetApplication.getInstance().getApplicationContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        // Scaled touch slop is the density-adjusted distance a finger may move before it counts as
        // a drag.
        touchSlop = ViewConfiguration.get(GaudetenetApplication.getInstance().getApplicationContext()).getScaledTouchSlop();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // Reset on every finger up, so the next gesture starts with pull handling active.
            requestDisallowInterceptTouchEvent(false);
            disableWhenHorizontalMove(true);
        }

        if (interceptDisallowed) {
            // Uses PtrFrameLayout's dispatchTouchEventSupper, which dispatches without the
            // pull-to-refresh handling.
            return dispatchTouchEventSupper(e);
        } else {
            return super.dispatchTouchEvent(e);
        }

    }

    /**
     * @return the pull-to-refresh header view
     */
    public PtrHeader getHeader() {
        return header;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(event).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float upX = event.getX();
                // Example: with a slop of 24 px, a down at x = 100 and a move to x = 130 give 30 >
                // 24, so the layout declines and the child keeps the drag.
                if (Math.abs(upX - downX) > touchSlop) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }


    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        interceptDisallowed = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
    }

    public void setLastUpdateTimeKey(String key) {
    }

}
