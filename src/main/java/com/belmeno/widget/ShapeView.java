/*
 * Draws one of six geometric shapes, chosen by an index into a fixed shape table, either filled or
 * outlined with a single Paint. Color, stroke width, shape index and style index are read from XML
 * attributes in the constructor, and each setter changes them and triggers a redraw. onDraw resets
 * the shared Path, then draws circles and rectangles directly or builds a polygon in the Path
 * through a helper. Measurement forces the view square from its width, so the helpers can use half
 * the width as their radius. In stroke mode shapes are pulled inward by the stroke width or half
 * of it to keep the outline inside the view.
 */
package com.belmeno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belmeno.R;

public class ShapeView extends View {
    /**
     * Maps the integer viewShape to a shape by position in this array, not by the enum's shape
     * field, so reordering it changes what stored indices draw; an index outside 0..5 makes onDraw
     * throw ArrayIndexOutOfBoundsException.
     */
    private static final ViewShape[] sShapeArray = new ViewShape[]{ViewShape.CIRCLE, ViewShape.TRIANGLE, ViewShape.RECTANGLE, ViewShape.PENTAGON, ViewShape.PENTAGRAM, ViewShape.SEXANGLE};
    public Paint mPaint;
    /**
     * One Path is reused by every polygon draw, so it has to be reset before each frame or old
     * segments pile up.
     */
    public Path path;
    public int color;
    public int strokeWidth;
    public int viewShape;
    /**
     * Index into sStyleArray; the drawing code tests for 1 directly as meaning STROKE.
     */
    public int paintStyle;
    private static final PaintStyle[] sStyleArray = new PaintStyle[]{PaintStyle.FILL, PaintStyle.STROKE};

