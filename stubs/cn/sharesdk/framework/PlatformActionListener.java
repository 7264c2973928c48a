// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework), which no registry
// serves: the outcome of an action on a platform.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
