/*
 * Cycles through a supplied list of child views on a timer, using the anim_autoview_in and
 * anim_autoview_out animations. setViews replaces the children, attaches a click listener to each
 * one that reports its index, and starts flipping.
 */
package com.belmeno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.belmeno.R;

import java.util.List;

public class VerticalAutoView extends ViewFlipper {
    public Context mContext;
    public OnItemClickListener onItemClickListener;
    /**
     * init runs from the constructor and reads these fields only once, so changing them later has
     * no effect on the flip interval or the animations.
     */
    public boolean isSetAnimDuration = false;
    public int interval = 2000;
    public int animDuration = 500;

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position,View view);
    }

    public VerticalAutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;

        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_autoview_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_autoview_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }


    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置内容
     */
    public void setViews(final List<View> views) {
        // A null or empty list leaves the current children and the flipping state unchanged.
        if (views == null || views.size() == 0) return;
        removeAllViews();
        for(int i=0;i<views.size();i++){
            // Each listener keeps its own index, so a tap on the third view reports position 2.
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so setOnItemClickListener works whether
                    // it is called before or after setViews.
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position,views.get(position));
                }
            });
            addView(views.get(i));
        }
        startFlipping();
    }



    @Override
    public void stopFlipping() {
        super.stopFlipping();
    }


}