    public ShapeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.path = new Path();
        // Attributes are read by their position in the ShapeView styleable; the defaults are color
        // 0, stroke width 2 px, shape index 0 (circle) and style index 0 (fill).
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        this.color = array.getColor(0, 0);
        this.strokeWidth = array.getDimensionPixelSize(2, 2);
        this.viewShape = array.getInt(1, 0);
        this.paintStyle = array.getInt(3, 0);
        array.recycle();
        // Must run after the attributes are read, because it copies color, width and style into
        // the Paint.
        this.init();
    }

    private void init() {
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(this.color);
        this.mPaint.setStrokeWidth((float) this.strokeWidth);
        this.mPaint.setStyle(sStyleArray[this.paintStyle] == ShapeView.PaintStyle.STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    /**
     * Traces a five-vertex outline from the top vertex, using side as the distance from the center
     * to each vertex and mirroring the other points left and right of centerX with the sine and
     * cosine of two fixed angles. In stroke mode that distance shrinks by half the stroke width so
     * the outline is not clipped at the view edge.
     */
    public void drawPentagon(Canvas canvas, int centerX, int centerY, float side, float halfStrokeWidth) {
        if (this.paintStyle == 1) {
            side -= halfStrokeWidth;
        }

        float x1 = (float) ((double) centerX + Math.sin(1.2566370614359172D) * (double) side);
        float x2 = (float) ((double) centerX - Math.sin(1.2566370614359172D) * (double) side);
        float x3 = (float) ((double) centerX - Math.sin(0.6283185307179586D) * (double) side);
        float x4 = (float) ((double) centerX + Math.sin(0.6283185307179586D) * (double) side);
        float y1 = (float) ((double) centerY - Math.cos(1.2566370614359172D) * (double) side);
        float y2 = (float) ((double) centerY + Math.cos(0.6283185307179586D) * (double) side);
        this.path.moveTo((float) centerX, (float) centerY - side);
        this.path.lineTo(x2, y1);
        this.path.lineTo(x3, y2);
        this.path.lineTo(x4, y2);
        this.path.lineTo(x1, y1);
        this.path.close();
        canvas.drawPath(this.path, this.mPaint);
    }

    /**
     * Builds a five-pointed star from the same five vertices as drawPentagon, visited in the order
     * top, lower left, upper right, upper left, lower right, so each edge skips one vertex. In
     * stroke mode the points are nudged by strokeWidth or half of it to keep the outline inside
     * the view.
     */
    public void drawPentagram(Canvas canvas, int centerX, int centerY, float side, float halfStrokeWidth) {
        if (this.paintStyle == 1) {
            side -= halfStrokeWidth;
        }

        float x1 = (float) ((double) centerX + Math.sin(1.2566370614359172D) * (double) side);
        float x2 = (float) ((double) centerX - Math.sin(1.2566370614359172D) * (double) side);
        float x3 = (float) ((double) centerX - Math.sin(0.6283185307179586D) * (double) side);
        float x4 = (float) ((double) centerX + Math.sin(0.6283185307179586D) * (double) side);
        float y1 = (float) centerY - side;
        float y2 = (float) ((double) centerY - Math.cos(1.2566370614359172D) * (double) side);
        float y3 = (float) ((double) centerY + Math.cos(0.6283185307179586D) * (double) side);
        if (this.paintStyle == 1) {
            this.path.moveTo((float) centerX, y1 + (float) this.strokeWidth);
            this.path.lineTo(x3, y3 + (float) this.strokeWidth);
            this.path.lineTo(x1 - halfStrokeWidth, y2 + halfStrokeWidth);
            this.path.lineTo(x2 + halfStrokeWidth, y2 + halfStrokeWidth);
            this.path.lineTo(x4, y3 + (float) this.strokeWidth);
        } else {
            this.path.moveTo((float) centerX, y1);
            this.path.lineTo(x3, y3);
            this.path.lineTo(x1, y2);
            this.path.lineTo(x2, y2);
            this.path.lineTo(x4, y3);
        }

        this.path.close();
        canvas.drawPath(this.path, this.mPaint);
    }

    /**
     * Draws a six-sided polygon with one vertex straight above and one straight below the center
     * and two on each side at x1 and x2; stroke mode shrinks the radius by half the stroke width,
     * as the other helpers do.
     */
    public void drawSexangle(Canvas canvas, int centerX, int centerY, float side, float halfStrokeWidth) {
        if (this.paintStyle == 1) {
            side -= halfStrokeWidth;
        }

        float x1 = (float) ((double) centerX + Math.sin(1.0471975511965976D) * (double) side);
        float x2 = (float) ((double) centerX - Math.sin(1.0471975511965976D) * (double) side);
        float y1 = (float) ((double) centerY - Math.cos(1.0471975511965976D) * (double) side);
        float y2 = (float) ((double) centerY + Math.cos(1.0471975511965976D) * (double) side);
        this.path.moveTo((float) centerX, (float) centerY - side);
        this.path.lineTo(x2, y1);
        this.path.lineTo(x2, y2);
        this.path.lineTo((float) centerX, (float) centerY + side);
        this.path.lineTo(x1, y2);
        this.path.lineTo(x1, y1);
        this.path.close();
        canvas.drawPath(this.path, this.mPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewHeight = this.getHeight();
        int viewWidth = this.getWidth();
        // Example: strokeWidth 10 gives 5, so an outlined circle in a 200 px view gets radius 95
        // and the outer edge of the stroke lands on the view edge.
        float halfStrokeWidth = (float) this.strokeWidth / 2.0F;
        // Start from an empty path so an earlier shape is not drawn again
        this.path.reset();
        // Assumes a square view: the circle uses the width for both center coordinates and the
        // polygons take half the width as their radius.
        switch (sShapeArray[this.viewShape]) {
            case CIRCLE:
                if (this.paintStyle == 1) {
                    canvas.drawCircle((float) viewWidth / 2.0F, (float) viewWidth / 2.0F, (float) viewWidth / 2.0F - halfStrokeWidth, this.mPaint);
                } else {
                    canvas.drawCircle((float) viewWidth / 2.0F, (float) viewWidth / 2.0F, (float) viewWidth / 2.0F, this.mPaint);
                }
                break;
            case TRIANGLE:
                if (this.paintStyle == 1) {
                    // The stroked triangle is inset by the full stroke width at the top and sides
                    // and by half of it at the base.
                    this.path.moveTo((float) viewWidth / 2.0F, (float) this.strokeWidth);
                    this.path.lineTo((float) this.strokeWidth, (float) viewHeight - halfStrokeWidth);
                    this.path.lineTo((float) viewWidth - (float) this.strokeWidth, (float) viewHeight - halfStrokeWidth);
                } else {
                    this.path.moveTo((float) viewWidth / 2.0F, 0.0F);
                    this.path.lineTo(0.0F, (float) viewHeight);
                    this.path.lineTo((float) viewWidth, (float) viewHeight);
                }

                this.path.close();
                canvas.drawPath(this.path, this.mPaint);
                break;
            case RECTANGLE:
                if (this.paintStyle == 1) {
                    canvas.drawRect(halfStrokeWidth, halfStrokeWidth, (float) viewWidth - halfStrokeWidth, (float) viewHeight - halfStrokeWidth, this.mPaint);
                } else {
                    canvas.drawRect(0.0F, 0.0F, (float) viewWidth, (float) viewHeight, this.mPaint);
                }
                break;
            case PENTAGON:
                // Integer division applies here: a width of 201 gives a center of 100 and a radius
                // of 100.
                this.drawPentagon(canvas, viewWidth / 2, viewHeight / 2, (float) (viewWidth / 2), halfStrokeWidth);
                break;
            case PENTAGRAM:
                this.drawPentagram(canvas, viewWidth / 2, viewHeight / 2, (float) (viewWidth / 2), halfStrokeWidth);
                break;
            case SEXANGLE:
                this.drawSexangle(canvas, viewWidth / 2, viewHeight / 2, (float) (viewWidth / 2), halfStrokeWidth);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width resolved from the parent spec becomes an EXACTLY spec for both dimensions, so
        // a 300 x 500 allowance measures as 300 x 300.
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int size = this.getMeasuredWidth();
        this.getMeasuredHeight();
        int newMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(newMeasureSpec, newMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Reports the width as the new height as well, matching the square measurement.
        super.onSizeChanged(w, w, oldw, oldh);
    }

    /**
     * Each setter updates both the field and the shared Paint, then calls postInvalidate, which
     * can be used from any thread.
     */
    public void setColor(int color) {
        this.color = color;
        this.mPaint.setColor(color);
        this.postInvalidate();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the view
     * is left unchanged.
     */
    public void setColor(String color) {
        this.color = Color.parseColor(color);
        this.mPaint.setColor(this.color);
        this.postInvalidate();
    }

    /**
     * Stores the position of the matching entry; when nothing matches, the stored index stays as
     * it was.
     */
    public void setPaintStyle(PaintStyle paintStyle) {
        for (int i = 0; i < sStyleArray.length; ++i) {
            if (paintStyle == sStyleArray[i]) {
                this.paintStyle = i;
            }
        }

        this.mPaint.setStyle(paintStyle == ShapeView.PaintStyle.STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
        this.postInvalidate();
    }

    /**
     * Only 0 and 1 are valid; any other value throws when indexing sStyleArray.
     */
    public void setPaintStyle(int paintStyle) {
        this.paintStyle = paintStyle;
        this.mPaint.setStyle(sStyleArray[paintStyle] == ShapeView.PaintStyle.STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
        this.postInvalidate();
    }

    /**
     * Stops at the first match; when nothing matches, the shape index stays as it was.
     */
    public void setViewShape(ViewShape viewShapeEnum) {
        for (int i = 0; i < sShapeArray.length; ++i) {
            if (viewShapeEnum == sShapeArray[i]) {
                this.viewShape = i;
                break;
            }
        }

        this.postInvalidate();
    }

    /**
     * The index is not checked here; a value outside the table throws only at the next onDraw.
     */
    public void setViewShape(int viewShape) {
        this.viewShape = viewShape;
        this.postInvalidate();
    }

    public static enum PaintStyle {
        FILL(0),
        STROKE(1);

        public final int style;

        private PaintStyle(int paintStyle) {
            this.style = paintStyle;
        }
    }

    public static enum ViewShape {
        CIRCLE(0),
        TRIANGLE(1),
        RECTANGLE(2),
        PENTAGON(3),
        PENTAGRAM(4),
        SEXANGLE(5);

        public final int shape;

        private ViewShape(int shape) {
            this.shape = shape;
        }
    }
}
