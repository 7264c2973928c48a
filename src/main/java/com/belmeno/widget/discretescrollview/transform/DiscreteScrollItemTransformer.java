/*
 * Callback through which DiscreteScrollView restyles each visible child from its clamped offset to
 * the centre.
 */
package com.belmeno.widget.discretescrollview.transform;

import android.view.View;

/**
 * Changes how an item looks from where it is: position 0 is the centred item, -1 and 1 the items
 * one page before and after it (values in between while scrolling).
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
