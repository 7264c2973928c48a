/*
 * Styles a pager tab title that jumps between a normal and a selected look in one step instead of
 * blending. The switch happens once the enter or leave progress reaches mChangePercent. The
 * selection callbacks are empty, so color, size and weight are set only by onEnter and onLeave.
 */
package com.belmeno.widget;

import android.content.Context;
import android.graphics.Typeface;

import magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    /**
     * Progress threshold for the flip. With 0.5 the look changes halfway through a scroll.
     */
    private float mChangePercent = 0.5f;
    /**
     * Both sizes go to TextView.setTextSize, so they are read as sp. They are public, so callers
     * can set them directly or through the setters.
     */
    public  int mSelectedSize = 16;
    public  int mNormalSize = 12;

    public float getChangePercent() {
        return mChangePercent;
    }

    public int getNormalSize() {
        return mNormalSize;
    }

    public int getSelectedSize() {
        return mSelectedSize;
    }

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    /**
     * Nothing is styled here. The look comes only from the progress callbacks.
     */
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Example with the default 0.5: enterPercent 0.6 gives the selected color, size 16 and
        // bold. 0.4 keeps the normal color, size 12 and normal weight.
        if (enterPercent >= mChangePercent) {
            setTextColor(mSelectedColor);
            setTextSize(mSelectedSize);

            setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            setTextColor(mNormalColor);
            setTextSize(mNormalSize);
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // This mirrors onEnter. With 0.5, a leavePercent of 0.3 keeps the selected look, and from
        // 0.5 upward the title turns normal.
        if (leavePercent >= mChangePercent) {
            setTextColor(mNormalColor);
            setTextSize(mNormalSize);

            setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            setTextColor(mSelectedColor);
            setTextSize(mSelectedSize);

            setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
    }


    /**
     * Takes effect on the next onEnter or onLeave call. No range is checked.
     */
    public void setChangePercent(float changePercent) {
        mChangePercent = changePercent;
    }

    public void setNormalSize(int normalSize) {
        mNormalSize = normalSize;
    }

    public void setSelectedSize(int selectedSize) {
        mSelectedSize = selectedSize;
    }
}
