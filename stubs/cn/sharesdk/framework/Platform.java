// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves. The
// platform's app (WeChat) is not installed here, so asking for the user fails as it does without
// the app: onError for the user-info action with a WechatClientNotExistException. No identity is
// ever made up.
package cn.sharesdk.framework;

public class Platform {
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        // The flag is only stored and nothing here reads it, whereas ShareSDK uses it to choose
        // between signing in through the client app and signing in on the web.
        this.ssoDisabled = disabled;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new WechatClientNotExistException());
        }
    }

    public PlatformDb getDb() {
        return db;
    }

    /** No account was ever stored, so there is nothing to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    private static class WechatClientNotExistException extends Exception {
        WechatClientNotExistException() {
            super("WeChat is not installed");
        }
    }
}
