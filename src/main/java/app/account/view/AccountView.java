package app.account.view;

/**
 * Lifecycle hooks the presenter calls, one per host lifecycle event.
 */
public interface AccountView {
    void onCreate2();

    void onStart();

    void onResume2();

    void onPause2();

    void onStop();
}
