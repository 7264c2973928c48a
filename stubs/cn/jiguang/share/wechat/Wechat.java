// Stand-in for JShare's Wechat platform (cn.jiguang.share.wechat), which no registry serves: the name
// that selects it in JShareInterface.
package cn.jiguang.share.wechat;

public final class Wechat {
    public static final String Name = "Wechat";

    private Wechat() {
    }
}
