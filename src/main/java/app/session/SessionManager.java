/*
 * Lazily created singleton. clear() ends the login by saving a fresh, empty UserBaseBean through
 * AppCache in place of the stored user.
 */
package app.session;

import com.belmeno.entity.UserBaseBean;

import app.util.AppCache;

/**
 * 登录会话
 */
public class SessionManager {

    private static SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * 清除登录用户，之后 AppUtils.getUserUid() 为空
     */
    public void clear() {
        AppCache.saveUserBean(new UserBaseBean());
    }
}
