/*
 * A ScrollView that reports scroll changes, touch moves and reaching the bottom to one optional
 * ScrollViewListener. It stops intercepting a gesture once the horizontal movement outweighs the
 * vertical, so children that scroll sideways keep the gesture. The touch state in the public
 * fields is reset on each ACTION_DOWN.
 */
package com.belmeno.comp.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.common.view.scroll.listener.ScrollViewListener;

public class LexiwedScrollView extends ScrollView {
    /**
     * Sums of absolute distances from the down point, over all move events of the current gesture.
     */
    public float totalDeltaX = 0;
    public float totalDeltaY = 0;
    public float downX = 0;
    public float downY = 0;
    public float moveX = 0;
    public float moveY = 0;


    public ScrollViewListener scrollViewListener = null;
    public int scrollY;
    public int oldScrollY;

    public int getOldScrollY() {
        return oldScrollY;
    }

    public void setOldScrollY(int oldScrollY) {
        this.oldScrollY = oldScrollY;
    }

    public ScrollViewListener getScrollViewListener() {
        return scrollViewListener;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public LexiwedScrollView(Context context) {
        super(context);
    }

    public LexiwedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LexiwedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);


        if (scrollViewListener != null) {
            this.scrollViewListener.onScrollChanged(l, t, oldl, oldt);
            // scrollY keeps the previous top offset, but only while a listener is set; ACTION_DOWN
            // copies it into oldScrollY.
            this.scrollY = oldt;
        }

        // 滚动到底部时通知监听器
        int offset = getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY());
        if (offset == 0) {
            if (scrollViewListener != null) {
                scrollViewListener.onScrollToBottom();
            }
        }


    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = 0;
                totalDeltaY = 0;
                downX = ev.getX();
                downY = ev.getY();
                oldScrollY = this.scrollY;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                // Each move adds its full distance from the down point, not the step since the
                // last move, so moves at dx 10 then 20 give 30.
                totalDeltaX += Math.abs(moveX - downX);
                totalDeltaY += Math.abs(moveY - downY);

                if (scrollViewListener != null) {
                    scrollViewListener.onTouchMove(downX, moveX, downY, moveY);
                }
                // 横向滑动为主时不拦截
                if ((Math.abs(totalDeltaX) > Math.abs(totalDeltaY))) {
                    // Returning false leaves the event to the child; otherwise ScrollView decides
                    // whether to intercept.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                moveX = ev.getX();
                moveY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
