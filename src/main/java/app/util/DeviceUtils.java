/*
 * Reads device identifiers and the channel name from manifest metadata, checks permissions, and
 * forwards analytics calls to MobclickAgent. The identifier methods fall back through several
 * sources: the telephony device ID when READ_PHONE_STATE is granted, then ANDROID_ID or a MAC
 * address from getMacAddress2, which on API 23 and above reads the wlan0 or eth0 interface and
 * otherwise asks WifiManager. hasPermission gates the telephony and Wi-Fi reads. Most of these
 * methods catch their errors and return null, "" or a fallback value instead of throwing.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Suppresses lint's API-level check for the whole class; the methods check Build.VERSION
 * themselves where that matters.
 */
@SuppressLint("NewApi")
public class DeviceUtils {

    /**
     * 检测权限，加通用错误处理
     *
     * @param permission 完整的权限描述文字
     *                   PackageManager.PERMISSION_GRANTED / PackageManager.PERMISSION_DENIED
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        // On API 23 and above, checkSelfPermission is called on the Context through reflection,
        // and any exception in that lookup or call counts as not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest;//接方法的返回值的变量用rest
                rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                }
            } catch (Exception e) {
                hasPermission = false;
            }
        } else {
            // Below API 23, PackageManager.checkPermission reports whether this package was
            // granted the permission at install time.
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    public static String getAndroidId(Context mContext) {
        String androidID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null, empty or "null", a random UUID is returned instead; it is not
        // stored, so each such call returns a different value.
        if (!StringUtils.isStringNotEmpty(androidID)) {
            UUID randomId = UUID.randomUUID();
            androidID = randomId.toString();
        }
        return androidID;
    }

    public static String getDeviceUniqueId(Context mContext) {
        String deviceId = null;
        try {
            // The telephony device ID is read only when READ_PHONE_STATE is granted; otherwise
            // deviceId stays null.
            if (hasPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
            // A non-empty device ID is returned unless it equals this literal.
            if (StringUtils.isStringNotEmpty(deviceId) && !deviceId.equals("02:00:00:00:00:00"))
                return deviceId;
            // When no device ID was obtained, ANDROID_ID is returned as it is, and it may itself
            // be null.
            if (TextUtils.isEmpty(deviceId))
                return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId))
                deviceId = getMacAddress2(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception along the way falls back to ANDROID_ID.
            deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }

    public static String buildDeviceInfoJson(Context mContext) {
        try {
            JSONObject deviceInfo = new JSONObject();
            // Builds a JSON object with the keys "mac" and "device_id".
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            if (hasPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
                deviceId = tm.getDeviceId();
            }
            // The MAC address is stored under "mac" whether or not a device ID was found.
            String mac = getMacAddress2(mContext);
            deviceInfo.put("mac", mac);
            // device_id falls back first to the MAC address and then to ANDROID_ID.
            if (TextUtils.isEmpty(deviceId))
                deviceId = mac;
            if (TextUtils.isEmpty(deviceId))
                deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceInfo.put("device_id", deviceId);
            return deviceInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught above.
        return null;
    }

    public static String getPhoneDeviceId(Context mContext) {
        String deviceId = "";
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns "" when there is no telephony service or when READ_PHONE_STATE is denied; this
        // check uses ContextCompat rather than the reflective hasPermission.
        if (telephonyManager == null) {
            return "";
        }
        //检查权限
        int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            // getDeviceId can return null, and that null is returned unchanged.
            deviceId = telephonyManager.getDeviceId();
        }

        return deviceId;
    }

    public static String getMacAddress2(Context mContext) {
        String mac = "";
        // A null context gives "".
        if (mContext == null) {
            return "";
        }
        // 如果是6.0以下，直接通过wifimanager获取
        if (Build.VERSION.SDK_INT < 23) {
            mac = getWifiMacAddress(mContext);
            return mac;
        }

        mac = getWlanMacAddress();
        if (TextUtils.isEmpty(mac)) {
            mac = getWifiMacAddress(mContext);
        }
        return mac;
    }

    @TargetApi(9)
    private static String getWlanMacAddress() {
        String mac = null;
        StringBuilder stringBuilder = null;
        byte[] hardwareAddress = null;
        NetworkInterface networkInterface = null;
        Enumeration<NetworkInterface> en = null;
        try {
            en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                networkInterface = en.nextElement();
                // 获得当前设备的wlan0或eth0的MAC地址
                if (!"wlan0".equals(networkInterface.getName()) && !"eth0".equals(networkInterface.getName())) continue;
                hardwareAddress = networkInterface.getHardwareAddress();
                // If the first matching interface has no hardware address, the search stops and
                // null is returned; later interfaces are not tried.
                if (hardwareAddress == null || hardwareAddress.length == 0) {
                    break;
                }
                stringBuilder = new StringBuilder();
                for (byte b : hardwareAddress) {
                    // Each byte becomes two uppercase hex digits and a colon, so {0x0A, 0xFF}
                    // builds "0A:FF:". The trailing colon is removed next, and the text is
                    // lowercased to "0a:ff".
                    stringBuilder.append(String.format("%02X:", b));
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                mac = stringBuilder.toString().toLowerCase(Locale.getDefault());
                break;
            }
        } catch (Throwable e) {
        }
        // null when no interface matched or when any Throwable was swallowed above.
        return mac;
    }


    private static String getWifiMacAddress(Context mContext) {
        if (mContext == null) {
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            //检查权限
            if (hasPermission(mContext, Manifest.permission.ACCESS_WIFI_STATE)) {
                return wifiManager.getConnectionInfo().getMacAddress();
            }
        } catch (Throwable e) {
        }

        return "";
    }

    public static String getChannelName(Context mContext) {
        if (mContext == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            if (packageManager != null) {
                //注意此处为ApplicationInfo 而不是 ActivityInfo,因为友盟设置的meta-data是在application标签中
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // null when the context is null, there is no metadata or key, or the package lookup fails.
        return channelName;
    }

    /**
     * This method and the wrappers below pass their arguments straight to MobclickAgent, with no
     * null checks or error handling of their own.
     */
    public static void recordEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void recordEventWithParams(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onResume(Context mContext) {
        MobclickAgent.onResume(mContext);
    }

    public static void onProfileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    public static void onPause(Context mContext) {
        MobclickAgent.onPause(mContext);
    }
}
