/*
 * Draws a fixed-size circular check box in onDraw from three flags: checked, checkedNum and
 * enabled. In plain mode, checked decides whether the circle is filled and a tick is drawn. In
 * countable mode, a positive checkedNum decides this, and the number is drawn instead of the tick.
 * The enabled flag only switches the ring and tick between white and gray. setCountable only
 * stores the mode, which takes effect at the next redraw.
 */
package com.ralrafen.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形勾选框：选中时填充红色并显示对勾，计数模式下显示选中的次序。
 */
public class CheckView extends View {

    /**
     * This sentinel marks no order in countable mode; onDraw also treats zero and negative numbers
     * as unchecked.
     */
    public static final int UNCHECKED = Integer.MIN_VALUE;

    /**
     * Sizes are in dp and are scaled by density when used; e.g. at density 2 the view is 96 px
     * with a 22 px radius and a 4 px stroke.
     */
    private static final int SIZE_DP = 48;
    private static final int RADIUS_DP = 11;
    private static final int STROKE_DP = 2;
    private static final int CHECKED_COLOR = Color.parseColor("#E94653");

    private final float density;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();

    private boolean countable;
    private boolean checked;
    private int checkedNum = UNCHECKED;
    private boolean enabled = true;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_DP * density);
        strokePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(CHECKED_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setFakeBoldText(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored and an exact 48 dp square is forced, so layout sizes set
        // on the view do not change it.
        int size = MeasureSpec.makeMeasureSpec((int) (SIZE_DP * density), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 计数模式下的次序，UNCHECKED 表示未选中。
     */
    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The view keeps its own flag and redraws only when it changes; the super call still
        // updates the View's own enabled state.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidate();
        }
        super.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        // Returns the local flag, which setEnabled keeps equal to the value last passed in.
        return enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        strokePaint.setColor(enabled ? Color.WHITE : Color.GRAY);
        // Center and radius come from the fixed size rather than getWidth, which matches the
        // forced square from onMeasure.
        float center = SIZE_DP * density / 2;
        float radius = RADIUS_DP * density;
        // For example, countable with checkedNum 3 shows as checked, while checkedNum 0 or
        // UNCHECKED gives an empty ring; the checked flag is ignored in this mode.
        boolean showChecked = countable ? checkedNum != UNCHECKED && checkedNum > 0 : checked;
        if (showChecked) {
            // The fill is drawn first so that the ring stroke lies on top of its edge.
            canvas.drawCircle(center, center, radius, fillPaint);
        }
        canvas.drawCircle(center, center, radius, strokePaint);
        if (!showChecked) {
            return;
        }
        if (countable) {
            // This centers the text vertically: ascent is negative, so e.g. ascent -11 and descent
            // 3 give baseline = center + 4.
            float baseline = center - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(checkedNum), center, baseline, textPaint);
        } else {
            // The path object is reused across draws, so it must be reset before the tick's three
            // points are added again.
            tickPath.reset();
            tickPath.moveTo(center - radius * 0.45f, center);
            tickPath.lineTo(center - radius * 0.1f, center + radius * 0.35f);
            tickPath.lineTo(center + radius * 0.45f, center - radius * 0.3f);
            canvas.drawPath(tickPath, strokePaint);
        }
    }
}
