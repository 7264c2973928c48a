/*
 * Opens WeChat Pay for an order the server has already prepared. The constructor creates the
 * WeChat API object and registers the app id. pay copies the order's app id, partner, prepay id,
 * package, nonce, timestamp and signature into a PayReq and sends it.
 */
package app.pay;

import android.content.Context;

import com.belmeno.entity.invitation.XitiePayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付帮助类
 */

public class WxPayHelper {
    private IWXAPI wxApi;

    public WxPayHelper(Context mContext) {
        super();
        // 产生一个微信api
        this.wxApi = WXAPIFactory.createWXAPI(mContext, null);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 微信支付
     */
    public void pay(XitiePayBean.WxOrderBean weixin) {
        // A null order is ignored silently: nothing is sent and nothing is reported.
        if (weixin == null) {
            return;
        }
        final PayReq payReq = new PayReq();
        payReq.appId = weixin.getAppid();
        payReq.partnerId = weixin.getPartnerid();
        payReq.prepayId = weixin.getPrepayid();
        payReq.packageValue = weixin.getPackageX();
        payReq.nonceStr = weixin.getNoncestr();
        payReq.timeStamp = weixin.getTimestamp();
        payReq.sign = weixin.getPaySign();
        wxApi.sendReq(payReq);
    }
}
