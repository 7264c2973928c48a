/*
 * Wraps an activity's content so that a rightward drag from the left edge slides it away and
 * finishes the activity. attachToActivity must run first: until then contentView is null, and both
 * touch methods behave like a plain FrameLayout. onInterceptTouchEvent records the down point and
 * whether it lay within edgeSize, then claims the gesture once it becomes a horizontal edge drag.
 * onTouchEvent moves the content with the finger and, on release, has settle close the activity or
 * spring back. downX, fromEdge and dragging carry one gesture from the first method into the
 * second.
 */
package com.belmeno.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-to-close frame. attachToActivity moves the activity's content into this layout; a drag
 * that starts at the left edge then slides the content to the right, and letting go past a third
 * of the width (or with a fast fling) finishes the activity. A shorter drag springs back.
 */
public class SwipeBackLayout extends FrameLayout {
    private static final int EDGE_DP = 24;
    private static final int ANIMATION_MILLIS = 200;

    private Activity activity;
    private View contentView;
    private final int edgeSize;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean fromEdge;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp converted to pixels for this screen, for example 48 px at a density of 2.
        edgeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EDGE_DP,
                getResources().getDisplayMetrics());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Eight times the system minimum fling speed, in pixels per second, the unit that
        // computeCurrentVelocity(1000) below produces.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    /**
     * Puts the activity's content view under this layout, which takes its place in the window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Takes whatever the decor holds as its first child, so this must run after the window's
        // content exists and while this layout has no parent, which addView on the decor needs.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        // The content goes underneath the views this layout was inflated with.
        addView(decorChild, 0);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Every new gesture resets the drag state; only a down within edgeSize of the left
                // side can become a swipe.
                fromEdge = downX <= edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                // Only a mostly horizontal drag to the right that began at the edge is taken.
                if (fromEdge && dx > touchSlop && dx > dy) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that did not start at the edge are left to FrameLayout.
        if (contentView == null || !fromEdge) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && dx > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Clamped at zero so that dragging back past the start point leaves the
                    // content in place instead of moving it left.
                    contentView.setTranslationX(Math.max(0, dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // The tracker is released at the end of every gesture, and a fresh one is obtained
                // with the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    float offset = contentView.getTranslationX();
                    // Example: a width of 1080 gives a threshold of 360 px, so a slow release at
                    // 400 px still closes; a cancel always springs back.
                    boolean close = event.getActionMasked() == MotionEvent.ACTION_UP
                            && (offset > getWidth() / 3f || velocity > minFlingVelocity);
                    settle(close);
                }
                dragging = false;
                // Clearing fromEdge sends any later events of this gesture to FrameLayout.
                fromEdge = false;
                return true;
            default:
                return true;
        }
    }

    private void settle(final boolean close) {
        // Slides to the full width when closing and back to zero otherwise, over ANIMATION_MILLIS.
        contentView.animate()
                .translationX(close ? getWidth() : 0)
                .setDuration(ANIMATION_MILLIS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The isFinishing check keeps a repeated close from calling finish twice;
                        // overridePendingTransition(0, 0) drops the exit animation because the
                        // content has already slid away.
                        if (close && !activity.isFinishing()) {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                })
                .start();
    }
}
