package app.account.presenter;

/**
 * Passes host lifecycle events on to the view and owns the logout request.
 */
public interface AccountPresenter {

    void requestLogout(String tag);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onCreate();

}
