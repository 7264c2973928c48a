/*
 * Scales each item linearly between minScale and maxScale by how close it is to the centre; the
 * Builder writes straight into one instance and returns it.
 */
package com.belmeno.widget.discretescrollview.transform;

import android.view.View;

/**
 * Scales items by their distance from the centre: the centred item is drawn at maxScale, items a
 * page or more away at minScale. Both default to 0.8 and 1.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {
    private float minScale = 0.8f;
    private float maxScale = 1f;

    @Override
    public void transformItem(View item, float position) {
        // Example with the defaults: position 0.5 gives closeness 0.5 and scale 0.8 + 0.2 × 0.5 =
        // 0.9; position 0 gives 1.
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (maxScale - minScale) * closeness;
        // The pivot sits at the centre so the item shrinks around the middle of its slot.
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            // Every call returns the same instance, so setters used after build also change
            // transformers already handed out.
            return transformer;
        }
    }
}
