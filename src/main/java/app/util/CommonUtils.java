/*
 * Static helpers for blank and empty checks on strings, objects, collections, maps and JSON, regex
 * format checks, login gating, a guide flag kept in SharedPreferences, a network check, and click
 * throttling. isFastClick and isWithinInterval read and write the same static lastClickTime, so a
 * call to either one changes what the other returns. The login helpers treat a non-blank uid from
 * AppUtils as a logged-in user.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belmeno.app.GaudetenetApplication;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtils {

    /**
     * Starts at 0, so the first throttle check measures against the epoch and always passes; it is
     * updated only when a click is accepted.
     */
    public static long lastClickTime;
    public static final String prefName= "my_pref" ;
    public static final String guideKey = "guide_activity";

    public static boolean isNotBlank(String text) {
        return !CommonUtils.isNullOrEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        // The literal string "null" counts as empty, but whitespace such as " " does not, because
        // there is no trim here, unlike isObjectEmpty.
        return text == null || "".equals(text)||"null".equals(text) || text.length() == 0;
    }

    public static boolean isHexColor(String color) {
        // String.matches must match the whole string, so only exactly 6 or 8 hex digits pass, with
        // no leading '#'; a null argument throws NullPointerException.
        return color.matches("^[A-Fa-f0-9]{6}|[A-Fa-f0-9]{8}$");
    }

    public static void clearGuideFlag(){
        SharedPreferences preferences = GaudetenetApplication.getApplication().getApplicationContext()
                .getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The flag is stored as the string "false", not a boolean, so readers must use getString;
        // apply() writes in the background.
        editor.putString(guideKey,"false");
        editor.apply();
        AppCache.saveJumpGuide(true);
    }

    /**
     * 没有为null或者空字符串""时，返回0,否则返回原字符串
     */
    public static String nullToZero(String text) {
        if (isNotBlank(text)) {
            return text;
        }
        return "0";
    }

    /**
     * 没有为null或者空字符串""时，返回""，否则返回原字符串
     */
    public static String nullToEmpty(String text) {
        if (isNotBlank(text)) {
            return text;
        }
        return "";
    }

    public static int parseIntOr(String text, int defaultValue) {
        // "0" is also mapped to the default, so parseIntOr("0", 5) gives 5; non-numeric text such
        // as "abc" throws NumberFormatException.
        if (isNotBlank(text) && !"0".equals(text)) {
            return Integer.parseInt(text);
        } else {
            return defaultValue;
        }
    }

    /**
     * 是否登录 true-已登录，false-未登录
     */
    public static boolean isLoggedIn() {
        return isNotBlank(AppUtils.getUserUid());
    }

    public static boolean ensureLoggedIn() {
        if (isNullOrEmpty(AppUtils.getUserUid())) {
            // Opens the login flow as a side effect; callers should stop their action when this
            // returns false.
            JumpHelper.openLoginFinish(true);
            return false;
        }
        return true;
    }

    public static boolean isObjectNotEmpty(Object obj) {
        return !isObjectEmpty(obj);
    }

    public static boolean isObjectEmpty(Object obj) {
        // Trims the toString() result, so "   " is empty, but the string "null" is not, unlike
        // isNullOrEmpty.
        if (obj == null || "".equals(obj.toString().trim())) {
            return true;
        }
        return false;
    }

    public static boolean isCollectionNotEmpty(Collection<?> c) {
        return !isCollectionEmpty(c);
    }

    public static boolean isCollectionEmpty(Collection<?> c) {
        return c == null || c.size() == 0;

    }

    public static boolean isMapNotEmpty(Map<?, ?> c) {
        return !isMapEmpty(c);
    }

    public static boolean isMapEmpty(Map<?, ?> c) {
        return (c == null) || c.entrySet().size() == 0 || c.size() == 0;

    }

    public static boolean isAlphanumeric(String str) {
        boolean result = false;
        if (isObjectNotEmpty(str)) {
            Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
            Matcher isNum = pattern.matcher(str);
            result = isNum.matches();
        }
        return result;

    }

    public static boolean isPhoneNumber(String phone) {
        boolean result = false;
        if (isObjectNotEmpty(phone)) {
            // Needs 11 digits with the first one 1, for example "12345678901"; spaces, "+" or a
            // country code fail.
            Pattern pattern = Pattern.compile("^(1[0-9])\\d{9}$");
            Matcher isNum = pattern.matcher(phone);
            result = isNum.matches();
        }
        return result;

    }

    public static boolean isJsonNotEmpty(JSONObject object) {
        return !isJsonEmpty(object);
    }

    public static boolean isJsonEmpty(JSONObject object) {
        // length() counts top-level keys, so {} is empty but {"a":null} is not.
        return object == null || object.length() == 0;
    }

    /**
     * 判断网络是否连接，任意一个网络的状态为CONNECTED就认为网络是连接的
     */
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
            if (networkInfos != null) {
                // 判断当前网络是否已经连接
                for (int i = 0; i < networkInfos.length; i++) {
                    // Returns true as soon as any listed network reports CONNECTED; a null manager
                    // or array leaves the result false.
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                        break;
                    }
                }
            }

        }
        return result;
    }

    /**
     * 是否快速双击 ，两次点击间隔小于500毫秒认定为快速双击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // With a last accepted click at 1000 and now at 1300, 300 < 500 returns true without
        // updating, so a burst of taps is measured from the last accepted click.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * @param interval 毫秒
     */
    public static boolean isWithinInterval(long interval) {
        boolean result = false;
        long time = System.currentTimeMillis();
        long diffTime = time - lastClickTime;
        // With interval 1000 and last 5000: now 5600 gives true with no update; now 6200 gives
        // false and stores 6200; a zero or negative difference also resets.
        if (diffTime > 0 && diffTime < interval) {
            result = true;
        } else {
            lastClickTime = time;

        }
        return result;
    }


}
