/*
 * Draws a divider after each attached RecyclerView child and reserves matching space for it. The
 * theme's listDivider drawable gives the divider its look, while mDividerHeight rather than the
 * drawable's own size sets its thickness. The orientation, checked in setOrientation, selects both
 * the offset side in getItemOffsets and the drawing routine in onDraw.
 */
package com.belmeno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * These alias LinearLayoutManager's constants, so the values match the layout manager's
     * orientation.
     */
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    /**
     * The array holds a single attribute, so index 0 in the constructor reads listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * 分割线
     */
    private Drawable mDivider;
    /**
     * 线的高度
     */
    private int mDividerHeight = 10; // 任意可以设定的高度

    /**
     * 横向/纵向
     */
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // With a null context no drawable is read, and mDivider stays null.
        if ( context != null ) {
            final TypedArray ta = context.obtainStyledAttributes(ATTRS);
            mDivider = ta.getDrawable(0);
            // The TypedArray is recycled only after the drawable has been read from it.
            ta.recycle();
        }
        // Unknown orientations throw here, at construction time.
        setOrientation(orientation);
    }

    /**
     * Positions the divider to the right of each child.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int childCount = parent.getChildCount();
        for ( int i = 0; i < childCount; i++ ) {
            View child = parent.getChildAt(i);
            final int height = child.getHeight();
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts past the right margin, in the gap getItemOffsets added. Example:
            // right 200, margin 8 and height 10 give x from 208 to 218.
            final int dl = child.getRight() + params.rightMargin;
            final int dr = dl + mDividerHeight;

            mDivider.setBounds(dl, top, dr, height);
            mDivider.draw(c);
        }
    }

    /**
     * Positions the divider below each child.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for ( int i = 0; i < childCount; i++ ) {
            View child = parent.getChildAt(i);
            RecyclerView rv = new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Example: bottom 300, bottomMargin 0 and the default height 10 give a strip from y
            // 300 to 310 across the padded width.
            final int dt = child.getBottom() + params.bottomMargin;
            final int db = dt + mDividerHeight;

            mDivider.setBounds(left, dt, right, db);
            mDivider.draw(c);
        }
    }

    /**
     * Reserves space for the divider below or to the right of each item.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition,
                               RecyclerView parent) {
        // Every item, including the last, gets the same gap, and itemPosition is not read.
        if ( mOrientation == VERTICAL_LIST ) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    /**
     * Runs before the children are drawn, so item content paints over any overlap with the
     * dividers.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if ( mOrientation == VERTICAL_LIST ) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    /**
     * The value is in pixels and sets both the reserved gap and the drawn thickness. Nothing here
     * requests a new layout.
     */
    public void setDividerHeight(int dividerHeight) {
        this.mDividerHeight = dividerHeight;
    }

    /**
     * Only HORIZONTAL_LIST and VERTICAL_LIST are accepted.
     */
    public void setOrientation(int orientation) {
        if ( orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST ) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
}
