/*
 * Receives authorization success and errors forwarded by ShareAuthHandler.
 */
package share.auth;

import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;

/**
 *  Description:第三方授权监听
 */

public interface AuthResultListener {

    boolean onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo);
    void onError(Platform platform, Throwable ex);

}
