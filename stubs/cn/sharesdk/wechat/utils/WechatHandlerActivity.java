// Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils), which no registry
// serves: the screen WeChat opens to hand the app a message. WeChat is not installed here, so no
// message ever arrives; the screen closes at once. Subclasses override the two message handlers.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
