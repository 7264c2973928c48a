/*
 * Provides emptiness checks for strings, objects, collections, maps and JSON, plus app helpers for
 * click throttling, login checks, network state, resetting the guide page and sizing a photo view.
 * For strings, null, "" and the literal "null" count as empty, and several predicates build on
 * isStringEmpty or isObjectEmpty. isDoubleClick and isDoubleClickWithin share the static
 * lastClickTime, so a call to either changes what the other sees. The login checks read
 * AppUtils.getUserUid and treat an empty uid as logged out.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.PhotosBean;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 字符串判断类
 * <p>
 * ClassName StringUtils.java
 *
 */
public class StringUtils {

    /**
     * This preferences file and the key below are written only by resetGuideState.
     */
    private static final String prefName = "my_pref";//SharedPreferences文件名
    private static final String guideKey = "guide_activity";//是否首次登录key
    //是否快速点击
    private static long lastClickTime;
    /**
     * Uses a fixed 500 ms window. lastClickTime moves only when a click is accepted, so taps at 0,
     * 300 and 600 ms give false, true and false, because the third tap is measured from the first.
     */
    public static boolean isDoubleClick(){
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断用户是否登录
     * @return true:已登录，false：未登录；
     */
    public static boolean isLoggedIn(){
        // A uid of "null" also counts as logged out, because isStringEmpty treats it as empty.
        if(isStringEmpty(AppUtils.getUserUid())){
            return false;
        }else{
            return true;
        }
    }

    /**
     * 判断用户是否登录，未登录则跳转到登录页面
     * @return boolean true：已登录；false：未登录；
     */
    public static boolean ensureLogin(){
        if(isStringEmpty(AppUtils.getUserUid())){
           // Opens the login screen as a side effect before reporting false.
           IntentLauncher.openLoginActivity(true);
           return false;
        }else{
            return true;
        }
    }

    /**
     * 判断字符串是否全为数字
     *
     * @param sourceStr
     * @return
     */
    public static boolean isNumeric(String sourceStr) {
        if (isObjectNotEmpty(sourceStr)) {
            // matches() needs the whole string to be ASCII digits, so "-1" and "1.5" are false;
            // whitespace-only input fails the emptiness check first.
            return Pattern.compile("[0-9]*").matcher(sourceStr).matches();
        } else {
            return false;
        }
    }

    /**
     * 判断字符串是否只含字母和数字
     *
     * @param str
     * @return
     */
    public static boolean isAlphanumeric(String str) {
        if (isObjectNotEmpty(str)) {
            // Only ASCII letters and digits pass, and the whole string must match.
            return Pattern.compile("^[A-Za-z0-9]+$").matcher(str).matches();
        } else {
            return false;
        }
    }

    /**
     * 空值输出空字符串
     *
     * @param param
     * @return
     */
    public static String nullToEmpty(String param) {
        // The literal "null" is also turned into "".
        if (isStringNotEmpty(param)) {
            return param;
        }
        return "";
    }


    public static boolean isHexColor(String hexStr) {
        boolean result = false;
        String regex = "^[A-Fa-f0-9]{6}|[A-Fa-f0-9]{8}$";
        // matches() needs the whole string to be 6 or 8 hex digits, so "FF00AA" is true and
        // "#FF00AA" is false; a null hexStr throws NullPointerException.
        result = hexStr.matches(regex);
        return result;
    }

    public static int parseIntOrDefault(String str, int resultIfFailed) {
        // "0" also returns the default, so ("0", 5) gives 5 while ("12", 5) gives 12; non-numeric
        // text throws NumberFormatException.
        if (isStringNotEmpty(str) && !"0".equals(str)) {
            int result = Integer.parseInt(str);
            return result;
        } else {
            return resultIfFailed;
        }
    }

    public static String stringOrZero(String str) {
        // Null, "" and "null" all become "0".
        if (isStringNotEmpty(str)) {
            return str;
        }
        return "0";
    }

    /**
     * 判断是否是手机号
     **/
    public static boolean isMobileNumber(String mobiles) {
        if (isObjectNotEmpty(mobiles)) {
            /*
             * 判断手机号
             * 第一位是1，后边10位是数字
             */
            return Pattern.compile("^(1[0-9])\\d{9}$").matcher(mobiles).matches();
        } else {
            return false;
        }
    }

    /**
     * 判断手机是否联网
     *
     * @param context 上下文环境
     * @return boolean 有网，没网
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取手机所有连接管理对象
        if (cm == null) {
            return false;
        }
        // Returns true as soon as any network reports CONNECTED; a null manager or a null array
        // means false.
        NetworkInfo[] networks = cm.getAllNetworkInfo(); // 获取网络连接信息
        if (networks == null) {
            return false;
        }
        for (int i = 0; i < networks.length; i++) {
            if (networks[i].getState() == NetworkInfo.State.CONNECTED) { // 判断当前网络是否已连接
                return true;
            }
        }
        return false; // 无网络
    }

    /**
     * 集合判断 不为空
     *
     * @param validateColl
     * @return
     */
    public static boolean isCollectionNotEmpty(Collection<?> validateColl) {
        return !isCollectionEmpty(validateColl);
    }

    /**
     * Map判断 不为空
     *
     * @param validateMap
     * @return
     */
    public static boolean isMapNotEmpty(Map<?, ?> validateMap) {

        return !isMapEmpty(validateMap);
    }

    /**
     * 对象判断 不为 null or 空
     *
     * @param validateObj
     * @return
     */
    public static boolean isObjectNotEmpty(Object validateObj) {

        return !isObjectEmpty(validateObj);
    }

    /**
     * Json 不为 空
     *
     * @param jo
     * @return
     */
    public static boolean isJsonNotEmpty(JSONObject jo) {

        return !isJsonEmpty(jo);
    }

    /**
     * 字符串判断， 不为空
     *
     * @param validateStr
     * @return boolean
     */
    public static boolean isStringNotEmpty(String validateStr) {
        return !isStringEmpty(validateStr);
    }

    /**
     * 判断是否为空集合
     *
     * @return 为空返回true, 不为空返回false;
     */
    public static boolean isCollectionEmpty(Collection<?> validateColl) {
        boolean flag = (validateColl == null || validateColl.size() == 0);
        return flag;
    }

    /**
     * 判断Map是否为空
     *
     * @param validateMap
     * @return 为空返回 true 不为空 false
     */
    public static boolean isMapEmpty(Map<?, ?> validateMap) {

        // null or a map with no entries counts as empty.
        boolean flag = (validateMap == null || validateMap.entrySet().size() == 0 || validateMap.size() == 0);
        return flag;
    }

    /**
     * 判断对象是否为 null or 空字符
     *
     * @return 是 true, 否 false
     */
    public static boolean isObjectEmpty(Object validateObj) {
        // Compares the trimmed toString(), so a whitespace-only string counts as empty; unlike
        // isStringEmpty, the text "null" does not.
        boolean flag = (validateObj == null || "".equals(validateObj.toString().trim()));
        return flag;
    }

    /**
     * 判断对象是否为 null or 空字符
     *
     * @return 是 true, 否 false
     */
    public static boolean isJsonEmpty(JSONObject jo) {
        boolean flag = (jo == null || jo.length() == 0);
        return flag;
    }


    /**
     * 字符判断是否为 null or 空字符 or "null"
     *
     * @param validateStr
     * @return boolean
     */
    public static boolean isStringEmpty(String validateStr) {
        // No trimming is done here, so "  " is not empty, unlike in isObjectEmpty.
        boolean flag = (validateStr == null || "".equals(validateStr) || "null".equals(validateStr) || validateStr.length() == 0);
        return flag;
    }

    public static boolean isDoubleClickWithin(long timeInMills) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The window is set by the caller, and the gap must be greater than 0, so a call in the
        // same millisecond, or after the clock moves back, counts as a new click and resets
        // lastClickTime.
        if (0 < timeD && timeD < timeInMills) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 还原用户首次进入引导页
     */
    public static void resetGuideState() {
        SharedPreferences pref = GaudetenetApplication.getInstance().getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stores the string "false" under the guide key and saves it with apply(), which writes in
        // the background, then sets the AppCache jump-guide flag.
        editor.putString(guideKey, "false");
        editor.apply();
        AppCache.saveJumpGuide(true);
    }

    /**
     * 从PhotoBean中获取高宽，按屏幕宽度减去边距等比放置到指定View
     */
    public static View fitPhotoToView(Activity act, PhotosBean photoBean, View targetView, double defaultHeight, double defaultWidth, int marginOffset) {
        // A null photoBean returns null and leaves the view unchanged.
        if (photoBean == null) return null;
        int screenWidth = ScreenUtils.getScreenWidth(act);
        int cardWidth = screenWidth - marginOffset;
        // The bean's height and width are strings; non-numeric values throw NumberFormatException.
        double probH = Double.parseDouble(photoBean.getHeight());
        double probW = Double.parseDouble(photoBean.getWidth());
        // The defaults are used only when the parsed size is 0 and the default is not 0.0.
        if (probH == 0 && defaultHeight != 0.0) {
            probH = defaultHeight;
        }
        if (probW == 0 && defaultWidth != 0.0) {
            probW = defaultWidth;
        }
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.width = cardWidth;
        // Keeps the aspect ratio: a photo with height 600 and width 800 on a 1080 px screen with a
        // 40 px margin gives width 1040 and height 600 * 1040 / 800 = 780.
        layoutParams.height = (int) ((probH * cardWidth) / probW);
        targetView.setLayoutParams(layoutParams);
        return targetView;
    }
}
