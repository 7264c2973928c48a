// Stand-in for JShare's QQ platform (cn.jiguang.share.qqmodel), which no registry serves: the name
// that selects it in JShareInterface.
package cn.jiguang.share.qqmodel;

public final class QQ {
    public static final String Name = "QQ";

    private QQ() {
    }
}
