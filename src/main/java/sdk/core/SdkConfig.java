/*
 * Static configuration for the SDK. Channel and build number are read lazily from SpHelper storage
 * and written back when set. Device identifiers are computed by DeviceUtils on each call, and the
 * remaining fields are plain static values with defaults.
 */
package sdk.core;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.base.report.ErrorReporter;
import app.sdk.core.storage.SpHelper;
import app.util.DeviceUtils;

public class SdkConfig {
    public static int buildNumber;
    public static String channel;
    public static String deviceId;
    public static String appKey;
    public static String appName;
    public static String region;
    public static String baseUrl = "";
    public static String fallbackUrl = "";
    public static boolean encrypted = false;
    public static boolean debugEnabled = true;
    public static boolean logEnabled = true;
    /**
     * Thirty seconds, given as 30_000 milliseconds.
     */
    public static long timeoutMillis = 30_000L;
    public static double[] coordinates;

    public static void setAppKey(String appKey) {
        SdkConfig.appKey = appKey;
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceUniqueId(context);
    }

    public static String getChannel(Context context) {
        // A null or empty channel counts as unset and triggers a storage read on every call until
        // a non-empty value is cached.
        if (TextUtils.isEmpty(channel)) {
            channel = SpHelper.get(context).getChannel();
        }
        return channel;
    }

    public static int getBuildNumber(Context context) {
        // Zero means unset, so a stored build number of 0 is read again from storage on every
        // call.
        if (buildNumber == 0) {
            buildNumber = SpHelper.get(context).getBuildNumber();
        }
        return buildNumber;
    }

    public static String getImei(Context context) {
        return DeviceUtils.getPhoneDeviceId(context);
    }


    public static double[] getCoordinates() {
        return coordinates;
    }

    //--------------------- SETTER SECTION -----------------------------
    public static void setChannel(Context context, String channel) {
        // Empty channels are rejected: nothing is stored, the old value stays, and an error is
        // reported instead.
        if (!TextUtils.isEmpty(channel)) {
            SdkConfig.channel = channel;
            SpHelper.get(context).setChannel(SdkConfig.channel);
        } else {
            ErrorReporter.report("A_10071", 0, "\\|");
        }
    }

    public static void setBuildNumber(Context context, int buildNumber) {
        SdkConfig.buildNumber = buildNumber;
        SpHelper.get(context).setBuildNumber(SdkConfig.buildNumber);
    }


}
