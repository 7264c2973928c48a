package app.share.login;

/**
 * Callback for a social login that the user cancelled or that failed.
 */
public interface CancelCallback {
    /** Called when login is cancelled or fails */
    void onCancel();
}
