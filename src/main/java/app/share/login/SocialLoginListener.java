/*
 * Bridges a ShareSDK Platform's action callbacks to the app's AuthCallback and CancelCallback.
 * login registers this object on the platform, turns SSO off and calls showUser(null). Results for
 * action code 8 then go to completion, or to cancellation with a short toast, while an error for
 * action code 1 goes to onAuthError.
 */
package app.share.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import app.util.SmsCodeCountdown;

import java.util.HashMap;

public class SocialLoginListener implements PlatformActionListener {
    public AuthCallback authCallback;
    public CancelCallback cancelCallback;
    public void setAuthCallback(AuthCallback authCallback) {
        this.authCallback = authCallback;
    }
    @Override
    public void onCancel(Platform p, int a) {
        if (a == 8) {
            SmsCodeCountdown.showToast("登录取消", 1);
            this.cancelCallback.onCancel();
        }
    }
    @Override
    public void onComplete(Platform p, int a, HashMap<String, Object> h) {
        if (a == 8) {
            this.authCallback.onAuthComplete(p, h);
        }
    }
    @Override
    public void onError(Platform p, int a, Throwable t) {
        if (a == 8) {
            SmsCodeCountdown.showToast("登录失败", 1);
            this.cancelCallback.onCancel();
        } else if (a == 1) {
            this.authCallback.onAuthError(p, t);
        }
        // Every error prints its stack trace, whichever action code it carries.
        t.printStackTrace();
    }

    /** 登	录  */
    public void login(Platform platform) {
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
    }
    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }
}
