// Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), which no registry serves:
// the name that selects it in ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
