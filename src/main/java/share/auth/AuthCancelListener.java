/*
 * Callback used by ShareAuthHandler when login is canceled or fails.
 */
package share.auth;

/**
 * Description:登录取消监听
 */

public interface AuthCancelListener {
    void onCancel();
}
