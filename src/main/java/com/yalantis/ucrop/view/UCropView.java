/*
 * Inflates a layout holding the gesture image view and the overlay, feeds both the same styled
 * attributes and links them both ways. Aspect ratio changes in the image view reach the overlay,
 * and crop rectangle edits in the overlay reach the image view. The mask frame is built lazily by
 * the first top, center or bottom getter. It is added above the other children and hides the
 * overlay from then on.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belmeno.R;
import com.yalantis.ucrop.callback.CropBoundsChangeListener;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/**
 * 裁剪视图：可拖动缩放的图片与裁剪框。需要按窗口截图时，getCenterView 等取得一个居中的取景窗
 * （上下为遮罩，中间透明），由调用方设定它的大小，此时不再显示裁剪框。
 */
public class UCropView extends FrameLayout {

    private static final int MASK_COLOR = Color.parseColor("#99000000");

    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;
    /**
     * This stays null until ensureFrame runs, and the three part fields below are filled at the
     * same time.
     */
    private LinearLayout frame;
    private View topView;
    private View centerView;
    private View bottomView;

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so the ids below are found among its children; the
        // casts fail if the layout uses other view types.
        LayoutInflater.from(context).inflate(R.layout.ucrop_view, this, true);
        cropImageView = (GestureCropImageView) findViewById(R.id.image_view_crop);
        overlayView = (OverlayView) findViewById(R.id.view_overlay);

        // Both views read from the one TypedArray before recycle, which must stay the last use.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView);
        overlayView.processStyledAttributes(typedArray);
        cropImageView.processStyledAttributes(typedArray);
        typedArray.recycle();

        // Keeps the overlay's frame ratio in step with the image view's target ratio.
        cropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener() {
            @Override
            public void onCropAspectRatioChanged(float cropRatio) {
                overlayView.setTargetAspectRatio(cropRatio);
            }
        });
        // Passes each new frame rectangle from the overlay to the image view.
        overlayView.setOverlayViewChangeListener(new OverlayViewChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                cropImageView.setCropRect(cropRect);
            }
        });
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    public View getTopView() {
        ensureFrame();
        return topView;
    }

    public View getCenterView() {
        ensureFrame();
        return centerView;
    }

    public View getBottomView() {
        ensureFrame();
        return bottomView;
    }

    /**
     * These setters only replace the stored reference and never add the view to the frame. If one
     * is called before the frame exists, the next getter's ensureFrame overwrites the reference
     * with a new view.
     */
    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setCenterView(View centerView) {
        this.centerView = centerView;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    /**
     * 第一次取用时建立取景窗：上下遮罩平分剩余高度，中间的窗口透明。
     */
    private void ensureFrame() {
        // The frame is built once; later calls reuse the existing views.
        if (frame != null) {
            return;
        }
        Context context = getContext();
        frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setGravity(Gravity.CENTER_HORIZONTAL);
        topView = new View(context);
        topView.setBackgroundColor(MASK_COLOR);
        centerView = new View(context);
        bottomView = new View(context);
        bottomView.setBackgroundColor(MASK_COLOR);
        // Top and bottom share weight 1 and start at height 0, while the center has no weight and
        // height 0, so the window stays closed until the caller sets its height; e.g. in a 1000 px
        // view with a 400 px center, top and bottom get 300 px each.
        frame.addView(topView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        frame.addView(centerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        frame.addView(bottomView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay is made invisible rather than removed, so it stays in the layout but the
        // crop frame is no longer drawn.
        overlayView.setVisibility(INVISIBLE);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children show their pressed state at once, without the delay used inside scrolling
        // containers.
        return false;
    }
}
