/*
 * Paging axis, which DiscreteScrollView maps onto a LinearLayoutManager orientation.
 */
package com.belmeno.widget.discretescrollview;

/**
 * Direction in which a DiscreteScrollView pages.
 */
public enum DSVOrientation {
    HORIZONTAL, VERTICAL
}
