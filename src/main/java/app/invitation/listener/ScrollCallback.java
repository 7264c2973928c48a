/*
 * Reports scroll offsets and changes between a closed and open state.
 */
package app.invitation.listener;

public interface ScrollCallback {
    void onScrollChanged(int scrollX, int scrollY);
    void onStateChanged(boolean closed);
}
