// Stand-in for JShare's AuthListener (cn.jiguang.share.android.api), which no registry serves: the
// outcome of an authorization (sign-in) on a platform.
package cn.jiguang.share.android.api;

import cn.jiguang.share.android.model.BaseResponseInfo;

public interface AuthListener {
    void onComplete(Platform platform, int action, BaseResponseInfo data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
