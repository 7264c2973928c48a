// Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk.wechat.utils), which no registry serves:
// an app-extend payload of a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
