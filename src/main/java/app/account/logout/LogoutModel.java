package app.account.logout;

/**
 * 登出处理类
 */

public interface LogoutModel {

    /**
     * Sends a logout request; tag is passed on to the profile manager unchanged.
     */
    void requestLogout(String tag);

    //数据释放
    void onDestroy();
}
