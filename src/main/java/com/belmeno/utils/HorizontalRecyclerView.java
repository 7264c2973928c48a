/*
 * Keeps horizontal drags inside this list while letting its parent take vertical ones. On each
 * move it compares the horizontal and vertical distance since the previous event, held in lastX
 * and lastY, and tells the parent whether it may intercept. The event then reaches normal
 * RecyclerView handling either way.
 */
package com.belmeno.utils;

import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    private ViewGroup nestParent;
    private int lastX = -1;
    private int lastY = -1;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates, so the deltas do not depend on where this view sits.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int dealtX = 0;
        int dealtY = 0;
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Blocking interception on down keeps the gesture here until a move shows its
                // direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Keep the touch for horizontal drags, hand it to the parent for vertical ones
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);
                // Example: a move from (100, 200) to (110, 204) gives 10 against 4, so the list
                // keeps it; equal distances also stay here.
                if(dealtX >= dealtY){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setNestParent(ViewGroup parent){
        this.nestParent = parent;
    }
}
