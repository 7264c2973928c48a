/*
 * Hosts a gesture-driven crop image view and an overlay view inflated from one layout, configuring
 * both from the same styled attributes. Listeners link them both ways: an aspect ratio reported by
 * the image view becomes the overlay's target ratio, and a crop rectangle from the overlay becomes
 * the image view's crop rect. resetCropImageView swaps in a fresh image view and rewires these
 * links.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.belmeno.R;

import com.yalantis.ucrop.callback.CropBoundsChangeListener;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;

public class UCropOverlayView extends FrameLayout {

    public GestureCropImageView mCropImageView;

    @NonNull
    public GestureCropImageView getCropImageView() {
        return mCropImageView;
    }

    public final OverlayView mOverlayView;

    @NonNull
    public OverlayView getOverlayView() {
        return mOverlayView;
    }

    public UCropOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static OverlayView extractOverlayView(UCropOverlayView view) {
        return view.mOverlayView;
    }

    public static GestureCropImageView extractCropImageView(UCropOverlayView view) {
        return view.mCropImageView;
    }

    public UCropOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.ucrop_overlay_view, this, true);

        mCropImageView = (GestureCropImageView) findViewById(R.id.image_view_crop);
        mOverlayView = (OverlayView) findViewById(R.id.view_overlay);

        // Both children read from this one TypedArray, so it is recycled only after each has
        // processed it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView);
        mOverlayView.processStyledAttributes(typedArray);
        mCropImageView.processStyledAttributes(typedArray);
        typedArray.recycle();

        setUpListeners();
    }

    private void setUpListeners() {

        // Each listener fetches its target through the extract helpers when the event fires, so it
        // reaches whichever view the field holds at that moment.
        mCropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener() {
            @Override
            public void onCropAspectRatioChanged(float aspectRadio) {
                extractOverlayView(UCropOverlayView.this).setTargetAspectRatio(aspectRadio);
            }
        });

        mOverlayView.setOverlayViewChangeListener(new OverlayViewChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                extractCropImageView(UCropOverlayView.this).setCropRect(cropRect);
            }
        });
    }

    public void resetCropImageView() {
        removeView(mCropImageView);
        // The new view gets the overlay's current crop rect, then goes in at index 0 so it is
        // drawn beneath the overlay.
        mCropImageView = new GestureCropImageView(getContext());
        setUpListeners();
        mCropImageView.setCropRect(getOverlayView().getCropViewRect());
        addView(mCropImageView, 0);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
