/*
 * Contract through which a page reports which of its views does the scrolling.
 */
package com.belmeno.widget.scrollablelayout;

import android.view.View;

/**
 * Pages shown inside a scrollable layout name the view that scrolls.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
