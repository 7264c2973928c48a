// Stand-in for JShare's Platform (cn.jiguang.share.android.api), which no registry serves: a share
// target (WeChat, WeChat Moments, QQ, QZone) named as in its Name constant. Its app is absent
// here, so nothing is ever authorized on it.
package cn.jiguang.share.android.api;

public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Nothing was authorized, so there is nothing to remove and no callback. */
    public void removeAuthorize(AuthListener listener) {
    }
}
