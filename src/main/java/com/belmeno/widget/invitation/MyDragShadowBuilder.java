/*
 * Builds a drag shadow from the dragged view itself, sized to the view, held at its centre and
 * drawn semi-transparent.
 */
package com.belmeno.widget.invitation;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow of a photo being moved to another frame: the photo itself, slightly transparent, held
 * at its centre.
 */
public class MyDragShadowBuilder extends View.DragShadowBuilder {

    public MyDragShadowBuilder(View view) {
        super(view);
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        // At least one pixel in each direction, so an unmeasured view still yields a positive
        // shadow size.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        outShadowSize.set(width, height);
        outShadowTouchPoint.set(width / 2, height / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // The view is drawn into a layer with alpha 180 out of 255, and restore composites that
        // layer onto the canvas.
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 180);
        getView().draw(canvas);
        canvas.restore();
    }
}
