// Stand-in for JShare's WechatMoments platform (cn.jiguang.share.wechat), which no registry serves: the name
// that selects it in JShareInterface.
package cn.jiguang.share.wechat;

public final class WechatMoments {
    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
