/*
 * List view counterpart of the grid variant: each constructor clears the pressed background with a
 * colour selector. Measurement asks for the full content height, so every row is laid out and the
 * list does not scroll by itself.
 */
package com.belmeno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.belmeno.R;

public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
        setSelector(R.color.none_color);//去除点击时背景色
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSelector(R.color.none_color);//去除点击时背景色
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 is the largest height a MeasureSpec can carry, since
        // its top two bits hold the mode; the list then reports the summed height of its rows.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }


    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(R.color.none_color);//去除点击时背景色
    }

}
