/*
 * Wraps the analytics SDK behind static helpers. init builds the configuration, starts the SDK,
 * then registers platform super properties and sends one install event with the download channel
 * and the device ABIs. After that it turns on fragment view tracking and visual tracking. All
 * other helpers go through SensorsDataAPI.sharedInstance(), so init should have run before them.
 * Each of the three track methods starts from the shared property set that baseProperties builds,
 * adds its own keys and sends one event; a JSONException while building is printed and that event
 * is not sent.
 */
package app.analytics;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.belmeno.entity.ShareBean;
import com.belmeno.entity.shence.ShenceBaseParam;
import com.belmeno.entity.shence.ShenceLoginParam;
import com.belmeno.entity.shence.ShenceSharePage;
import com.belmeno.entity.shence.ShenceXitieParam;

import com.meituan.android.walle.WalleChannelReader;
import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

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
        // With a null context nothing is configured, so neither the super properties nor the
        // install event is sent.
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
        // Runs after the SDK is started so that registration reaches the started instance; if
        // either put throws, neither key is registered.
        try {
            // Super properties are attached by the SDK to every event recorded afterwards, so no
            // track call needs to add these two keys itself.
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
            // From API 21 the full ABI list is available; older releases expose only the primary
            // and secondary ABI fields.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abis = Build.SUPPORTED_ABIS;
            } else {
                abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            StringBuilder sb = new StringBuilder();
            // Each ABI is followed by a comma, so the joined string always ends with one, e.g. two
            // ABIs give "a,b,".
            for (String abi : abis) {
                sb.append(abi).append(',');
            }

            // Reads the channel written into the installed APK; when StringUtils treats the result
            // as empty, the fallback below applies.
            String channel = WalleChannelReader.getChannel(context);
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

        SensorsTracker.enableVisualTrack();

    }

    /**
     * track event
     * @param pPropertices
     */
    public static void trackAppInstall(JSONObject pPropertices){
        // A null property object sends no install event at all.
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
        // An empty id leaves the SDK's current identity unchanged, because login is not called.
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

    /**
     * 登录流程事件：事件名取自loginParam
     */
    public static void trackLogin(ShenceBaseParam baseParam, ShenceLoginParam loginParam) {
        // The event name comes from loginParam, so this one method records whichever login step
        // the caller names; both parameter objects must be non-null, because only JSONException is
        // caught.
        try {
            JSONObject properties = baseProperties(baseParam);
            properties.put(AnalyticsKeys.MOBILE, loginParam.getMobile());
            properties.put(AnalyticsKeys.LOGIN_TYPE, loginParam.getLoginType());
            properties.put(AnalyticsKeys.IS_REGISTER, loginParam.isHasRegisted());
            properties.put(AnalyticsKeys.IS_LOGIN, loginParam.isLogin());
            SensorsDataAPI.sharedInstance().track(loginParam.getEvent(), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击分享渠道
     */
    public static void trackShareClick(ShenceBaseParam baseParam, ShenceSharePage sharePage) {
        try {
            JSONObject properties = baseProperties(baseParam);
            // Sent even when the share page has no ShareBean, so a share click always records its
            // channel.
            properties.put(AnalyticsKeys.SHARE_TYPE, sharePage.getShare_type());
            ShareBean shareBean = sharePage.getShareBean();
            if (shareBean != null) {
                properties.put(AnalyticsKeys.SHARE_TITLE, shareBean.getShare_title());
                properties.put(AnalyticsKeys.SHARE_CONTENT, shareBean.getShare_content());
                properties.put(AnalyticsKeys.SHARE_PHOTO, shareBean.getShare_photo());
                properties.put(AnalyticsKeys.SHARE_LINK, shareBean.getShare_link());
                properties.put(AnalyticsKeys.WX_ID, shareBean.getWx_id());
                properties.put(AnalyticsKeys.WX_PATH, shareBean.getWx_path());
            }
            // The event name is fixed, unlike trackLogin and trackButtonClick, which take it from
            // their parameter object.
            SensorsDataAPI.sharedInstance().track(AnalyticsEvent.CLICK_SHARE_XITIE, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请帖页面上的按钮点击：事件名取自xitieParam
     */
    public static void trackButtonClick(ShenceBaseParam baseParam, ShenceXitieParam xitieParam) {
        try {
            JSONObject properties = baseProperties(baseParam);
            properties.put(AnalyticsKeys.TEMPLATE_ID, xitieParam.getTemplateId());
            properties.put(AnalyticsKeys.TEMPLATE_NAME, xitieParam.getTemplateName());
            properties.put(AnalyticsKeys.TEMPLATE_TYPE, xitieParam.getTemplateType());
            properties.put(AnalyticsKeys.XITIE_ID, xitieParam.getXitieId());
            properties.put(AnalyticsKeys.XITIE_TYPE, xitieParam.getXitieType());
            properties.put(AnalyticsKeys.PAGE_NUM, xitieParam.getPageNum());
            properties.put(AnalyticsKeys.MUSIC_URL, xitieParam.getMusicUrl());
            properties.put(AnalyticsKeys.IS_GIFT_OPEN, xitieParam.isGiftOpen());
            properties.put(AnalyticsKeys.IS_BLESSING_OPEN, xitieParam.isBlessingOpen());
            properties.put(AnalyticsKeys.IS_DAMMU_OPEN, xitieParam.isDammuOpen());
            properties.put(AnalyticsKeys.IS_FINISH, xitieParam.getIs_finish());
            // The name comes from xitieParam, so the same property set is sent under any button
            // event the caller chooses.
            SensorsDataAPI.sharedInstance().track(xitieParam.getEvent(), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh object on each call, so events never share state; any JSONException is passed
     * up to the calling track method, which drops that event.
     */
    private static JSONObject baseProperties(ShenceBaseParam baseParam) throws JSONException {
        JSONObject properties = new JSONObject();
        // Android's JSONObject.put with a null value removes the key instead of storing null, so
        // absent fields are simply missing from the event.
        properties.put(AnalyticsKeys.POSITION_FROM, baseParam.getPositionFrom());
        properties.put(AnalyticsKeys.PLATE_NAME, baseParam.getPlateName());
        properties.put(AnalyticsKeys.BUTTON_NAME, baseParam.getButtonName());
        properties.put(AnalyticsKeys.INDEX, baseParam.getIndex());
        properties.put(AnalyticsKeys.LOSE_REASON, baseParam.getLoseReason());
        return properties;
    }
}
