/*
 * Zooms and pans an ImageView through its image matrix. update fits the drawable into the padded
 * view as baseMatrix and clears suppMatrix; gestures then change only suppMatrix. Every change
 * goes through applyMatrix, which shifts suppMatrix so the photo stays in bounds and sets base
 * followed by supp as the image matrix. getScale reads the zoom from suppMatrix alone, so 1 means
 * the fitted size. onTouch feeds every event to both the pinch detector and the gesture detector,
 * as long as a drawable is set.
 */
package com.belmeno.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView. The drawable is first fitted into the view (the base matrix);
 * pinching, double taps and drags then change a second matrix on top of it, kept between the
 * minimum and maximum scale and inside the view's bounds. Single taps are reported to an
 * OnPhotoTapListener as a point on the photo (0..1 on both axes) or as a tap beside it; a long
 * press goes to the view's long-click listener.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Scales are relative to the fitted image; with the defaults, double taps step through 1, 1.75
     * and 3.
     */
    public static final float DEFAULT_MIN_SCALE = 1f;
    public static final float DEFAULT_MID_SCALE = 1.75f;
    public static final float DEFAULT_MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix reused both for the display rect and for the final image matrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused rect: getDisplayRect returns this same object, so its contents change on the next
     * call.
     */
    private final RectF displayRect = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;
    private OnPhotoTapListener photoTapListener;

    public interface OnPhotoTapListener {
        /**
         * x and y are where on the photo the tap landed, each from 0 to 1.
         */
        void onPhotoTap(View view, float x, float y);

        /**
         * The tap landed in the view but beside the photo.
         */
        void onOutsidePhotoTap();
    }

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // Clamping example: at scale 2.8, a pinch factor of 1.2 would reach 3.36,
                        // so the factor becomes 3 / 2.8 ≈ 1.07 and the zoom stops exactly at the
                        // maximum.
                        float target = getScale() * factor;
                        if (target > maxScale) {
                            factor = maxScale / getScale();
                        } else if (target < minScale) {
                            factor = minScale / getScale();
                        }
                        // Scaling about the pinch focus keeps the point between the fingers still;
                        // applyMatrix may then pull the edges back in.
                        suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true for the down makes onTouch claim it, so the view keeps
                        // receiving the rest of the gesture.
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (scaleDetector.isInProgress()) {
                            // Drags are ignored while a pinch runs, so the two never both move the
                            // photo.
                            return false;
                        }
                        // The distances are the previous position minus the current one, hence the
                        // negation to follow the finger.
                        suppMatrix.postTranslate(-distanceX, -distanceY);
                        applyMatrix();
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (photoTapListener == null) {
                            return false;
                        }
                        RectF rect = getDisplayRect();
                        // Example: a photo drawn from x 100 to 500, tapped at x 200, reports (200
                        // - 100) / 400 = 0.25.
                        if (rect != null && rect.contains(e.getX(), e.getY())) {
                            photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                    (e.getX() - rect.left) / rect.width(),
                                    (e.getY() - rect.top) / rect.height());
                        } else {
                            photoTapListener.onOutsidePhotoTap();
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Double taps step from the minimum to the medium and maximum scale and back.
                        float scale = getScale();
                        float target;
                        if (scale < midScale) {
                            target = midScale;
                        } else if (scale < maxScale) {
                            target = maxScale;
                        } else {
                            target = minScale;
                        }
                        // Example: at scale 1 the target is 1.75, applied about the tapped point.
                        setScale(target, e.getX(), e.getY());
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        PhotoViewAttacher.this.imageView.performLongClick();
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // A zoomed photo keeps the drag from the pager or list around it.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > minScale);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // The |= operator always evaluates the gesture detector, even when the pinch detector
        // already handled the event, so both see every event.
        handled |= gestureDetector.onTouchEvent(event);
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds refits, and that also drops any zoom; a relayout with the
        // same bounds keeps it.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setMinimumScale(float scale) {
        // Takes effect on the next pinch or double tap; the current zoom is not clamped to the new
        // value.
        minScale = scale;
    }

    public void setMediumScale(float scale) {
        midScale = scale;
    }

    public void setMaximumScale(float scale) {
        maxScale = scale;
    }

    /**
     * Fits the current drawable into the view again and drops any zoom.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        // The fit uses the area inside the padding.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, a laid-out view or an intrinsic size, baseMatrix stays the identity
        // and the image is drawn unscaled.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales both axes equally so the whole drawable fits, centred along the axis
            // with room to spare.
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // The length of the matrix's first column, which equals scaleX for the uniform scales and
        // translations applied here.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    private void setScale(float scale, float focusX, float focusY) {
        // The factor is relative to the current zoom, for example 3 / 1.75 ≈ 1.71 to go from
        // medium to maximum.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The intrinsic bounds, mapped through base and then supp, give where the photo sits in
        // view coordinates.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Keeps the photo inside the view (centred where it is smaller) and draws it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // Example: with viewHeight 1000, a photo 600 high whose top is at 50 gets dy = 200 -
            // 50 = 150, which centres it. A taller photo is pulled back only when one of its edges
            // leaves a gap.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            // The correction is folded into suppMatrix, so later gestures start from the corrected
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
