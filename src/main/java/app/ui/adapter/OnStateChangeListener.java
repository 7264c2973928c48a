/*
 * Callback that receives one visibility flag whenever a watched state changes.
 */
package app.ui.adapter;

/**
 * 文件名：OnStateChangeListener <br>
 */
public interface OnStateChangeListener {
    public void onStateChanged(boolean isVisble);
}
