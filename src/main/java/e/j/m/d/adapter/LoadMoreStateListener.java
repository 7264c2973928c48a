/*
 * Callback contract that reports whether load-more is currently enabled or disabled.
 */
package e.j.m.d.adapter;

public interface LoadMoreStateListener {
    void onLoadMoreStateChanged(boolean enabled);
}
