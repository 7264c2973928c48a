/*
 * Callback interface; TrimVideoUtils.trim calls onStartTrim and then onFinishTrim.
 */
package app.trim.listener;

/**
 * Hears a trim: it starts, it ends with the path of the trimmed file, or the user cancels.
 */
public interface OnTrimVideoListener {
    void onStartTrim();

    void onFinishTrim(String url);

    void onCancel();
}
