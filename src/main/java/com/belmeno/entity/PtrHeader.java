/*
 * Acts as a pull-to-refresh header for PtrFrameLayout. Construction inflates ptr_header into this
 * FrameLayout and puts the ptr_header_animation drawable into header_img. When a refresh is about
 * to start, onUIRefreshPrepare takes that drawable as an AnimationDrawable, starts it and shows
 * the image. onUIRefreshComplete stops it if it is running. The other callbacks do nothing.
 */
package com.belmeno.entity;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belmeno.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrHeader extends FrameLayout implements PtrUIHandler{

    private ImageView tvImage;
    private View view;
    private AnimationDrawable animationDrawable;

    /**
     * Every constructor ends in init(), so the child view exists however the header is created,
     * from code or from XML.
     */
    public PtrHeader(@NonNull Context context) {
        super(context);
        init();
    }

    public PtrHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        // Inflates with attachToRoot false so the layout parameters resolve against this
        // FrameLayout, then adds the view explicitly; attaching in both places would add it twice.
        view = LayoutInflater.from(getContext()).inflate(R.layout.ptr_header,this,false);
        addView(view);

        tvImage = (ImageView) view.findViewById(R.id.header_img);
        // The drawable is set once here. Later callbacks read it back from tvImage rather than
        // loading it again.
        tvImage.setImageResource(R.drawable.ptr_header_animation);
    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The null check covers a completion that arrives before any prepare, when no animation
        // has been fetched yet.
        if (animationDrawable != null && animationDrawable.isRunning()){
            animationDrawable.stop();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // The cast needs the drawable set in init() to be an animation list. Any other drawable
        // type throws ClassCastException here.
        animationDrawable = (AnimationDrawable) tvImage.getDrawable();
        animationDrawable.start();
        // The image is only ever made visible; no callback in this class hides it again.
        tvImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }
}
