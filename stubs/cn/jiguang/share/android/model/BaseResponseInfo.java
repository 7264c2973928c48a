// Stand-in for JShare's BaseResponseInfo (cn.jiguang.share.android.model), which no registry
// serves: the data of a completed authorization (the stand-in never completes one).
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
}
