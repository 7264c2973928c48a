/*
 * Runs a WeChat Pay app payment in two stages. On the background thread it picks a client IP,
 * builds a signed unified-order XML, posts it and parses the XML reply into the result map. On
 * success, onPostExecute then signs the returned prepay id with a fresh nonce and timestamp and
 * hands the PayReq to the IWXAPI. A progress dialog spans the two stages: it is shown in
 * onPreExecute and dismissed in onPostExecute.
 */
package app.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Xml;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.LogUtil;
import app.util.SmsCodeCountdown;

import java.io.StringReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class WxPayTask extends AsyncTask<Void, Void, Map<String, String>>{
	
	public Context context;
	
	public ProgressDialog progressDialog;
	
	public PayReq request;
	
	public IWXAPI api;
	
	/**
	 * Set only by requestUnifiedOrder. It stays null when there is no network or no client IP,
	 * which makes onPostExecute return early.
	 */
	public Map<String, String> result = null;
	
	/**
	 * Sent as spbill_create_ip and must be non-empty before the order is built.
	 */
	public String clientIp = "";
	
	public String orderNo = "";
	
	public String body = "";
	
	/**
	 * Amount in yuan; buildOrderXml converts it to fen.
	 */
	public double amount = 0.0;
	
	// 最终返回结果
	public Map<String, String> payResult;
	
	public WxPayTask(Context context, String orderNo, String body, double amount) {
		super();
		this.context = context;
		this.orderNo = orderNo;
		this.body = body;
		this.amount = amount;
		this.request = new PayReq();
		// The API object is created and registered here, so it exists before onPostExecute calls
		// sendReq.
		this.api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		this.api.registerApp("YOUR_WX_APP_ID");
	}

	@Override
	public void onPostExecute(Map<String, String> result) {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		LogUtil.logError("asouirgerg", "---->"+result);
		payResult = result;
		// A null map means the order request never ran or the reply failed to parse. The dialog is
		// already closed, so this simply stops.
		if (payResult == null) {
			return;
		}
		String return_code =  payResult.get("return_code");
		// Either FAIL code wins. The payment launches only when return_code is SUCCESS and
		// result_code is not FAIL.
		if ("FAIL".equals(return_code) || "FAIL".equals(payResult.get("result_code"))) {
			SmsCodeCountdown.showToast("支付未成功！", 1);
		} else if("SUCCESS".equals(return_code)){
			sendPayRequest();
		}
		
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}

	@Override
	public void onPreExecute() {
		progressDialog = ProgressDialog.show(context, "提示", "正在获取预支付订单");
	}

	@Override
	public Map<String, String> doInBackground(Void... params) {
		if (!CommonUtils.isNetworkConnected(context)) {
			SmsCodeCountdown.showToast("网络未连接", 1);
		} else {
			requestUnifiedOrder();
		}
		// Returns the field rather than a local value, so the skipped paths deliver null.
		return result;
	}

	private long currentTimestamp() {
		// Converted to whole seconds for the timeStamp field.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 调起微信支付
	 */
	private void sendPayRequest() {
		request.appId = "YOUR_WX_APP_ID";
		request.partnerId = "YOUR_MCH_ID";
		request.prepayId = payResult.get("prepay_id");
		request.packageValue = "Sign=WXPay";
		request.nonceStr = generateNonceStr();
		request.timeStamp = String.valueOf(currentTimestamp());
		
		// Names are added in ascending alphabetical order, and signAndLog joins them in list
		// order, so this order is exactly what the signature covers.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", request.appId));
		signParams.add(new BasicNameValuePair("noncestr", request.nonceStr));
		signParams.add(new BasicNameValuePair("package", request.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", request.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", request.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", request.timeStamp));

		request.sign = signAndLog(signParams);
		api.sendReq(request);
	}

	/**
	 * Builds name=value& pairs followed by key= and the API key, for example
	 * "appid=A&noncestr=N&...&timestamp=T&key=K". It then digests that string with MD5, uppercases
	 * the result and appends the plaintext to signLog.
	 */
	private String signAndLog(List<NameValuePair> params) {
		StringBuilder sb2 = new StringBuilder();
		int i = 0;
		for (; i < params.size(); i++) {
			sb2.append(params.get(i).getName());
			sb2.append('=');
			sb2.append(params.get(i).getValue());
			sb2.append('&');
		}
		sb2.append("key=");
		sb2.append("YOUR_API_KEY");
		
		
		this.signLog.append("sign str\n" + sb2.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb2.toString().getBytes())
				.toUpperCase();
		LogUtil.logWarn("orion", appSign);
		return appSign;
	}

	private String generateNonceStr() {
		Random random = new Random();
		// Digest of the decimal text of a random int from 0 to 9999, so there are at most 10,000
		// distinct nonces.
		return MD5.getMessageDigest(String
				.valueOf(random.nextInt(10000)).getBytes());
	}

	private void requestUnifiedOrder(){
    	WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE); 
    	// With Wi-Fi off, the first non-loopback interface address is used; otherwise the Wi-Fi
    	// connection's address is used.
    	if (!wifiManager.isWifiEnabled()) {
    		clientIp =  getLocalIp();
		}else {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();     
			int ipAddress = wifiInfo.getIpAddress();   
	        clientIp = intToIp(ipAddress);	
		}
        // A missing or empty IP stops before any request, leaving result null.
        if (clientIp == null || clientIp.length() == 0) {
        	SmsCodeCountdown.showToast("未获取到IP地址，请重试", 1);
        	return;
		}
    	String entity = buildOrderXml();    	
        LogUtil.logWarn("orion", entity+"");
        byte[] buf = Util.httpPost("https://api.mch.weixin.qq.com/pay/unifiedorder", entity);
        String content = new String(buf);
        LogUtil.logWarn("orion", content + "");
        // result becomes the flat tag-to-text map, or null if parsing threw.
        Map<String,String> xml = parseXml(content);
        result = xml;
    }
	
	private String buildOrderXml() {
		StringBuffer sb1 = new StringBuffer();
		try {		
			String nonceStr = generateNonceStr();
			
    		// Without an order number no body is built, and the null that is returned is passed on
    		// to the post.
    		if (orderNo == null || orderNo.length() ==0) {
    			SmsCodeCountdown.showToast("未获取到订单号！", 1);
    			return null;
			}
			sb1.append("</xml>");

			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			// Parameters are listed in ascending name order because md5Sign joins them as listed.
			// sign is added only after signing, so it is not part of its own input.
			packageParams.add(new BasicNameValuePair("appid","YOUR_WX_APP_ID"));
			packageParams.add(new BasicNameValuePair("body", body));
			packageParams.add(new BasicNameValuePair("input_charset", "UTF-8"));
			packageParams.add(new BasicNameValuePair("mch_id", "YOUR_MCH_ID"));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url",  AppConfig.BASE_URL + "wexin/order/callback"));
			packageParams.add(new BasicNameValuePair("out_trade_no", orderNo));
			packageParams.add(new BasicNameValuePair("spbill_create_ip", clientIp));
			// amount in yuan -> total_fee in fen
			int totalPrice = (int) Math.round(amount * 1000 / 10);
			packageParams.add(new BasicNameValuePair("total_fee", totalPrice + ""));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));

			String sign = md5Sign(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));

			String xmlstring =toXml(packageParams);
			// The XML text is encoded with the platform charset, and the bytes are read back as
			// ISO-8859-1 before being returned.
			return new String(xmlstring.toString().getBytes(), "ISO8859-1");
		
		} catch (Exception e) {
		}
		return null;
	}
	
    // The int from WifiInfo holds the IPv4 address in little-endian byte order
    private String intToIp(int ipAddress) {  
    	  
        return (ipAddress & 0xFF ) + "." +  
      ((ipAddress >> 8 ) & 0xFF) + "." +  
      ((ipAddress >> 16 ) & 0xFF) + "." +  
        ( ipAddress >> 24 & 0xFF) ;  
    }
    
    /**
     * Collects the plaintext of every signAndLog call on this task.
     */
    public StringBuffer    signLog = new StringBuffer();
    
	/**
	 * Flattens a one-level reply into element name to text and skips the root xml element. A
	 * repeated name keeps its last value, and any parse error returns null.
	 */
	public Map<String,String> parseXml(String content) {
		Map<String, String> xml = null;
		try {
			xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName = parser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:

					if ("xml".equals(nodeName) == false) {
						// nextText reads the text and moves to the matching end tag, so the loop's
						// next() carries on with the following element.
						xml.put(nodeName, parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
			LogUtil.logWarn("orion", e.toString());
		}
		return null;

	}
	
    /**
     * Same signing scheme as signAndLog, but nothing is written to signLog.
     */
    private String md5Sign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_API_KEY");
		

		String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		LogUtil.logWarn("orion", appSign);
		return appSign;
	}
	
	private String toXml(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<"+params.get(i).getName()+">");
			String value = params.get(i).getValue();
			// Values go through TextUtils.htmlEncode so markup characters in body and other values
			// do not break the XML; a null value is written as the text "null".
			sb.append(value == null ? null : TextUtils.htmlEncode(value));
			sb.append("</"+params.get(i).getName()+">");
		}
		sb.append("</xml>");

		LogUtil.logWarn("orion", sb.toString());
		return sb.toString();
	}
	
	/**
	 * Returns the first non-loopback address of the first interface that has one, which may be
	 * IPv6. It returns null if there is none or if enumeration throws SocketException.
	 */
	private String getLocalIp() {  
        try {  
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {  
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr =  intf.getInetAddresses(); enumIpAddr  
                        .hasMoreElements();) {  
                    InetAddress inetAddress = enumIpAddr.nextElement();  
                    if (!inetAddress.isLoopbackAddress()) {  
                        return  inetAddress.getHostAddress().toString();  
                    }  
                }  
            }  
        }  
        catch (SocketException ex) {  }  
        return null;  
    }
}
