/*
 * Receives WeChat Pay results and turns them into toasts, broadcasts and closing this screen.
 * onCreate builds the API object and passes it the launching intent, and onNewIntent does the same
 * for later intents; the API then calls back onResp. The reaction depends on the response's error
 * code and on the shared AppConfig.payType, which has to be set before payment starts. A loading
 * dialog is shown in onResp and released in onDestroy.
 */
package com.belmeno.wxapi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppConfig;
import app.util.LoadingManager;
import app.util.SmsCodeCountdown;

@SuppressLint("NewApi")
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	public static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    public IWXAPI api;
	public BaseResp resp;
	public String lastErrCode = "-100";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
		setContentView(R.layout.pay_result);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 释放加载对话框
		LoadingManager.getInstance().release();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);	
		// setIntent keeps getIntent() in step with the newest intent, so later reads see the same
		// intent that was handed to the API.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
	public void onResp(BaseResp resp) {
		// Shown for every response type, but only the failure and cancel branches below dismiss it
		// directly.
		LoadingManager.getInstance().showLoadingMessage(WXPayEntryActivity.this, "");
		// 类型 5 为支付结果
		if(resp.getType() == 5){
			this.resp = resp;
			// errCode is compared as text. -1 is treated as failure and -2 as a cancelled payment,
			// and both send the live-show tab a broadcast with the code attached.
			if("-1".equals(String.valueOf(this.resp.errCode))){
				LoadingManager.getInstance().dismissLoading();
				SmsCodeCountdown.showToast("支付失败！", Toast.LENGTH_LONG);
				// 发送广播刷新LiveShowTabFragment的页面
				Intent intent = new Intent("com.belmeno.ui.liveshow.fragment.LiveShowTabFragment.dongtai");
				intent.putExtra("errCode", String.valueOf(this.resp.errCode));
				GaudetenetApplication.getApplication().sendBroadcast(intent);
			}else if("-2".equals(String.valueOf(this.resp.errCode))){
				// On cancel, only pay types 3, 4 and 5 close this screen; other types leave it
				// open, though the toast and broadcast still follow.
				if(AppConfig.payType == 3){
					finish();
				}else if(AppConfig.payType == 4){
					finish();
				}else if(AppConfig.payType == 5){
					finish();
				}
				LoadingManager.getInstance().dismissLoading();
				SmsCodeCountdown.showToast("您已取消支付！", Toast.LENGTH_LONG);
				// 发送广播刷新LiveShowTabFragment的页面
				Intent intent = new Intent("com.belmeno.ui.liveshow.fragment.LiveShowTabFragment.dongtai");
				intent.putExtra("errCode", String.valueOf(this.resp.errCode));
				GaudetenetApplication.getApplication().sendBroadcast(intent);
			}
			
			// Success is checked in a separate if. Every pay type from 1 to 5 finishes the
			// activity, and types 3 to 5 also toast and broadcast so the matching screen
			// refreshes; for example, type 5 sends the VIP web view refresh.
			if("0".equals(String.valueOf(this.resp.errCode))){
				if(AppConfig.payType == 1){
					finish();
				}else if(AppConfig.payType == 2){
					finish();
				}else if(AppConfig.payType == 3){
					//充值成功
					SmsCodeCountdown.showToast("充值成功！", Toast.LENGTH_LONG);
					GaudetenetApplication.getApplication().sendBroadcast(new Intent("com.belmeno.ui.personalcenter.assets.LiveShowMyAssetsActivity"));
					finish();
				}else if(AppConfig.payType == 4){
					//打赏成功
					SmsCodeCountdown.showToast("打赏成功！", Toast.LENGTH_LONG);
					// 发送广播刷新LiveShowTabFragment的页面
					Intent intent = new Intent("com.belmeno.ui.liveshow.fragment.LiveShowTabFragment.dongtai");
					intent.putExtra("errCode", String.valueOf(this.resp.errCode));
					GaudetenetApplication.getApplication().sendBroadcast(intent);
					finish();
				}else if(AppConfig.payType == 5){
					SmsCodeCountdown.showToast("购买成功！", Toast.LENGTH_LONG);
					GaudetenetApplication.getApplication().sendBroadcast(new Intent("BROADCAST_WEBVIEW_VIP_REFRESH_TAG"));
					finish();
				}
			}
		}
	}

	/**
	 * Requests coming from WeChat need no handling here.
	 */
	@Override
	public void onReq(BaseReq req) {
	}
	
}
