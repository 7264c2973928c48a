/*
 * Arranges child views in a grid of equal cells, filling each row left to right and wrapping to
 * the next. The cell width and height come only from the two setters, and each setter requests a
 * new measure and layout pass. Both must be set, with a positive width, before the first pass,
 * because onMeasure and onLayout divide by the cell width. onMeasure fixes every child's size and
 * the view's height, then onLayout places the children at cell origins in child order.
 */
package com.belmeno.ui.weddinghotels.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FixGridLayout extends ViewGroup {
    private int cellHeight, cellWidth;
    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int mCellWidth = cellWidth;
        int mCellHeight = cellHeight;
        // When the width holds no whole cell, columns is 0. The test below is then cc >= -1, which
        // always holds, so every child starts a new row.
        int columns = (r - l) / mCellWidth;
        if (columns < 0) {
            columns = 1;
        }

        int cc = 0;
        int cl = 0, ct = 0;

        int cEnd = getChildCount();
        for (int i = 0; i < cEnd; i++) {
            View c = getChildAt(i);

            // A child smaller than its cell sits at the cell's top-left corner.
            c.layout(cl, ct, cl + c.getMeasuredWidth(), ct + c.getMeasuredHeight());
            if (cc >= columns - 1) {
                // At the end of the row, reset, and move down
                cc = cl = 0;
                ct += mCellHeight;
            } else {
                cc++;
                cl += mCellWidth;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mCellWidth = cellWidth;
        int mCellHeight = cellHeight;

        // AT_MOST lets a child be smaller than its cell but never larger.
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.AT_MOST);
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.AT_MOST);

        int childCount = this.getChildCount();
        int nRow;

        // Row count from the screen width minus a fixed margin, rounded up to whole rows
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();//获取屏幕的宽
        // Multiplying before dividing keeps the integer fraction from truncating to zero.
        screenWidth = screenWidth - screenWidth* 165/1080;

        // Example: on a 1080 px screen the usable width is 915, so 915 / 300 = 3 per row, and 7
        // children give (7 + 2) / 3 = 3 rows.
        int perRow = screenWidth / mCellWidth;
        nRow = (childCount + perRow - 1) / perRow;

        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            child.measure(cellWidthSpec, cellHeightSpec);
        }


        // The width asks for all cells in a single row; resolveSize then trims it to an AT_MOST
        // limit or replaces it with an EXACTLY size.
        this.setMeasuredDimension(resolveSize(mCellWidth * childCount, widthMeasureSpec), resolveSize(mCellHeight * nRow, heightMeasureSpec));
    }

    public void setmCellHeight(int h){
        this.cellHeight = h;
        this.requestLayout();
    }
    public void setmCellWidth(int w){
        this.cellWidth = w;
        this.requestLayout();
    }
}
