/*
 * Runs the WeChat Pay unified-order step on the client, then opens payment. onPreExecute shows a
 * progress dialog. doInBackground finds the device IP, builds and signs the order XML, posts it to
 * the unified-order endpoint, and parses the XML reply into a map. onPostExecute dismisses the
 * dialog and, on a SUCCESS reply, signs a second parameter set and sends the PayReq.
 * sendPayRequest reads the prepay id from prepayResult, so it can only run after onPostExecute has
 * stored the reply.
 */
package app.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Xml;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.ApiConstants;
import app.util.LogUtil;
import app.util.SmsCodeTimer;
import app.util.StringUtils;

import java.io.StringReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * 微信支付预支付任务
 */

public class WxPrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
    // 订单编号
    private String orderNumber = "";
    // 订单名称
    private String orderName = "";
    // 订单金额
    private double orderMoney = 0.00;
    private ProgressDialog progressDialog;
    /**
     * prepayParams is written by the background request; prepayResult holds the same map once it
     * has been delivered to the UI thread.
     */
    private Map<String, String> prepayParams;
    private Map<String, String> prepayResult;
    // app支付请求参数字符串，主要包含appid、随机串、timestamp、签名等
    private PayReq payReq;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;
    private Context context;

    /**
     * The PayReq and the registered API object are created once here and reused by sendPayRequest.
     */
    public WxPrepayTask(Context mContext, String orderNumber, String orderName, double orderMoney) {
        super();
        this.context = mContext;
        this.orderNumber = orderNumber;
        this.orderName = orderName;
        this.orderMoney = orderMoney;
        payReq = new PayReq();
        // 产生一个微信api
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 签名参数
     */
    private String signParams(List<NameValuePair> params) {
        // Joins the pairs as name=value& in list order, appends the key entry, MD5-hashes the
        // bytes and uppercases the digest. For example, [(a,1),(b,2)] hashes "a=1&b=2&key="
        // followed by the key. Nothing is sorted here, so both callers add their parameters
        // already in name order. The signing string is also recorded in signLog.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_PARTNER_KEY");

        this.signLog.append("sign str\n" + sb.toString() + "\n\n");

        String genSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        LogUtil.logDebug("wxpay", "" + genSign);
        return genSign;
    }

    /**
     * 生成随机串
     */
    private String nonceStr() {
        // Hashes 16 fresh SecureRandom bytes, so each call gives an unrelated nonce of fixed
        // length.
        SecureRandom random = new SecureRandom();
        byte[] seed = new byte[16];
        random.nextBytes(seed);
        String nonceStr = MD5.getMessageDigest(seed);
        return nonceStr;
    }

    /**
     * 生成签名
     */

    private String computeSign(List<NameValuePair> params) {
        // Builds the same name=value& string as signParams but does not record it in signLog; it
        // signs the unified-order parameters before the sign entry itself is added.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_PARTNER_KEY");


        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        LogUtil.logDebug("wxpay", "" + appSign);
        return appSign;
    }

    /**
     * 发起微信支付
     */

    private void sendPayRequest() {
        // The app-side signature covers exactly these six fields in name order. Each PayReq field
        // must carry the value that was signed, which is why the nonce and timestamp are generated
        // once and read back from payReq.
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = "YOUR_WX_MCH_ID";
        payReq.prepayId = prepayResult.get("prepay_id");
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr();
        payReq.timeStamp = String.valueOf(currentTimeSeconds());

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

        payReq.sign = signParams(signParams);
        wxApi.sendReq(payReq);
    }

    public StringBuffer signLog = new StringBuffer();

    /**
     * 获得预支付订单Xml消息
     */
    private String buildUnifiedOrderXml() {
        StringBuffer packageXml = new StringBuffer();
        try {
            // 随机串
            String nonceStr = nonceStr();
            if (this.orderNumber == null || this.orderNumber.length() == 0) {
                SmsCodeTimer.showToast("未获取到订单号！", Toast.LENGTH_LONG);
                return null;
            }
            packageXml.append("</xml>");
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            // 应用ID
            packageParams.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
            // 商品描述
            packageParams.add(new BasicNameValuePair("body", this.orderName));
            // 输入字符集
            packageParams.add(new BasicNameValuePair("input_charset", "UTF-8"));
            // 商户号
            packageParams.add(new BasicNameValuePair("mch_id", "YOUR_WX_MCH_ID"));
            // 随机串
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            // 异步回调地址
            packageParams.add(new BasicNameValuePair("notify_url", ApiConstants.baseUrl + "wexin/order/callback"));
            // 订单Id
            packageParams.add(new BasicNameValuePair("out_trade_no", this.orderNumber));
            // 	IP地址
            packageParams.add(new BasicNameValuePair("spbill_create_ip", this.clientIp));
            //金额单位（分）
            double totalEle = (this.orderMoney * 1000) / 10;
            // Converts yuan to fen; for example, 12.34 gives 1234. Math.round absorbs any tiny
            // floating-point error from the multiply before the cast.
            int payTotalMount = (int) Math.round(totalEle);
            packageParams.add(new BasicNameValuePair("total_fee", payTotalMount + ""));
            // 交易类型
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            // 签名算法
            String signAlgorithm = computeSign(packageParams);
            // 签名
            packageParams.add(new BasicNameValuePair("sign", signAlgorithm));

            // Each pair is written as an element named after the parameter, with the value
            // inserted as given and no escaping.
            String xmlStr = toXml(packageParams);

            return new String(xmlStr.toString().getBytes(), "ISO8859-1");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 设置时间戳
     */
    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private String clientIp = "";

    /**
     * 获取本地ip地址
     */
    private String localIpAddress() {
        // Returns the first non-loopback address of the first interface that has one, which may be
        // IPv6. It returns null when no such address exists or the interface scan throws.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    private String intToIp(int i) {

        // The low byte is taken as the first octet; for example, 0x0100A8C0 gives 192.168.0.1.
        // Masking after the 24-bit shift drops sign extension when the top byte is above 127.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);

    }

    private String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");
            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");
        LogUtil.logDebug("wxpay", "" + sb.toString());
        return sb.toString();
    }

    /**
     * 请求预支付请求订单
     */
    private void requestPrepay() {
        WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With WiFi off, the address comes from scanning network interfaces; with WiFi on, it
        // comes from the WiFi connection info.
        if (!wifiManager.isWifiEnabled()) {//wifi是否开启
            clientIp = localIpAddress();
        } else {
            WifiInfo info = wifiManager.getConnectionInfo();
            int ipAddress = info.getIpAddress();
            clientIp = intToIp(ipAddress);
        }
        // Returning here leaves prepayParams null, so onPostExecute receives no result and sends
        // nothing.
        if (clientIp == null || clientIp.length() == 0) {
            SmsCodeTimer.showToast("未获取到IP地址，请重试", Toast.LENGTH_LONG);
            return;
        }

        String entity = buildUnifiedOrderXml();
        LogUtil.logDebug("wxpay", "" + entity);
        byte[] buf = Util.httpPost("https://api.mch.weixin.qq.com/pay/unifiedorder", entity);
        String content = new String(buf);
        LogUtil.logDebug("wxpay", "" + content);
        prepayParams = parsePrepayResponse(content);
    }

    /**
     * 解析
     */
    public Map<String, String> parsePrepayResponse(String content) {
        // Flattens the reply into tag-to-text pairs under the root element; a repeated tag keeps
        // its last value. Any parse error is logged and gives null.
        try {
            Map<String, String> xml = new HashMap<String, String>();

            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(new StringReader(content));
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)) {
                            // nextText moves the parser onto the matching end tag, so the
                            // following next() continues past it.
                            xml.put(nodeName, xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            return xml;
        } catch (Exception error) {
            LogUtil.logDebug("wxpay", error.toString());
        }
        return null;
    }

    @Override
    public Map<String, String> doInBackground(Void... params) {
        // Returns null before any network work when offline; onPostExecute then only dismisses the
        // dialog.
        if (!StringUtils.isNetworkConnected(context)) {
            SmsCodeTimer.showToast("网络未连接", Toast.LENGTH_LONG);
            return null;
        } else {
            requestPrepay();
        }
        return prepayParams;
    }

    @Override
    public void onPostExecute(Map<String, String> result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        LogUtil.logInfo("asouirgerg", "---->" + result);
        prepayResult = result;
        if (result != null) {
            String ret_code = result.get("return_code");
            // FAIL in either return_code or result_code stops payment with a toast. Payment is
            // sent only when return_code is SUCCESS, so a missing or other value does nothing.
            if ("FAIL".equals(ret_code) || "FAIL".equals(result.get("result_code"))) {
                SmsCodeTimer.showToast("支付未成功！", Toast.LENGTH_LONG);
            } else {
                if ("SUCCESS".equals(ret_code)) {
                    sendPayRequest();
                }
            }
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground starts; onPostExecute dismisses this dialog.
        progressDialog = ProgressDialog.show(context, "提示", "正在获取预支付订单");
    }

}
