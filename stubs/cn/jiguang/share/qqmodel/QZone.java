// Stand-in for JShare's QZone platform (cn.jiguang.share.qqmodel), which no registry serves: the name
// that selects it in JShareInterface.
package cn.jiguang.share.qqmodel;

public final class QZone {
    public static final String Name = "QZone";

    private QZone() {
    }
}
