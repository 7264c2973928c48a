package app.cyrera.presenter;

/**
 * Business actions for personal setting.
 */
public interface CyreRaAction {

    /**
     * Runs cancelAccount on the repository; local session state is only cleared if that call
     * succeeds.
     */
    void logout();

    /**
     * Runs the repository's logout call for this member id; its result is not acted on.
     */
    void deleteAccount(String memberId);

    /**
     * Call when the screen is destroyed so pending "logout"-tagged requests are cancelled.
     */
    void onDestroy();
}
