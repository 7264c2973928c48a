package app.common.view.scroll.listener;

/**
 * Receives the scroll and touch events of a LexiwedScrollView.
 */
public interface ScrollViewListener {
    /**
     * Same arguments as View.onScrollChanged: new and old horizontal and vertical offsets.
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);

    /**
     * The content has been scrolled to its bottom edge.
     */
    void onScrollToBottom();

    /**
     * A finger moved: the down point and the current point.
     */
    void onTouchMove(float downX, float moveX, float downY, float moveY);
}
