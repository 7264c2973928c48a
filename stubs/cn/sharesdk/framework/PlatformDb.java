// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), which no registry serves: the
// signed-in account on a platform. Nobody signs in through the stand-in, so it holds no user.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }
}
