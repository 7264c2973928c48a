/*
 * Grid view that drops the pressed background by using a colour resource as selector. It measures
 * itself at full content height, so it can sit inside a scrolling parent without scrolling on its
 * own.
 */
package com.belmeno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.belmeno.R;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSelector(R.color.none_color);//去除点击时背景色
    }
    /***
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits: 0x7FFFFFFF >> 2 gives 0x1FFFFFFF, the largest size it can hold, and AT_MOST lets
        // the grid take as much height as all its rows need.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(R.color.none_color);//去除点击时背景色

    }

    public MyGridView(Context context) {
        super(context);
        setSelector(R.color.none_color);//去除点击时背景色

    }

}
