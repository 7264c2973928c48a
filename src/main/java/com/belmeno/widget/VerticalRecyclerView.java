/*
 * A RecyclerView that stops its parent from intercepting touches for the whole gesture, from
 * finger down to finger up or cancel. This keeps an enclosing scrolling container from taking over
 * drags that start inside it. The down coordinates are saved in mDownX and mDownY.
 */
package com.belmeno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalRecyclerView extends RecyclerView {
    public float mDownX = 0;
    public float mDownY = 0;

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = e.getX();
                mDownY = e.getY();
                // The parent is blocked on DOWN and again on each MOVE, because the request can be
                // reset between gestures.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // On UP and CANCEL, the parent may intercept touches again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        // RecyclerView's own intercept logic still decides the return value.
        return super.onInterceptTouchEvent(e);
    }

}
