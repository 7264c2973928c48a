/*
 * Draws a translucent dark frame over a video area, leaving a centered crop rectangle clear.
 * Callers set the video and crop sizes through the setters, and onDraw reads those four fields to
 * place four shaded bands around the crop. Every constructor runs initPaint so the shading paint
 * exists before the first draw.
 */
package com.mivora.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class VideoCropView extends View {
    private Context context;
    private float videoViewWidth;
    private float videoViewHeight;
    private float cropViewWidth;//截图
    private float cropViewHeight;
    private int state;

    /**
     * Fill paint used for all four shaded bands around the crop rectangle.
     */
    private Paint overlayPaint;//半透明
    private Paint guidePaint;

    public interface CropMode {

        int MODE_ONE = 0;

        int MODE_TWO = 1;

    }

    public VideoCropView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        overlayPaint = new Paint();
        // ARGB colour with alpha 0x40 (64 of 255), so the bands are about a quarter-opaque black.
        overlayPaint.setColor(Color.parseColor("#40000000"));
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setAntiAlias(true);
        if (isInEditMode()) { //预览模式
            return;
        }
    }

    public float getCropViewHeigth() {
        return cropViewHeight;
    }

    public float getCropViewWidth() {
        return cropViewWidth;
    }

    public float getVideoViewHeigth() {
        return videoViewHeight;
    }

    public float getVideoViewWidth() {
        return videoViewWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centring offsets: the crop size is truncated to int before subtraction, and half the
        // spare space goes on each side. For example, video 1080x1920 with crop 1080x1080 gives x
        // = 0 and y = 420.
        int x = (int) (videoViewWidth - (int) cropViewWidth) / 2;
        int y = (int) (videoViewHeight - (int) cropViewHeight) / 2;

        //左边阴影部分
        Rect rect = new Rect(0, y, x, (int) videoViewHeight - y);
        // The side bands run only from y to height - y, so they don't overlap the full-width top
        // and bottom bands.
        canvas.drawRect(rect, overlayPaint);
        //上边阴影部分
        rect = new Rect(0, 0, (int) videoViewWidth, y);
        canvas.drawRect(rect, overlayPaint);
        //右边阴影部分
        rect = new Rect((int) (videoViewWidth - x), y, (int) videoViewWidth, (int) videoViewHeight - y);
        canvas.drawRect(rect, overlayPaint);
        //下边阴影部分
        rect = new Rect(0, (int) (videoViewHeight - y), (int) videoViewWidth, (int) videoViewHeight);
        canvas.drawRect(rect, overlayPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The setters only store the value and don't call invalidate, so the new size shows only on
     * the next redraw.
     */
    public void setCropViewHeigth(float cropViewHeigth) {
        this.cropViewHeight = cropViewHeigth;
    }

    public void setCropViewWidth(float cropViewWidth) {
        this.cropViewWidth = cropViewWidth;
    }

    public void setVideoViewHeigth(float videoViewHeigth) {
        this.videoViewHeight = videoViewHeigth;
    }

    public void setVideoViewWidth(float videoViewWidth) {
        this.videoViewWidth = videoViewWidth;
    }


    /**
     * Constructor used when the view is inflated from a layout with attributes.
     */
    public VideoCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public VideoCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }
}
