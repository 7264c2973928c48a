/*
 * Callback for playback progress, given a time, a maximum and a scale.
 */
package app.trim.listener;

/**
 * Hears the playback position while a trimmed video plays.
 */
public interface OnProgressVideoListener {
    void updateProgress(int time, int max, float scale);
}
