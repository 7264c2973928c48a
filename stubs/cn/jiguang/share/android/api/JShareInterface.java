// Stand-in for JShare's JShareInterface (cn.jiguang.share.android.api), which no registry serves.
// The share targets' apps (WeChat, QQ) are not installed here, so a share or an authorization
// fails the way it does without them: onError with a WechatClientNotExistException or a
// QQClientNotExistException. Nobody is ever signed in. The last share handed over is kept, as the
// target app would have received it.
package cn.jiguang.share.android.api;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;

public class JShareInterface {
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;
    private static final int ERROR_CLIENT_NOT_INSTALLED = 1;

    private static String lastPlatform;
    private static ShareParams lastParams;

    private JShareInterface() {
    }

    /** The platform name of the last share handed over, or null. */
    public static String getLastPlatform() {
        return lastPlatform;
    }

    /** What the last share handed over, or null. */
    public static ShareParams getLastParams() {
        return lastParams;
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        lastPlatform = platformName;
        lastParams = params;
        listener.onError(new Platform(platformName), ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED, clientMissing(platformName));
    }

    public static void authorize(String platformName, AuthListener listener) {
        listener.onError(new Platform(platformName), ACTION_AUTHORIZING, ERROR_CLIENT_NOT_INSTALLED, clientMissing(platformName));
    }

    private static Exception clientMissing(String platformName) {
        if (QQ.Name.equals(platformName) || QZone.Name.equals(platformName)) {
            return new QQClientNotExistException();
        }
        return new WechatClientNotExistException();
    }

    private static class WechatClientNotExistException extends Exception {
        WechatClientNotExistException() {
            super("WeChat is not installed");
        }
    }

    private static class QQClientNotExistException extends Exception {
        QQClientNotExistException() {
            super("QQ is not installed");
        }
    }
}
