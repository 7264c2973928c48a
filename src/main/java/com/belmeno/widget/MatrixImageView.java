/*
 * Turns touches into image-matrix changes with a three-state machine. A first finger starts DRAG,
 * a second finger far enough away switches to ZOOM, and lifting one of two fingers returns to DRAG
 * from the remaining finger. At every such change the current matrix is copied into savedMatrix.
 * Each move then rebuilds the matrix from that copy plus the total offset or scale since then.
 * Events reach the OperationCallback through notifyOperation(), which tags each map with the
 * operation name. With canMove off or no drawable, the view behaves as a plain ImageView.
 */
package com.belmeno.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import app.callback.OperationCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Photo inside a shape of an invitation page. While it may move, one finger drags the photo and
 * two fingers zoom it, all through the image matrix; a tap stays a click. The listener hears
 * "actionDown" and "actionUp" for every gesture, and after a drag or zoom "setPicChange" with the
 * new matrix values ("matrix") and the release point ("x", "y") in the coordinates of the frame's
 * parent, so the page can tell a drop outside the photo's own frame.
 */
public class MatrixImageView extends AppCompatImageView {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private boolean canMove = true;
    private OperationCallback commonListener;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    /**
     * Finger distance when ZOOM began; new distances are divided by it to get the scale.
     */
    private float oldDistance = 1f;
    private int mode = NONE;
    /**
     * Set once a drag passes the touch slop or a zoom step is applied. At ACTION_UP it decides
     * between setPicChange and a click.
     */
    private boolean changed;
    private final int touchSlop;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setCommonListener(OperationCallback commonListener) {
        this.commonListener = commonListener;
    }

    /**
     * Draws the photo again through its image matrix, after the matrix was changed in place.
     */
    public void refreshView() {
        setScaleType(ScaleType.MATRIX);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canMove || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The photo keeps its look: the matrix its scale type drew with becomes the start.
                matrix.set(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                changed = false;
                notifyOperation("actionDown", null);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = spacing(event);
                // Fingers closer than 10px start no zoom, and the gesture stays a drag. This also
                // keeps the divisor used below away from zero.
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    // The slop is checked only until the first move passes it, and then the full
                    // offset applies. With a slop of 24, dx 10 moves nothing, but dx 30 moves 30,
                    // not 6.
                    if (changed || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        changed = true;
                        matrix.set(savedMatrix);
                        matrix.postTranslate(dx, dy);
                        setImageMatrix(matrix);
                    }
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float newDistance = spacing(event);
                    if (newDistance > 10f) {
                        changed = true;
                        // Relative to the distance at ZOOM start: fingers going from 200px to
                        // 300px apart scale by 1.5 about the midpoint.
                        float scale = newDistance / oldDistance;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                        setImageMatrix(matrix);
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on dragging from where it is now.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // The zoomed matrix becomes the new base, so the drag goes on without a jump.
                savedMatrix.set(matrix);
                start.set(event.getX(remaining), event.getY(remaining));
                mode = DRAG;
                return true;
            case MotionEvent.ACTION_UP:
                mode = NONE;
                notifyOperation("actionUp", null);
                if (changed) {
                    Map<String, Object> result = new HashMap<>();
                    float[] values = new float[9];
                    matrix.getValues(values);
                    // Nine values in the order Matrix.getValues() uses, row by row, with the
                    // translation at indices 2 and 5.
                    result.put("matrix", values);
                    // The local point plus this view's offset, then the parent's. A touch at x 50
                    // in a view at left 100, inside a parent at left 20, reports x 170.
                    float x = event.getX() + getLeft();
                    float y = event.getY() + getTop();
                    if (getParent() instanceof View) {
                        x += ((View) getParent()).getLeft();
                        y += ((View) getParent()).getTop();
                    }
                    result.put("x", x);
                    result.put("y", y);
                    notifyOperation("setPicChange", result);
                } else {
                    // A gesture that never moved counts as a click, so click listeners and
                    // accessibility still see it.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel reports actionUp but no setPicChange, even though the matrix keeps any
                // move already made.
                mode = NONE;
                notifyOperation("actionUp", null);
                return true;
            default:
                return true;
        }
    }

    private void notifyOperation(String operation, Map<String, Object> extras) {
        if (commonListener == null) {
            return;
        }
        Map<String, Object> result = extras == null ? new HashMap<>() : extras;
        result.put("callback_operation_key", operation);
        commonListener.onOperation(result);
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private static void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }
}
