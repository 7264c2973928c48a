/*
 * Starts third-party authorization through the share SDK and routes its callbacks to two
 * listeners. Only action values 8 and 1 are forwarded: completions go to the result listener,
 * cancels show a toast and notify the cancel listener, and errors notify the cancel listener for 8
 * or the result listener for 1.
 */
package share.auth;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;

import app.util.SmsCodeTimer;

/**
 * Description:第三方登陆
 */

public class ShareAuthHandler implements AuthListener {

    private AuthCancelListener cancelListener;
    private  AuthResultListener resultListener;

    /**
     * Both listeners should be set first, since the callbacks use them without null checks.
     */
    public void authorize(String platform) {
        JShareInterface.authorize(platform, this);
    }
    public void setCancelListener(AuthCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setResultListener(AuthResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
        if (action == 8 || action == 1) {
            resultListener.onComplete(platform, action, baseResponseInfo);
            // Runs only after the result listener has received the completion.
            platform.removeAuthorize(this);
        }
    }

    @Override
    public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
        if (action == 8) {
            SmsCodeTimer.showToast("登录失败",1);
            cancelListener.onCancel();
        } else if (action == 1) {
            resultListener.onError(platform, throwable);
        }
        // The stack trace is printed for every error, whatever the action value.
        throwable.printStackTrace();

    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Other action values are ignored.
        if (action == 8 || action == 1) {
            SmsCodeTimer.showToast("登录取消",1);
            cancelListener.onCancel();
        }
    }
}
