package app.analytics;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import common.channel.Global;
import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around the Sensors SDK. init starts the SDK, and the other methods use the
 * shared instance it creates, so init must run first.
 */
public class SensorsTracker {

    /**
     *  开启可视化埋点
     */
    public static void enableVisualTrack(){
        SensorsDataAPI.sharedInstance().enableVisualizedAutoTrack();
    }

    /**
     * 初始化参数
     *
     * @param context
     */
    public static void init(Context context) {
        // With a null context nothing is set up. No super properties or install event are
        // recorded.
        if (context == null) {
            return;
        }
        String SA_SERVER_URL = "https://analytics.wedding-app.example/sa?project=production";
        SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
        // 自动追踪事件类型掩码 3；关闭 debug 模式
        saConfigOptions.setAutoTrackEventType(3)
                .enableLog(false)
                .enableTrackAppCrash();
        //  初始化 SDK
        SensorsDataAPI.startWithConfigOptions(context,saConfigOptions);
        //  register super properties
        JSONObject properties = new JSONObject();
        // Super properties are registered after the SDK starts, so every event tracked from here
        // on carries platform and childtype.
        try {
            properties.put(AnalyticsEvent.PLATFORM, "Android");
            properties.put(AnalyticsEvent.CHILD_TYPE, "myqt");
            SensorsTracker.registerSuperProperties2(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Track install --添加App安装事件
        try {
            //=====  统计渠道和ABI  ======
            String[] abis;
            // Build.SUPPORTED_ABIS exists only from API 21. Older devices report their two legacy
            // ABI fields instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abis = Build.SUPPORTED_ABIS;
            } else {
                abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            // Joins the ABIs with a trailing comma. For example, {"arm64-v8a","armeabi-v7a"}
            // becomes "arm64-v8a,armeabi-v7a,".
            StringBuilder sb = new StringBuilder();
            for (String abi : abis) {
                sb.append(abi).append(',');
            }

            String channel = Global.getChannel(context);
            JSONObject pPropertices = new JSONObject();
            // When StringUtils reports the channel as empty, "android" is sent as the download
            // channel.
            pPropertices.put(AnalyticsKeys.DOWNLOAD_CHANNEL, StringUtils.isObjectEmpty(channel)?"android":channel);
            pPropertices.put(AnalyticsKeys.SUPPORTED_ABIS, sb);
            SensorsTracker.trackAppInstall(pPropertices);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 开启 Fragment 页面浏览自动追踪
        SensorsTracker.trackFragmentAppViewScreen2();

        // Visual tracking is turned on last, after the SDK has been started and configured.
        SensorsTracker.enableVisualTrack();

    }

    /**
     * track event
     * @param pPropertices
     */
    public static void trackAppInstall(JSONObject pPropertices){
        if(pPropertices == null){
            return;
        }
        SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", pPropertices);
    }

    public static void registerSuperProperties2(JSONObject properties) {
        if (properties == null)
            return;
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
    }

    public static void login2(String id) {
        // Empty ids are ignored, so the SDK login is never called with them.
        if (StringUtils.isStringEmpty(id))
            return;
        SensorsDataAPI.sharedInstance().login(id);
    }

    public static void showUpWebView2(WebView webView){
        if (null == webView){
            return;
        }
        SensorsDataAPI.sharedInstance().showUpWebView(webView, true, false);
    }

    public static void trackFragmentAppViewScreen2(){
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    }
}
